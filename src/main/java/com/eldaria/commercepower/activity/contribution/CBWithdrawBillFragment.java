/*
 * Shows a paged withdrawal-bill list with a header that reports totals. getData builds the header
 * and adapter, loadData resets paging and calls getBalance, and getBalance posts an encrypted
 * request whose reply arrives in onResponse. onResponse decrypts and parses the reply, fills the
 * header, appends rows and updates the list through setAdapterData. Paging works through a marker
 * row: a full page adds one, the adapter reports it through onCallback, and onCallback asks for
 * the next page. page, nextPage and balanceList are shared by all of these steps.
 */
package com.eldaria.commercepower.activity.contribution;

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
import com.eldaria.commercepower.activity.contribution.bean.CBWithdrawBillEntity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetUserAccounts;
import com.eldaria.commercepower.model.GetUserAccountsType;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账单列表
 */
public class CBWithdrawBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;

    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;

    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    /**
     * This is also the divisor that decides whether more pages may exist.
     */
    private static int pageSize = 20;                         //每页数量
    private Gson gson = new GsonBuilder().create();          //数据解析工具
    private int page;                                         //当前请求页
    /**
     * This equals page + 1 only while a further page may be fetched; onCallback relies on that.
     */
    private int nextPage;                                     //下一页

    private List<CBWithdrawBillEntity.DataBean.ListBean> balanceList; //余额列表
    private AccountsCBAdapter listViewAdapter;

    TextView tv_accountTilte;
    TextView tv_accountMoney;
    TextView tvYueTilte;
    TextView tvYueMoney;
    View v_money2;
    LinearLayout ll_money2;
    private LoadingDialog loadingDialog;

    /**
     * Selects the endpoint and header labels, indexes the empty-tip and log strings, and gives the
     * adapter mode mark + 3.
     */
    int mark;
    public static CBWithdrawBillFragment newInstance(int mark) {
        CBWithdrawBillFragment cbWithdrawBillFragment = new CBWithdrawBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mark", 1);
        cbWithdrawBillFragment.setArguments(bundle);
        return cbWithdrawBillFragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle bundle) {
        mark = 1;
        // The header holds the two total fields filled in by onResponse; the second total row is
        // made visible for this list.
        LinearLayout a_header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head, null, false);

        tv_accountTilte = (TextView) a_header.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) a_header.findViewById(R.id.tv_accountMoney);

        tvYueTilte = (TextView) a_header.findViewById(R.id.tv_yue_Tilte);
        tvYueMoney = (TextView) a_header.findViewById(R.id.tv_yue_Money);

        v_money2 = a_header.findViewById(R.id.v_money2);
        ll_money2 = (LinearLayout) a_header.findViewById(R.id.ll_money2);
        v_money2.setVisibility(View.VISIBLE);
        ll_money2.setVisibility(View.VISIBLE);

        listViewAdapter = new AccountsCBAdapter(getActivity(),this,mark+3);
        // The header is added before setAdapter, as older ListView versions require.
        listView.addHeaderView(a_header);
        listView.setAdapter(listViewAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText(Constant.Strings.EmptyAccount[mark]);

        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    @Override
    protected void loadData() {
        page = 1;
        nextPage = 1;
        getBalance();
    }

    /**
     * For mark 1, only the user id and page are sent; the server decides the page size.
     */
    public void getBalance() {
        if (mark == 0) {
            OkHttpUtil.postJson("http://service.example/Index.asmx/GetPageUserConsumption", DesUtil.encrypt(gson.toJson(new
                    GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()),
                    pageSize + "", page + ""))), this);
            tv_accountTilte.setText("个人消费：");
        } else if (mark == 1) {
            OkHttpUtil.postJson("http://api.example/api/sqb_withdraw/list", (DesUtil.encrypt(gson.toJson(new
                    PostData(SharedPreferencesUtil.getUserId(getContext()), page + "")))), this);
            tv_accountTilte.setText("可结算总额：");
            tvYueTilte.setText("已结算商权通：");
        } else if (mark == 2) {
            OkHttpUtil.postJson("http://service.example/Index.asmx/GetPageUserAccountsDetail", DesUtil.encrypt(gson.toJson(new
                    GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()),
                    pageSize + "", page + "", "3"))), this);
            tv_accountTilte.setText("总管理费：");
        }
    }

    @Override
    public void onResponse(String interfaceName, String result) {
        try {
            // An empty reply is ignored, so the loading indicator stays until another reply or a
            // failure arrives.
            if (!TextUtils.isEmpty(result)) {
                String res = DesUtil.decrypt(result);
                Log.e("loge", Constant.Strings.BalanceDetail[mark] + "：" + res);
                CBWithdrawBillEntity balanceEntity = gson.fromJson(res, CBWithdrawBillEntity.class);
                if (page == 1) {
                    dismissLoading();
                }
                // Both counters equal 1 only after loadData, so a refresh or first load clears old
                // rows while later pages append to them.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // Removes the previous page's marker before new rows are appended, so there is at
                // most one marker, and it is always last.
                removeLastItem();
                if ("200".equals(balanceEntity.getCode())) {
                    tv_accountMoney.setText(TextUtils.isEmpty(balanceEntity.getData().getTotal_amount()) ? "0" : balanceEntity.getData().getTotal_amount());
                    tvYueMoney.setText(!TextUtils.isEmpty(balanceEntity.getData().getAggregate()) ? balanceEntity.getData().getAggregate() : "0");
                    if (balanceEntity.getData().getList() != null && balanceEntity.getData().getList().size() > 0) {
                        balanceList.addAll(balanceEntity.getData().getList());
                        // Example: the first page has 20 rows, 20 % 20 == 0, so a marker is added
                        // and nextPage becomes 2. The second page has 7 rows, giving 27 in total,
                        // so no marker is added and nextPage stays 2, which stops paging.
                        if (balanceList.size() % pageSize == 0) {
                            balanceList.add(new CBWithdrawBillEntity.DataBean.ListBean(1));
                            nextPage = page + 1;
                        }
                    }
                } else {
                    tv_accountMoney.setText("0");
                    tvYueMoney.setText("0");
                    // A non-200 reply after page 1 means the list has reached its end, so the rows
                    // already loaded are kept.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                setAdapterData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String interfaceName, String error) {
        dismissLoading();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles both the dialog and the pull-to-refresh spinner, so any reply or failure ends
     * whichever one is showing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The marker is the ListBean(1) entry, recognized by getType() == 1; real rows are left
     * untouched.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    /**
     * 更新列表数据
     */
    private void setAdapterData() {
        // The empty tip is shown only when the list has no rows at all, marker included.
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
        // After page++, nextPage equals page, so repeated callbacks from the same marker do
        // nothing until the next full page sets nextPage again.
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
     * Gson serializes these field names as the request keys; p carries the page number as text.
     */
    class PostData {
        String user_id;
        String p;

        public PostData(String user_id, String p) {
            this.user_id = user_id;
            this.p = p;
        }
    }
}
