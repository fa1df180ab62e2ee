/*
 * Shows a paged list of records under a header summarizing one of the user's amounts, refreshed by
 * swipe and extended page by page. A load first fetches the user profile; its response stores
 * infoEntity and only then calls getBalance, which fills the header from that profile and posts
 * the request for the current page. onResponse merges each page into balanceList and marks a
 * possible further page with a type-1 placeholder row. onCallback from the adapter then asks for
 * the next page. page and nextPage are shared by all these callbacks and together decide whether
 * another page may be requested.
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
import com.eldaria.commercepower.activity.integral.PayV2BillNewlywedsAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetUserAccountsType;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.PayV2BillChildEntity;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新人礼
 */

public class BillVPNewlywedsFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;


    /**
     * Rows gathered over all loaded pages; when more may follow, the last element is a placeholder
     * built with type 1, which removeLastItem strips before the next page is appended.
     */
    private List<PayV2BillChildEntity.DataBean.ListBean> balanceList;
    private PayV2BillNewlywedsAdapter listViewAdapter;
    /**
     * page is the page last requested; nextPage equals page + 1 only after a full page arrived,
     * which is the condition onCallback checks before asking for more.
     */
    private int page;
    private int nextPage;
    /**
     * Rows per request, and also the divisor that decides whether the loaded rows filled whole
     * pages.
     */
    private static int pageSize = 15;

    private LoadingDialog loadingDialog;
    /**
     * Picks the request, the header layout and the entries read from the Constant.Strings arrays;
     * getData sets it to 2.
     */
    int mark;
    UserInfoEntity.DataEntity infoEntity;
    LinearLayout ll1, ll2;
    TextView tv_accountTilte,tv_accountMoney,tv_yue_Tilte,tv_yue_Money;
    TextView tv_accountTilte2,tv_accountMoney2,tv_accountTilte1,tv_accountMoney1;
    private Gson gson = new GsonBuilder().create();

    public static BillVPNewlywedsFragment newInstance(int mark) {
        BillVPNewlywedsFragment billVPNewlywedsFragment = new BillVPNewlywedsFragment();
        Bundle args = new Bundle();
        args.putInt("mark", mark);
        billVPNewlywedsFragment.setArguments(args);
        return billVPNewlywedsFragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle arguments) {
        // With mark at 2, getBalance takes its third branch and the mark == 0 loading dialog below
        // is not created.
        mark = 2;
        infoEntity = PhoneUtil.getUserInfo(getContext());
        LinearLayout head = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_v2, null, false);
        findView(head);
        listViewAdapter = new PayV2BillNewlywedsAdapter(getActivity(), this);
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        listView.addHeaderView(head);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // mark indexes Constant.Strings.Emptybillsbody here and EmptybillsTitle in onResponse, so
        // it must stay within both arrays.
        tvEmpty.setText(Constant.Strings.Emptybillsbody[mark]);
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    private void findView(LinearLayout head) {
        ll1= (LinearLayout)head.findViewById(R.id.ll1);
        ll2= (LinearLayout)head.findViewById(R.id.ll2);
        tv_accountTilte= (TextView)head.findViewById(R.id.tv_accountTilte);
        tv_accountMoney= (TextView)head.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte= (TextView)head.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money= (TextView)head.findViewById(R.id.tv_yue_Money);
        tv_accountTilte1= (TextView)head.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1= (TextView)head.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2= (TextView)head.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2= (TextView)head.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected void loadData() {
        // Setting both counters to 1 makes onResponse treat the coming page as a fresh load and
        // clear balanceList; the profile request goes first because getBalance reads infoEntity.
        this.page = 1;
        this.nextPage = 1;
        getUserInfo();
    }
    public void getBalance() {
        if (mark == 0) {
            // Each branch sends its body as Gson JSON encrypted by DesUtil, with this fragment as
            // the listener, so every page lands in onResponse or onFailure below.
            OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetPageUserAccountsDetail",
                    DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()), ""+pageSize,""+page,"1"))),
                    this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("余额：");
            // Adding 0.004 before formatting to two decimals moves any remainder above 0.001 up to
            // the next cent: 5.102 becomes 5.106 and shows as 5.11, while 5.1 becomes 5.104 and
            // shows as 5.10.
            double d = Double.valueOf(infoEntity.getCardBalance());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数
            String s = decimalFormat.format(d+0.004);
            tv_accountMoney1.setText(s);
        } else if (mark == 1) {
            OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetPageUserAccountsDetail",
                    DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()), ""+pageSize,""+page,"2"))),
                    this);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tv_accountTilte.setText("返现总额：");
            tv_accountMoney.setText("0");
            tv_yue_Tilte.setText("返现余额：");
            // An empty balance string is shown as 0 instead of a blank field.
            if (TextUtils.isEmpty(infoEntity.getBalance())){
                tv_yue_Money.setText("0");
            }else {
                tv_yue_Money.setText(infoEntity.getBalance());
            }
        } else if (mark == 2) {
            // Uses PostData with TypeInt 1 instead of GetUserAccountsType, and fills the same
            // single-amount header as mark 0 from getIntegralTotal, rounded the same way.
            OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetUserIntegral2_w5_log"
                    , DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(getContext()),1,pageSize,page))),
                    this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("新人礼（0.05%）");
            double d = Double.valueOf(infoEntity.getIntegralTotal());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//保留两位小数
            String s = decimalFormat.format(d+0.004);
            tv_accountMoney1.setText(s);
        }
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String decryption = DesUtil.decrypt(result);
                Log.e("loge", Constant.Strings.EmptybillsTitle[mark]+"明细：" + decryption);
                // This local shadows the profile field infoEntity and holds only this page's
                // response; the profile stays untouched.
                PayV2BillChildEntity infoEntity = new Gson().fromJson(decryption, PayV2BillChildEntity.class);


                // 刷新，第一次加载页面，都需要移除最后一项
                if (page == 1) {
                    // Only a first-page response stops the loading indicators.
                    dismissLoading();
                }
                // Both counters are 1 only right after loadData, so a refresh replaces the list
                // instead of appending to it; the first response ever creates the list here.
                if (page == 1 && nextPage ==1) {
                    if (balanceList==null)
                        balanceList=new ArrayList<>();
                    else
                        balanceList.clear();
                }

                // Drops the placeholder left by the previous page so the new rows follow the real
                // ones directly.
                removeLastItem();

                if ("200".equals(infoEntity.getCode())) {
                    balanceList.addAll(infoEntity.getData().getList());
                    // The check counts all gathered rows: 15 rows on page 1 give 15 % 15 == 0, so
                    // a placeholder is added and nextPage becomes 2; if page 2 then brings 10
                    // rows, 25 % 15 != 0 and nextPage stays 2, so onCallback stops asking.
                    if (balanceList.size() % pageSize == 0) {//还有，是否继续加载
                        balanceList.add(new PayV2BillChildEntity.DataBean.ListBean(1));
                        nextPage = page + 1;
                    }
                } else {
                    // A non-200 code past page 1 shows a toast; on page 1 the list just stays as
                    // cleared.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                setAdapterData();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String url, String msg) {
        dismissLoading();
        // Stepping page back keeps nextPage == page + 1, so the next adapter callback retries the
        // same page: when page 2 fails, page returns to 1 while nextPage is still 2.
        if (page > 1) {
            page = page - 1;
        }
    }

    /**
     * Both indicators are checked first, so a call when neither is showing does nothing.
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
     * 移除最后一个加载更多项
     */
    private void removeLastItem() {
        // Only a trailing type-1 row is removed, so real rows are kept; balanceList must already
        // exist, as created by the first page response.
        if (balanceList.size() > 0 && balanceList.get(balanceList.size() - 1).getType()
                == 1) {
            balanceList.remove(balanceList.size() - 1);
        }
    }

    /**
     * 设置适配器数据
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        // The empty view's visibility is set only when it actually changes.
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
     * 加载更多
     */
    @Override
    public synchronized void onCallback() {
        // Allows one request per page: once page moves to 2, further callbacks see nextPage 2 != 3
        // and do nothing until a full page sets nextPage to 3. synchronized keeps two callbacks
        // from passing the check together.
        if (nextPage == page + 1) {
            page = page + 1;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh restarts from page 1 through the profile request.
        loadData();
    }
    /**
     * Only a successful profile response goes on to getBalance; on failure the indicators stop and
     * no page is requested, so the list keeps its earlier rows.
     */
    public void getUserInfo(){
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()),"整"))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String path, String result) {
                        String decryption = DesUtil.decrypt(result);
                        UserInfoEntity userInfoEntity = new Gson().fromJson(decryption, UserInfoEntity.class);
                        // Must be assigned before getBalance, which reads it to fill the header.
                        infoEntity = userInfoEntity.getData();
                        Log.e("loge", "个人信息: " + decryption);
                        getBalance();
                        // The profile is encrypted again and saved to preferences after the page
                        // request has been sent.
                        SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(decryption, "YOUR_DES_KEY"));
                    }

                    @Override
                    public void onFailure(String path, String result) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Body of the mark 2 request; Gson uses these field names as the JSON keys, so renaming a
     * field changes what the request sends.
     */
    class PostData {
        String UserId;
        int TypeInt;
        int PageSize;
        int PageIndex;
        String Sidx; //排序字段
        String Sord; //升序/降序

        public PostData(String userId, int typeInt, int pageSize, int pageIndex) {
            this.Sidx = "default";
            this.Sord = "default";
            this.UserId = userId;
            this.TypeInt = typeInt;
            this.PageSize = pageSize;
            this.PageIndex = pageIndex;
        }
    }

}
