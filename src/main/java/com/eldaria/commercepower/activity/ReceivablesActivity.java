/*
 * Shows a QR code screen whose content and two action labels depend on the integer "type" extra
 * read in init. Type 0 encodes a payment link carrying the user id, type 1 encodes a bare tagged
 * user id, and type 2 encodes a registration link with the user's encode value and also shows that
 * value as text. init sets the action bar title and the two labels from the chosen case.
 * layoutOnClick then reads the same type to return a result code to the caller, open another
 * screen, or start a share. The four @Bind views must be bound before init touches them.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.io.File;

public class ReceivablesActivity extends BaseActivity {

	/**
	 * Screen mode from the intent extra, or -1 when the extra is missing; layoutOnClick reads it
	 * again.
	 */
	int type;
	@Bind(R.id.iv_receivables)
	ImageView iv_receivables;
	@Bind(R.id.tv_inhy)
	TextView tv_inhy;
	@Bind(R.id.tv_ingk)
	TextView tv_ingk;
	@Bind(R.id.tv_EnCode)
	TextView tv_EnCode;
	TextView tvGlkShare;
	String name;
	String inhyText;
	String ingkText;

	@Override
	protected int getViewResId() {
		return R.layout.activity_receivables;
	}

	@Override
	protected void init() {
		type = getIntent().getIntExtra("type", -1);
		switch (type) {
			// With no extra, only a toast is shown: name, inhyText and ingkText stay null and no
			// QR image is set.
			case -1:
				ToastUtil.showToast(this, "页面数据错误,请重新进入");
				break;
			case 0:
				name = "商户收款";
				inhyText = "好友邀请";
				ingkText = "国卡推荐";
				tv_inhy.setVisibility(View.VISIBLE);
				tv_ingk.setVisibility(View.GONE);
				// Example: type 0 with user id 42 gives a link whose userId query value is SQ0;42.
				String SQData = "http://pay.example/payment/pay?userId=SQ" + type + ";" + SharedPreferencesUtil.getUserId(this);
				// Renders the data as a 2000 by 2000 pixel QR bitmap.
				Bitmap qrImage = PhoneUtil.createQRImage(SQData, 2000, 2000);
				iv_receivables.setImageBitmap(qrImage);
				break;
			case 1:
				name = "国卡推荐";
				inhyText = "升级国卡代理商";
				ingkText = "好友邀请";
				tv_inhy.setVisibility(View.GONE);
				tv_ingk.setVisibility(View.VISIBLE);
				// Only the tag and the user id are encoded, for example SQ1;42 for user 42, with
				// no link around them.
				String gkData = "SQ" + type + ";" + SharedPreferencesUtil.getUserId(this);
				Bitmap qrImage1 = PhoneUtil.createQRImage(gkData, 2000, 2000);
				iv_receivables.setImageBitmap(qrImage1);
				break;
			case 2:
				name = "好友推荐";
				inhyText = "文章分享";
				ingkText = "推荐给好友";
				tv_inhy.setVisibility(View.VISIBLE);
				tv_ingk.setVisibility(View.VISIBLE);
				// getUserInfo is called twice in this case, once for the QR link and once for the
				// visible code text.
				String enCode = "http://www.merchant.example/WebUser/Registered?encode=" + PhoneUtil.getUserInfo(ReceivablesActivity.this).getEnCode();
				Bitmap qrImage2 = PhoneUtil.createQRImage(enCode, 2000, 2000);
				iv_receivables.setImageBitmap(qrImage2);
				tv_EnCode.setText("我的推荐码:" + PhoneUtil.getUserInfo(ReceivablesActivity.this).getEnCode());
				tv_EnCode.setVisibility(View.VISIBLE);
				break;
		}
		// The back arrow in the action bar acts like the system back button.
		ActionBarUtil.initActionBar(getSupportActionBar(), name, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Labels are applied after the switch, so each case only has to pick the strings.
		tv_inhy.setText(inhyText);
		tv_ingk.setText(ingkText);
	}

	@OnClick({R.id.tv_inhy, R.id.tv_ingk})
	public void layoutOnClick(View view) {
		switch (view.getId()) {
			case R.id.tv_inhy:
				if (type == 0) {
					// Result code 10 goes back to the caller; type 1's tv_ingk returns the same
					// code, and type 2's tv_inhy returns 11.
					setResult(10);
					finish();
				} else if (type == 1)
					startActivity(new Intent(this, CardAgentActivity.class));
				else if (type == 2) {
					setResult(11);
					finish();
				}
				break;
			case R.id.tv_ingk:
				if (type == 0) {
					// Replaces this screen with a type 1 instance of itself instead of stacking
					// the new one on top.
					startActivity(new Intent(this, ReceivablesActivity.class).putExtra("type", 1));
					finish();
				} else if (type == 1) {
					setResult(10);
					finish();
				} else if (type == 2) {
					// The share takes an image file path, so the logo is written to the app's
					// cache folder on external storage once and reused while that file exists.
					String imagePath = Environment.getExternalStorageDirectory()
							+ "/Android/data/" + getPackageName() + "/cache/logo.jpg";
					File file = new File(imagePath);
					if (!file.exists()) {
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
						BitMapUtil.saveBitmap2File(bmp, imagePath);
					}
					// Shares the same registration link that the type 2 QR code encodes, with the
					// cached logo as its image.
					SharedPreferencesUtil.showShare(this, "商权", "http://www.merchant.example/WebUser/Registered?encode=" + PhoneUtil
							.getUserInfo(ReceivablesActivity.this).getEnCode(), "我找到一个既省钱又赚钱的APP，而且还当天见效，真的又有用又好玩", imagePath, null);
				}
				break;
		}
	}
}
