/*
 * Shows a paged contribution-value statement in a ListView with a summary header. getData reads
 * the id, title and type arguments and builds the header. loadData resets paging and calls
 * getBalance, which posts the encrypted request. onResponse decrypts the reply, writes the header
 * amount and appends rows. page, nextPage and balanceList hold the shared paging state: a full
 * page ends with a loader row, and the adapter's onCallback fetches the next page only while
 * nextPage is one ahead of page.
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
import com.eldaria.commercepower.activity.contribution.bean.ContributionChildBillEntity;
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

public class ContributionBillFragment
        extends BaseFragment
        implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {


    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    private ContributionBillChildAdapter listViewAdapter;
    /**
     * Rows given to the adapter; the last entry may be a ListBean of type 1 acting as the
     * load-more row, which removeLastItem strips before each merge.
     */
    private List<ContributionChildBillEntity.DataBean.ListBean> balanceList;
    /**
     * page is the page last requested; nextPage becomes page + 1 only after a response fills a
     * whole page, and that is what lets onCallback fetch more.
     */
    private int page;
    private int nextPage;
    /**
     * Rows per server page, used to decide whether the accumulated list ended on a full page.
     */
    private static int pageSize = 20;

    String mContributionId;
    String mTitle;
    String type;

    private LoadingDialog loadingDialog;

    TextView tv_accountMoney;
    TextView tv_yue_Tilte;
    TextView tv_accountTilte;
    TextView tv_yue_Money;
    TextView tv_accountTilte1;
    TextView tv_accountMoney1;
    TextView tv_accountTilte2;
    TextView tv_accountMoney2;
    LinearLayout ll1;
    LinearLayout ll2;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * 使用Gson
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Three-decimal format; onResponse sets RoundingMode.DOWN, so values are truncated, e.g.
     * 12.3459 shows as 12.345.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    int mark;

    public static ContributionBillFragment newInstance(String id, String title, String type) {
        ContributionBillFragment revenueNeedFragment = new ContributionBillFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putString("type", type);
        revenueNeedFragment.setArguments(args);
        return revenueNeedFragment;
    }


    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // type later selects which amount the header shows: "3", "-2" or any other value each map
        // to a different field of the reply.
        mContributionId = savedInstanceState.getString("id");
        mTitle = savedInstanceState.getString("title");
        type = savedInstanceState.getString("type");
        infoEntity = PhoneUtil.getUserInfo(getContext());
        // The header is inflated without a parent and bound in findView, which must happen before
        // any getBalance call touches ll1, ll2 or tv_accountTilte1.
        LinearLayout mHead = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);

        findView(mHead);

        listViewAdapter = new ContributionBillChildAdapter(getActivity(), this);

        listView.addHeaderView(mHead);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText("暂无贡献值数据");

        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
    }

    private void findView(LinearLayout mHead) {
        ll1 = (LinearLayout) mHead.findViewById(R.id.ll1);
        ll2 = (LinearLayout) mHead.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) mHead.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) mHead.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) mHead.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) mHead.findViewById(R.id.tv_yue_Money);
        tv_accountTilte1 = (TextView) mHead.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) mHead.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) mHead.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) mHead.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected void loadData() {
        // Both counters set to 1 is the signal onResponse uses to discard the old rows, so a
        // refresh replaces the list instead of appending to it.
        page = 1;
        nextPage = 1;
        getBalance();
    }

    public void getBalance() {
        // The body is the Gson JSON of PostData (user_id, p_cv_id set to mContributionId, p set to
        // page), encrypted with DesUtil; the reply arrives in this fragment's onResponse or
        // onFailure.
        OkHttpUtil.postJson(
                "http://api.example/api/contribution_value/details",
                DesUtil.encrypt(
                        gson.toJson(new PostData(
                                SharedPreferencesUtil.getUserId(getContext()),
                                mContributionId,
                                page))
                ),
                this);
        // The header switches to the ll2 layout and takes the passed-in title, whatever the
        // outcome of the request.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        tv_accountTilte1.setText(mTitle);

    }

    @Override
    public void onResponse(String tag, String result) {
        try {
            dismissLoading();
            df.setRoundingMode(RoundingMode.DOWN);
            if (!TextUtils.isEmpty(result)) {
                String jsonStr = DesUtil.decrypt(result);
                ContributionChildBillEntity balanceEntity = new Gson().fromJson(jsonStr, ContributionChildBillEntity.class);
                // Only a first-page reply after loadData resets the list; later pages append to
                // it.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }

                // The previous loader row is removed before new rows are added, so it never ends
                // up in the middle of the list.
                removeLastItem();

                if ("200".equals(balanceEntity.getCode())) {
                    if (type.equals("3")) {
                        tv_accountMoney1.setText(df.format(balanceEntity.getData().unfreeze_contribution_value));
                    } else if (type.equals("-2")) {
                        tv_accountMoney1.setText(df.format(balanceEntity.getData().residue_cv_detail));
                    } else {
                        tv_accountMoney1.setText(df.format(balanceEntity.getData().getContribution_value()));//剩余贡献值
                    }

                    if (balanceEntity.getData().getList() != null && balanceEntity.getData().getList().size() > 0) {
                        balanceList.addAll(balanceEntity.getData().getList());
                        // Example: page 1 returns 20 rows, 20 % 20 == 0, so a loader row is
                        // appended and nextPage becomes 2; if page 2 returns 15 rows, the total of
                        // 35 is not a multiple, no loader is added and nextPage stays 2, which
                        // ends paging.
                        if ((balanceList.size()) % pageSize == 0) {
                            balanceList.add(new ContributionChildBillEntity.DataBean.ListBean(1));// 1:表示加载项
                            nextPage = page + 1;
                        }
                    }
                } else {
                    // A non-200 reply on a later page is treated as the end of the data and shown
                    // as a toast; on page 1 the cleared list makes setAdapterData show the empty
                    // view instead.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every non-empty reply, whatever its code, so the adapter and the empty
                // view always match balanceList.
                setAdapterData();
            }
        } catch (Exception e) {
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFailure(String tag, String msg) {
        dismissLoading();
        // A failed next-page request rolls page back, e.g. page 2 with nextPage 2 returns to page
        // 1, so nextPage == page + 1 holds again and the next onCallback retries that page; a
        // failed first page changes nothing.
        if (page > 1 && nextPage == page) {
            page--;
        }
    }

    /**
     * 移除list集合中的最后一条数据（仅当其为加载项时）
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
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
     * Gson serialises these field names as the JSON keys; the constructor's type parameter fills
     * p_cv_id.
     */
    class PostData {
        String user_id;
        String p_cv_id;
        int p;

        public PostData(String user_id, String type, int p) {
            this.user_id = user_id;
            this.p_cv_id = type;
            this.p = p;
        }
    }

    /**
     * Fetches the user's profile, stores its data in infoEntity, requests the current page again
     * through getBalance, and saves the re-encrypted JSON with SharedPreferencesUtil; a failure is
     * ignored.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson(
                "http://users.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(
                        gson.toJson(
                                new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整")
                        )),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String tag, String result) {
                        String jsonStr = DesUtil.decrypt(result);
                        UserInfoEntity entity = new Gson().fromJson(jsonStr, UserInfoEntity.class);
                        infoEntity = entity.getData();
                        Log.e("loge", "个人信息: " + jsonStr);
                        getBalance();
                        SharedPreferencesUtil.saveUserInfo(
                                getActivity(),
                                DesUtil.encrypt(jsonStr, "YOUR_DES_KEY"));
                    }

                    @Override
                    public void onFailure(String tag, String msg) {

                    }
                });
    }


}
