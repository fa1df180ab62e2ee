/*
 * Shows a user's bank cards, one row per card, with the bank name, a card-number label and an icon
 * chosen by the bank's exact name. onBindHolder builds the label and calls getBankImg, which
 * compares the name against a fixed list and falls back to a generic icon. A static full-width to
 * half-width converter sits alongside.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.util.PhoneUtil;

public class ShopBankCardAdapter extends AbsRecyclerViewAdapter<GetUserBankCard.DataEntity.RowsEntity> {
    /**
     * Stored from the constructor; onBindHolder sets no click handler with it.
     */
    private UserBankOnClickListener clickListener;

    public ShopBankCardAdapter(Context context, UserBankOnClickListener clickListener) {
        super(context, new int[]{R.layout.item_shop_bankcard});
        this.clickListener = clickListener;
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, final GetUserBankCard.DataEntity.RowsEntity data, int position) {
        ImageView imgView = (ImageView) holder.getView(R.id.iv_bank);
        // The bank name must be non-null, since equals is called on it. The name "支付宝", which also
        // has its own icon, shows the card number whole. Every other name has its number passed
        // through PhoneUtil.getEndNum with a count of 4.
        if (data.getBankname().equals("支付宝")) {
            holder.bindTextView(R.id.bankName, data.getBankname() + "  (" + data.getCardnumber() + ")");
        } else {
            holder.bindTextView(R.id.bankName, data.getBankname() + "  (" + PhoneUtil.getEndNum(data.getCardnumber(), 4) + ")");
        }

        imgView.setImageResource(getBankImg(data.getBankname()));

    }


    //全角转半角
    public static String ToDBC(String input) {
        // The full-width space 12288 becomes an ASCII space. Characters 65281 to 65374 shift down
        // by 65248 onto 33 to 126, so full-width 'Ａ' (65313) becomes 'A' (65). Every other
        // character is kept as is.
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


    private int getBankImg(String bankName) {

        // Matching is by exact string, so a name with extra spaces or another spelling gets
        // other_bank_icon.
        if (bankName.equals("中国工商银行")) {
            return R.mipmap.gongshang_icon;
        } else if (bankName.equals("北京银行")) {
            return R.mipmap.beijing_icon;
        } else if (bankName.equals("广东发展银行")) {
            return R.mipmap.fazhan_icon;
        } else if (bankName.equals("中国光大银行")) {
            return R.mipmap.guangda_icon;
        } else if (bankName.equals("华夏银行")) {
            return R.mipmap.huaxia_icon;
        } else if (bankName.equals("中国建设银行")) {
            return R.mipmap.jianshe_icon;
        } else if (bankName.equals("中国民生银行")) {
            return R.mipmap.minsheng_icon;
        } else if (bankName.equals("中国农业银行")) {
            return R.mipmap.nongye_icon;
        } else if (bankName.equals("上海浦东发展银行")) {
            return R.mipmap.pufa_icon;
        } else if (bankName.equals("兴业银行")) {
            return R.mipmap.xingye_icon;
        } else if (bankName.equals("中国邮政储蓄银行")) {
            return R.mipmap.youzheng_icon;
        } else if (bankName.equals("中国银行")) {
            return R.mipmap.zhongguo_icon;
        } else if (bankName.equals("中信银行")) {
            return R.mipmap.zhongxin_icon;
        } else if (bankName.equals("厦门国际银行")) {
            return R.mipmap.xiamenguoji_icon;
        } else if (bankName.equals("支付宝")) {
            return R.mipmap.zhifu_icon;
        } else if (bankName.equals("招商银行")) {
            return R.mipmap.zhaoshang_icon;
        } else if (bankName.equals("交通银行")) {
            return R.mipmap.jiaotong_icon;
        } else if (bankName.equals("上海银行")) {
            return R.mipmap.shanghai_icon;
        }
        return R.mipmap.other_bank_icon;
    }

    public interface UserBankOnClickListener {
        void onClick(View v, String mId);
    }
}
