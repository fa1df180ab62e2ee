/*
 * Shows a paged, pull-to-refresh list of a user's account records under a header holding a total.
 * loadData resets paging, and getBalance posts a DES-encrypted JSON request chosen by mark.
 * onResponse decrypts and parses the reply, rebuilds or extends balanceList, and passes it to the
 * adapter. A full page ends the list with a type-1 placeholder row and advances nextPage, and the
 * adapter's onCallback then requests the following page. Together, page and nextPage gate page
 * requests so that at most one follows each full page.
 */
package com.eldaria.commercepower.activity.balance;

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
import com.eldaria.commercepower.model.GetUserAccounts;
import com.eldaria.commercepower.model.GetUserAccountsType;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;

    private AccountsLVAdapter listViewAdapter;
    /**
     * Rows per request, and also the divisor that decides whether the list ends on a whole page.
     */
    private static int pageSize = 15;
    private List<AccountsDetailsEntity.DataEntity.ListEntity> balanceList;
    /**
     * Page number sent with the current request, starting at 1.
     */
    private int page;
    /**
     * Page that onCallback may fetch next. It equals page + 1 only after a full page has arrived;
     * otherwise it equals page.
     */
    private int nextPage;
    TextView tv_accountMoney;
    TextView tv_accountTilte;
    LinearLayout ll_money2;
    View v_money2;
    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    int mark;


    public static WithdrawBillFragment newInstance(int mark) {
        WithdrawBillFragment fragment = new WithdrawBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mark", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    @Override
    protected void getData(Bundle bundle) {
        // mark is fixed at 1 here, so getBalance takes the withdraw branch, the adapter gets mode
        // 4 and the empty text is EmptyAccount[1].
        mark = 1;
        // The header row carries the title and the total, and its second money block is hidden.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head, null, false);
        tv_accountTilte = (TextView) headView.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) headView.findViewById(R.id.tv_accountMoney);
        v_money2 = headView.findViewById(R.id.v_money2);
        ll_money2 = (LinearLayout) headView.findViewById(R.id.ll_money2);
        v_money2.setVisibility(View.GONE);
        ll_money2.setVisibility(View.GONE);
        listViewAdapter = new AccountsLVAdapter(getActivity(), this, mark + 3);
        listView.addHeaderView(headView);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        tvEmpty.setText(Constant.Strings.EmptyAccount[mark]);
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }
    }

    @Override
    protected void loadData() {
        // Restarting at page 1 with nextPage equal to it makes onResponse clear the list before it
        // adds the new first page.
        page = 1;
        nextPage = page;
        getBalance();
    }

    public void getBalance() {

        if (mark == 0) {
            // Each request serialises the user id, pageSize and page as strings, encrypts the JSON
            // and posts it, and the reply arrives in onResponse or onFailure.
            OkHttpUtil.postJson("http://api.service.example/Index.asmx/GetPageUserConsumption", DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""))), this);
            tv_accountTilte.setText("个人消费：");
        } else if (mark == 1) {
            OkHttpUtil.postJson("http://api.service.example/Index.asmx/GetPageUserWithdraw", DesUtil.encrypt(gson.toJson(new GetUserAccounts(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""))), this);
            tv_accountTilte.setText("已结算余额：");
        } else if (mark == 2) {
            // This branch also sends "3" as an extra type argument.
            OkHttpUtil.postJson("http://api.service.example/Index.asmx/GetPageUserAccountsDetail", DesUtil.encrypt(gson.toJson(new GetUserAccountsType(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + "","3"))), this);
            tv_accountTilte.setText("总管理费：");
        }

    }

    @Override
    public void onFailure(String url, String str) {
        dismissLoading();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String url, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                str = DesUtil.decrypt(str);
                Log.e("loge", Constant.Strings.BalanceDetail[mark] + "：" + str);
                AccountsDetailsEntity accountsDetailsEntity = gson.fromJson(str, AccountsDetailsEntity.class);

                // Only the first page stops the dialog and the refresh spinner.
                if (page == 1) {
                    dismissLoading();
                }
                // Both are 1 only right after loadData, so a refresh discards the old rows while
                // later pages append to them.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // The trailing placeholder is dropped before new rows are appended, so it can only
                // ever sit at the end of the list.
                removeLastItem();
                if ("200".equals(accountsDetailsEntity.getCode())) {
                    tv_accountMoney.setText(accountsDetailsEntity.getData().getAllsum());
                    balanceList.addAll(accountsDetailsEntity.getData().getList());
                    // Example: page 1 returns 15 rows, and 15 % 15 == 0, so a placeholder is added
                    // and nextPage becomes 2. If page 2 then returns 7 rows, 22 is not a multiple
                    // of 15, so no placeholder is added and nextPage stays 2, which ends paging.
                    if (accountsDetailsEntity.getData().getList().size() > 0 && balanceList.size() % pageSize == 0) {
                        balanceList.add(new AccountsDetailsEntity.DataEntity.ListEntity(1));
                        nextPage = page + 1;
                    }
                } else {
                    // A non-200 code adds no rows, and on pages after the first it is reported as
                    // the end of the list.
                    tv_accountMoney.setText("0");
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }

                setAdapterData();

            }
        } catch (Exception e) {
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Type 1 marks the placeholder row that is appended after a full page.
     */
    private void removeLastItem() {
        // 处理加载中布局
        if (balanceList.size() > 0 && balanceList.get(balanceList.size() - 1).getType() == 1) {
            balanceList.remove(balanceList.size() - 1);
        }
    }

    /**
     * The empty view shows only when the list holds no rows at all, placeholders included.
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

    @Override
    public synchronized void onCallback() {
        // After page 2 is requested, page becomes 2 and nextPage stays 2 until a full reply
        // arrives, so repeated callbacks cannot fetch the same page twice.
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1.
        loadData();
    }
}
