/*
 * Shows the current user's list of entries with a formatted total, loaded from an encrypted JSON
 * service and reloaded by swiping or by scrolling to the last row. init wires the action bar, two
 * buttons that open H5Activity pages for the user, the list adapter, the scroll and swipe
 * listeners, and then shows a loading dialog. onResume, onRefresh and the scroll listener all lead
 * into getBillData, which posts the user id and replaces balanceList with the returned entries.
 * Every response path calls dismissLoading, which closes the dialog and stops the swipe spinner;
 * mPageIndex and isLatItem are the paging state shared by these paths.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.SqtListEntity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.WrapContentLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own swipe and OkHttpUtil listener, but getBillData passes a separate
 * anonymous listener, so the list response never reaches onResponse here.
 */
public class SqtActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OkHttpUtil.OnDataListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.ll_value)
    LinearLayout llValue;
    /**
     * Set to 1 by onResume and loadData and increased by one each time the scroll listener reaches
     * the last row.
     */
    int mPageIndex;
    int mPageSize = 15;
    String projectId;
    /**
     * The adapter is given this same list; getBillData clears it and refills it on each response,
     * so it only ever holds the entries of the latest response.
     */
    private List<SqtListEntity.DataBean.SqbListBean> balanceList = new ArrayList<>();
    SqtAdapter listViewAdapter;
    LoadingDialog loadingDialog;
    /**
     * Three fixed decimals with the default half-even rounding, e.g. 12.3456 shows as "12.346";
     * SqtAdapter's own copy rounds down instead.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * Selects the list mode: init and getBillData set up and request the list only when it is 0,
     * and the response handler drops results once it is not 0.
     */
    int type = 0;
    /**
     * Set true after every list response and cleared only by loadData; while it is true the scroll
     * listener asks for no further page.
     */
    boolean isLatItem = false;

    @Override
    protected void init() {
        getIntentData();
        // infoEntity must be non-null by the time either button is clicked, because both build
        // their address from its user id.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "商权通", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is appended without encoding, so user id 42 ends the address with
                // user_id=42.
                String url="http://portal.example/sqb/index?user_id="+infoEntity.getUserId();
                Intent intent = new Intent(SqtActivity.this,
                        H5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url="http://portal.example/sqb/entrust?user_id="+infoEntity.getUserId();
                Intent intent = new Intent(SqtActivity.this, H5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        // The scroll listener casts this manager to LinearLayoutManager to find the last visible
        // row, so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        if (type == 0) {
            listViewAdapter = new SqtAdapter(R.layout.item_contribution_list);
            recyclerView.setOnScrollListener(mOnScrolllistener);
            // The tapped row is read from balanceList by position, so the list and the adapter's
            // data must stay in step; the item's numeric type becomes a string and is sent both as
            // "p_cv_id" and as "type", with the name as the title.
            listViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String id = balanceList.get(position).type + "";
                    String name = balanceList.get(position).name;
                    if (TextUtils.isEmpty(id)) {
                        ToastUtil.initToast(SqtActivity.this, "详情ID获取失败");
                        return;
                    }
                    // Every type value, including those outside 1 to 5, opens SqtFragmentActivity
                    // with the same three extras.
                    if(balanceList.get(position).type==1){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }else if(balanceList.get(position).type==2){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }else if(balanceList.get(position).type==3){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }else if(balanceList.get(position).type==4){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }else if(balanceList.get(position).type==5){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("title", name);
                        bundle.putString("p_cv_id", id);
                        bundle.putString("type", id);
                        UIManager.turnToAct(SqtActivity.this, SqtFragmentActivity.class, bundle);
                    }
                }
            });
            recyclerView.setAdapter(listViewAdapter);
        }
        tvEmpty.setText("暂无相关数据");
        tvUpTitleName.setText("商权通");
        // The dialog stays up until a response or failure calls dismissLoading.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    @Override
    public void onResponse(String url, String response) {
        // Dismissing first closes the dialog even when the response is empty and the method
        // returns early.
        dismissLoading();
        if (TextUtils.isEmpty(response)) {
            return;
        } else if ("http://portal.example/api/contribution_value/total".equals(url)) {

        }
    }

    @Override
    public void onFailure(String url, String response) {

    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_sqt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again each time the activity returns to the front; isLatItem is
        // not reset here, so end-of-list loading stays blocked after an earlier response.
        mPageIndex = 1;
        getBillData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            showToast("no data");
        }
    }

    /**
     * The empty view is hidden when there is at least one entry and shown when there are none; the
     * visibility checks avoid setting a state that is already in place.
     */
    private void setAdapterData() {
        listViewAdapter.setNewData(balanceList);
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

    RecyclerView.OnScrollListener mOnScrolllistener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With 15 rows, last visible position 14 gives 14 + 1 == 15, so showing the final row
            // triggers a request; this can repeat on every scroll event while that row is visible,
            // which isLatItem guards.
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItem + 1 == listViewAdapter.getItemCount()) {
                Log.d("test", "loading executed");

                if (isLatItem) {
                    return;
                }
                // The counter is increased before the request is sent.
                mPageIndex++;
                getBillData();
            }
        }
    };

    private void getBillData() {
        Gson gson = new GsonBuilder().create();
        // Gson serializes PostData to a body such as {"user_id":"42"}, which is encrypted with
        // DesUtil before posting; the response arrives encrypted too and is decrypted below.
        String userData = gson.toJson(new PostData(SharedPreferencesUtil.getUserId(this)));
        if (type == 0) {
            OkHttpUtil.postJson("http://portal.example/api/sqb/sqbList", DesUtil.encrypt(userData), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String response) {
                    try {
                        dismissLoading();
                        String value = DesUtil.decrypt(response);
                        // A response that arrives after type is no longer 0 is discarded before
                        // parsing.
                        if (type != 0) {
                            return;
                        }
                        SqtListEntity entity = new Gson().fromJson(value, SqtListEntity.class);
                        Log.e("loge", "贡献值列表" + value);
                        // The list is cleared before the checks, so a response with no entries,
                        // null data or a code other than "200" leaves the list empty and the total
                        // text unchanged.
                        balanceList.clear();
                        isLatItem = true;
                        // A null entry list throws at this size call; the catch only dismisses
                        // loading, so setAdapterData is skipped for that response.
                        if (entity != null && entity.getData() != null && entity.getData().getSqb_list().size() > 0 && "200".equals(entity.getCode())) {
                            balanceList.addAll(entity.getData().getSqb_list());
                            tvMoney.setText(df.format(entity.getData().getTotal_sqb()));
                        }
                        setAdapterData();
                    } catch (Exception e) {
                        dismissLoading();
                    }

                }

                @Override
                public void onFailure(String url, String response) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Request body for the list call; Gson takes the JSON key from the field name, so the field
     * must stay named user_id.
     */
    class PostData {
        String user_id;

        public PostData(String user_id) {
            this.user_id = user_id;
        }
    }

    class PostPhpData {
        String user_id;

        public PostPhpData(String user_id) {
            this.user_id = user_id;
        }
    }

    class PostLoginData {
        String user_id;
        String mobile;
        String username;
        String real_name;

        public PostLoginData(String user_id, String mobile, String username, String real_name) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.username = username;
            this.real_name = real_name;
        }
    }

    /**
     * Restarts from page 1 and clears isLatItem so that scrolling to the end can request again,
     * then reloads the list.
     */
    @Override
    protected void loadData() {
        mPageIndex = 1;
        isLatItem = false;
        Gson gson = new GsonBuilder().create();
        String s = gson.toJson(new PostPhpData(SharedPreferencesUtil.getUserId(this)));
        getBillData();
    }

    /**
     * The null checks let this run before init has created the dialog or after the views are
     * unbound; the spinner is stopped only when it is running.
     */
    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Gson instance shared by updateUserData for building its request body.
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * Fetches the user's record by user id, replaces infoEntity with its data object, and saves
     * the decrypted JSON to shared preferences after encrypting it again with a separate key
     * argument.
     */
    private void updateUserData() {
        OkHttpUtil.postJson("http://userapi.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String value = DesUtil.decrypt(response);
                UserInfoEntity entity = new Gson().fromJson(value, UserInfoEntity.class);
                // entity.getData() must be non-null here, since the next lines dereference
                // infoEntity before anything is saved.
                SqtActivity.this.infoEntity = entity.getData();
                SharedPreferencesUtil.saveUserInfo(SqtActivity.this, DesUtil.encrypt(value, "YOUR_DES_KEY"));
                if (!TextUtils.isEmpty(SqtActivity.this.infoEntity.getCardBalance())) {
                    double money = Double.valueOf(SqtActivity.this.infoEntity.getCardBalance());
                }
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });
    }
}
