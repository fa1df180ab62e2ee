/*
 * Shows a paged list of bill entries for one contribution id, under a header row that holds a
 * title and a total. getData reads the arguments from newInstance and builds the header and
 * adapter. loadData resets paging to page 1, and getBalance posts an encrypted request. onResponse
 * decrypts the reply, merges it into balanceList and pushes the list to the adapter. page and
 * nextPage are the shared paging state: a full page of results appends a marker row and sets
 * nextPage one ahead, and onCallback then fetches the next page. Pull-to-refresh reruns loadData.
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

public class SqtBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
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
     * 分页
     */
    private static int pageSize = 20;
    /**
     * Page number sent in the next request, starting at 1.
     */
    private int page;
    /**
     * Equals page + 1 only while another page may exist, and onCallback loads more only in that
     * state. Equal values mean either that nothing more can be fetched or that a request is
     * already in flight.
     */
    private int nextPage;
    /**
     * Rows gathered across all pages, possibly ending in one marker row of type 1. It is created
     * on the first page-1 reply.
     */
    private List<ContributionChildBillEntity.DataBean.ListBean> balanceList;
    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();
    String mContributionId;
    String mTitle;
    String type;

    /**
     * The bundle keys id, title and type must match the keys that getData reads back.
     */
    public static SqtBillFragment newInstance(String contributionId, String title, String type) {
        SqtBillFragment fragment = new SqtBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", contributionId);
        bundle.putString("title", title);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle bundle) {
        mContributionId = bundle.getString("id");
        mTitle = bundle.getString("title");
        type = bundle.getString("type");
        infoEntity = PhoneUtil.getUserInfo(getContext());
        LinearLayout head = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);
        // findView must run here, before any getBalance call, because getBalance and onResponse
        // write to the header views it finds.
        findView(head);
        listViewAdapter = new ContributionBillChildAdapter(getActivity(), this);
        // The header is added before setAdapter, because ListView on older Android releases
        // rejects headers added afterwards.
        listView.addHeaderView(head);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText("暂无数据");
        loadingDialog = LoadingDialog.newInstance("加载中");
        // dismissLoading closes this dialog on the first reply or failure.
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
    }

    UserInfoEntity.DataEntity infoEntity;
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tv_accountTilte, tv_accountMoney, tv_yue_Tilte, tv_yue_Money, tv_accountTilte1, tv_accountMoney1, tv_accountTilte2, tv_accountMoney2;

    private void findView(LinearLayout head) {
        ll1 = (LinearLayout) head.findViewById(R.id.ll1);
        ll2 = (LinearLayout) head.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) head.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) head.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) head.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) head.findViewById(R.id.tv_yue_Money);
        tv_accountTilte1 = (TextView) head.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) head.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) head.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) head.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected void loadData() {
        // Setting both to 1 makes onResponse treat the next reply as a fresh first page and clear
        // balanceList.
        page = 1;
        nextPage = 1;
        getBalance();
    }

    int mark;

    public void getBalance() {
        // The request carries the current page, and the reply comes back to this fragment's
        // onResponse or onFailure.
        OkHttpUtil.postJson("http://billing.example/api/sqb/sqbDetail", DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()), mContributionId, page))), this);
        // Only the ll2 half of the header is used. Its title is set now and its amount when the
        // reply arrives.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        tv_accountTilte1.setText(mTitle);
    }

    /**
     * Gson serializes this to JSON using these field names, and the result is encrypted before
     * posting.
     */
    class PostData {
        String user_id;
        String type;
        int p;

        public PostData(String user_id, String type, int p) {
            this.user_id = user_id;
            this.type = type;
            this.p = p;
        }
    }

    /**
     * Fetches the user profile and replaces infoEntity with it, reloads the balance, and stores
     * the profile encrypted in preferences. Failures do nothing.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson("http://users.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String entityUser = DesUtil.decrypt(response);
                infoEntity = new Gson().fromJson(entityUser, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + entityUser);
                getBalance();
                SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(entityUser, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String message) {
            }
        });
    }

    /**
     * Amounts show three decimals, truncated toward zero once onResponse sets RoundingMode.DOWN:
     * 12.3459 becomes 12.345, and -1.2349 becomes -1.234.
     */
    DecimalFormat df = new DecimalFormat("0.000");

    @Override
    public void onResponse(String url, String response) {
        try {
            // The dialog and refresh spinner close on every reply. An empty reply changes nothing
            // else.
            dismissLoading();
            df.setRoundingMode(RoundingMode.DOWN);
            if (!TextUtils.isEmpty(response)) {
                response = DesUtil.decrypt(response);
                ContributionChildBillEntity balance = new Gson().fromJson(response, ContributionChildBillEntity.class);
                // Only the reply that follows loadData resets the list; later pages append to it.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // Drops the previous marker row before appending, so at most one marker ever sits
                // at the end.
                removeLastItem();
                if ("200".equals(balance.getCode())) {
                    tv_accountMoney1.setText(df.format(balance.getData().sqb));

                    if (balance.getData().getList() != null && balance.getData().getList().size() > 0) {
                        balanceList.addAll(balance.getData().getList());
                        // a full page means more may follow: append a "load more" marker item
                        if (balanceList.size() % pageSize == 0) {
                            balanceList.add(new ContributionChildBillEntity.DataBean.ListBean(1));
                            // Example: page 1 returns 20 rows, so size is 20, a marker is added
                            // and nextPage becomes 2. Page 2 then returns 15 rows, so size is 35
                            // and no marker is added. nextPage stays 2, which equals page, so
                            // onCallback stops loading.
                            nextPage = page + 1;
                        }
                    }
                } else {
                    // A non-200 code past the first page is read as the end of the data. On page 1
                    // no toast is shown, and the list stays as it is.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                setAdapterData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each null check skips a dialog or view that was never created or has already been unbound.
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
     * Relies on balanceList being non-null; onResponse creates it on the first page-1 reply before
     * calling this.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    @Override
    public void onFailure(String url, String message) {
        dismissLoading();
        // The toast is shown only while the fragment is attached to an activity, since the failure
        // can arrive after it has left.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the empty view only when the list has no rows. The visibility checks skip updates that
     * would change nothing.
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
    public synchronized void onCallback() {
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; onResponse turns off the spinner.
        loadData();
    }

}
