/*
 * Shows one of three paged bill lists, chosen by the intent's type: 0, 1 or 2 picks the adapter,
 * the endpoint and the reply class. loadData requests page 1. Each reply is decrypted, parsed and
 * appended to that type's list, and when a page fills up a marker row of type 1 is added at the
 * end. CopartnerBillAdapter calls onCallback when it binds that marker, which raises mPageIndex
 * and requests the next page. Pull-to-refresh calls loadData again, and the first-page reply
 * replaces the list.
 */
package com.eldaria.commercepower.activity.copartner;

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
import com.eldaria.commercepower.model.copartner.CopartnerBillEntity;
import com.eldaria.commercepower.model.copartner.CopartnerBillEntity2;
import com.eldaria.commercepower.model.copartner.CopartnerBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CopartnerBillActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    /**
     * Only one of the three adapters is created, chosen by type in init, and the others stay null.
     * For that reason the reply handler calls only the setAdapterData method that matches type.
     */
    CopartnerBillAdapter listViewAdapter;
    CopartnerBillAdapter2 listViewAdapter2;
    CopartnerBillAdapter3 listViewAdapter3;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;
    LoadingDialog loadingDialog;
    /**
     * mPageIndex counts from one: loadData sets it to 1 and onCallback adds one per further page.
     * mPageSize is both the page size sent in the request and the divisor that decides whether
     * another page may exist.
     */
    int mPageIndex;
    int mPageSize = 50;


    /**
     * Each list holds the rows shown for one type, plus at most one trailing row of type 1 that
     * marks where the next page loads.
     */
    private List<CopartnerBillEntity.DataBean> balanceList = new ArrayList<>();
    private List<CopartnerBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<CopartnerBillEntity3.DataBean> balanceList3 = new ArrayList<>();

    /**
     * Formats the cumulative income with up to three decimals and no trailing zeros, for example
     * 12.5 shows as 12.5 and 3.14159 as 3.142.
     */
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    String title;
    String titleUpName;
    /**
     * Used as the money text for types 1 and 2. getIntentData may replace the empty default with
     * null, which TextUtils.isEmpty also treats as empty.
     */
    String titleValue = "";
    @Bind(R.id.tv_money)
    TextView tvMoney;
    /**
     * Selects adapter, endpoint and reply class; -1 means no valid type arrived in the intent.
     */
    int type = -1;
    String projectId;
    String mPid = "";

    @Override
    protected void init() {
        // Must run before the action bar and the adapter are set up, because both read title and
        // type, which this call fills.
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // For a type outside 0 to 2 no adapter is attached, and getBillData returns before sending
        // any request.
        if (type == 0) {
            listViewAdapter = new CopartnerBillAdapter(this, this);
            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new CopartnerBillAdapter2(this, this);
            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new CopartnerBillAdapter3(this, this);
            listView.setAdapter(listViewAdapter3);
        }

        tvEmpty.setText("暂无相关数据");
        tvUpTitleName.setText(titleUpName);
        // Shown once here; the first-page reply or a failure dismisses it.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    /**
     * When the intent is missing, every field keeps its default, so type stays -1.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        titleUpName = intent.getStringExtra("titleUpName");
        type = intent.getIntExtra("type", -1);
        titleValue = intent.getStringExtra("titleValue");
        mPid = intent.getStringExtra("Pid");
    }

    /**
     * Hands the list to the adapter, then shows the empty view only when the list has no rows,
     * changing visibility only when it differs. A trailing marker row counts toward the size.
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE)
                llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE)
                llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void getBillData() {
        String str = "";
        Gson g = new GsonBuilder().create();
        // The request body is the JSON of PostData, whose field names become the keys UserId, Pid,
        // PageSize and PageIndex. It is encrypted with DesUtil before posting, and the reply is
        // decrypted with DesUtil before parsing.
        PostData postData = new PostData(SharedPreferencesUtil.getUserId(this), mPid, mPageSize, mPageIndex);
        str = g.toJson(postData);

        String baseUrl = "";
        // Each type posts to its own endpoint on the same service.
        if (type == 0) {
            baseUrl = "http://backend.example/Index.asmx/Partner_PaymentLog";
        } else if (type == 1) {
            baseUrl = "http://backend.example/Index.asmx/Partner_AwardLog";
        } else if (type == 2) {
            baseUrl = "http://backend.example/Index.asmx/Partner_AlreadyContriLog";
        } else {
            return;
        }
        OkHttpUtil.postJson(baseUrl, DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String resultJson) {
                try {
                    String decrypt = DesUtil.decrypt(resultJson);
                    if (type == 0) {
                        CopartnerBillEntity consumeEntity = new Gson().fromJson(decrypt, CopartnerBillEntity.class);
                        Log.e("loge", "代理收益记录" + decrypt);
                        // A first-page reply clears the list before adding rows, so a refresh
                        // starts clean; later pages append.
                        if (mPageIndex == 1) {
                            //查询第一页时清空流水列表
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // Drops the marker row left by the previous page before appending, so at
                        // most one marker exists and it stays last.
                        removeLastItem();
                        if ("200".equals(consumeEntity.getCode())) {
                            // Only type 0 shows a server value here; types 1 and 2 show titleValue
                            // from the intent instead.
                            tvMoney.setText(df.format(consumeEntity.CumulativeIncome));
                            balanceList.addAll(consumeEntity.getData());
                            // A full page means more may follow. With 50 per page: page 1 brings
                            // 50 rows, 50 % 50 is 0, and a marker is added. Page 2 first removes
                            // it, then adds 20 rows to reach 70; 70 % 50 is 20, so no marker is
                            // added and paging stops. An empty page adds no marker even when the
                            // size divides evenly.
                            if (consumeEntity.getData().size() > 0 && balanceList.size() % mPageSize == 0) {
                                //等于0说明有可能还有下一页，添加一个type为1的item当做加载标识符
                                balanceList.add(new CopartnerBillEntity.DataBean(1));
                            }
                        } else {
                            // A non-200 code on a later page shows an end-of-list toast. On the
                            // first page it leaves the list empty, so the empty view shows.
                            if (mPageIndex != 1) {
                                Toast.makeText(CopartnerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData();
                    } else if (type == 1) {
                        // Types 1 and 2 repeat the type 0 steps with their own list, reply class
                        // and adapter.
                        CopartnerBillEntity2 consumeEntity = new Gson().fromJson(decrypt, CopartnerBillEntity2.class);
                        Log.e("loge", "奖励记录" + decrypt);
                        if (mPageIndex == 1) {
                            //查询第一页时清空流水列表
                            dismissLoading();
                            if (balanceList2 == null) {
                                balanceList2 = new ArrayList<>();
                            } else {
                                balanceList2.clear();
                            }
                        }
                        removeLastItem2();
                        if ("200".equals(consumeEntity.getCode())) {
                            if (!TextUtils.isEmpty(titleValue)) {
                                tvMoney.setText(titleValue);
                            }
                            balanceList2.addAll(consumeEntity.getData());
                            if (consumeEntity.getData().size() > 0 && balanceList2.size() % mPageSize == 0) {
                                //等于0说明有可能还有下一页，添加一个type为1的item当做加载标识符
                                balanceList2.add(new CopartnerBillEntity2.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(CopartnerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData2();
                    } else if (type == 2) {
                        CopartnerBillEntity3 consumeEntity = new Gson().fromJson(decrypt, CopartnerBillEntity3.class);
                        Log.e("loge", "贡献值记录" + decrypt);
                        if (mPageIndex == 1) {
                            //查询第一页时清空流水列表
                            dismissLoading();
                            if (balanceList3 == null) {
                                balanceList3 = new ArrayList<>();
                            } else {
                                balanceList3.clear();
                            }
                        }
                        removeLastItem3();
                        if ("200".equals(consumeEntity.getCode())) {
                            if (!TextUtils.isEmpty(titleValue)) {
                                tvMoney.setText(titleValue);
                            }
                            balanceList3.addAll(consumeEntity.getData());
                            if (consumeEntity.getData().size() > 0 && balanceList3.size() % mPageSize == 0) {
                                //等于0说明有可能还有下一页，添加一个type为1的item当做加载标识符
                                balanceList3.add(new CopartnerBillEntity3.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(CopartnerBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData3();
                    }
                } catch (Exception e) {
                    // Any failure to decrypt or parse, including a null Data list, lands here and
                    // only stops the loading indicators; list and adapter keep their previous
                    // contents.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String message) {
                // A network failure also only stops the indicators; mPageIndex keeps the number of
                // the page that failed.
                dismissLoading();
            }
        });
    }

    /**
     * Gson writes these fields by their names, so renaming one changes the request key the server
     * receives.
     */
    class PostData {
        String UserId;
        String Pid;
        int PageSize;
        int PageIndex;

        public PostData(String userID,String Pid,int PageSize ,int PageIndex) {
            this.UserId = userID;
            this.Pid = Pid;
            this.PageSize = PageSize;
            this.PageIndex = PageIndex;
        }
    }

    private void setAdapterData3() {
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE)
                llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE)
                llEmpty.setVisibility(View.VISIBLE);
        }
    }


    private void setAdapterData2() {
        listViewAdapter2.setData(balanceList2);
        if (balanceList2.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE)
                llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE)
                llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks only the last row, since the marker is always appended at the end.
     */
    private void removeLastItem3() {
        //防止出现多个item为1，所以需先判断，不让其造成多个同类item
        if (balanceList3.size() > 0) {
            if (balanceList3.get(balanceList3.size() - 1).getType() == 1) {
                balanceList3.remove(balanceList3.size() - 1);
            }
        }
    }

    private void removeLastItem2() {
        //防止出现多个item为1，所以需先判断，不让其造成多个同类item
        if (balanceList2.size() > 0) {
            if (balanceList2.get(balanceList2.size() - 1).getType() == 1) {
                balanceList2.remove(balanceList2.size() - 1);
            }
        }
    }

    private void removeLastItem() {
        //防止出现多个item为1，所以需先判断，不让其造成多个同类item
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    @Override
    protected void loadData() {
        //加载数据
        mPageIndex = 1;
        // Restarts from the first page; called for the first load and for every pull-to-refresh.
        getBillData();
    }


    @Override
    protected int getViewResId() {
        return R.layout.activity_off_manager_bill;
    }

    /**
     * Can be called repeatedly: it dismisses the dialog if one exists and stops the refresh
     * spinner only while it is running.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onCallback() {
        //增加页数
        mPageIndex++;
        // Called by the adapter when it binds the marker row; the page number is raised before the
        // request so the new page is fetched.
        getBillData();
    }

}
