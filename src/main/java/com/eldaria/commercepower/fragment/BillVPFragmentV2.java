/*
 * Shows a paged account history list for balance, cashback or points, chosen by mark, under a
 * header that sums up the user's totals. loadData resets paging and fetches the user profile. That
 * callback stores infoEntity and calls getBalance, which fills the header from the profile and
 * posts an encrypted page request to the endpoint for the mode. onResponse decrypts each page and
 * parses it into balanceList, where a trailing type-1 entry marks that another page may exist.
 * When the adapter calls onCallback the next page is requested, and pull-to-refresh restarts the
 * whole chain from page 1.
 */
package com.eldaria.commercepower.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.AccountsV2Adapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.AccountsDetailsEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetUserAccounts;
import com.eldaria.commercepower.model.GetUserAccountsType;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillVPFragmentV2 extends BaseFragment implements OkHttpUtil.OnDataListener,
  SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    /**
     * Items per request. When balanceList holds an exact multiple of this count, a further page
     * may exist.
     */
    private static int pageSize = 15;
    /**
     * Page that may be fetched next. It moves one ahead of page only after a full page arrives:
     * page 1 with 15 items sets it to 2.
     */
    private int nextPage;
    //模式 0,1,2
    int mark;
    /**
     * Page number of the request in flight or of the last one loaded, starting at 1.
     */
    private int page;
    LinearLayout ll1;
    LinearLayout ll2;
    private LoadingDialog loadingDialog;
    private AccountsV2Adapter listViewAdapter;
    /**
     * Entries passed to the adapter. The last element may be a footer marker built with type 1,
     * which removeLastItem strips before new data is appended.
     */
    private List<AccountsDetailsEntity.DataEntity.ListEntity> balanceList;
    private Gson gson = new GsonBuilder().create();
    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    TextView tv_accountTilte;
    TextView tv_accountMoney;
    TextView tv_yue_Tilte;
    TextView tv_yue_Money;
    TextView tv_accountTilte1;
    TextView tv_accountMoney1;
    TextView tv_accountTilte2;
    TextView tv_accountMoney2;
    UserInfoEntity.DataEntity infoEntity;


    /**
     * The mode is stored in the arguments under "mark"; getData assigns mark directly rather than
     * reading it back.
     */
    public static BillVPFragmentV2 newInstance(int mark) {
        BillVPFragmentV2 instance = new BillVPFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt("mark", mark);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Fixed to 2, which selects the points request in getBalance and index 2 of the empty-tips
        // array. The loading dialog below is created only for mode 0, so here loadingDialog stays
        // null.
        mark=2;
        infoEntity = PhoneUtil.getUserInfo(getContext());
        // The header is inflated without a parent, and findView caches its child views so
        // getBalance can fill them later.
        LinearLayout tv = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);
        findView(tv);
        listViewAdapter = new AccountsV2Adapter(getActivity(), this, mark);
        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set. The adapter gets this fragment as its listener,
        // which is how onCallback is reached.
        listView.addHeaderView(tv);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText(Constant.Strings.Emptybillsbody[mark]);
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    /**
     * ll1 is the two-value layout (total plus remaining) and ll2 the single-value layout.
     * getBalance shows one of them per mode and hides the other.
     */
    private void findView(LinearLayout tv) {
        ll1 = (LinearLayout) tv.findViewById(R.id.ll1);
        ll2 = (LinearLayout) tv.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) tv.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) tv.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) tv.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) tv.findViewById(R.id.tv_yue_Money);
        tv_accountTilte1 = (TextView) tv.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) tv.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) tv.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) tv.findViewById(R.id.tv_accountMoney2);

    }

    @Override
    protected void loadData() {
        // Both counters are set to 1 so the next successful onResponse clears balanceList instead
        // of appending to it. This is what makes a refresh replace the list.
        page = nextPage = 1;
        // User info is fetched first; getBalance runs from its callback only after infoEntity has
        // been replaced.
        getUserInfo();
    }

    /**
     * Sends the request for the current page and redraws the header from infoEntity on every page,
     * not just the first. Modes 0 and 1 share one endpoint with type "1" or "2"; mode 2 uses a
     * separate points endpoint with no type.
     */
    public void getBalance() {
        if (mark == 0) {//余额
            OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetPageUserAccountsDetail", DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + "", "1"))), this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("余额：");
            // The added 0.004 pushes a third decimal of 2 to 4 upward: 1.232 becomes 1.236 and
            // prints "1.24". A value like 1.23 becomes 1.234 and still prints "1.23".
            double cardBalance = Double.valueOf(infoEntity.getCardBalance());
            //加0.004使格式化时进位
            String format = new DecimalFormat("0.00").format(cardBalance + 0.004);
            tv_accountMoney1.setText(format);
        } else if (mark == 1) {//返现
            OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetPageUserAccountsDetail", DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + "", "2"))), this);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tv_accountTilte.setText("返现总额：");
            // Initial total only; onResponse overwrites tv_accountMoney with the page's allsum.
            tv_accountMoney.setText("0");

            tv_yue_Tilte.setText("返现余额：");
            // An empty balance shows "0" instead of blank text.
            if (TextUtils.isEmpty(infoEntity.getBalance())) {
                tv_yue_Money.setText("0");
            } else {
                tv_yue_Money.setText(infoEntity.getBalance());
            }

        } else if (mark == 2) {//积分
            OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetPageUserIntegral", DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""))), this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("基本账户（0.05%）");
            // Empty strings count as 0, so a missing field does not reach Double.valueOf. The two
            // values are summed and rounded up as above: 10.5 + 2.232 + 0.004 = 12.736, which
            // prints "12.74".
            double cardIntegral = TextUtils.isEmpty(infoEntity.getCardIntegral()) ? 0 : Double.valueOf(infoEntity.getCardIntegral());
            double rightsIntegral = TextUtils.isEmpty(infoEntity.getRightsIntegral()) ? 0 : Double.valueOf(infoEntity.getRightsIntegral());
            //加0.004使格式化时进位
            String format = new DecimalFormat("0.00").format(cardIntegral + rightsIntegral + 0.004);
            tv_accountMoney1.setText(format);
        }
    }


    /**
     * result 有时候为空
     *
     * @param tag
     * @param result
     */
    @Override
    public void onResponse(String tag, String result) {
        // An empty result is ignored. Any exception from decrypting, parsing or updating the views
        // is caught and dropped, so the list stays as it was.
        try {
            if (!TextUtils.isEmpty(result)) {
                String s = DesUtil.decrypt(result);
                Log.e("loge", Constant.Strings.EmptybillsTitle[mark] + "明细：" + s);
                AccountsDetailsEntity detailsEntity = new Gson().fromJson(s, AccountsDetailsEntity.class);
                // Only the first page's response closes the dialog and the refresh spinner; later
                // pages load behind the footer.
                if (page == 1) {
                    dismissLoading();
                }
                // The list is reset only on a fresh load, when both counters are 1. From page 2
                // onward, entries are appended.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // The previous page's footer marker is dropped before appending, so a marker can
                // only ever sit at the end.
                removeLastItem();

                if (("200").equals(detailsEntity.getCode())) {
                    // The total in the header is taken from allsum on each successful page.
                    tv_accountMoney.setText(detailsEntity.getData().getAllsum());
                    balanceList.addAll(detailsEntity.getData().getList());
                    // Trace: 15 items after page 1 adds a footer and sets nextPage to 2. 22 items
                    // after page 2 adds no footer, so nextPage stays 2 and onCallback requests
                    // nothing more.
                    if (balanceList.size() % pageSize == 0) {
                        balanceList.add(new AccountsDetailsEntity.DataEntity.ListEntity(1));
                        nextPage = page + 1;
                    }
                } else {
                    //没有更多数据
                    if (page != 1) {
                        // A non-200 code on a later page means no more data. On page 1 nothing is
                        // shown, and the empty view decides the display.
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                setAdapterData();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The null check covers modes where no dialog was created. The spinner is reset only if it is
     * currently refreshing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Removes the last element only when it is a type-1 footer marker. An empty list is left
     * untouched.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    /**
     * Hands the list to the adapter and shows the empty view only when the list has no elements.
     * Visibility is changed only when it differs.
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
     * A failed page request only stops the indicators; balanceList and the counters are left as
     * they were.
     */
    @Override
    public void onFailure(String tag, String msg) {
        dismissLoading();
    }

    /**
     * The guard lets page advance only when a full page has left nextPage one ahead. After page++
     * the two are equal, so repeated calls before the response arrives send no duplicate request.
     */
    @Override
    public synchronized void onCallback() {
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    /**
     * Pull-to-refresh reloads from page 1 through loadData, which also refetches the user profile.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Posts the encrypted user id. A usable profile replaces infoEntity, starts the page load and
     * is saved locally.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(new GetEntityUser(
                        SharedPreferencesUtil.getUserId(getActivity()), "整"))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String tag, String result) {
                        // An empty or unparsable response stops the indicators and skips
                        // getBalance, so no page is requested.
                        if (TextUtils.isEmpty(result)) {
                            dismissLoading();
                            return;
                        }
                        String decrypt_s = DesUtil.decrypt(result);
                        UserInfoEntity userInfo = TextUtils.isEmpty(decrypt_s) ? null : new Gson().fromJson(decrypt_s, UserInfoEntity.class);
                        if (userInfo == null) {
                            dismissLoading();
                            return;
                        }
                        // This must precede getBalance, which reads the balance and points fields
                        // from infoEntity for the header.
                        infoEntity = userInfo.getData();
                        Log.e("loge", "个人信息: " + decrypt_s);
                        getBalance();
                        // The decrypted profile is encrypted again, this time with an explicit key
                        // argument, before it is stored in shared preferences.
                        SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(decrypt_s, "YOUR_DES_KEY"));

                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        dismissLoading();
                    }
                });


    }
}
