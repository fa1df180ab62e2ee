/*
 * Shows recommended users in a pull-to-refresh list from one request that carries only the user id
 * and a sort value, with no page fields. init builds the adapter and shows a loading dialog.
 * loadData then resets the counters to 1 and posts the encrypted request. onResponse decrypts and
 * parses the reply, rebuilds the shared dataList and hands it to the adapter. Pull-to-refresh
 * repeats loadData, while a failure or a parse error only hides the loading indicators.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.RecommendUserRVAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetPageUser;
import com.eldaria.commercepower.model.PageUserEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人列表（接口）
 */
public class RecommendUserVPFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OkHttpUtil.OnDataListener, OnAdapterCallbackListener {
    @Bind(R.id.ll_recommend_friend)
    LinearLayout ll_recommend_friend;
    @Bind(R.id.srl)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    private RecommendUserRVAdapter recyclerViewAdapter;
    /**
     * page is the page being requested and nextPage the page a load-more callback may move to;
     * onCallback fetches only while nextPage is exactly page + 1.
     */
    private int page;
    private final int pageSize = 15;
    private int nextPage;
    /**
     * Created lazily on the first fresh response and cleared in place after that, so every setData
     * call passes the same list object.
     */
    private List<PageUserEntity.DataEntity> dataList;
    private LoadingDialog loadingDialog;
    private String userId;
    private Gson gson = new GsonBuilder().create();

    public static RecommendUserVPFragment newInstance() {
        return new RecommendUserVPFragment();
    }

    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    protected void init(View view) {
        userId = SharedPreferencesUtil.getUserId(getActivity());
        loadingDialog = LoadingDialog.newInstance("加载中...");
        // The dialog stays up until dismissLoading runs, which happens on a page-1 reply, on a
        // failure or on an exception.
        loadingDialog.show(getActivity().getFragmentManager(), "");
        ll_recommend_friend.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAdapter = new RecommendUserRVAdapter(getActivity(), this);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), recyclerViewAdapter.getHeaderCount()));

        recyclerViewAdapter.setEmptyView(R.layout.empty_tips);
        recyclerViewAdapter.setEmptyTips(R.id.tv_emptyTips, "暂无数据");

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }


    @Override
    protected void loadData() {
        // Setting both counters to 1 is what makes the next reply clear the old rows instead of
        // appending to them.
        page = 1;
        nextPage = 1;
        getData();
    }

    private void getData() {
        // The JSON body is encrypted with DesUtil before posting, and the reply comes back through
        // onResponse or onFailure on this fragment.
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetUserRecommended", DesUtil.encrypt(gson.toJson(new GetPageUser(userId, "default"))), this);
    }



    @Override
    public void onResponse(String url, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                String decrypt = DesUtil.decrypt(response);
                Log.e("loge", "推荐人列表: " + decrypt);
                // Replies for any other URL reaching this listener leave the list untouched.
                if ("http://api.example/Index.asmx/GetUserRecommended".equals(url)) {
                    PageUserEntity entity = new Gson().fromJson(decrypt, PageUserEntity.class);
                    if (page == 1) {
                        dismissLoading();
                    }
                    // A fresh load starts from an empty list, while any later page appends to the
                    // rows already held.
                    if (page == 1 && nextPage == 1) {
                        if (dataList == null)
                            dataList = new ArrayList<>();
                        else dataList.clear();
                    }
                    // Drops a trailing type-1 loading row so that new rows are not placed after
                    // it.
                    removeLoadingItem();



                    // On any other code no user rows are added, but the adapter still receives the
                    // list, so an earlier clear shows up as an empty list.
                    if (entity.getCode()==200) {
                        dataList.addAll(entity.getData());
                        addBaseLine();
                    }else {
                        addBaseLine();
                    }
                    recyclerViewAdapter.setData(dataList);
                    // The field is null once the binder's unbind has run, so a late reply skips
                    // the visibility change.
                    if (ll_recommend_friend != null) {
                        if(dataList.size()==0){
                            ll_recommend_friend.setVisibility(View.GONE);
                        }else{
                            ll_recommend_friend.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A reply that fails to decrypt or parse ends here: the loading indicators are hidden
            // and no further list changes are made.
            dismissLoading();
        }
    }

    @Override
    public void onFailure(String url,String msg) {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //移除加载图标
    private void removeLoadingItem() {
        // Checks the last element only, since that is where a loading row sits.
        if (dataList.size() > 0 && dataList.get(dataList.size() - 1).getType() == 1)
            dataList.remove(dataList.size() - 1);
    }

    //添加分界线
    private void addBaseLine() {
        // The type-2 row marks the end of appended pages, and page 1 never gets one.
        if (page != 1) {
            dataList.add(new PageUserEntity.DataEntity(2));
        }
    }

    @Override
    public synchronized void onCallback() {
        if (nextPage == page + 1) {
            page = page + 1;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }


}
