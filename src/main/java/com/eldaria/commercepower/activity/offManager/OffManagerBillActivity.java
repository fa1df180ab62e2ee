/*
 * Shows one of three paged bill lists for an offline agent, chosen by the integer type in the
 * launching intent: 0 for income records, 1 for agent payment records and 2 for activity-region
 * payment records. Each type has its own adapter, endpoint, entity class and backing list.
 * loadData and pull-to-refresh fetch page 1 and replace the list, and getBillData posts an
 * encrypted JSON page request and appends the decrypted rows. A full page ends with a marker row
 * of type 1. When an adapter binds that marker it calls onCallback, which requests the next page,
 * and the next response strips the marker before appending.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Intent;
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
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.offmanager.OffBillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 线下代理商收益记录\充值记录界面
 */
public class OffManagerBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;                 //当数据为空时显示的界面
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    /**
     * init creates only the adapter that matches type and leaves the other two null, so each
     * adapter is used only inside its own type branch.
     */
    OffManagerBillAdapter3 listViewAdapter3;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter listViewAdapter;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;

    @Bind(R.id.tv_money)
    TextView tvMoney;               //累计收益

    /**
     * Backing lists for types 0, 1 and 2. Each may end in one marker entry of type 1, which means
     * another page may follow.
     */
    private List<OffBillEntity.DataBean.ListEntity> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();

    /**
     * Page numbers start at 1: loadData sets this to 1, and onCallback increments it before each
     * further request.
     */
    int mPageIndex; // 第几页数据
    /**
     * Also the full-page test: a marker row is appended only when the list length is an exact
     * multiple of this value.
     */
    int mPageSize = 50; //每页显示50条数据
    /**
     * Formats the cumulative income with at most three fraction digits and no trailing zeros; for
     * example, 12.50 gives "12.5" and 3.14159 gives "3.142".
     */
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    String titleUpName, title, projectId, titleValue;
    /**
     * Stays -1 when the intent is missing or has no "type" extra; init then attaches no adapter,
     * and getBillData returns without posting.
     */
    int type = -1;

    /**
     * Shown at the end of init and dismissed by dismissLoading on a first-page response, a thrown
     * exception or a request failure.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_manager_bill;
    }

    @Override
    protected void init() {
        // Must run first, because the action bar title, the adapter choice and the header text
        // below all read the values it sets.
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OffManagerBillActivity.this.onBackPressed();
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        if (type == 0) {
            listViewAdapter = new OffManagerBillAdapter(this, this);
            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new OffManagerBillAdapter2(this, this);
            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new OffManagerBillAdapter3(this, this);
            listView.setAdapter(listViewAdapter3);
        }
        tvEmpty.setText("暂无相关数据");

        tvUpTitleName.setText(titleUpName);

        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    //获取传递过来的intent
    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent every field keeps its default, so title and titleUpName stay null and
        // type stays -1.
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        titleUpName = intent.getStringExtra("titleUpName");
        type = intent.getIntExtra("type", -1);
        // Optional header amount for types 1 and 2; the response handler uses it only when it is
        // non-empty.
        titleValue = intent.getStringExtra("titleValue");
    }

    /*设置listview显示的数据，类型属于getData(data)或补全数据定义的实体类*/
    private void setAdapterData() {
        // Called only from the type 0 branch, where listViewAdapter is non-null. It hides the
        // empty view when the list has any entry and shows it otherwise, changing visibility only
        // when it differs.
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    //向服务器请求数据
    private void getBillData() {
        // The body carries the stored user id, the page size and the current page index. It is
        // encrypted with DesUtil before posting, and the response is decrypted the same way before
        // parsing.
        Gson gson = new GsonBuilder().create();
        String jsonUser = gson.toJson(new PostData(SharedPreferencesUtil.getUserId(this), mPageSize, mPageIndex));
        // The endpoint follows type. For any other value the method returns before posting, so no
        // callback runs.
        String url = "";
        if (type == 0) {
            url = "http://api.billing.example/Index.asmx/GetAgencyIncome";       //代理商收益记录
        } else if (type == 1) {
            url = "http://api.billing.example/Index.asmx/GetMoney_log";          //代理商缴费记录
        } else if (type == 2) {
            url = "http://api.billing.example/Index.asmx/GetActivities_log";     //活动地区缴费记录
        } else {
            return;
        }
        OkHttpUtil.postJson(url, DesUtil.encrypt(jsonUser), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    // Any exception thrown in this handler, from decrypting, parsing or reading
                    // the entity, goes to the catch below. The catch only closes the loading state
                    // and leaves the adapter un-updated.
                    result = DesUtil.decrypt(result);
                    if (type == 0) {
                        OffBillEntity offManagerBill = new Gson().fromJson(result, OffBillEntity.class);
                        Log.e("loge", "代理收益记录" + result);
                        // A first-page response closes the loading state and empties the list, so
                        // a refresh replaces rows instead of appending; later pages keep the
                        // existing rows.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null)
                                balanceList = new ArrayList<>();
                            else balanceList.clear();
                        }
                        // Drops the marker left by the previous page. Example: page 1 returns 50
                        // rows and 50 % 50 == 0, so a marker makes 51 entries. Page 2 removes it
                        // and adds 30 rows for 80 entries; 80 % 50 != 0, so no marker is added and
                        // paging stops.
                        removeLastItem();
                        // Only code "200" adds rows. Any other code on a later page is treated as
                        // the end of the data and reported in a toast; the marker is already gone,
                        // so no further page is requested.
                        if ("200".equals(offManagerBill.getCode())) {
                            // Type 0 shows the server's cumulative income, while types 1 and 2
                            // show the intent's titleValue instead.
                            tvMoney.setText(df.format(offManagerBill.CumulativeIncome));
                            balanceList.addAll(offManagerBill.getData().getList());
                            if (balanceList.size() % mPageSize == 0) balanceList.add(new OffBillEntity.DataBean.ListEntity(1));
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(OffManagerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData();
                    } else if (type == 1) {
                        OffBillEntity2 offManagerBill2 = new Gson().fromJson(result, OffBillEntity2.class);
                        Log.e("loge", "代理缴费记录" + result);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList2 == null)
                                balanceList2 = new ArrayList<>();
                            else balanceList2.clear();
                        }
                        // Same page handling as type 0, applied to balanceList2 and
                        // OffBillEntity2.
                        removeLastItem2();
                        if ("200".equals(offManagerBill2.getCode())) {
                            if (!TextUtils.isEmpty(titleValue))
                                tvMoney.setText(titleValue);
                            balanceList2.addAll(offManagerBill2.getData());
                            if (balanceList2.size() % mPageSize == 0) balanceList2.add(new OffBillEntity2.DataBean(1));
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(OffManagerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData2();
                    } else if (type == 2) {
                        // Same page handling again for type 2, applied to OffBillEntity3 and
                        // balanceList3.
                        OffBillEntity3 offManagerBill3 = new Gson().fromJson(result, OffBillEntity3.class);
                        Log.e("loge", "代理缴费记录" + result);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList3 == null)
                                balanceList3 = new ArrayList<>();
                            else balanceList3.clear();
                        }
                        removeLastItem3();
                        if ("200".equals(offManagerBill3.getCode())) {
                            if (!TextUtils.isEmpty(titleValue))
                                tvMoney.setText(titleValue);
                            balanceList3.addAll(offManagerBill3.getData());
                            if (balanceList3.size() % mPageSize == 0) balanceList3.add(new OffBillEntity3.DataBean(1));
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(OffManagerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData3();
                    }
                } catch (Exception e) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // A failed request only clears the loading state. The list is unchanged, and
                // mPageIndex keeps any increment made by onCallback.
                dismissLoading();
            }
        });
    }

    /*设置listview显示的数据，类型属于getData(data)或补全数据定义的实体类*/
    private void setAdapterData3() {
        // Type 2 counterpart of setAdapterData, called only where listViewAdapter3 exists.
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /*设置listview显示的数据，类型属于getData(data)或补全数据定义的实体类*/
    private void setAdapterData2() {
        // Type 1 counterpart of setAdapterData, called only where listViewAdapter2 exists.
        listViewAdapter2.setData(balanceList2);
        if (balanceList2.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /*移除末尾分页标签*/
    private void removeLastItem3() {
        // Removes the last entry only when it is a marker (type 1). An empty list, or a list whose
        // last row is real, is left unchanged.
        if (balanceList3.size() > 0) {
            if (balanceList3.get(balanceList3.size() - 1).getType() == 1) {
                balanceList3.remove(balanceList3.size() - 1);
            }
        }
    }

    /**
     * Same marker removal as removeLastItem, applied to balanceList2.
     */
    private void removeLastItem2() {
        if (balanceList2.size() > 0) {
            if (balanceList2.get(balanceList2.size() - 1).getType() == 1) {
                balanceList2.remove(balanceList2.size() - 1);
            }
        }
    }

    /*移除末尾分页标签*/
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }


    @Override
    protected void loadData() {
        // Resetting the page to 1 makes the next response clear the list and dismiss the loading
        // state.
        mPageIndex = 1;
        getBillData();
    }

    /*关闭加载框并取消刷新图标*/
    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        // The null checks let this run before views are bound. setRefreshing(false) is called only
        // while the spinner is showing.
        if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Called by an adapter when it binds the marker row at the end of a full page; it advances the
     * page and fetches it.
     */
    @Override
    public void onCallback() {
        ++mPageIndex;
        getBillData();
    }

    /**
     * 提交给服务器的数据model
     */
    class PostData {
        /**
         * The default Gson instance writes these field names as the JSON keys, so renaming a field
         * changes the request the server receives.
         */
        String UserId;       // 用户id
        int PageSize;        // 每页显示数
        int PageIndex;       // 分页
        public PostData(String userId, int pageSize, int pageIndex) {
            this.UserId = userId;
            this.PageSize = pageSize;
            this.PageIndex = pageIndex;
        }
    }
}
