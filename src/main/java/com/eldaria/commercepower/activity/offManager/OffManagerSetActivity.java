/*
 * Lets a main account split its daily earnings among up to fifteen sub-accounts by percentage.
 * getBillData fetches the sub-account list, sums the shares into mUserBill and shows the main
 * account's remainder in the header. OffManagerSetAdapter renders the rows and asks for the next
 * page through onCallback whenever it binds a trailing type-1 row. Adding and deleting go through
 * confirm dialogs that post DES-encrypted JSON with OkHttpUtil, and each successful change reloads
 * the list. balanceList, mUserBill, mPageIndex and loadingDialog are shared by all these
 * callbacks.
 */
package com.eldaria.commercepower.activity.offManager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.ConfirmDialog2;
import com.eldaria.commercepower.custom.ConfirmDialogByOffSet;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.info.AddChildrenAccountInfo;
import com.eldaria.commercepower.info.DeleteChildrenAccount;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.offmanager.ItemSetEntity;
import com.eldaria.commercepower.model.offmanager.MyEntity;
import com.eldaria.commercepower.model.offmanager.OffAddEntity;
import com.eldaria.commercepower.model.offmanager.OffSetEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下级账户分配设置
 */

public class OffManagerSetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener, OkHttpUtil.OnDataListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;

    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;

    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    @Bind(R.id.at_info)
    AutoSplitTextView atInfo;

    @Bind(R.id.ll_top)
    LinearLayout llTop;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.rl_add)
    RelativeLayout rl_add;

    @Bind(R.id.btn)
    Button btn;

    @Bind(R.id.tv_userName)
    TextView tvUserName;

    @Bind(R.id.tv_userMobile)
    TextView tvUserMobile;

    @Bind(R.id.tv_userBill)
    TextView tvUserBill;

    @Bind(R.id.iv_user_del)
    ImageView ivUserDel;

    /**
     * Logged-in user read in init; it supplies the header name and mobile and the UserId sent when
     * adding a sub-account.
     */
    UserInfoEntity.DataEntity infoEntity;

    OffManagerSetAdapter listViewAdapter;

    int mPageSize = 30;
    /**
     * A value of 1 means the first page, and getBillData clears balanceList only then. loadData
     * sets it to 1 and onCallback advances it.
     */
    int mPageIndex;

    private Gson gson = new GsonBuilder().create();

    String projectId;

    /**
     * Rows given to the adapter. The list may end with a type-1 row, which removeLastItem strips
     * before each merge.
     */
    private List<OffSetEntity.DataBean.CListBean> balanceList = new ArrayList<>();

    /**
     * Created only when an add or delete is confirmed, so it stays null until then; dismissLoading
     * checks for that.
     */
    LoadingDialog loadingDialog;

    boolean isEdit = false;

    private int mMaxSize;
    /**
     * Sum of all sub-account shares in percent. It is recomputed after each successful fetch, and
     * the add check compares against it.
     */
    double mUserBill;

    //最多添加15个子账号
    {
        // This block sits above info on purpose: Java runs instance initializers in text order, so
        // info sees 15 here. Moved below info, the tip would read 0.
        mMaxSize = 15;
    }

    String info = "*保存后生效，每日主账号收益将按比例分配到设置的以下账户中\n*最多添加"+mMaxSize+"个子账号";


    /**
     * Keeps at most two decimals and drops trailing zeros, so 44.5 prints as 44.5 and 30.0 as 30.
     */
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "代理商团队分配设置", v -> onBackPressed());

        infoEntity = PhoneUtil.getUserInfo(this);

        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The delete callback's position is used directly as an index into balanceList, so the
        // adapter rows must stay in the same order as that list.
        listViewAdapter = new OffManagerSetAdapter(this, this, position -> {
            showDeleteDialog("是否删除" + balanceList.get(position).Mobile + "子账号", position);
        });
        listView.setAdapter(listViewAdapter);

        tvEmpty.setText("暂无记录");

        atInfo.setText(info);

        tvUserName.setText(TextUtils.isEmpty(infoEntity.getRealName()) ? "-" : infoEntity.getRealName());

        tvUserMobile.setText(infoEntity.getMobile());

        // The main account's own header row never shows a delete icon. It is GONE outside edit
        // mode and INVISIBLE in edit mode, which hides the icon but keeps its layout space.
        ivUserDel.setVisibility(View.GONE);

        btn.setText("编辑");

        isEdit = false;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips edit mode and pushes the new state into the adapter.
                // notifyDataSetChanged is needed so the visible rows redraw with or without their
                // delete icons.
                if (isEdit) {
                    btn.setText("编辑");
                    isEdit = false;
                    ivUserDel.setVisibility(View.GONE);
                    listViewAdapter.setEditState(isEdit);
                    listViewAdapter.notifyDataSetChanged();
                } else {
                    btn.setText("返回");
                    isEdit = true;
                    ivUserDel.setVisibility(View.INVISIBLE);
                    listViewAdapter.setEditState(isEdit);
                    listViewAdapter.notifyDataSetChanged();
                }
            }
        });

        rl_add.setOnClickListener(v -> {
            // The count is checked before the dialog opens, so once 15 entries are listed the add
            // is refused with a toast.
            if (balanceList.size() >= mMaxSize) {
                ToastUtil.showToast(OffManagerSetActivity.this,"子账号超过上限");
            } else {
                showAddDialog();
            }

        });
    }

    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
    }

    /**
     * Shared listener that only acts on replies for add requests from showAddDialog; replies for
     * other URLs are decrypted and dropped. On code 200 the list is fetched again. Any decrypt or
     * parse exception only closes the loading dialog.
     */
    @Override
    public void onResponse(String url, String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                data = DesUtil.decrypt(data);
                if ("http://service.app.example/Index.asmx/AddChildrenAccount".equals(url)) {
                    dismissLoading();
                    OffAddEntity entity = gson.fromJson(data, OffAddEntity.class);
                    if ("200".equals(entity.getCode())) {
                        // getBillData clears balanceList only when mPageIndex is 1; otherwise the
                        // fetched rows are appended to those already shown.
                        getBillData();
                        ToastUtil.showToast(this, entity.getMessage());
                    } else {
                        ToastUtil.showToast(this, entity.getMessage());
                    }
                }
            } else {
                ToastUtil.showToast(this, "数据异常");
                dismissLoading();
            }
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * Posts the encrypted user id, decrypts the reply and merges its CList into balanceList. After
     * a 200 reply, mUserBill is summed over the whole list: with shares 20 and 35.5 it becomes
     * 55.5 and the header shows 44.5%. A non-200 reply on a later page is treated as the end of
     * the list. setAdapterData runs in both cases, and a request failure only stops the loading
     * indicators.
     */
    private void getBillData() {
        PostData balanceData = new PostData(SharedPreferencesUtil.getUserId(this));
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = gson.toJson(balanceData);
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetChildrenList", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                try {
                    // Loading indicators close first, so they also close when decrypting or
                    // parsing throws.
                    dismissLoading();
                    data = DesUtil.decrypt(data);
                    OffSetEntity billEntity = new Gson().fromJson(data, OffSetEntity.class);
                    Log.e("loge","代理设置"+data);
                    {
                        if (mPageIndex == 1) {
                            if (balanceList == null)
                                balanceList = new ArrayList<>();
                            else
                                balanceList.clear();
                        }
                        // Drops the trailing load-more row before new rows are appended, so at
                        // most one such row sits at the end.
                        removeLastItem();
                        if ("200".equals(billEntity.getCode())) {
                            // Reset before summing so repeated fetches do not add onto the
                            // previous total.
                            mUserBill = 0.00;
                            balanceList.addAll(billEntity.getData().getCList());
                            Iterator<OffSetEntity.DataBean.CListBean> iterator = balanceList.iterator();
                            while (iterator.hasNext()) {
                                OffSetEntity.DataBean.CListBean item = iterator.next();
                                mUserBill += item.Share;
                            }
                            tvUserBill.setText(df.format(100 - mUserBill) + "%");
                        } else {
                            if (mPageIndex != 1)
                                Toast.makeText(OffManagerSetActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setAdapterData();
                } catch (Exception e) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String data) {
                dismissLoading();
            }
        });
    }

    /**
     * Type 1 marks the row that makes the adapter request another page. Only the last element is
     * checked, and an empty list is left alone.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0 && 1 == balanceList.get(balanceList.size() - 1).getType())
            balanceList.remove(balanceList.size() - 1);

    }


    /**
     * Resets to the first page so the next fetch replaces the list instead of appending to it;
     * pull-to-refresh comes through here as well.
     */
    @Override
    protected void loadData() {
        mPageIndex = 1;
        getBillData();
    }

    /**
     * Null checks cover a dialog that was never shown and views already unbound. Besides closing
     * the dialog, it stops the swipe spinner.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Called by the adapter when it binds a type-1 row; advances the page and fetches again.
     */
    @Override
    public void onCallback() {
        mPageIndex += 1;
        getBillData();
    }


    /**
     * pos indexes balanceList, and the confirmed delete sends that row's Mobile and its Share as a
     * string. A 200 reply reloads the list, while other codes only show the server message. An
     * empty reply closes the loading dialog without a toast.
     */
    public void showDeleteDialog(String text, final int pos) {
        final ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstance("删除子账号", text, "删除");
        confirmDialog.show(getFragmentManager(), "delete");
        confirmDialog.setOnBtnClickListener(new ConfirmDialog2.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
                String json = gson.toJson(new DeleteChildrenAccount(balanceList.get(pos).Mobile,""+balanceList.get(pos).Share));
                OkHttpUtil.postJson("http://service.app.example/Index.asmx/DeleteChildrenAccount",
                        DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String data) {
                                dismissLoading();
                                if (!TextUtils.isEmpty(data)) {
                                    data = DesUtil.decrypt(data);
                                    MyEntity entity = gson.fromJson(data, MyEntity.class);
                                    if ("200".equals(entity.getCode())) {
                                        getBillData();
                                        ToastUtil.showToast(OffManagerSetActivity.this, entity.getMessage());
                                    } else {
                                        ToastUtil.showToast(OffManagerSetActivity.this, entity.getMessage());
                                    }

                                }
                            }

                            @Override
                            public void onFailure(String url, String data) {
                                dismissLoading();
                            }
                        });
            }
        });
    }

    /**
     * On confirm, share is parsed as a double, and a non-numeric value makes Double.valueOf throw
     * before any request is made. The check allows a total of exactly 100: with mUserBill at 60, a
     * share of 40 is sent and a share of 45 is refused.
     */
    public void showAddDialog() {
        final ConfirmDialogByOffSet confirmDialog = ConfirmDialogByOffSet.newInstance("添加子账号", "", "添加");
        confirmDialog.show(getFragmentManager(), "add");
        confirmDialog.setOnBtnClickListener(new ConfirmDialogByOffSet.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view, String name, String phone, String share) throws Exception {
                double s = Double.valueOf(share);
                if (mUserBill + s > 100) {
                    ToastUtil.showToast(OffManagerSetActivity.this,"总分配比例不能大于100");
                }
                else
                {
                    loadingDialog = LoadingDialog.newInstance("获取信息中...");
                    loadingDialog.show(getFragmentManager(), "loading");
                    // Main-account share left after this add, for example 100-(40+60)=0. It is
                    // sent as a string formatted with df.
                    double i = 100-(s+mUserBill);
                    String json = gson.toJson(new AddChildrenAccountInfo(infoEntity.getUserId(), share, phone,""+df.format(i)));
                    // The reply arrives in this activity's onResponse, which matches on this same
                    // URL.
                    OkHttpUtil.postJson("http://service.app.example/Index.asmx/AddChildrenAccount", DesUtil.encrypt(json), OffManagerSetActivity.this);
                }
            }

            // Asks the server whether the typed phone exists and writes the returned Data text
            // into the dialog's view either way. A non-200 reply also shows the server message,
            // and request failures are ignored.
            @Override
            public void onGetChildName(TextView view, String phone) {
                String json2 = gson.toJson(new PhonePostData(phone));
                OkHttpUtil.postJson("http://service.app.example/Index.asmx/IsExistence", DesUtil.encrypt(json2), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String data) {
                        if (!TextUtils.isEmpty(data)) {
                            data = DesUtil.decrypt(data);
                            ItemSetEntity entity = gson.fromJson(data, ItemSetEntity.class);
                            if ("200".equals(entity.getCode())) {
                                if (confirmDialog != null && view != null)
                                    view.setText(entity.Data);
                            } else {
                                if (confirmDialog != null && view != null)
                                    view.setText(entity.Data);
                                ToastUtil.showToast(OffManagerSetActivity.this, entity.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(String url, String data) {

                    }
                });

            }
        });

    }


    private void addListData(OffAddEntity.DataBean data) {
        if (data != null) {
            OffSetEntity.DataBean.CListBean item = new OffSetEntity.DataBean.CListBean(0);
            item.RealName = data.RealName;
            item.Mobile = data.Mobile;
            item.Share = data.Share;
            balanceList.add(item);
            listViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_manager_set;
    }

    /**
     * Failure callback for add requests; it only closes the loading indicators.
     */
    @Override
    public void onFailure(String url, String data) {
        dismissLoading();
    }

    /**
     * Gson uses field names as JSON keys, so UserId here and Phone below must keep their exact
     * spelling for the server to read them.
     */
    class PostData {
        String UserId;

        public PostData(String UserId) {
            this.UserId = UserId;
        }
    }

    class PhonePostData {
        String Phone;

        public PhonePostData(String Phone) {
            this.Phone = Phone;
        }
    }

}
