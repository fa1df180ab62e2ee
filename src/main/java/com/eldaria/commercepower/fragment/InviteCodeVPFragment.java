/*
 * Shows the user's invite code, a QR image of the registration address carrying that code, and
 * buttons that open a web page, open a share dialog or close the host activity with a result. init
 * fills everything from PhoneUtil.getUserInfo, and layoutOnClick, reached through the click
 * listeners bound by id, handles each button by its view id.
 */
package com.eldaria.commercepower.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.io.File;

public class InviteCodeVPFragment extends BaseFragment {
    @Bind(R.id.iv_receivables)
    ImageView iv_receivables;
    @Bind(R.id.tv_inhy)
    TextView tv_inhy;
    @Bind(R.id.tv_ingk)
    TextView tv_ingk;

    @Bind(R.id.tv_EnCode)
    TextView tv_EnCode;

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    int type;
    /**
     * Labels assigned in init and copied onto tv_inhy and tv_ingk.
     */
    String tv1, tv2;
    String name;

    public InviteCodeVPFragment() {
    }

    public static InviteCodeVPFragment newInstance() {
        return new InviteCodeVPFragment();
    }


    @Override
    protected int getViewResId() {
        return R.layout.activity_receivables;
    }

    @Override
    protected void init(View root) {
        // With no profile returned nothing is filled, and the views keep what the layout gives
        // them.
        UserInfoEntity.DataEntity userInfo = PhoneUtil.getUserInfo(getActivity());
        if (userInfo != null) {
            name = "好友推荐";
            tv1 = "文章分享";
            tv2 = "推荐给好友";
            // The QR image is built at 2000 by 2000 pixels from the registration address plus the
            // user's invite code.
            iv_receivables.setImageBitmap(PhoneUtil.createQRImage("http://www.app.example/WebUser/Registered?encode=" + PhoneUtil.getUserInfo(getActivity()).getEnCode(), 2000, 2000));
            String path = "http://www.app.example/WebUser/Registered?encode=" + PhoneUtil.getUserInfo(getActivity()).getEnCode();
            tv_EnCode.setText("我的推荐码:" + userInfo.getEnCode());
            tv_EnCode.setVisibility(View.VISIBLE);
            tv_inhy.setText(tv1);
            // tv_inhy receives its label but is then hidden.
            tv_inhy.setVisibility(View.GONE);
            tv_ingk.setText(tv2);
            tvPhone.setText("手机号推荐");
            ((TextView) root.findViewById(R.id.tv_glk_share)).setText("国礼卡推荐");
        }
    }

    @OnClick({R.id.tv_glk_share, R.id.tv_ingk, R.id.tv_inhy, R.id.tv_phone})
    public void layoutOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_glk_share: {
                // Opens the page in H5RedShopActivity, passing the address with the user id
                // appended under the extra "url".
                String url = "http://t.app.example/guolika/guolika.html?userId=" + PhoneUtil.getUserInfo(getActivity()).getUserId();
                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            }
            case R.id.tv_ingk: {
                // The share image is written into the app's external cache folder only when the
                // file is missing, and later clicks reuse that file.
                String imagePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/cache/" + "logo" + ".jpg";
                File file = new File(imagePath);
                if (!file.exists()) {
                    BitMapUtil.saveBitmap2File(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo), imagePath);
                }
                String path = "http://www.app.example/WebUser/Registered?encode=" + PhoneUtil.getUserInfo(getActivity()).getEnCode();
                // Shares the registration address carrying the invite code, with the given title,
                // text and the cached logo.
                SharedPreferencesUtil.showShare(getActivity(), "商权", path, "我找到一个既省钱又赚钱的APP，而且还当天见效，真的又有用又好玩", imagePath, null);
                break;
            }
            case R.id.tv_inhy: {
                // Returns result code 11 to whatever started the host activity, then closes it.
                getActivity().setResult(11);
                getActivity().finish();
                break;
            }
            case R.id.tv_phone: {
                String imagePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/cache/" + "logo" + ".jpg";
                File file = new File(imagePath);
                if (!file.exists()) {
                    BitMapUtil.saveBitmap2File(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo), imagePath);
                }
                // Same share as tv_ingk, except that the address carries the user's mobile number
                // in place of the invite code.
                String path = "http://www.app.example/WebUser/Registered?encode=" + PhoneUtil.getUserInfo(getActivity()).getMobile();
                SharedPreferencesUtil.showShare(getActivity(), "商权", path, "我找到一个既省钱又赚钱的APP，而且还当天见效，真的又有用又好玩", imagePath, null);
                break;
            }
        }
    }

}
