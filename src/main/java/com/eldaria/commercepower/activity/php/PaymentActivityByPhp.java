/*
 * Collects a payment amount for a shop, lets the user pick a payment channel, and sends an
 * encrypted order or receipt request whose decrypted reply drives the chosen payment. init reads
 * the intent extras and turns the radio choice into a payType code. The pay button checks the
 * input, asks for a trade password if needed, and calls onPay. onResponse is the shared OkHttpUtil
 * listener and routes by URL: balance receipts go straight to PayResultActivity, while order
 * replies start the Alipay SDK on a worker thread, the WeChat SDK, or an H5 page. After WeChat or
 * H5, onRestart polls the order status, and payResult closes with RESULT_OK, opening mBackUrl if
 * the server sent one.
 */
package com.eldaria.commercepower.activity.php;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.ShopReceipt;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.OrderInfoUtil2_0;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.PrintUtils;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

import java.text.DecimalFormat;
import java.util.Map;

public class PaymentActivityByPhp extends BaseActivity implements OkHttpUtil.OnDataListener {
	@Bind(R.id.sdv_img)
	SimpleDraweeView sdv_img;
	@Bind(R.id.tv_shopName)
	TextView tv_shopName;
	@Bind(R.id.rg_pay)
	RadioGroup rg_pay;
	@Bind(R.id.et_payNum)
	TextView et_payNum;
	@Bind(R.id.rb_payWeChat)
	RadioButton rbPayWeChat;
	String payPhone;
	double mMoeny;
	String shopName;
	String orderId;
	/**
	 * Channel code set by the radio group: "0" WeChat, "1" Alipay, "2" JD, "4" card balance. Empty
	 * means nothing is chosen, and the pay button then refuses to pay.
	 */
	String payType = "";
	/**
	 * Set once the user is sent out to WeChat or an H5 page, so that onRestart polls the order
	 * status on return. Nothing here sets it back to false.
	 */
	boolean isUseWeChat = false;
	/**
	 * Trimmed amount text read at click time. onPay parses it with Float only for the balance
	 * channels.
	 */
	String payMoney = "0";
	Gson gson = new GsonBuilder().create();
	/**
	 * At most two decimals and no trailing zeros, so 12.5 shows as "12.5" and 3.0 shows as "3".
	 */
	DecimalFormat df = new DecimalFormat("#.##");
	String mBackUrl;//返回商家详情
	String gotoUrl, imgUrl;
	LoadingDialog loadingDialog;
	/**
	 * Last order reply. getOrderStatus reads its serial number, so an order reply must arrive
	 * before onRestart polls.
	 */
	UserRechargeDataEntity userRecharge;
	UserInfoEntity.DataEntity infoEntity;

