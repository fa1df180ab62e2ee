/*
 * Lists the user's bank cards, masking most card numbers and picking an icon for each bank by
 * exact name match. Each row's icon reports a short display label to the caller's listener. The
 * label is built from the bank name and the shown digits, then passed through ToDBC so that
 * full-width characters in it become their ASCII forms.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.util.PhoneUtil;

public class UserBankCardAdapter extends AbsRecyclerViewAdapter<GetUserBankCard.DataEntity.RowsEntity> {
    private UserBankOnClickListener clickListener;

    public UserBankCardAdapter(Context context, UserBankOnClickListener clickListener){
        super(context,new int[]{R.layout.item_bankcard2});
        this.clickListener = clickListener;
    }
    @Override
    public void onBindHolder( RecyclerViewHolder holder, final GetUserBankCard.DataEntity.RowsEntity rowsEntity, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView iv_bank = (ImageView) holder.getView(R.id.iv_bank);
        // The "支付宝" entry shows its full account string. Every other name shows a fixed asterisk
        // prefix plus what PhoneUtil.getEndNum returns for 4.
        if (rowsEntity.getBankname().equals("支付宝")) {
            holder.bindTextView(R.id.bankName,rowsEntity.getBankname())
                    .bindTextView(R.id.cardNumber,rowsEntity.getCardnumber());
        } else {
            holder.bindTextView(R.id.bankName,rowsEntity.getBankname())
                    .bindTextView(R.id.cardNumber,"**** **** **** "+ PhoneUtil.getEndNum(rowsEntity.getCardnumber(),4));
        }

        iv_bank.setImageResource(getBankImg(rowsEntity.getBankname()));
        // A new listener is set on each bind and captures this row's entity, so a recycled view
        // always reports the item it currently shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowsEntity.getBankname().equals("支付宝")) {
                    // The label wraps the number in full-width parentheses, which ToDBC turns into
                    // ASCII ones before the listener sees it.
                    clickListener.onClick(view, ToDBC(rowsEntity.getBankname() + " （" + rowsEntity.getCardnumber() + "） "));
                } else {
                    clickListener.onClick(view, ToDBC(rowsEntity.getBankname() + " （" + PhoneUtil.getEndNum(rowsEntity.getCardnumber(),4) + "） "));
                }
            }
        });
        iv.setTag(position);
    }
    /**
     * Maps the ideographic space (12288, U+3000) to an ASCII space and shifts each character in
     * 65281..65374, the full-width ASCII forms, down by 65248 into 33..126. For example, '（'
     * (65288) becomes '(' (40). Other characters pass through unchanged, and the result is built
     * from a copied char array.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    /**
     * 根据银行名称获取图标
     */
    private int getBankImg(String text) {
        // Matching is exact and case-sensitive, so any name not listed, including one with extra
        // spaces, falls back to the generic bank icon.
        int imgid;
        if (text.equals("中国工商银行")) {
            imgid = R.mipmap.gongshang_icon;
        } else if (text.equals("北京银行")) {
            imgid = R.mipmap.beijing_icon;
        } else if (text.equals("广东发展银行")) {
            imgid = R.mipmap.fazhan_icon;
        } else if (text.equals("中国光大银行")) {
            imgid = R.mipmap.guangda_icon;
        } else if (text.equals("华夏银行")) {
            imgid = R.mipmap.huaxia_icon;
        } else if (text.equals("中国建设银行")) {
            imgid = R.mipmap.jianshe_icon;
        } else if (text.equals("中国民生银行")) {
            imgid = R.mipmap.minsheng_icon;
        } else if (text.equals("中国农业银行")) {
            imgid = R.mipmap.nongye_icon;
        } else if (text.equals("上海浦东发展银行")) {
            imgid = R.mipmap.pufa_icon;
        } else if (text.equals("兴业银行")) {
            imgid = R.mipmap.xingye_icon;
        } else if (text.equals("中国邮政储蓄银行")) {
            imgid = R.mipmap.youzheng_icon;
        } else if (text.equals("中国银行")) {
            imgid = R.mipmap.zhongguo_icon;
        } else if (text.equals("中信银行")) {
            imgid = R.mipmap.zhongxin_icon;
        } else if (text.equals("厦门国际银行")) {
            imgid = R.mipmap.xiamenguoji_icon;
        } else if (text.equals("支付宝")) {
            imgid = R.mipmap.zhifu_icon;
        } else if (text.equals("招商银行")) {
            imgid = R.mipmap.zhaoshang_icon;
        } else if (text.equals("交通银行")) {
            imgid = R.mipmap.jiaotong_icon;
        } else if (text.equals("上海银行")) {
            imgid = R.mipmap.shanghai_icon;
        } else {
            imgid = R.mipmap.other_bank_icon;
        }
        return imgid;
    }

    /**
     * The second argument receives the formatted display label built in the click handler, not the
     * raw card number.
     */
    public interface UserBankOnClickListener {
        void onClick(View view, String bankCardNumber);
    }
}
