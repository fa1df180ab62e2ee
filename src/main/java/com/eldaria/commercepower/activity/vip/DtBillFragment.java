/*
 * Shows a paged list of the user's transfer records, with pull-to-refresh, an empty-state view and
 * a loading dialog. getData reads the arguments and wires up the adapter and listeners. loadData
 * resets to page 1, and getBill posts an encrypted request whose reply arrives in onResponse. Each
 * page is appended to balanceList. When the list length is a multiple of pageSize, a footer entry
 * of type 1 is added and nextPage is advanced, and a later onCallback from the adapter loads that
 * page. Together, page and nextPage decide whether a reply replaces the list or extends it.
 */
package com.eldaria.commercepower.activity.vip;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.vip.adapter.DtBillAdapter;
import com.eldaria.commercepower.activity.vip.entity.DtBillEntity;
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

public class DtBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    private DtBillAdapter listViewAdapter;
    /**
     * Rows requested per call, and also the divisor that decides whether another page may exist.
     */
    private int pageSize = 15;
    private Gson gson = new GsonBuilder().create();
    /**
     * Three decimal places. onResponse sets RoundingMode.DOWN, so 1.23459 formats as "1.234".
     */
    DecimalFormat df = new DecimalFormat("0.000");
    /**
     * Holds the records shown so far plus at most one trailing footer entry of type 1. It is
     * created by the first reply for page 1.
     */
    private List<DtBillEntity.DataBean> balanceList;

    /**
     * page is the page last requested. nextPage equals page + 1 only after a full page has arrived
     * and more may follow. Right after loadData, both equal 1.
     */
    private int page, nextPage;
    private LoadingDialog loadingDialog;
    TextView tv_accountTilte1, tv_accountMoney1, tv_accountTilte2, tv_accountMoney2;
    UserInfoEntity.DataEntity infoEntity;

    String mTitle, type, mValue;
    int mark;
    /**
     * Stores the three strings in the arguments Bundle under "title", "type" and "value", the keys
     * getData reads back.
     */
    public static DtBillFragment newInstance(String mTitle, String type, String mValue) {
        DtBillFragment fragment = new DtBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        bundle.putString("type", type);
        bundle.putString("value", mValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments set by newInstance and prepares the list, so the bound view fields must
     * already be set. It shows the loading dialog but sends no request itself.
     */
    @Override
    protected void getData(Bundle bundle) {

        mTitle = bundle.getString("title");
        type = bundle.getString("type");
        mValue = bundle.getString("value");
        infoEntity = PhoneUtil.getUserInfo(getContext());

        listViewAdapter = new DtBillAdapter(getActivity(), this);
        listView.setAdapter(listViewAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText("暂无数据");

        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
    }

    private void findView(LinearLayout headerView) {
        tv_accountTilte1 = (TextView) headerView.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) headerView.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) headerView.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) headerView.findViewById(R.id.tv_accountMoney2);
    }

    /**
     * Starts over from page 1. Setting nextPage to 1 as well makes the next reply clear
     * balanceList instead of appending to it.
     */
    @Override
    protected void loadData() {
        page = 1;
        nextPage = 1;
        getBill();
    }

    /**
     * Gson's default naming sends the PostData fields as the JSON keys UserId, PageSize and
     * PageIndex. The JSON is passed through DesUtil.encrypt and posted with this fragment as the
     * listener.
     */
    public void getBill() {
        String json = gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()), pageSize, page));
        String encrypted = DesUtil.encrypt(json);
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetEnterprise_TransferRecord", encrypted, this);
    }

    /**
     * Only stops the dialog and the refresh spinner, so the list keeps what it already showed.
     */
    @Override
    public void onFailure(String url, String message) {
        dismissLoading();
    }

    @Override
    public void onResponse(String url, String decrypted) {
        try {
            // The indicators are hidden before parsing, so they stop even when the reply is empty
            // or parsing throws.
            dismissLoading();
            df.setRoundingMode(RoundingMode.DOWN);
            if (!TextUtils.isEmpty(decrypted)) {

                String json = DesUtil.decrypt(decrypted);
                DtBillEntity entity = new Gson().fromJson(json, DtBillEntity.class);

                // True only for the first reply after loadData; later pages have page equal to
                // nextPage, both 2 or more. A refresh therefore clears the old rows when its reply
                // arrives, not when the request is sent.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }

                // Drops the previous page's footer, so new records follow the real rows and at
                // most one footer exists.
                removeLastItem();
                // 200成功
                if ("200".equals(entity.getCode())) {

                    if (entity.getData() != null && entity.getData().size() > 0) {
                        balanceList.addAll(entity.getData());

                        // Uses the total count, not this page's count. With page 2, receiving 15
                        // then 15 rows gives 30, a multiple of 15, so a footer is added and
                        // nextPage becomes 3. Receiving 15 then 14 gives 29, so no footer is added
                        // and nextPage stays equal to page, which ends paging.
                        if ((balanceList.size() % pageSize) == 0) {
                            balanceList.add(new DtBillEntity.DataBean(1));
                            nextPage = page + 1;
                        }
                    }

                } else {

                    // Any code other than "200" lands here with the footer already removed, so
                    // paging stops. The toast appears only for pages after the first.
                    if (page != 1) Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                }

                // Runs for every non-empty reply, error codes included, so the adapter and the
                // empty view always reflect balanceList.
                setAdapterData();
            }
        } catch (Exception e) {

        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A footer is recognised only by getType() == 1 on the last element.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    /**
     * Hands the whole list to the adapter, then shows llEmpty only when the list has no entries.
     * Visibility is checked first, so it changes only on a transition.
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

    /**
     * Loads the next page only while nextPage is page + 1. After page++ the two are equal, so
     * repeated callbacks before the reply send no second request for the same page.
     */
    @Override
    public synchronized void onCallback() {
        if (nextPage == page + 1) {
            page++;
            getBill();
        }
    }

    /**
     * Pull-to-refresh restarts from page 1, and dismissLoading stops the spinner once the reply or
     * failure arrives.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    /**
     * Request body for getBill. Gson uses these field names as the JSON keys.
     */
    class PostData {
        String UserId;
        int PageSize, PageIndex;

        public PostData(String userId, int pageSize, int pageIndex) {
            this.UserId = userId;
            this.PageSize = pageSize;
            this.PageIndex = pageIndex;
        }
    }

    /**
     * Fetches the user's profile and stores it in infoEntity, then requests the current page
     * through getBill. It also saves the response, re-encrypted, through SharedPreferencesUtil.
     * Failures are ignored.
     */
    public void getUserInfo() {
        String temp = DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整")));
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetEntityUser", temp, new OkHttpUtil.OnDataListener() {
            @Override
            public void onFailure(String url, String message) {

            }

            @Override
            public void onResponse(String url, String decrypted) {
                String json = DesUtil.decrypt(decrypted);
                infoEntity = new Gson().fromJson(json, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + json);
                getBill();
                SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(json, "YOUR_DES_KEY"));
            }
        });
    }
}
