/*
 * Shows the team members of a partner, identified by the Pid extra, in a pull-to-refresh list
 * loaded page by page. loadData starts at page 1, and getBillData posts the encrypted Pid and page
 * numbers, decrypts the reply and merges it into balanceList for the adapter. A full page gets a
 * type-1 marker item appended. When the adapter binds that marker it calls onCallback, which
 * advances mPageIndex and fetches the next page. The loading dialog and refresh spinner are both
 * stopped through dismissLoading.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.copartner.TeamEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CopartnerTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    CopartnerTeamAdapter listViewAdapter;
    LoadingDialog loadingDialog;
    /**
     * Rows asked for per request; it is also the size used to decide whether another page may
     * exist.
     */
    int mPageSize = 50;
    /**
     * A 1-based page number: loadData resets it to 1 and onCallback raises it before each further
     * request.
     */
    int mPageIndex;
    private List<TeamEntity.DataBean> balanceList = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    String projectId,title,mPid;
    @Override
    protected int getViewResId() {
        return R.layout.activity_copartner_team;
    }

    @Override
    protected void init() {
        // Must run before the action bar is set up, since the title comes from the intent.
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        listViewAdapter = new CopartnerTeamAdapter(this, this);
        listView.setAdapter(listViewAdapter);

        tvEmpty.setText("暂无相关数据");
        loadingDialog = LoadingDialog.newInstance("加载中");
        // Shown once here and dismissed when the first page returns, fails, or throws while
        // parsing.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
         title = intent.getStringExtra("title");
        mPid= intent.getStringExtra("Pid");

    }

    /**
     * Shows the empty placeholder when balanceList has no items and hides it otherwise; the checks
     * skip redundant visibility changes.
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void getBillData() {
        Gson gson = new GsonBuilder().create();
        // PostData copies mPageIndex when it is constructed, so the index must already be set
        // before this call.
        PostData postData=new PostData(mPid);
        String json = gson.toJson(postData);
        String url = "http://service.example/Index.asmx/Partner_Tuna";
        // The JSON body is encrypted with DesUtil, and the reply is decrypted before parsing.
        OkHttpUtil.postJson(url, DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {

            @Override
            public void onResponse(String url, String result) {
                try {
                    String s = DesUtil.decrypt(result);
                    TeamEntity responseEntity = new Gson().fromJson(s, TeamEntity.class);
                    Log.e("loge", "代理收益记录" + s);
                    // Page 1 means a fresh load or refresh, so earlier rows are dropped rather
                    // than appended to.
                    if (mPageIndex == 1) {
                        dismissLoading();
                        if (balanceList == null) {
                            balanceList = new ArrayList<>();
                        } else {
                            balanceList.clear();
                        }
                    }
                    // Removing the old marker first keeps at most one marker, always at the end.
                    removeLastItem();
                    if ("200".equals(responseEntity.getCode())) {
                        balanceList.addAll(responseEntity.getData());
                        // A marker is added only when the total is a multiple of the page size.
                        // For example, 50 rows gives 50 % 50 == 0 and a marker, while 37 rows
                        // gives none. An empty page adds none even when the total is still a
                        // multiple.
                        if (responseEntity.getData().size() > 0 && balanceList.size() % mPageSize == 0) {
                            balanceList.add(new TeamEntity.DataBean(1));
                        }
                    } else {
                        // A non-200 code on a later page is taken as the end of data; on page 1
                        // the cleared list brings up the empty placeholder instead.
                        if (mPageIndex != 1) {
                            Toast.makeText(CopartnerTeamActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setAdapterData();
                } catch (Exception e) {
                    // Decryption or parse errors only stop the spinners, and setAdapterData is
                    // skipped.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String errorMsg) {
                dismissLoading();
            }
        });
    }

    /**
     * 移除底部刷新条目
     */
    private void removeLastItem() {
        // Only a trailing type-1 item is removed; an empty list or a normal last row is left as
        // is.
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    @Override
    protected void loadData() {
        // Starts from the first page, for both the initial load and pull-to-refresh.
        mPageIndex = 1;
        getBillData();
    }

    /**
     * 结束刷新动画
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Stops the pull-to-refresh spinner only when one is running.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onCallback() {
        // The adapter calls this when the marker is bound, and the next page is requested with the
        // raised index.
        mPageIndex++;
        getBillData();

    }

    /**
     * 提交数据
     */
    class PostData {
        String Pid = "";
        /**
         * These initializers read the activity's fields when the object is built, giving PageSize
         * 50 and, for example, PageIndex 2 after one onCallback.
         */
        int PageSize = mPageSize, PageIndex = mPageIndex;
        public PostData(String pid) {
            Pid=pid;
        }



    }


}
