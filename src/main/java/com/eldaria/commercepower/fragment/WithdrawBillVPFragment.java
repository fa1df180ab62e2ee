/*
 * Shows one tab of paged account records in a pull-to-refresh list, chosen by the "mark" argument;
 * mark 1 uses its own endpoint and record type, while the other marks share AccountsDetailsEntity
 * parsing. loadData resets paging and first fetches the user's profile, and getBalance runs only
 * once that profile arrives, so the header totals come from fresh data. getBalance fills the
 * header and posts the encrypted page request with this fragment as listener. onResponse decrypts
 * the reply, replaces or extends the list, and appends a type-1 "load more" row whenever the list
 * length is a multiple of pageSize. The adapters call back into onCallback to fetch the next page.
 */
package com.eldaria.commercepower.fragment;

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
import com.eldaria.commercepower.activity.contribution.AccountsCBAdapter;
import com.eldaria.commercepower.activity.contribution.bean.CBWithdrawBillEntity;
import com.eldaria.commercepower.adapter.AccountsLVAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.AccountsDetailsEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetUserAccounts;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WithdrawBillVPFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {


    /**
     * Written directly by WithdrawBillVPFragment$$ViewBinder and nulled in its unbind, so these
     * fields are not private.
     */
    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    /**
     * Header views filled by findView from item_account_head; every mark handled in getBalance
     * hides ll1 and shows ll2, so tv_accountTilte1 and tv_accountMoney1 carry the visible total.
     */
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tv_accountTilte;
    TextView tv_accountMoney;
    TextView tv_yue_Tilte;
    TextView tv_yue_Money;
    TextView tv_accountTilte1;
    TextView tv_accountMoney1;
    TextView tv_accountTilte2;
    TextView tv_accountMoney2;

    private AccountsLVAdapter listViewAdapter;
    /**
     * Rows for marks other than 1, possibly ending in a type-1 "load more" row that removeLastItem
     * strips before each append.
     */
    private List<AccountsDetailsEntity.DataEntity.ListEntity> balanceList;

    private AccountsCBAdapter sqtListViewAdapter;
    private List<CBWithdrawBillEntity.DataBean.ListBean> sqtBalanceList;

    /**
     * Sent as the page size and also used to judge whether a page came back full.
     */
    private static int pageSize = 15;

    /**
     * page is the page last requested; nextPage becomes page + 1 only after a full page, which is
     * the condition onCallback checks. Both return to 1 on every loadData.
     */
    private int page;
    private int nextPage;

    private Gson gson = new GsonBuilder().create();

    /**
     * mark is stored in the arguments Bundle, which getData reads back, so it survives the
     * fragment being recreated.
     */
    public static WithdrawBillVPFragment newInstance(int mark) {
        WithdrawBillVPFragment fragment = new WithdrawBillVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mark", mark);
        fragment.setArguments(bundle);
        return fragment;
    }

    LoadingDialog loadingDialog;
    int mark;
    UserInfoEntity.DataEntity infoEntity;

    @Override
    protected void getData(Bundle bundle) {
        this.mark = bundle.getInt("mark");
        infoEntity = PhoneUtil.getUserInfo(getContext());

        // The header is inflated without a parent, and findView must run before getBalance writes
        // to its views; it is added before setAdapter for each adapter.
        LinearLayout view1 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head, null, false);
        findView(view1);
        if (mark == 0) {
            listViewAdapter = new AccountsLVAdapter(getActivity(), this, 4);
            listView.addHeaderView(view1);
            listView.setAdapter(listViewAdapter);
        } else if (mark == 1) {
            sqtListViewAdapter = new AccountsCBAdapter(getActivity(), this, mark);
            listView.addHeaderView(view1);
            listView.setAdapter(sqtListViewAdapter);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // mark indexes the empty-state text array, so it has to be a valid index there.
        tvEmpty.setText(Constant.Strings.Emptybillsbody[mark]);

        // Only mark 0 creates the dialog, which is why dismissLoading checks it for null.
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    private void findView(LinearLayout view1) {
        //余额
        ll1 = (LinearLayout) view1.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view1.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) view1.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) view1.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) view1.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) view1.findViewById(R.id.tv_yue_Money);

        tv_accountTilte1 = (TextView) view1.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) view1.findViewById(R.id.tv_accountMoney1);

        tv_accountTilte2 = (TextView) view1.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) view1.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void loadData() {
        // Resetting both counters to 1 is what makes onResponse treat the next reply as a fresh
        // load and clear the list.
        page = 1;
        nextPage = 1;
        getUserInfo();
    }

    public void getBalance() {
        if (mark == 0) {
            // The body is the Gson JSON of user id, page size and page, encrypted with DesUtil;
            // the reply comes back to this fragment's onResponse.
            OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetPageUserWithdraw", DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""))), this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("已结算余额:");

            double aDouble = Double.valueOf(infoEntity.getCardBalance());
            // For example a card balance of "12.5" is shown as "12.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String money = decimalFormat.format(aDouble);//format 返回的是字符串
            tv_accountMoney1.setText(money);
        } else if (mark == 1) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("已结算商权通:");
            // This endpoint takes only the user id and page number, sent as PostData; the header
            // shows 0 until onResponse writes the aggregate.
            OkHttpUtil.postJson("http://bills.shop.example/api/sqb_withdraw/list", DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()), page + ""))), this);

            tv_accountMoney1.setText("0");
        } else if (mark == 2) {
            OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetPageUserIntegral", DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""))), this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("积分：");

            double aDouble = Double.valueOf(infoEntity.getCardIntegral());
            double p = Double.valueOf(infoEntity.getRightsIntegral());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            // Shows the sum of both integrals, for example 10 and 2.5 give "12.50".
            String money = decimalFormat.format(aDouble + p);//format 返回的是字符串
            tv_accountMoney1.setText(money);

        }
    }

    /**
     * Gson serializes the field names as they stand, so user_id and p become the JSON keys; p
     * holds the page number as a string.
     */
    class PostData {
        String user_id;
        String p;

        public PostData(String user_id, String p) {
            this.user_id = user_id;
            this.p = p;
        }
    }

    @Override
    public void onResponse(String type, String data) {
        try {
            // type is the URL that was posted, so the reply is routed by endpoint; both of the
            // other endpoints fall to the else branch.
            if (type.equals("http://bills.shop.example/api/sqb_withdraw/list")) {
                if (!TextUtils.isEmpty(data)) {
                    data = DesUtil.decrypt(data);
                    Log.e("loge", Constant.Strings.BalanceDetail[mark] + "：" + data);
                    CBWithdrawBillEntity responseData = gson.fromJson(data, CBWithdrawBillEntity.class);

                    // Only the first page was started by a dialog or a pull-to-refresh, so only
                    // then is the spinner stopped.
                    if (page == 1) {

                        dismissLoading();
                    }

                    // Both counters at 1 means a fresh load, so earlier rows are dropped instead
                    // of appended to.
                    if (page == 1 && nextPage == 1) {
                        if (sqtBalanceList == null) {
                            sqtBalanceList = new ArrayList<>();
                        } else {
                            sqtBalanceList.clear();
                        }
                    }

                    // The old footer is removed first so that new rows go after the real records
                    // and any new footer ends up last.
                    removeSqtLastItem();
                    if ("200".equals(responseData.getCode())) {
                        tv_accountMoney1.setText(!TextUtils.isEmpty(responseData.getData().getAggregate()) ? responseData.getData().getAggregate() : "0");
                        if (responseData.getData().getList() != null && responseData.getData().getList().size() > 0) {
                            sqtBalanceList.addAll(responseData.getData().getList());
                            // For example 15 records give 15 % 15 == 0, so a footer is added and
                            // nextPage becomes 2; 7 records add no footer and nextPage stays, so
                            // no further page is requested.
                            if (sqtBalanceList.size() % pageSize == 0) {//添加加载更多项
                                sqtBalanceList.add(new CBWithdrawBillEntity.DataBean.ListBean(1));
                                nextPage = page + 1;
                            }
                        }
                    } else {
                        tv_accountMoney1.setText("0");
                        // A non-200 reply while paging is shown as reaching the end; since the
                        // footer has already been removed, the load-more row disappears.
                        if (page != 1) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setSqtAdapterData();
                }
            } else {
                if (!TextUtils.isEmpty(data)) {
                    data = DesUtil.decrypt(data);
                    Log.e("loge", Constant.Strings.EmptybillsTitle[mark] + "明细：" + data);
                    Gson gson = new Gson();
                    AccountsDetailsEntity responseData = gson.fromJson(data, AccountsDetailsEntity.class);

                    if (page == 1) {
                        dismissLoading();
                    }

                    if (page == 1 && nextPage == 1) {
                        if (balanceList == null) {
                            balanceList = new ArrayList<>();
                        } else {
                            balanceList.clear();
                        }
                    }


                    removeLastItem();
                    if ("200".equals(responseData.getCode())) {

                        tv_accountMoney.setText(responseData.getData().getAllsum());

                        balanceList.addAll(responseData.getData().getList());

                        // The size check stops an empty reply, where 0 % 15 == 0, from adding a
                        // footer to an empty list.
                        if (balanceList.size() > 0 && balanceList.size() % pageSize == 0) {//添加加载更多项
                            balanceList.add(new AccountsDetailsEntity.DataEntity.ListEntity(1));
                            nextPage = page + 1;
                        }
                    } else {
                        if (page != 1) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setAdapterData();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops whichever indicator started the load: the mark 0 dialog or the swipe spinner.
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
     * Type 1 marks the synthetic footer row; at most one is removed, since only one is ever
     * appended.
     */
    private void removeSqtLastItem() {
        if (sqtBalanceList.size() > 0) {
            if (sqtBalanceList.get(sqtBalanceList.size() - 1).getType() == 1) {
                sqtBalanceList.remove(sqtBalanceList.size() - 1);
            }
        }
    }

    /**
     * Toggles the empty-state view against the list size; the visibility checks skip needless
     * setVisibility calls.
     */
    private void setSqtAdapterData() {
        sqtListViewAdapter.setData(sqtBalanceList);
        if (sqtBalanceList.size() > 0) {//显示列表数据
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {//数据为空
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }


    /**
     * Same as setSqtAdapterData, but for the AccountsDetailsEntity rows and listViewAdapter.
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {//显示列表数据
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {//数据为空
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(String type, String response) {
        dismissLoading();
        if (getActivity() != null) Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both adapters receive this fragment as their listener. The guard allows only one request per
     * footer: after page++ it stays false until a full page sets nextPage to page + 1 again. For
     * example, with page 1 and nextPage 2 it loads page 2, and repeated calls before the reply do
     * nothing.
     */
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
     * Profile request with the user id and a fixed second argument; success sets infoEntity before
     * getBalance reads its balances.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String type, String data) {
                data = DesUtil.decrypt(data);
                UserInfoEntity responseEntity = new Gson().fromJson(data, UserInfoEntity.class);
                infoEntity = responseEntity.getData();
                Log.e("loge", "个人信息: " + data);
                getBalance();
                // The decrypted reply is encrypted again and stored as the saved user info.
                SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(data, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String type, String response) {
                dismissLoading();
                if (getActivity() != null) Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
