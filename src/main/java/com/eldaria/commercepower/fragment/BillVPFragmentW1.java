/*
 * Shows a paged bill detail list for the current user in a pull-to-refresh ListView topped by an
 * account summary header. loadData resets paging and calls getUserInfo, whose response stores the
 * user entity and then calls getBalance. getBalance picks the endpoint and header text by mark and
 * posts the current page, and onResponse merges the decrypted result into balanceList. A type-1
 * marker row at the end of the list signals that another page may exist; the adapter reports
 * reaching it through onCallback, which advances page and requests again. Request and response
 * bodies are DES-encrypted JSON built with Gson.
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
import com.eldaria.commercepower.activity.integral.PayV2BillChildAdapter2;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetUserAccountsType;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.PayV2BillChildEntity;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细
 */
public class BillVPFragmentW1 extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    //账单类型
    int mark;
    /**
     * The generated ViewBinder assigns these public fields by id and sets them back to null on
     * unbind.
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
     * page is the page last requested; nextPage equals page + 1 only after a response filled a
     * whole page, which is the condition onCallback checks before loading more.
     */
    private int page, nextPage, pageSize = 15;
    private Gson gson = new GsonBuilder().create();
    private PayV2BillChildAdapter2 listViewAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Stays null until the first page-1 response; may end with a type-1 marker row that
     * removeLastItem strips before the next merge.
     */
    private List<PayV2BillChildEntity.DataBean.ListBean> balanceList;
    /**
     * Set by the getUserInfo response; getBalance reads balances from it, so it must be set before
     * getBalance runs.
     */
    UserInfoEntity.DataEntity infoEntity;
    LinearLayout ll1, ll2;
    //返现总额
    TextView tv_accountTilte, tv_accountMoney;
    //返现余额
    TextView tv_yue_Tilte, tv_yue_Money;
    //余额 / 基本账户
    TextView tv_accountTilte1, tv_accountMoney1;
    TextView tv_accountTilte2, tv_accountMoney2;

    /**
     * mark is stored in the arguments bundle; getData below does not read it back.
     */
    public static BillVPFragmentW1 newInstance(int mark) {
        BillVPFragmentW1 balanceFragment = new BillVPFragmentW1();
        Bundle args = new Bundle();
        args.putInt("mark", mark);
        balanceFragment.setArguments(args);
        return balanceFragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle bundle) {
        // With mark fixed at 2 here, getBalance always takes the third branch and the empty tips
        // come from index 2.
        mark = 2;
        infoEntity = PhoneUtil.getUserInfo(getContext());
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);
        findView(view);
        listViewAdapter = new PayV2BillChildAdapter2(getActivity(), this);
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        listView.addHeaderView(view);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The strings array is indexed by mark, so it needs at least mark + 1 entries.
        tvEmpty.setText(Constant.Strings.Emptybillsbody[mark]);
        // The dialog exists only in this case; dismissLoading closes it on the first-page response
        // or on failure.
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    private void findView(LinearLayout view) {
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        //返现总额
        tv_accountTilte = (TextView) view.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) view.findViewById(R.id.tv_accountMoney);
        //返现余额
        tv_yue_Tilte = (TextView) view.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) view.findViewById(R.id.tv_yue_Money);
        //余额 / 基本账户
        tv_accountTilte1 = (TextView) view.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) view.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) view.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) view.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected void loadData() {
        // Resetting both to 1 makes the next page-1 response clear the old rows instead of
        // appending to them.
        page = 1;
        nextPage = 1;
        getUserInfo();
    }

    /**
     * 按账单类型请求当前页明细，并显示头部的账户金额
     */
    public void getBalance() {
        // All three branches deliver their response to this fragment's onResponse; each one also
        // switches the header between the ll1 and ll2 layouts.
        if (mark == 0) {
            OkHttpUtil.postJson("http://service.billing.example/Index.asmx/GetPageUserAccountsDetail",
                    DesUtil.encrypt(gson.toJson(
                            new GetUserAccountsType(SharedPreferencesUtil.getUserId(
                                    getContext()),
                                    "" + pageSize, "" + page, "1"))), this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            //余额
            tv_accountTilte1.setText("余额：");
            // The balance must be a numeric string, since Double.valueOf throws otherwise.
            double valueAccountNum1 = Double.valueOf(infoEntity.getCardBalance());
            // Adding 0.004 before two-decimal formatting nudges the value upward: 2.077 becomes
            // 2.081 and shows as 2.08.
            String valueAccountMo1 = new DecimalFormat("0.00").format(valueAccountNum1 + 0.004);// 返回示例：2.08
            tv_accountMoney1.setText(valueAccountMo1);
        } else if (mark == 1) {
            OkHttpUtil.postJson("http://service.billing.example/Index.asmx/GetPageUserAccountsDetail",
                    DesUtil.encrypt(gson.toJson(
                            new GetUserAccountsType(SharedPreferencesUtil.getUserId(
                                    getContext()),
                                    "" + pageSize, "" + page, "2"))), this);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            //返现总额
            tv_accountTilte.setText("返现总额：");
            tv_accountMoney.setText("0");
            //返现余额
            tv_yue_Tilte.setText("返现余额：");
            // An empty or null balance shows as "0" instead of a blank field.
            if (TextUtils.isEmpty(infoEntity.getBalance())){
                tv_yue_Money.setText("0");
            }else {
                tv_yue_Money.setText(infoEntity.getBalance());
            }
        } else if (mark == 2) {
            // This endpoint takes a PostData body with integer paging and default sort fields, not
            // GetUserAccountsType.
            OkHttpUtil.postJson("http://service.billing.example/Index.asmx/GetUserIntegral2_w1_log",
                    DesUtil.encrypt(gson.toJson(
                            new PostData(SharedPreferencesUtil.getUserId(
                                    getContext()), pageSize, page))),
                    this);

            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            //基本账户
            tv_accountTilte1.setText("基本账户（0.01%）");
            double valueAccountNum1 = Double.valueOf(infoEntity.getRightsBalance());
            String valueAccountMo1 = new DecimalFormat("0.00").format(valueAccountNum1 + 0.004);// 返回示例：2.08
            tv_accountMoney1.setText(valueAccountMo1);
        }
    }

    @Override
    public void onResponse(String url, String response) {
        try {
            // An empty response is ignored, leaving the list and paging unchanged.
            if (!TextUtils.isEmpty(response)) {
                String decrypt = DesUtil.decrypt(response);
                Log.e("loge", Constant.Strings.EmptybillsTitle[mark] + "明细：" + decrypt);
                PayV2BillChildEntity balanceEntity = new Gson().fromJson(decrypt, PayV2BillChildEntity.class);
                // Only the first page closes the dialog and the refresh spinner, because later
                // pages are loaded without them.
                if (page == 1) {
                    dismissLoading();
                }
                // The list is cleared only on a fresh load; a later page keeps the earlier rows.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // Removing the old marker before appending keeps at most one marker, always at the
                // end.
                removeLastItem();
                if ("200".equals(balanceEntity.getCode())) {
                    balanceList.addAll(balanceEntity.getData().getList());
                    // With pageSize 15, a first page of 15 rows gives size 15, so a marker is
                    // added and nextPage becomes 2. A second page of 7 gives 22, which is not a
                    // multiple of 15, so no marker is added and nextPage stays 2, which stops
                    // onCallback.
                    if (!balanceEntity.getData().getList().isEmpty() && balanceList.size() % pageSize == 0) {
                        balanceList.add(new PayV2BillChildEntity.DataBean.ListBean(1));
                        nextPage = page + 1;
                    }
                } else if (page != 1) {
                    Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                }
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
     * Called only after balanceList has been created by a page-1 response.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    /**
     * The trailing marker counts toward size, so a list holding only a marker still hides the
     * empty view.
     */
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
    public void onFailure(String url, String response) {
        dismissLoading();
    }

    @Override
    public synchronized void onCallback() {
        // synchronized makes the check and the increment happen together, so repeated callbacks
        // for one marker request the next page only once.
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts over from page 1, including a fresh user info request.
        loadData();
    }

    public void getUserInfo() {
        // The balance request depends on this one: getBalance runs only after infoEntity is
        // replaced with the fresh user data.
        OkHttpUtil.postJson("http://service.billing.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String decrypt = DesUtil.decrypt(response);
                UserInfoEntity entity = new Gson().fromJson(decrypt, UserInfoEntity.class);
                infoEntity = entity.getData();
                Log.e("loge", "个人信息: " + decrypt);
                getBalance();
                // The decrypted user info is encrypted again and cached in preferences after the
                // bill request has been sent.
                SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(decrypt, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String response) {
                dismissLoading();
            }
        });
    }

    /**
     * Gson serializes these fields under their own names, so the capitalized names are the JSON
     * keys sent in the request.
     */
    class PostData {
        String UserId;
        int PageSize;
        int PageIndex;
        String Sidx = "default";
        String Sord = "default";

        public PostData(String userId, int pageSize, int pageIndex) {
            UserId = userId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }
}
