/*
 * Shows a paged, pull-to-refresh list of records fetched from one of three server endpoints,
 * chosen by type, and shows an empty-state view when the list has no rows. loadData resets to page
 * 1 and posts a DES-encrypted request. The response is decrypted, parsed with Gson into the list
 * for that type, and handed to the matching adapter. When a full page arrives, a footer item of
 * type 1 is appended. The adapter calls onCallback when it binds that footer, which bumps
 * mPageIndex and fetches the next page. The footer is stripped before the new rows are added.
 */
package com.eldaria.commercepower.activity.offManager;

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
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.offmanager.ImgBillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImgBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    /**
     * Only the adapter that matches type is created in init. The other two stay null, so each
     * setAdapterData variant depends on type still matching.
     */
    ImgBillAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;
    /**
     * Shown at the end of init. dismissLoading closes it on the first-page response, on any
     * network failure and on any exception while handling a response.
     */
    LoadingDialog loadingDialog;
    int mPageIndex;// 开始加载页码(第一页)
    int mPageSize = 50; // 一页加载的数量

    private UserInfoEntity.DataEntity infoEntity;
    /**
     * Rows for type 0, possibly ending in one footer item whose getType() is 1. balanceList2 and
     * balanceList3 hold the same shape for types 1 and 2.
     */
    private List<ImgBillEntity.DataBean.ListBean> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * Picks the endpoint, entity class, list and adapter. It starts at 0, so the first branch is
     * used unless the value is changed before init runs.
     */
    int type = 0;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    String projectId;


    private Gson gson = new GsonBuilder().create();

    @Override
    protected int getViewResId() {
        return R.layout.activity_img_bill;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "凭证列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getBillData reads the user id from this entity, so it must be set before the first bill
        // request.
        infoEntity = PhoneUtil.getUserInfo(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The adapter is chosen once here. Changing type afterwards would send responses to an
        // adapter that was never created.
        if (type == 0) {
            listViewAdapter = new ImgBillAdapter(this, this);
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
        // The dialog stays up until the page-1 response or a failure reaches dismissLoading.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void getIntentData() {
        if (getIntent() == null) showToast("no data");
    }


    private void initEvent() {

    }

    public void getUserInfo() {
        // Builds the request from the stored user id and a fixed string, then DES-encrypts the
        // JSON. This is the same envelope getBillData uses.
        String json = new GsonBuilder().create().toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"));
        String postData = DesUtil.encrypt(json);

        OkHttpUtil.postJson("http://service.example/Index.asmx/GetEntityUser", postData, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String date) {
                // The reply arrives encrypted and is decrypted before parsing. The new entity
                // replaces infoEntity. loadData does not chain getBillData to this callback, so
                // the bill request reads whatever infoEntity holds when it runs.
                String data = DesUtil.decrypt(date);
                infoEntity = new Gson().fromJson(data, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + data);
                // Caches the plaintext reply in preferences, encrypted again with the two-argument
                // encrypt and its explicit key.
                SharedPreferencesUtil.saveUserInfo(ImgBillActivity.this, DesUtil.encrypt(data, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String msg) {

            }
        });
    }


    /**
     * Gson uses these field names as the JSON keys, so renaming a field changes the key that is
     * posted.
     */
    class PostData {
        String inputUserId;
        int PageSize;//每页多少条
        int PageIndex;//第几页

        public PostData(String inputUserId, int pageSize, int pageIndex) {
            this.inputUserId = inputUserId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }

    }

    /**
     * Serializes to a single user_id key, in the same way as PostData.
     */
    class PostPHPData {
        String user_id;

        public PostPHPData(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Gives balanceList to the type-0 adapter. The empty view is shown only when the list has no
     * items at all, and a trailing footer counts as an item. Visibility is checked first, so it is
     * set only when it actually changes.
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 账单
     */
    private void getBillData() {
        // The request carries the user id, a page size of 50 and the current page index.
        // mPageIndex is 1 after loadData and is increased only by onCallback.
        String json = new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), mPageSize, mPageIndex));
        String postData = DesUtil.encrypt(json);
        String url = "";
        // Any type other than 0, 1 or 2 returns here, before a request is sent or the dialog is
        // dismissed.
        if (type == 0) {
            url = "http://service.example/Index.asmx/ProxyInfo";
        } else if (type == 1) {
            url = "http://service.example/Index.asmx/GetMoney_log";
        } else if (type == 2) {
            url = "http://service.example/Index.asmx/GetActivities_log";
        } else {
            return;
        }

        OkHttpUtil.postJson(url, postData, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String date) {
                String data = "";
                try {
                    // A decryption or parse exception jumps to the catch below.
                    data = DesUtil.decrypt(date);
                    if (type == 0) {
                        final ImgBillEntity entity = new Gson().fromJson(data, ImgBillEntity.class);
                        Log.e("loge", "代理收益记录" + data);
                        // A first-page response replaces the list, which is how pull-to-refresh
                        // drops old rows. It also closes the initial loading dialog. Later pages
                        // append to the existing rows.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // Removes the footer left by the previous page before appending, so a
                        // footer can only ever be the last item.
                        removeLastItem();
                        if ("200".equals(entity.getCode())) {
                            balanceList.addAll(entity.getData().getList());
                            // Example: page 1 returns 50 rows, so the size is 50 and 50 % 50 == 0,
                            // and a footer is added (51 items). Binding that footer requests page
                            // 2. If page 2 returns 30 rows, the footer is removed and the size
                            // becomes 80. Since 80 % 50 != 0, no footer is added and paging stops.
                            // An empty page 2 would leave the size at 50 and pass the modulo test;
                            // the isEmpty check prevents that.
                            if (!entity.getData().getList().isEmpty() && balanceList.size() % mPageSize == 0) {
                                balanceList.add(new ImgBillEntity.DataBean.ListBean(1));
                            }
                        } else {
                            // A non-200 code is treated as the end of the data. The footer removed
                            // above is not added back, so no further page is requested. The toast
                            // appears only past page 1.
                            if (mPageIndex != 1) {
                                Toast.makeText(ImgBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData();
                    } else if (type == 1) {
                        // Same flow as type 0, but with balanceList2. OffBillEntity2 returns its
                        // rows directly from getData().
                        final OffBillEntity2 entity2 = new Gson().fromJson(data, OffBillEntity2.class);
                        Log.e("loge", "代理缴费记录" + data);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList2 == null) {
                                balanceList2 = new ArrayList<>();
                            } else {
                                balanceList2.clear();
                            }
                        }
                        removeLastItem2();
                        if ("200".equals(entity2.getCode())) {
                            balanceList2.addAll(entity2.getData());
                            // Only the size test is applied here. For example, an empty first page
                            // gives 0 % 50 == 0, so the list ends up holding just a footer.
                            if (balanceList2.size() % mPageSize == 0) {
                                balanceList2.add(new OffBillEntity2.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(ImgBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData2();
                    } else if (type == 2) {
                        // Same flow again for type 2, using balanceList3 and OffBillEntity3.
                        final OffBillEntity3 entity2 = new Gson().fromJson(data, OffBillEntity3.class);
                        Log.e("loge", "代理缴费记录" + data);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList3 == null) {
                                balanceList3 = new ArrayList<>();
                            } else {
                                balanceList3.clear();
                            }
                        }
                        removeLastItem3();
                        if ("200".equals(entity2.getCode())) {
                            balanceList3.addAll(entity2.getData());
                            if (balanceList3.size() % mPageSize == 0) {
                                balanceList3.add(new OffBillEntity3.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(ImgBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData3();
                    }


                } catch (Exception e) {
                    // Hides both loading indicators. Rows already added, or a footer already
                    // removed, stay as they are.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                // Only the indicators are reset. mPageIndex is not rolled back after a failed
                // next-page request.
                dismissLoading();
            }
        });

    }

    /**
     * Type-2 counterpart of setAdapterData, using the same empty-view rule.
     */
    private void setAdapterData3() {
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type-1 counterpart of setAdapterData, using the same empty-view rule.
     */
    private void setAdapterData2() {
        listViewAdapter2.setData(balanceList2);
        if (balanceList2.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the trailing footer marker (getType() == 1) if there is one. A regular last row is
     * kept, and an empty list is left unchanged.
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
        // Resetting to page 1 makes the response branch clear the list and close the dialog.
        mPageIndex = 1;
        // Both requests are started one after the other. The bill request does not wait for the
        // user-info reply.
        getUserInfo();
        getBillData();
    }

    /**
     * The null and isRefreshing checks let every response path call this, whether the trigger was
     * the dialog or a swipe.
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
        // A swipe restarts from page 1, which also fetches the user info again.
        loadData();
    }

    @Override
    public void onCallback() {
        // Called by the adapter when it binds a footer row. The page is advanced before the
        // request, so mPageIndex != 1 and the response appends rather than replaces.
        mPageIndex++;
        getBillData();
    }


}
