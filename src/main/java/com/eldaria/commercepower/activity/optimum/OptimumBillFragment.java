/*
 * Shows a paged list of bill records for one account type under a header that holds the account
 * title and amount. getData reads the newInstance arguments and builds the header, list and
 * adapter. loadData resets paging, and getBalance posts an encrypted request whose encrypted reply
 * arrives in onResponse. onResponse rebuilds or extends balanceList and appends a type-1
 * placeholder when more pages may exist. The adapter reports that placeholder through onCallback,
 * which advances page and requests again, and pull-to-refresh restarts from page one.
 */
package com.eldaria.commercepower.activity.optimum;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.eldaria.commercepower.activity.optimum.adapter.OptimumBillAdapter;
import com.eldaria.commercepower.activity.optimum.entity.OptBillEntity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OptimumBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    private LoadingDialog loadingDialog;
    /**
     * page is the index last requested; nextPage equals page + 1 only while another page is
     * expected, and that is the condition onCallback checks.
     */
    private int page;
    private int nextPage;
    private int pageSize = 15;
    private OptimumBillAdapter listViewAdapter;
    /**
     * Shared with the adapter; besides real records it may hold one trailing type-1 placeholder
     * row.
     */
    private List<OptBillEntity.DataBean.ListBean> balanceList;
    private Gson gson = new GsonBuilder().create();
    UserInfoEntity.DataEntity infoEntity;

    String mTitle;
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tv_accountTilte1;
    TextView tv_accountMoney1;
    TextView tv_accountTilte;
    TextView tv_accountMoney;
    TextView tv_accountTilte2;
    TextView tv_accountMoney2;
    TextView tv_yue_Tilte;
    TextView tv_yue_Money;

    String type;
    int mark;
    String mValue;

    /**
     * getData passes value to Double.valueOf, so it must be a numeric string.
     */
    public static OptimumBillFragment newInstance(String title, String type, String value) {
        OptimumBillFragment fragment = new OptimumBillFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", type);
        args.putString("value", value);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows up to three fraction digits and drops trailing zeros, e.g. 3.0 as 3 and 12.5 as 12.5.
     */
    DecimalFormat df = new DecimalFormat("0.###");

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle bundle) {
        mTitle = bundle.getString("title");
        type = bundle.getString("type");
        mValue = bundle.getString("value");

        infoEntity = PhoneUtil.getUserInfo(getContext());

        LinearLayout viewHead = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);
        findView(viewHead);

        listViewAdapter = new OptimumBillAdapter(getActivity(), this);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(viewHead);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText("暂无数据");

        // Throws if the value argument is null or not numeric.
        tv_accountMoney1.setText(df.format(Double.valueOf(mValue)));

        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
    }

    public void setAccountMoney(String money) {
        tv_accountMoney1.setText(df.format(Double.valueOf(money)));
    }

    private void findView(LinearLayout viewHead) {
        ll1 = (LinearLayout) viewHead.findViewById(R.id.ll1);
        ll2 = (LinearLayout) viewHead.findViewById(R.id.ll2);

        tv_accountTilte = (TextView) viewHead.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) viewHead.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) viewHead.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) viewHead.findViewById(R.id.tv_yue_Money);

        tv_accountTilte1 = (TextView) viewHead.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) viewHead.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) viewHead.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) viewHead.findViewById(R.id.tv_accountMoney2);

    }

    @Override
    protected void loadData() {
        // Setting both to 1 is what makes onResponse clear the old rows instead of appending.
        page = 1;
        nextPage = 1;
        getBalance();
    }

    public void getBalance() {
        // type must be non-null, and only "1" and "2" send a request; Gson turns PostData's field
        // names into the JSON keys, so renaming those fields changes what the server receives.
        if (type.equals("1")) {
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetTFAndTGDetaile", DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()), type, pageSize, page))), this);
        } else if (type.equals("2")) {
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetTFAndTGDetaile", DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()), type, pageSize, page))), this);
        }

        // The header switches to its second layout as soon as a request is issued, before any
        // reply arrives.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        tv_accountTilte1.setText(mTitle);
    }

    class PostData {
        String UserId;
        String IsType;
        int PageSize;
        int PageIndex;

        public PostData(String userId, String isType, int pageSize, int pageIndex) {
            UserId = userId;
            IsType = isType;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }


    @Override
    public void onResponse(String tag, String response) {
        try {
            dismissLoading();
            // From the first reply on, the header amount and later setAccountMoney calls truncate
            // instead of rounding, e.g. 1.2349 shows as 1.234.
            df.setRoundingMode(RoundingMode.DOWN);
            if (!TextUtils.isEmpty(response)) {
                String decoded = DesUtil.decrypt(response);
                OptBillEntity optBillEntity = new Gson().fromJson(decoded, OptBillEntity.class);
                // Only a fresh load empties the list; later pages append to it.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // The old placeholder is dropped before new rows are added, so it does not end up
                // between pages.
                removeLastItem();
                if ("200".equals(optBillEntity.getCode())) {
                    if (optBillEntity.getData() != null && optBillEntity.getData().getList() != null && optBillEntity.getData().getList().size() > 0) {
                        balanceList.addAll(optBillEntity.getData().getList());
                        // A total that is a whole multiple of pageSize means the last page came
                        // back full. For example, 15 rows add a placeholder and set nextPage to 2,
                        // while 22 rows after page 2 leave nextPage at 2 and paging stops.
                        if (balanceList.size() % pageSize == 0) {//说明没有加载完全，还有更多数据
                            balanceList.add(new OptBillEntity.DataBean.ListBean(1)); //添加一条空的item到adapter
                            nextPage = page + 1;
                        }
                    }
                } else {
                    // A non-200 code on a later page counts as the end of the list; on page 1 the
                    // cleared list shows the empty view instead.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                setAdapterData();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only the loading indicators are cleared; the list and paging state stay as they were.
     */
    @Override
    public void onFailure(String tag, String message) {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void removeLastItem() {
        // Only a trailing type-1 row is removed, so real records stay; an empty list is left
        // alone.
        if (balanceList.size() > 0 && balanceList.get(balanceList.size() - 1).getType() == 1) {
            balanceList.remove(balanceList.size() - 1);
        }
    }

    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public synchronized void onCallback() {
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Refreshes the cached user record, reloads the current page and stores the encrypted reply in
     * preferences; failures are ignored.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String decData) {
                String deData1 = DesUtil.decrypt(decData);
                UserInfoEntity entity1 = new Gson().fromJson(deData1, UserInfoEntity.class);
                infoEntity = entity1.getData();

                LogUtil.logInfo("个人信息: " + deData1);

                getBalance();
                //加密储存用户信息
                SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(deData1, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String tag, String message) {

            }
        });
    }
}
