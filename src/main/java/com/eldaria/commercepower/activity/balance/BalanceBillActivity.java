/*
 * Shows the signed-in user's three balance figures and a paged list of bill records, picking one
 * of three adapters, entry lists and endpoints by type. loadData resets to page 1 and starts two
 * requests: getUserInfo refreshes the balance texts, and getBillData fetches a page that
 * onResponse decrypts, parses and merges into the matching list before handing it to the adapter.
 * A swipe-to-refresh calls loadData again, while onCallback advances mPageIndex and fetches the
 * next page. Both requests read infoEntity, and the bill response uses the adapter created in
 * init.
 */
package com.eldaria.commercepower.activity.balance;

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
import com.eldaria.commercepower.activity.integral.PayV2Bill01Activity;
import com.eldaria.commercepower.activity.integral.PayV2Bill05Activity;
import com.eldaria.commercepower.activity.integral.PayV2BillAdapter;
import com.eldaria.commercepower.activity.integral.PayV2BillNewlywedsActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.PayV2BillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own swipe-refresh listener and as the callback passed to each adapter, which reaches
 * onCallback to load the next page.
 */
public class BalanceBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;

    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;

    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;

    LoadingDialog loadingDialog;

    /**
     * One-based page number sent to the server; loadData sets it to 1, and each onCallback adds
     * one before fetching.
     */
    int mPageIndex;
    /**
     * Rows per request, and also the divisor that decides when a placeholder row is appended, so
     * changing it affects both.
     */
    int mPageSize = 50;

    PayV2BillAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;

    /**
     * Entries for type 0, 1 and 2 respectively; each holds every page loaded so far plus at most
     * one trailing placeholder whose type is 1.
     */
    private List<PayV2BillEntity.DataBean> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();

    /**
     * Current user's profile; read by setTvMoneyLayout and by getBillData for the user id, and
     * replaced whenever getUserInfo gets a response.
     */
    private UserInfoEntity.DataEntity infoEntity;

    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    String projectId;
    /**
     * Selects the mode: 0, 1 or 2 choose the adapter in init and the endpoint and entity class in
     * getBillData; any other value sets no adapter and sends no bill request.
     */
    int type;

    @Bind(R.id.tv_money1)
    TextView tvMoney1;
    @Bind(R.id.tv_money2)
    TextView tvMoney2;
    @Bind(R.id.tv_money3)
    TextView tvMoney3;
    @Bind(R.id.tv_more1)
    TextView tvMore1;
    @Bind(R.id.tv_more2)
    TextView tvMore2;
    @Bind(R.id.tv_more3)
    TextView tvMore3;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "资金总额", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loaded before setTvMoneyLayout runs, since that method reads it immediately.
        infoEntity = PhoneUtil.getUserInfo(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Only the adapter for the current type is created; the other two fields stay null, and
        // only the matching setAdapterData method runs for that type.
        if (type == 0) {
            listViewAdapter = new PayV2BillAdapter(this, this);
            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new OffManagerBillAdapter2(this, this);
            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new OffManagerBillAdapter3(this, this);
            listView.setAdapter(listViewAdapter3);
        }
        tvEmpty.setText("暂无相关数据");
        // DOWN truncates instead of rounding, so with the "0.00" pattern 2.349 would format as
        // 2.34 rather than 2.35.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        setTvMoneyLayout();
        initEvent();
    }

    /**
     * Writes the three balances from infoEntity using string concatenation to turn each getter's
     * value into text; getUserInfo calls this again after replacing infoEntity.
     */
    private void setTvMoneyLayout() {
        tvMoney1.setText("" + infoEntity.getCardBalance());
        tvMoney2.setText("" + infoEntity.getBalance());
        tvMoney3.setText("" + infoEntity.getBalanceB());
    }

    private void initEvent() {
        // Each More link opens a separate screen for the figure beside it; the target class is the
        // only argument passed.
        tvMore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceBillActivity.this, PayV2Bill05Activity.class);
            }
        });
        tvMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceBillActivity.this, PayV2Bill01Activity.class);
            }
        });
        tvMore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceBillActivity.this, PayV2BillNewlywedsActivity.class);
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.balance_base_bill;
    }

    private void getIntentData() {
        if (getIntent() == null) {
            showToast("no data");
        }
    }

    public void getUserInfo() {
        // The request body is the user id plus a fixed second argument, serialized to JSON and
        // then encrypted with DesUtil before posting.
        final GetEntityUser postData = new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整");
        Gson gson = new GsonBuilder().create();
        String postJson = gson.toJson(postData);
        final String url = "http://service.example/Index.asmx/GetEntityUser";
        String postData2 = DesUtil.encrypt(postJson);

        OkHttpUtil.postJson( url, postData2, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String s, String result) {
                // The response arrives encrypted, so it must be decrypted before Gson can parse
                // it.
                result = DesUtil.decrypt(result);
                UserInfoEntity entity = new Gson().fromJson(result, UserInfoEntity.class);
                infoEntity = entity.getData();
                Log.e("loge", "个人信息: " + result);
                // The decrypted profile is saved in encrypted form, so the stored copy matches the
                // one now on screen.
                SharedPreferencesUtil.saveUserInfo(BalanceBillActivity.this, DesUtil.encrypt(result, "YOUR_DES_KEY"));
                setTvMoneyLayout();
            }

            @Override
            public void onFailure(String url, String result) {
            }
        });
    }

    /**
     * Hands the type 0 list to its adapter and shows the empty layout only when the list has no
     * rows; visibility is compared first so an unchanged state causes no extra setVisibility call.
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

    private void getBillData() {
        // Gson uses the PostData field names UserId, PageSize and PageIndex as the JSON keys, so
        // renaming those fields changes what the server receives.
        PostData postData = new PostData(infoEntity.getUserId(), mPageSize, mPageIndex);
        Gson gson = new GsonBuilder().create();
        String postJson = gson.toJson(postData);
        String url = "";
        // Each type maps to its own endpoint; any other type returns here before a request is
        // made.
        if (type == 0) {
            url = "http://service.example/Index.asmx/GetUserIntegral2_List";
        } else if (type == 1) {
            url = "http://service.example/Index.asmx/GetMoney_log";// 代理缴费记录
        } else if (type == 2) {
            url = "http://service.example/Index.asmx/GetActivities_log";
        } else {
            return;
        }
        String postData2 = DesUtil.encrypt(postJson);
        OkHttpUtil.postJson( url, postData2, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String s, String result) {
                try {
                    result = DesUtil.decrypt(result);
                    if (type == 0) {
                        PayV2BillEntity entity = new Gson().fromJson(result, PayV2BillEntity.class);
                        Log.e("loge", "代理收益记录" + result);
                        // On the first page the old rows are discarded and the loading indicators
                        // stopped; later pages append to the rows already shown.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // Drops the trailing placeholder left by the previous page, so that new
                        // rows follow the real entries directly.
                        removeLastItem();
                        if ("200".equals(entity.getCode())) {
                            balanceList.addAll(entity.getData());
                            // A placeholder row of type 1 is appended only when the count is a
                            // whole number of pages. With mPageSize 50: page 1 returns 50 rows, 50
                            // % 50 == 0, so a placeholder makes 51; page 2 removes it, adds 30
                            // rows for 80, 80 % 50 == 30, so none is added.
                            if (balanceList.size() > 0 && balanceList.size() % mPageSize == 0) {
                                balanceList.add(new PayV2BillEntity.DataBean(1));
                            }
                        } else {
                            // A non-200 code on a later page is treated as the end of the data and
                            // reported with a toast; on page 1 no toast appears, and the cleared
                            // list brings up the empty layout.
                            if (mPageIndex != 1)
                                Toast.makeText(BalanceBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData();
                    } else if (type == 1) {
                        OffBillEntity2 entity = new Gson().fromJson(result, OffBillEntity2.class);
                        Log.e("loge", "代理缴费记录" + result);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList2 == null) {
                                balanceList2 = new ArrayList<>();
                            } else {
                                balanceList2.clear();
                            }
                        }
                        removeLastItem2();
                        if ("200".equals(entity.getCode())) {
                            balanceList2.addAll(entity.getData());
                            // Same paging rule as type 0, with the placeholder built from
                            // OffBillEntity2.DataBean.
                            if (balanceList2.size() % mPageSize == 0) {
                                balanceList2.add(new OffBillEntity2.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(BalanceBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData2();
                    } else if (type == 2) {
                        OffBillEntity3 entity = new Gson().fromJson(result, OffBillEntity3.class);
                        Log.e("loge", "代理缴费记录" + result);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList3 == null) {
                                balanceList3 = new ArrayList<>();
                            } else {
                                balanceList3.clear();
                            }
                        }
                        removeLastItem3();
                        if ("200".equals(entity.getCode())) {
                            balanceList3.addAll(entity.getData());
                            // Same paging rule again, using OffBillEntity3.DataBean for the
                            // placeholder.
                            if (balanceList3.size() % mPageSize == 0) {
                                balanceList3.add(new OffBillEntity3.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(BalanceBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        setAdapterData3();
                    }
                } catch (Exception e) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String result) {
                dismissLoading();
            }
        });
    }

    private void setAdapterData3() {
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapterData2() {
        listViewAdapter2.setData(balanceList2);
        if (balanceList2.size() > 0) {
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
     * Removes the last entry only if it is a placeholder of type 1; an empty list or a real last
     * row is left unchanged.
     */
    private void removeLastItem3() {
        if (balanceList3.size() > 0) {
            if (balanceList3.get(balanceList3.size() - 1).getType() == 1) {
                balanceList3.remove(balanceList3.size() - 1);
            }
        }
    }

    private void removeLastItem2() {
        if (balanceList2.size() > 0) {
            if (balanceList2.get(balanceList2.size() - 1).getType() == 1) {
                balanceList2.remove(balanceList2.size() - 1);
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

    @Override
    protected void loadData() {
        // Reset before both requests so the bill response takes the first-page branch and replaces
        // the list.
        mPageIndex = 1;
        // getUserInfo updates only the balance texts and getBillData only the list, so each can
        // finish without the other.
        getUserInfo();
        getBillData();
    }

    /**
     * The null checks let this run from any response path even when no loading dialog exists; the
     * spinner is stopped only if it is currently refreshing.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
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
        mPageIndex++;
        getBillData();
    }

    /**
     * Request body for the bill list; its field names become the JSON keys the endpoints receive.
     */
    class PostData {
        String UserId;
        int PageSize, PageIndex;

        public PostData(String userId, int pageSize, int pageIndex) {
            UserId = userId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }

    class PostData2 {
        String UserId;

        public PostData2(String userId) {
            UserId = userId;
        }
    }
}
