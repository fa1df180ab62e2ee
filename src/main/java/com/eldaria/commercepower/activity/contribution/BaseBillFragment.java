/*
 * Shows a paged, pull-to-refresh list of bill entries for one user, under a header holding an
 * amount and three buttons. getData reads the newInstance arguments, builds the header and
 * adapter, and shows a loading dialog. loadData then resets paging, and getBalance posts an
 * encrypted JSON request with this fragment as listener. onResponse decrypts the reply, rebuilds
 * or extends balanceList, and appends a load-more marker when a full page may follow. When the
 * adapter reaches that marker it calls onCallback, which advances page and requests again; page
 * and nextPage keep these steps in order.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.BaseChildBillEntity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.sqb.PaySqbActivity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseBillFragment extends BaseFragment implements OkHttpUtil.OnDataListener,
        SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl_purchaseRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;//空视图
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    private BaseBillChildAdapter listViewAdapter;//列表适配器
    /**
     * nextPage equals page + 1 only after a reply that ended on a full page. onCallback relies on
     * this to know that another page may exist and that the previous request has returned.
     */
    private int nextPage; // 下一页页数
    private int page; // 当前页数
    /**
     * A list size divisible by this is read as "maybe more". For example, 40 entries after two
     * pages adds a marker, while 35 entries does not.
     */
    private static int pageSize = 20;//每页数量
    private List<BaseChildBillEntity.DataBean.ListBean> balanceList;//账单列表
    private Gson gson = new GsonBuilder()
            .create();
    private LoadingDialog loadingDialog;
    /**
     * onResponse sets RoundingMode.DOWN on this format, so 1.23456 shows as 1.234, not 1.235.
     */
    DecimalFormat df = new DecimalFormat("0.000");

    /**
     * The values go into the arguments Bundle so they survive fragment re-creation. getData reads
     * them back under the same keys "id", "title" and "type".
     */
    public static BaseBillFragment newInstance(String id, String title, String type) {
        BaseBillFragment fragment = new BaseBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    String mUserId;
    String mTitle;
    String type;
    UserInfoEntity.DataEntity infoEntity;
    @Override
    protected void getData(Bundle bundle) {
        mUserId = bundle.getString("id");
        mTitle = bundle.getString("title");
        type = bundle.getString("type");
        // The header buttons use infoEntity at click time to build their user_id URLs, and
        // getUserInfo can replace it.
        infoEntity = PhoneUtil.getUserInfo(getContext());
        LinearLayout headview = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_account_head_sqb, null, false);
        findView(headview);
        listViewAdapter = new BaseBillChildAdapter(getActivity(), this);
        listView.addHeaderView(headview);
        listView.setAdapter(listViewAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText("暂无贡献值数据");
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog stays up until dismissLoading runs from onResponse or onFailure.
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
    }

    int mark;
    LinearLayout ll1, ll2;
    TextView tv_accountTilte, tv_accountMoney, tv_yue_Tilte, tv_yue_Money, tv_accountTilte1, tv_accountMoney1, tv_accountTilte2, tv_accountMoney2;

    Button btn, btn2, btn3;

    /**
     * The views are looked up in the inflated header, not the fragment root, because they live in
     * the list header.
     */
    private void findView(LinearLayout view) {
        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        tv_accountTilte = (TextView) view.findViewById(R.id.tv_accountTilte);
        tv_accountMoney = (TextView) view.findViewById(R.id.tv_accountMoney);
        tv_yue_Tilte = (TextView) view.findViewById(R.id.tv_yue_Tilte);
        tv_yue_Money = (TextView) view.findViewById(R.id.tv_yue_Money);

        tv_accountTilte1 = (TextView) view.findViewById(R.id.tv_accountTilte1);
        tv_accountMoney1 = (TextView) view.findViewById(R.id.tv_accountMoney1);
        tv_accountTilte2 = (TextView) view.findViewById(R.id.tv_accountTilte2);
        tv_accountMoney2 = (TextView) view.findViewById(R.id.tv_accountMoney2);
        btn = (Button) view.findViewById(R.id.btn);
        btn2 = (Button) view.findViewById(R.id.btn2);
        btn3 = (Button) view.findViewById(R.id.btn3);
        // This button opens PaySqbActivity. The other two open H5Activity with a URL whose user_id
        // comes from infoEntity.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(getContext(), PaySqbActivity.class);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://mall.example/sqb/index?user_id=" + infoEntity.getUserId();
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://mall.example/sqb/entrust?user_id=" + infoEntity.getUserId();
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_listview_empty;
    }

    /**
     * Gson serializes this with the field names user_id and p as JSON keys, and the result is then
     * encrypted.
     */
    class PostData {
        String user_id;
        int p;

        public PostData(String user_id, int p) {
            this.user_id = user_id;
            this.p = p;
        }
    }

    @Override
    protected void loadData() {
        // Setting both to 1 makes onResponse treat the next reply as a fresh first page and clear
        // balanceList.
        page = 1;
        nextPage = 1;
        getBalance();
    }


    public void getBalance() {

        // The call is asynchronous and sends the current value of page. The reply arrives in this
        // fragment's onResponse or onFailure.
        OkHttpUtil.postJson("http://mall.example/api/sqb/sqbDetail",
                DesUtil.encrypt(
                        gson.toJson(new PostData(mUserId, page))
                )
                , this
        );
        // The header switches to its second block with the passed title. onResponse fills in the
        // amount later.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        tv_accountTilte1.setText(mTitle);
    }

    /**
     * 请求数据成功回调
     */
    @Override
    public void onResponse(String where, String result) {
        try {
            // Loading indicators are dismissed first, so they close even if a later step throws.
            dismissLoading();
            df.setRoundingMode(RoundingMode.DOWN);
            // An empty reply leaves the list and the adapter untouched.
            if (!TextUtils.isEmpty(result)) {
                result = DesUtil.decrypt(result);
                BaseChildBillEntity tokenEntity = new Gson().fromJson(result, BaseChildBillEntity.class);
                // Only a first-page reply starts a new list; later pages append to it. balanceList
                // is created lazily here, so the first reply handled must be a page-1 reply.
                if (page == 1 && nextPage == 1) {
                    if (balanceList == null) {
                        balanceList = new ArrayList<>();
                    } else {
                        balanceList.clear();
                    }
                }
                // The previous page's marker is removed before new items go in, so it never ends
                // up in the middle of the list.
                removeLastItem();
                if ("200".equals(tokenEntity.getCode())) {
                    if (type.equals("3")) {
                        tv_accountMoney1.setText(df.format(tokenEntity.getData().sqb));
                    } else {
                        tv_accountMoney1.setText(df.format(tokenEntity.getData().sqb));
                    }
                    // A page that comes back empty adds no marker, which ends paging.
                    if (tokenEntity.getData().getList() != null && tokenEntity.getData().getList().size() > 0) {
                        balanceList.addAll(tokenEntity.getData().getList());
                        //如果是pageSize的整数倍，说明数据未加载完，显示加载更多
                        if (balanceList.size() % pageSize == 0) {
                            // Trace: page 1 returns 20 rows, 20 % 20 == 0, so a marker is added
                            // and nextPage becomes 2. onCallback sets page to 2, which returns 20
                            // more for a size of 40, and nextPage becomes 3. A short page such as
                            // size 33 leaves nextPage behind and paging stops.
                            balanceList.add(new BaseChildBillEntity.DataBean.ListBean(1));
                            nextPage = page + 1;
                        }
                    }
                } else { //code不是200
                    // A non-200 code on a later page is treated as the end of the data. On page 1
                    // the list was cleared above, so the empty view appears.
                    if (page != 1)
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                }
                // This runs for both success and error codes, so the empty view always matches the
                // current list.
                setAdapterData();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(String where, String result) {
        dismissLoading();
    }

    /**
     * The null checks let this run before the dialog exists or after unbind has cleared the views.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 如果最后一项是加载更多项(type为1)，填写新数据前需要先将它移除
     */
    private void removeLastItem() {
        // Checking the size first keeps get(size - 1) from failing on an empty list.
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);//移除最后一项
            }
        }
    }


    /**
     * 适配器设置数据
     */
    private void setAdapterData() {
        // The same list instance is handed over on every update, and the empty view is toggled by
        // its size.
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE)
                llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public synchronized void onCallback() {
        //如果nextPage等于page+1，说明上一页的数据已经请求回来了
        if (nextPage == page + 1) {
            page++;
            getBalance();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1, and the already loaded pages are dropped when
        // that reply arrives.
        loadData();
    }

    /**
     * Fetches the user record and stores it in infoEntity. It then reloads the balance at the
     * current page and saves the re-encrypted raw reply through SharedPreferencesUtil.
     */
    public void getUserInfo() {

        OkHttpUtil.postJson("http://members.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(
                        gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getActivity()), "整"))
                )
                , new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String where, String result) {
                        result = DesUtil.decrypt(result);
                        UserInfoEntity bean = new Gson().fromJson(result, UserInfoEntity.class);
                        infoEntity = bean.getData();
                        Log.e("loge", "个人信息: " + result);
                        getBalance();
                        SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(result, "YOUR_DES_KEY"));
                    }

                    @Override
                    public void onFailure(String where, String result) {

                    }
                });
    }
}
