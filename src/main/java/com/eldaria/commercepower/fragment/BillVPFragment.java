/*
 * Shows one paged list of account records plus a header of totals, in one of three modes chosen by
 * the "mark" argument: balance, subsidies or integral. getData builds the header and adapter.
 * loadData resets paging and fetches user info, and only a successful reply leads to getBalance,
 * which posts the page request and fills the header from that info. onResponse decrypts and parses
 * each page, then appends it to balanceList. When the list length is a whole multiple of the page
 * size, it adds a marker entry, and the adapter's onCallback uses that to request the next page.
 * Pull-to-refresh repeats the whole sequence from page 1.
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
import com.eldaria.commercepower.adapter.AccountsLVAdapter;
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

/**
 * Acts as listener for the list-page replies, for pull-to-refresh and for the adapter's load-more
 * callback.
 */
public class BillVPFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    private AccountsLVAdapter listViewAdapter;
    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();
    /**
     * The list handed to the adapter; its last entry may be a marker of type 1, which
     * removeLastItem strips before each new page is merged.
     */
    private List<AccountsDetailsEntity.DataEntity.ListEntity> balanceList;
    /**
     * page is the page last requested; nextPage equals page + 1 only after a full page arrived,
     * which is what lets onCallback advance. Both equal 1 at the start of a fresh load.
     */
    private int page;
    private int nextPage;
    /**
     * The mode values also index Constant.Strings.Emptybillsbody and EmptybillsTitle, so each must
     * stay a valid index into those arrays.
     */
    final static int MODE_BALANCE = 0;//余额模式
    final static int MODE_INTEGRAL = 2;//积分模式
    final static int MODE_SUBSIDIES = 1;//补贴模式
    /**
     * Used both as the requested page size and to detect whether another page may exist.
     */
    private static int pageSize = 15;
    public static BillVPFragment newInstance(int mode) {
        BillVPFragment fragment = new BillVPFragment();
        Bundle args = new Bundle();
        args.putInt("mark",mode);
        fragment.setArguments(args);
        return fragment;
    }
    int mark;
    UserInfoEntity.DataEntity infoEntity;
    @Override
    protected void getData(Bundle bundle) {
        // Reads the mode stored by newInstance; infoEntity starts from locally stored info until
        // getUserInfo replaces it.
        mark = bundle.getInt("mark");
        infoEntity = PhoneUtil.getUserInfo(getContext());
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head,null,false);
        findView(layout);
        listViewAdapter = new AccountsLVAdapter(getActivity(),this,mark);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(layout);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText(Constant.Strings.Emptybillsbody[mark]);
        // Only balance mode shows a loading dialog; dismissLoading checks for null, so the other
        // modes skip it.
        if (mark==MODE_BALANCE) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }
    LinearLayout ll1;
    LinearLayout ll2;
    TextView tv_accountTilte;
    TextView tv_accountMoney;
    TextView tv_yue_Tilte;
    TextView tv_yue_Money;
    TextView tv_accountTilte1;
    TextView tv_accountMoney1;
    TextView tv_accountTilte2;
    TextView tv_accountMoney2;
    private void findView(LinearLayout layout) {
        ll1 = (LinearLayout) layout.findViewById(R.id.ll1);
        ll2 = (LinearLayout) layout.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) layout.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) layout.findViewById(R.id.tv_accountMoney);

        tv_yue_Tilte = (TextView) layout.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) layout.findViewById(R.id.tv_yue_Money);

        tv_accountTilte1 = (TextView) layout.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) layout.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) layout.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) layout.findViewById(R.id.tv_accountMoney2);
    }

    @Override
    protected void loadData() {
        // Both set to 1 so onResponse treats the next reply as a fresh load and clears the list.
        page = 1;
        nextPage = 1;
        getUserInfo();

    }

    public void getUserInfo(){
        OkHttpUtil.postJson("http://backend.example/Index.asmx/GetEntityUser",DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))),new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                String info = null;
                UserInfoEntity userInfo = null;
                // A decrypt or parse failure leaves userInfo null, which the check below handles
                // by dismissing loading and not requesting the list.
                try {
                    info = DesUtil.decrypt(json);
                    userInfo = new Gson().fromJson(info,UserInfoEntity.class);
                } catch (Exception e) {
                }
                if (userInfo == null || userInfo.getData() == null) {
                    dismissLoading();
                    return;
                }
                infoEntity = userInfo.getData();
                Log.e("loge","个人信息: "+info);
                // The list is requested only after fresh user info arrives, since getBalance fills
                // the header from infoEntity.
                getBalance();
                SharedPreferencesUtil.saveUserInfo(getActivity(),DesUtil.encrypt(info,"YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String errMsm) {
                dismissLoading();
            }
        });
    }
    /**
     * 获取余额明细
     */
    public void getBalance() {
        // Each branch posts the page request with this fragment as listener, then fills the header
        // at once from infoEntity; the list itself arrives later in onResponse.
        if (mark==MODE_BALANCE){
            //余额列表
            OkHttpUtil.postJson("http://backend.example/Index.asmx/GetPageUserAccountsDetail",DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()),"" + pageSize, "" + page,"1"))),this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("余额：");
            // Empty text counts as 0, so "12.5" shows as "12.50" and an empty balance as "0.00".
            double money = parseAmount(infoEntity.getCardBalance());
            String moneyText = new DecimalFormat("0.00").format(money);
            tv_accountMoney1.setText(moneyText);
        }else if (mark==MODE_SUBSIDIES){
            //补贴列表
            OkHttpUtil.postJson("http://backend.example/Index.asmx/GetPageUserAccountsDetail",DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()),"" + pageSize, "" + page,"2"))),this);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tv_accountTilte.setText("返现总额：");
            // The total starts at "0"; onResponse later replaces it with the reply's allsum.
            // tv_accountMoney sits in ll1, which only this mode shows.
            tv_accountMoney.setText("0");
            tv_yue_Tilte.setText("返现余额：");
            if (TextUtils.isEmpty(infoEntity.getBalance())){
                tv_yue_Money.setText("0");
            }else {
                tv_yue_Money.setText(infoEntity.getBalance());
            }
        }else if (mark==MODE_INTEGRAL){
            //积分列表
            OkHttpUtil.postJson("http://backend.example/Index.asmx/GetPageUserIntegral",DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()),"" + pageSize, "" + page))),this);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tv_accountTilte1.setText("积分：");
            // The shown integral is the sum of both values, so "10" and "2.5" display as "12.50".
            double Integral1 = parseAmount(infoEntity.getCardIntegral());
            double Integral2 = parseAmount(infoEntity.getRightsIntegral());
            double Integral = Integral1+Integral2;
            String IntegralText = new DecimalFormat("0.00").format(Integral);
            tv_accountMoney1.setText(IntegralText);
        }
    }

    @Override
    public void onResponse(String url, String json) {
        try {
            // An empty reply is ignored, and any exception from decrypting or parsing is
            // swallowed, leaving the list as it was.
            if (!TextUtils.isEmpty(json)) {
                String info = DesUtil.decrypt(json);
                Log.e("loge",Constant.Strings.EmptybillsTitle[mark]+ "明细："+info);
                AccountsDetailsEntity entity = new Gson().fromJson(info, AccountsDetailsEntity.class);
                // Only a first-page reply ends the loading dialog or refresh spinner.
                if (page == 1) {
                    dismissLoading();
                }
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // Drops the previous page's marker so the new items follow the real entries
                // directly.
                removeLastItem();
                if ("200".equals(entity.getCode())) {
                    tv_accountMoney.setText(entity.getData().getAllsum());
                    balanceList.addAll(entity.getData().getList());
                    // With pageSize 15, a total of 15 or 30 adds a marker and sets nextPage; a
                    // total of 14 adds none, so onCallback requests nothing more.
                    if (balanceList.size() > 0 && balanceList.size() % pageSize == 0) {
                        balanceList.add(new AccountsDetailsEntity.DataEntity.ListEntity(1));
                        nextPage = page + 1;
                    }
                } else {
                    // A non-success code on a later page is shown to the user as the end of the
                    // list.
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
    public void onFailure(String url, String errMsm) {
        dismissLoading();
    }

    /**
     * Safe to call in any mode or state: it ends the dialog if one exists and stops the refresh
     * spinner if it is running.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private double parseAmount(String value) {
        // Null or empty text gives 0; other non-numeric text throws NumberFormatException to the
        // caller.
        return TextUtils.isEmpty(value) ? 0 : Double.valueOf(value);
    }

    private void removeLastItem() {
        // Only a final entry of type 1 is treated as the marker.
        if (balanceList.size() > 0 && balanceList.get(balanceList.size() - 1).getType() == 1) {
            balanceList.remove(balanceList.size() - 1);
        }
    }

    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        // The empty view shows only when the list has no entries at all, marker included.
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

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    public synchronized void onCallback() {
        // Advances at most once per full page received. After page++, nextPage equals page, so
        // repeated callbacks do nothing until the next full reply sets nextPage again. For
        // example, page 1 and nextPage 2 lead to a request for page 2.
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads user info and then restarts the list from page 1.
        loadData();
    }
}
