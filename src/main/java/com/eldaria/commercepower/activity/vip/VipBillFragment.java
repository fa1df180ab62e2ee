/*
 * Shows a paged list of VIP bill records fetched from the server, under a header row that holds a
 * title and a value passed in at creation. loadData resets paging to the first page, and
 * getBalance posts an encrypted JSON request. onResponse decrypts and parses the reply, merges it
 * into balanceList and hands that list to VipBillAdapter. When a page comes back full, a type-1
 * placeholder item is appended; binding it makes the adapter call onCallback, which requests the
 * next page. Pull-to-refresh re-enters loadData.
 */
package com.eldaria.commercepower.activity.vip;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.vip.adapter.VipBillAdapter;
import com.eldaria.commercepower.activity.vip.entity.VipBillEntity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VipBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener,
		SwipeRefreshLayout.OnRefreshListener,OnAdapterCallbackListener {

	@Bind(R.id.srl_purchaseRecord)
	public SwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.lv_purchaseRecord)
	public ListView listView;

	@Bind(R.id.ll_empty)
	public LinearLayout llEmpty;

	@Bind(R.id.tv_emptyTips)
	public TextView tvEmpty;



	TextView tv_accountTilte,tv_accountMoney,tv_yue_Tilte,tv_yue_Money;
	TextView tv_accountTilte1,tv_accountMoney1,tv_accountTilte2,tv_accountMoney2;
	LinearLayout ll1,ll2;

	/**
	 * Rows per request; onResponse also divides by it to decide whether a full page arrived and
	 * more may follow.
	 */
	private int pageSize=15;

	//adapter
	private VipBillAdapter listViewAdapter;
	/**
	 * Created on the first page-1 reply and cleared on each later refresh. The adapter receives
	 * this same list, so it may end in one type-1 placeholder item.
	 */
	private List<VipBillEntity.DataBean> balanceList;

	String mTitle,type,mValue;
	int mark;
	private Gson gson = new GsonBuilder().create();

	/**
	 * page is the index last requested. nextPage equals page + 1 only after a full page has
	 * arrived and the next page is not yet requested, which is the condition onCallback checks.
	 */
	private int page,nextPage;


	/**
	 * Uses exactly three decimals; onResponse switches it to truncation, so 1.2349 formats as
	 * 1.234.
	 */
	DecimalFormat df=new    DecimalFormat("0.000");

	private LoadingDialog loadingDialog;


	/**
	 * The arguments go into a Bundle so they survive fragment recreation; getData reads them back
	 * under the same keys.
	 */
	public static VipBillFragment newInstance(String title,String type,String mValue) {

		VipBillFragment fragment=new VipBillFragment();
		Bundle b=new Bundle();
		b.putString("title",title);
		b.putString("type",type);
		b.putString("value",mValue);
		fragment.setArguments(b);
		return fragment;

	}

	@Override
	protected int getViewResId() {
		return R.layout.fragment_listview_empty;
	}

	@Override
	protected void getData(Bundle bundle) {
		mTitle=bundle.getString("title");
		type=bundle.getString("type");
		mValue=bundle.getString("value");
		infoEntity= PhoneUtil.getUserInfo(getContext());
		// The header is inflated without a parent and added before setAdapter, an order that older
		// ListView versions require.
		LinearLayout ll= (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2,null,false);
		findView(ll);
		listViewAdapter = new VipBillAdapter(getActivity(),this);
		listView.addHeaderView(ll);
		listView.setAdapter(listViewAdapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
		tvEmpty.setText("暂无数据");
		tv_accountMoney1.setText(mValue);
		loadingDialog = LoadingDialog.newInstance("加载中");
		// Dismissed in dismissLoading on the first response or failure.
		loadingDialog.show(getActivity().getFragmentManager(), "loading");
	}

	private void findView(LinearLayout ll) {
		ll1=(LinearLayout)ll.findViewById(R.id.ll1);
		ll2 =(LinearLayout)ll.findViewById(R.id.ll2);


		tv_accountTilte=(TextView)ll.findViewById(R.id.tv_accountTilte);
		tv_accountMoney=(TextView)ll.findViewById(R.id.tv_accountMoney);

		tv_yue_Tilte=(TextView)ll.findViewById(R.id.tv_yue_Tilte);
		tv_yue_Money=(TextView)ll.findViewById(R.id.tv_yue_Money);

		tv_accountTilte1=(TextView)ll.findViewById(R.id.tv_accountTilte1);
		tv_accountMoney1=(TextView)ll.findViewById(R.id.tv_accountMoney1);


		tv_accountTilte2=(TextView)ll.findViewById(R.id.tv_accountTilte2);
		tv_accountMoney2=(TextView)ll.findViewById(R.id.tv_accountMoney2);


	}

	@Override
	protected void loadData() {
		// Both are reset to 1 so onResponse treats the reply as a fresh first page and clears the
		// old rows.
		page=1;
		nextPage=1;
		getBalance();
	}

	UserInfoEntity.DataEntity infoEntity;

	public void getBalance(){
		// The body is the Gson JSON of PostData, encrypted with DesUtil; the reply comes back to
		// this fragment through onResponse or onFailure.
		OkHttpUtil.postJson("https://shop-api.example/Index.asmx/GetMember_AllowanceInfo",
				DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()),type,pageSize,page))), this);
		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.VISIBLE);
		tv_accountTilte1.setText(mTitle);


	}



	@Override
	public void onResponse(String url, String response) {
		try {
			dismissLoading();
			df.setRoundingMode(RoundingMode.DOWN);
			if (!TextUtils.isEmpty(response)) {
				String data = DesUtil.decrypt(response);
				VipBillEntity bill = new Gson().fromJson(data, VipBillEntity.class);

					// Only a reply to a fresh first page clears the old rows; later pages append
					// to the existing list.
					if (page == 1 && nextPage == 1) {
						if (balanceList == null) {
							balanceList = new ArrayList<VipBillEntity.DataBean>();
						} else {
							balanceList.clear();
						}
					}

					// Drops the placeholder left by the previous page before new rows are
					// appended, so at most one placeholder exists and it is always last.
					removeLastItem();
					if ("200".equals(bill.getCode())) {
						if (bill.getData() != null && bill.getData().size() > 0) {
							balanceList.addAll(bill.getData());
							// a full page may have more: append a type-1 item that triggers loading the next page
							if (balanceList.size() % pageSize == 0) {
								balanceList.add(new VipBillEntity.DataBean(1));
								// Example with pageSize 15: page 1 returns 15 rows, the size is
								// 15, a placeholder is added and nextPage becomes 2. Page 2 then
								// returns 10 rows, the size is 25, no placeholder is added and
								// nextPage stays 2, so paging stops.
								nextPage = page + 1;
							}
						}
					} else {
						// A non-200 code on a later page is read as the end of the data; on page 1
						// the list just stays empty.
						if (page != 1) {
							Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
						}
					}


					// Runs for every parsed reply, so an empty first page shows the empty view.
					setAdapterData();
			}
		} catch (Exception e) {
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Removes only a trailing type-1 item; an empty list or a real last row is left untouched.
	 */
	private void removeLastItem() {
		if (balanceList.size() > 0) {
			if (balanceList.get(balanceList.size() - 1).getType() == 1) {
				balanceList.remove(balanceList.size() - 1);
			}
		}
	}

	/**
	 * Shows the empty view only when the list has no items, and changes visibility only when it
	 * differs.
	 */
	private void setAdapterData() {
		listViewAdapter.setData(balanceList);
		if (balanceList.size() > 0) {
			if (llEmpty.getVisibility() != View.GONE)
				llEmpty.setVisibility(View.GONE);
		} else {
			if (llEmpty.getVisibility() != View.VISIBLE)
				llEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String url, String error) {
		dismissLoading();
		if (getActivity() != null) Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public synchronized void onCallback() {
		// Incrementing page makes this test false until another full page arrives, so rebinding
		// the same placeholder does not send a duplicate request.
		if (nextPage == page +1) {
			page++;
			getBalance();
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}


	/**
	 * Fetches the user's profile and stores it in infoEntity. It then reloads the current page
	 * through getBalance and saves the response, re-encrypted, to shared preferences; failures are
	 * ignored.
	 */
	public void getUserInfo(){
		OkHttpUtil.postJson("https://shop-api.example/Index.asmx/GetEntityUser",
				DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()),"整"))), new OkHttpUtil.OnDataListener() {
					@Override
					public void onFailure(String url, String error) {

					}
					@Override
					public void onResponse(String url, String response) {
						String data = DesUtil.decrypt(response);
						UserInfoEntity userMsg = new Gson().fromJson(data, UserInfoEntity.class);
						infoEntity = userMsg.getData();
						Log.e("loge", "个人信息: "+data);
						getBalance();
						SharedPreferencesUtil.saveUserInfo(getActivity(),DesUtil.encrypt(data,"YOUR_DES_KEY"));

					}
				});
	}


	/**
	 * Gson serializes these field names as the JSON keys, so renaming a field changes the request
	 * the server receives.
	 */
	class PostData{
		String UserId,Types;
		int PageSize,PageIndex;

		public PostData(String userId, String types, int pageSize, int pageIndex) {
			UserId = userId;
			Types = types;
			PageSize = pageSize;
			PageIndex = pageIndex;
		}
	}
}
