/*
 * Shows one of three paged record lists, chosen by type, with pull-to-refresh; for type 0 it also
 * shows a header of amounts and a progress bar. init reads the intent, builds the adapter for the
 * current type and opens a loading dialog. loadData and onRefresh fetch page 1, while onCallback
 * fetches the next page; each adapter receives this activity as its callback listener. getBillData
 * posts an encrypted JSON body, decrypts the reply, merges it into that type's list and pushes the
 * list to its adapter. A marker item at the end of a list means another page may follow, and it is
 * stripped before each merge.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.ContributionChildBillEntity;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayCBQuickBillActivity extends BaseActivity
            implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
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
    @Bind(R.id.tvRightTitle)
    TextView tvRightTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.tvMax)
    TextView tvMax;
    @Bind(R.id.tvCur)
    TextView tvCur;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;

    private UserInfoEntity.DataEntity infoEntity;
    ContributionBillChildAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;
    LoadingDialog loadingDialog;
    String mId;
    int mPageIndex;
    /**
     * When a merged list's size is an exact multiple of this value, a marker item is appended. For
     * example, sizes 50 and 100 get a marker and 73 does not.
     */
    int mPageSize = 50;

    /**
     * Each type has its own list, and only the one matching type is filled and shown. A list keeps
     * its contents across pages until a page-1 reply clears it.
     */
    private List<ContributionChildBillEntity.DataBean.ListBean> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();

    /**
     * df is switched to RoundingMode.DOWN in the type-0 reply, so amounts are cut to three
     * decimals rather than rounded: 12.3459 shows as 12.345. df2 keeps DecimalFormat's default
     * HALF_EVEN rounding.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("0.00");

    String title;
    String titleValue;
    String projectId;
    int type = 0;//0：贡献值明细，1：资金记录，2：活动记录
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private Gson gson = new GsonBuilder().create();

    @Override
    protected void init() {
        // The intent is read first because the action bar title set next, and every later request,
        // depend on title and mId.
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        infoEntity = PhoneUtil.getUserInfo(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Only the adapter for the current type is created, and the other two adapter fields stay
        // null. The setAdapterData variant that runs later must therefore match this same type.
        if (type == 0) {
            listViewAdapter = new ContributionBillChildAdapter(this, this);

            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new OffManagerBillAdapter2(this, this);

            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new OffManagerBillAdapter3(this, this);

            listView.setAdapter(listViewAdapter3);
        }
        tvEmpty.setText("暂无相关数据");
        initEvent();
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog stays open until dismissLoading runs on a reply or a failure from
        // getBillData.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent the method returns after the toast, which leaves mId and title null.
        if (intent == null) {
            showToast("no data");
            return;
        }
        mId = intent.getStringExtra("p_cv_id");
        title = intent.getStringExtra("title");
    }

    /**
     * Hands the whole type-0 list to its adapter, then shows the empty panel only when the list
     * has no items; a trailing marker counts as an item. Each visibility is checked before it is
     * set, so an unchanged state is not set again.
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
        // The body is PostData serialised by Gson, e.g. {"user_id":…,"p_cv_id":…,"p":2} for the
        // second page. It is encrypted with DesUtil.encrypt before posting, and the reply is
        // decrypted with DesUtil.decrypt before parsing.
        String body = gson.toJson(new PostData(infoEntity.getUserId(), mId, mPageIndex));
        String url;
        if (type == 0) {
            url = "http://shop.example/api/contribution_value/details";
        } else if (type == 1) {
            url = "http://service.example/Index.asmx/GetMoney_log";
        }else if (type == 2) {
            url = "http://service.example/Index.asmx/GetActivities_log";
        } else {
            // Any other type sends no request and leaves the loading dialog as it is.
            return;
        }
        OkHttpUtil.postJson(url, DesUtil.encrypt(body), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String callbackUrl, String callBackJson) {
                try {
                    // Loading is dismissed before parsing, so a decrypt or parse exception caught
                    // below has already ended the dialog and the refresh animation.
                    dismissLoading();
                    String json = DesUtil.decrypt(callBackJson);
                    if (type == 0) {

                        ContributionChildBillEntity entity = new Gson().fromJson(json, ContributionChildBillEntity.class);
                        Log.e("loge","代理收益记录"+json);
                        // A page-1 reply replaces the list, which is how pull-to-refresh discards
                        // earlier pages; replies for later pages append to it.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // The previous page's marker is removed before merging, so it never ends
                        // up in the middle of the list.
                        removeLastItem();

                        // Any code other than 200 adds nothing to the list. On a later page such a
                        // code is treated as the end of the data, and a toast says so.
                        if ("200".equals(entity.getCode())) {
                            df.setRoundingMode(RoundingMode.DOWN);

                            tvUpTitleName.setText(title);
                            // The percent is divided by 100 and shown with two decimals, so a
                            // value of 1234 displays as 12.34%.
                            tvRightTitle.setText(df2.format(entity.getData().getPercent()/100.0)+"%");
                            tvMoney.setText(df.format(new Double(entity.getData().unfreeze_contribution_value)));
                            tvCur.setText(df.format(entity.getData().getMoney()));

                            // The bar spans twice money, and intValue truncates both of its
                            // bounds. Money of 10.7 gives a max of 21, and an unfreeze value of
                            // 3.9 gives a progress of 3.
                            tvMax.setText(df.format(entity.getData().getMoney() * 2.0));
                            mProgressBar.setMax(new Double(entity.getData().getMoney() * 2.0).intValue());
                            mProgressBar.setProgress(new Double(entity.getData().unfreeze_contribution_value).intValue());
                            // The list grows only when this page has entries, so an empty or
                            // missing page list leaves no marker.
                            if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                                balanceList.addAll(entity.getData().getList());
                                // With 50 per page, a first page of 50 items makes the size 50, so
                                // a marker built with type 1 is appended, giving 51. The next
                                // reply removes it and adds 20 items for 70, which is not a
                                // multiple, so no marker follows.
                                if (balanceList.size() % mPageSize == 0) {
                                    balanceList.add(new ContributionChildBillEntity.DataBean.ListBean(1));
                                }
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(PayCBQuickBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData();
                    } else if (type == 1) {
                        OffBillEntity2 entity = new Gson().fromJson(json, OffBillEntity2.class);
                        Log.e("loge","代理缴费记录"+json);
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
                            if (!TextUtils.isEmpty(titleValue)) {

                            }
                            // The page's data is appended as received, and the same marker rule as
                            // type 0 follows.
                            balanceList2.addAll(entity.getData());
                            if (balanceList2.size() % mPageSize == 0) {
                                balanceList2.add(new OffBillEntity2.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(PayCBQuickBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData2();
                    }else{
                        if (type == 2) {
                            // Follows the type-1 flow, using OffBillEntity3 with its own list,
                            // marker and adapter.
                            OffBillEntity3 entity = new Gson().fromJson(json, OffBillEntity3.class);
                            Log.e("loge","代理缴费记录"+json);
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
                                if (!TextUtils.isEmpty(titleValue)) {

                                }

                                balanceList3.addAll(entity.getData());
                                if (balanceList3.size() % mPageSize == 0) {
                                    balanceList3.add(new OffBillEntity3.DataBean(1));
                                }
                            } else {
                                if (mPageIndex != 1) {
                                    Toast.makeText(PayCBQuickBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                                }
                            }
                            setAdapterData3();
                        }
                    }
                } catch (Exception e) {
                    // An exception only closes the loading views. The list is left as merged so
                    // far, and mPageIndex keeps any increment made by onCallback.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String callbackUrl, String msg) {
                // A network failure also only closes the loading views, with no change to any list
                // or to the page number.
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
     * Removes only the last element, and only when its getType() is 1, which is the marker
     * appended after a full page.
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

    /**
     * removeLastItem and removeLastItem2 apply the same rule to the type-0 and type-1 lists; an
     * empty list is left unchanged.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    @Override
    protected void loadData() {
        // Resetting to page 1 makes the reply handler clear the current list instead of appending
        // to it.
        mPageIndex = 1;
        getBillData();
    }

    /**
     * The null checks let this run before the dialog exists or after the views are unbound. The
     * refresh animation is stopped only when it is running.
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
        // Pull-to-refresh always reloads from page 1.
        loadData();
    }

    @Override
    public void onCallback() {
        // The page number advances before the request, so the reply for page 2 onward is appended
        // to the existing list.
        mPageIndex++;
        getBillData();
    }

    private void initEvent() {

    }

    @Override
    protected int getViewResId() {
        return R.layout.pay_cb_quick_bill;
    }

    /**
     * Gson uses these field names as the request keys user_id, p_cv_id and p, where p is the page
     * number starting at 1.
     */
    class PostData {
        String user_id;
        String p_cv_id;
        int p;

        public PostData(String userId, String id, int mPageIndex) {
            this.user_id = userId;
            this.p_cv_id = id;
            this.p = mPageIndex;
        }
    }
}