	/**
	 * Receives the Alipay result on the main thread, because PayTask.pay runs on the worker thread
	 * started in aliPay. what == 1 marks that result.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultStatus();
				Log.e("loge", "resultStatus: " + resultInfo);// 返回码
				Intent intent = new Intent(PaymentActivityByPhp.this, PayResultActivity.class);
				intent.putExtra("payMode", "ali");
				intent.putExtra("result",resultInfo);
				// Request code 4099 is also used for balance receipts. onActivityResult finishes
				// this screen only when the result screen returns RESULT_OK with a true "result"
				// extra.
				startActivityForResult(intent, 4099);
			}
		}
	};

	@Override
	protected void init() {
		payPhone = getIntent().getStringExtra("phone");
		// -1 is the marker for a missing money extra.
		mMoeny = getIntent().getDoubleExtra("money", -1);
		shopName = getIntent().getStringExtra("shopName");
		orderId = getIntent().getStringExtra("orderId");
		gotoUrl = getIntent().getStringExtra("gotoUrl");
		imgUrl = getIntent().getStringExtra("imgUrl");
		ActionBarUtil.initActionBar(getSupportActionBar(), "支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// finish() only schedules the close, so the lines below still run and show -1 before the
		// screen goes away.
		if (mMoeny == -1) {
			Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			finish();
		}
		et_payNum.setText(df.format(mMoeny));
		tv_shopName.setText(shopName);
		// The banner takes the full screen width and half that as height, e.g. 1080 wide gives
		// 1080×540.
		sdv_img.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getPhoneWidth(this), PhoneUtil.getPhoneWidth(this) / 2));
		// WeChat can only be selected when the global flag allows it.
		if (Constants.IsWeiXinPay)
			rbPayWeChat.setEnabled(true);
		else
			rbPayWeChat.setEnabled(false);
		rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int resId) {
				switch (resId) {
					case R.id.rb_payWeChat:
						payType = "0";
						break;
					case R.id.rb_payAli:
						payType = "1";
						break;
					case R.id.rb_payJDPay:
						payType = "2";
						break;
					case R.id.rb_paygk:
						payType = "4";
						break;

				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// After an order reply, going back first opens the shop page at mBackUrl, then closes this
		// screen with RESULT_OK.
		if (!TextUtils.isEmpty(mBackUrl)) {
			String backUrl = mBackUrl;
			Intent intent = new Intent(this, H5RedShopActivity.class);
			intent.putExtra("url", backUrl);
			startActivity(intent);
		}
		setResult(RESULT_OK);
		super.onBackPressed();

	}

	@Override
	protected void loadData() {
		infoEntity = PhoneUtil.getUserInfo(this);
		Uri uri = Uri.parse(imgUrl);
		sdv_img.setImageURI(uri);
	}

	@Override
	protected int getViewResId() {
		return R.layout.activity_payment2;
	}

	@OnClick(R.id.btn_payBtn)
	public void onButtonOnClick() {
		// An empty amount or a lone "." is rejected here. Any other text is passed on without
		// being parsed.
		payMoney = "" + et_payNum.getText().toString().trim();
		if (payMoney.length() == 0 || payMoney.equals("."))
			ToastUtil.initToast(this, "请输入付款金额");
		else if (payType.equals(""))
			ToastUtil.initToast(this, "请选择支付方式");
		else {
			// Only the card balance channel asks for a trade password. An empty entry shows a
			// toast and nothing is paid.
			if (payType.equals("4")) {
				final EditText editText = new EditText(this);
				AlertDialog.Builder inputDialog =
						new AlertDialog.Builder(this);
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				inputDialog.setTitle("请输入交易密码").setIcon(android.R.drawable.ic_dialog_info).setView(editText)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String inString = editText.getText().toString().trim();
										if (inString.equals("")) {
											Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_LONG)
													.show();
										} else {
											dialog.dismiss();
											onPay(inString);
										}
									}
								}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			} else {
				// The other channels send an empty password.
				onPay("");
			}
		}
	}

	private void onPay(String pws) {
		// The loading dialog is shown before any branch. The branches that don't hand off to a
		// payment app must dismiss it themselves.
		loadingDialog = LoadingDialog.newInstance("支付中");
		loadingDialog.show(getFragmentManager(), "loading");
		if (payType.equals("3")) {
			// The balance channels compare the amount with the cached user balance before sending.
			// For example, 30 against a balance of 25.5 shows the low-balance toast and sends
			// nothing. "3" checks the rights balance and sends flag "1"; "4" checks the card
			// balance and sends flag "0".
			if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getRightsBalance())) {
				OkHttpUtil.postJson("http://service.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, "1", pws))), this);
			} else {
				ToastUtil.initToast(this, "余额不足");
				dismissLoading();
			}
		} else if (payType.equals("4")) {
			if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getCardBalance())) {
				OkHttpUtil.postJson("http://service.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, "0", pws))), this);
			} else {
				ToastUtil.initToast(this, "余额不足");
				dismissLoading();
			}
		}
		else {
			// Without an orderId a new instant payment is created. With one, the request also
			// carries "0" and the existing orderId.
			if (TextUtils.isEmpty(orderId)) {
				String temp = gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, payType, "0", "安卓应用", PhoneUtil.getIPAddress(this)));
				PrintUtils.logRequestParams(DesUtil.encrypt(temp));
				OkHttpUtil.postJson(URLConfig.PHP_Get_order_info, DesUtil.encrypt(temp), this);
			} else {
				String temp = gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, payType, "0", "安卓应用", PhoneUtil.getIPAddress(this),"0", orderId));
				PrintUtils.logRequestParams(DesUtil.encrypt(temp));
				OkHttpUtil.postJson(URLConfig.PHP_Get_order_info, DesUtil.encrypt(temp), this);

			}
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String url, String error) {
		dismissLoading();
		ToastUtil.initToast(this, "网络异常，请稍后重试");
	}

	@Override
	public void onResponse(String url, String msg) {
		try {
			if (!TextUtils.isEmpty(msg)) {
				// Replies come back DES-encrypted, like the requests.
				msg = DesUtil.decrypt(msg);
				// the order response carries the signing key, so its body is not logged
				Log.e("loge", "付款: " + url);
				dismissLoading();
				// One listener serves both requests, so the reply is routed by the URL it came
				// from.
				if ("http://service.example/Index.asmx/ShopReceipt".equals(url)) {
					SingleWordEntity entity = gson.fromJson(msg, SingleWordEntity.class);
					if (entity.getCode().equals("200")) {
						Intent intent = new Intent(this, PayResultActivity.class);
						intent.putExtra("payMode", "yue");
						intent.putExtra("result",entity.getCode());
						startActivityForResult(intent, 4099);
					} else {
						ToastUtil.showToast(this, entity.getMessage());
					}
				} else if (URLConfig.PHP_Get_order_info.equals(url)) {
					userRecharge = gson.fromJson(msg, UserRechargeDataEntity.class);
					// mBackUrl is stored before the code check, so back navigation and payResult
					// can use it.
					mBackUrl = userRecharge.getData().getBackUrl();
					if ("200".equals(userRecharge.getCode())) {
						if (payType.equals("1")) {
							aliPay(userRecharge.getData());
						} else if (payType.equals("0")) {
							// Saves the operate value in preferences under the weChat/recharge
							// keys before handing off to WeChat.
							SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
							// An empty return from WeChatUtil means WeChat was not started. The
							// dialog then closes and no poll follows. Otherwise isUseWeChat makes
							// onRestart poll on return.
							if (TextUtils.isEmpty(WeChatUtil.weChatPay(AppContext.appContext, userRecharge.getData())))
								dismissLoading();
							else
								isUseWeChat = true;
						} else if (payType.equals("2")) {
							// JD pay opens the notify URL in a web page and also sets isUseWeChat,
							// so returning from that page triggers a poll.
							Intent intent = new Intent(this, PayH5Activity.class);
							intent.putExtra("url", userRecharge.getData().getNotifyUrl());
							startActivity(intent);
							isUseWeChat = true;
						}
					} else {
						dismissLoading();
						ToastUtil.initNormalToast(this, userRecharge.getMessage());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void aliPay(final UserRechargeDataEntity.DataEntity info) {
		dismissLoading();
		// The order string is the encoded params plus a signature made with the private key from
		// the order reply, joined by "&".
		Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("ALIPAY_APP_ID", true,info);
		String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
		String sign = OrderInfoUtil2_0.getSign(params, info.getPrivateKey(), true);
		final String orderInfo = orderParam + "&" + sign;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(PaymentActivityByPhp.this);
				// pay blocks until the Alipay flow returns, which is why it runs off the main
				// thread. The result string goes to mHandler.
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		dismissLoading();
		// Polls only for WeChat and JD. Alipay reports its result through mHandler instead.
		if (isUseWeChat) {
			if (payType.equals("2"))
				getOrderStatus();
			if (payType.equals("0"))
				getOrderStatus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 4099:
					// The "result" extra must be true; any other result keeps this screen open.
					if(data.getBooleanExtra("result",false)){
						payResult();
					}
					break;
			}
		}
	}


	/**
	 * 商家支付成功
	 */
	private void payResult() {
		// Sets RESULT_OK for the caller, opens the shop page if a back URL came with the order
		// reply, then closes this screen.
		setResult(RESULT_OK);
		if (!TextUtils.isEmpty(mBackUrl)) {
			String backUrl = mBackUrl;
			Intent intent = new Intent(this, H5RedShopActivity.class);
			intent.putExtra("url", backUrl);
			startActivity(intent);
		}
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Queries the order status by the serial number from the last order reply, using its own
	 * listener. A non-200 code does nothing. Status "1" means paid and closes through payResult.
	 * "0", "2", "3" and "4" only show a toast, and any other value is ignored.
	 */
	public void getOrderStatus() {
		loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
		loadingDialog.show(getFragmentManager(), "loading");
		OkHttpUtil.postJson("http://service.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
			@Override
			public void onResponse(String url, String msg) {
				try {
					if (!TextUtils.isEmpty(msg)) {
						msg = DesUtil.decrypt(msg);
						Log.e("loge", "订单状态: " + msg);
						dismissLoading();
						PaySingleEntity paySingleEntity = gson.fromJson(msg, PaySingleEntity.class);
						if (paySingleEntity.getCode() == 200) {
							String status = paySingleEntity.getData();
							switch (status) {
								case "0":
									ToastUtil.initNormalToast(PaymentActivityByPhp.this, "未支付");
									break;
								case "1":
									payResult();
									break;
								case "2":
									ToastUtil.initNormalToast(PaymentActivityByPhp.this, "已撤销");
									break;
								case "3":
									ToastUtil.initNormalToast(PaymentActivityByPhp.this, "阻断交易");
									break;
								case "4":
									ToastUtil.initNormalToast(PaymentActivityByPhp.this, "失败");
									break;
								default:
									break;
							}
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(String url, String error) {
				dismissLoading();
				ToastUtil.initToast(PaymentActivityByPhp.this, "网络异常，请稍后重试");
			}
		});
	}

	class GetShopDetails {
		String ShopId;

		public GetShopDetails(String shopId) {
			ShopId = shopId;
		}
	}
}
