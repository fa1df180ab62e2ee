/*
 * Shows the user's card balance above a paged list of balance records, both fetched by posting
 * DES-encrypted JSON and decrypting the reply. init binds three buttons to other screens, sets up
 * the list and pull-to-refresh, and shows a loading dialog. onResume and pull-to-refresh restart
 * from page 1, and scrolling to the bottom fetches the next page. Pages accumulate in balanceList,
 * which setAdapterData pushes to the adapter, while updateUserData refreshes the stored user
 * record and the balance text. isLatItem stops page requests after a short page arrives.
 */
package com.eldaria.commercepower.activity.balance;

import android.support.v4.widget.NestedScrollView;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.activity.sqb.PaySqbActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.balance.BalanceBillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.WrapContentLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the listener for its own SwipeRefreshLayout, so pulls are routed to loadData
 * through onRefresh.
 */
public class BalanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.btn3)
    Button btn3;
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
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    String projectId;
    /**
     * Page number sent with each bill request, starting at 1. onResume and loadData reset it, and
     * the bottom-of-scroll listener increments it.
     */
    int mPageIndex;
    /**
     * Sent to the server as the page size, and also used as the divisor that decides whether a
     * returned page was full.
     */
    int mPageSize = 15;
    BalanceAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;
    /**
     * Holds every bill row loaded so far across pages, and is cleared only when a page-1 reply
     * arrives.
     */
    private List<BalanceBillEntity.DataBean.ListEntity> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    LoadingDialog loadingDialog;
    /**
     * Always shows three decimals, so a balance of 12.5 appears as 12.500.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");

    @Override
    protected int getViewResId() {
        return R.layout.activity_balance;
    }

    /**
     * Selects the bill source. Only 0 has an adapter, a request and a reply path here, and each of
     * those branches checks it.
     */
    int type = 0;

    @Override
    protected void init() {
        getIntentData();
        // Cached user record; updateUserData does nothing while this is null.
        infoEntity = PhoneUtil.getUserInfo(this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceActivity.this, InputBalanceActivity.class);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceActivity.this, NewWithdrawActivity.class);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(BalanceActivity.this, PaySqbActivity.class);
            }
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActionBarUtil.initActionBar(getSupportActionBar(), "商权宝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceActivity.this.onBackPressed();
            }
        });
        // A pull-down calls onRefresh, which reloads page 1 of the bills and the balance.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        if (type == 0) {
            listViewAdapter = new BalanceAdapter(R.layout.item_balance_bill);
            // The list sits inside the NestedScrollView, so paging follows the outer scroll
            // position rather than the RecyclerView's.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int ox, int oy) {
                    // y equals content height minus viewport height exactly at the bottom. For
                    // example, 2000 px of content in a 1500 px viewport triggers at y = 500.
                    if (y == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                        // 已到最后一页时不再加载下一页
                        if (isLatItem) {
                            return;
                        }
                        // Increments before the request, so the reply handler sees an index above
                        // 1 and appends rows instead of clearing them.
                        mPageIndex++;
                        getBillData();
                    }
                }
            });
            recyclerView.setAdapter(listViewAdapter);
        }
        tvEmpty.setText("暂无相关数据");
        tvUpTitleName.setText("商权宝");
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog stays up until dismissLoading runs, which happens on a page-1 reply, a parse
        // error or a request failure.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the first page, which replaces the list, and also
        // refetches the balance.
        mPageIndex = 1;
        getBillData();
        updateUserData();
    }

    /**
     * Only shows a toast when the intent is missing; nothing is read from it.
     */
    private void getIntentData() {
        if (getIntent() != null) {
        } else {
            showToast("no data");
        }
    }

    /**
     * Passes the whole accumulated list to the adapter and shows the empty-state layout only when
     * the list has no rows. Visibility is set only when it actually changes.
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

    private void getBillData() {
        // Gson uses PostData's field names as JSON keys, so the body carries UserId, PageSize and
        // PageIndex before it is encrypted.
        String data = new GsonBuilder().create().toJson(new PostData(SharedPreferencesUtil.getUserId(this), mPageSize, mPageIndex));
        if (type == 0) {
            OkHttpUtil.postJson("http://api.example/Index.asmx/TransferList", DesUtil.encrypt(data), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String flag, String result) {
                    try {
                        String decodeStr = DesUtil.decrypt(result);
                        // Drops the reply if the active type changed after the request was sent.
                        if (type != 0) {
                            return;
                        }
                        BalanceBillEntity productEntity = new Gson().fromJson(decodeStr, BalanceBillEntity.class);
                        Log.e("loge", "代理收益记录" + decodeStr);
                        // A page-1 reply resets the list, so refresh or resume replaces earlier
                        // rows, while later pages keep them.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        if (productEntity != null && productEntity.getData() != null && productEntity.getData().getList().size() > 0) {
                            // A full page keeps paging open, and a short page past page 1 closes
                            // it. For example, 15 rows on page 2 keep loading, while 7 rows on
                            // page 3 stop it. A short first page or an empty reply leaves the flag
                            // unchanged.
                            if (productEntity.getData().getList().size() % mPageSize == 0) {
                                isLatItem = false;
                            } else {
                                if (mPageIndex != 1) {
                                    isLatItem = true;
                                }
                            }
                            // Rows are appended only when the code is "200", but the paging flag
                            // above is updated whatever the code.
                            if ("200".equals(productEntity.getCode())) {
                                balanceList.addAll(productEntity.getData().getList());
                            }
                        }
                        // Runs even when nothing was added, so an empty first page shows the
                        // empty-state layout.
                        setAdapterData();
                    } catch (Exception e) {
                        // A decryption or parsing error only hides the loading indicators, and the
                        // list keeps its previous rows.
                        dismissLoading();
                    }
                }

                @Override
                public void onFailure(String flag, String result) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Once set, the scroll listener stops requesting pages until loadData clears it.
     */
    boolean isLatItem = false;

    @Override
    protected void loadData() {
        // Full reset used by pull-to-refresh: back to page 1 with paging reopened, then bills and
        // balance are fetched again.
        mPageIndex = 1;
        isLatItem = false;
        getBillData();
        updateUserData();
    }

    /**
     * Request body for the bill list. The capitalized field names become the JSON keys.
     */
    class PostData {
        public PostData(String userId, int size, int index) {
            this.UserId = userId;
            PageSize = size;
            PageIndex = index;
        }

        String UserId;
        int PageSize;
        int PageIndex;
    }

    /**
     * Hides both loading indicators. The null and isRefreshing checks let it run before either
     * exists or when neither is showing.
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

    private UserInfoEntity.DataEntity infoEntity;
    private Gson gson = new GsonBuilder().create();

    /**
     * Refreshes the cached user record and the balance text, using infoEntity's user id, so it
     * needs a record loaded first.
     */
    private void updateUserData() {
        if (infoEntity == null) {
            return;
        }
        // Sends the current user id with a fixed second argument, encrypted the same way as the
        // bill request.
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String flag, String result) {
                String decodeResult = DesUtil.decrypt(result);
                UserInfoEntity mUserInfoEntity = new Gson().fromJson(decodeResult, UserInfoEntity.class);
                // A reply without data leaves both the cached record and the shown balance as they
                // were.
                if (mUserInfoEntity == null || mUserInfoEntity.getData() == null) {
                    return;
                }
                infoEntity = mUserInfoEntity.getData();
                // Re-encrypts the decrypted reply with a separate key before storing it, so the
                // saved user info matches the latest server data.
                SharedPreferencesUtil.saveUserInfo(BalanceActivity.this, DesUtil.encrypt(decodeResult, "YOUR_DES_KEY"));
                // An empty balance shows as 0.000; otherwise the string is parsed, so "8" becomes
                // 8.000.
                double balance = TextUtils.isEmpty(infoEntity.getCardBalance()) ? 0 : Double.valueOf(infoEntity.getCardBalance());
                tvMoney.setText(df.format(balance));
            }

            // A failure is ignored, and the last shown balance stays on screen.
            @Override
            public void onFailure(String flag, String result) {
            }
        });
    }

}
