/*
 * Shows the current user's friend list and lets the user pick a friend to pay. init reads the user
 * id, shows a loading dialog, sets up the list with its adapter and divider, and registers item
 * taps. loadData, which onRefresh also calls, posts the encrypted user id to the GetFriendsList
 * endpoint. It decrypts and parses the reply into list, gives that list to the adapter, and closes
 * the dialog and refresh spinner through dismissLoading. A tap starts InputPayActivity for a
 * result, and RESULT_OK coming back is passed on while this screen closes.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.InputFriendAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.FriendsdsQuery;
import com.eldaria.commercepower.model.GetUserBasicInfo;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InputFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.srl)
    public SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    private Gson gson = new GsonBuilder().create();
    private LoadingDialog loadingDialog;
    String phone;
    InputFriendAdapter inputFriendAdapter;
    /**
     * Replaced with a fresh ArrayList on every response. Item taps index into it by adapter
     * position, so it must match what the adapter shows.
     */
    List<FriendsdsQuery.DataEntity> list;
    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    protected void init() {
        phone = SharedPreferencesUtil.getUserId(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "好友列表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadingDialog = LoadingDialog.newInstance("加载中...");
        // The dialog is shown before any request is made and is closed only through
        // dismissLoading, on both success and failure.
        loadingDialog.show(getFragmentManager(), "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        inputFriendAdapter = new InputFriendAdapter(InputFriendActivity.this);
        recyclerView.setAdapter(inputFriendAdapter);
        // The adapter's header count is passed to the divider decoration at setup. A later change
        // to the headers is not passed on.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, inputFriendAdapter.getHeaderCount()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        inputFriendAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The empty check stops a tap from reading a friend from an empty list. The
                // position is used directly as the list index.
                if (list.size()>0){
                    Intent intent = new Intent(InputFriendActivity.this, InputPayActivity.class);
                    // Appending "" turns each value into a String, so a null field arrives in
                    // InputPayActivity as the text "null".
                    intent.putExtra("userName", list.get(position).getNickName()+"");
                    intent.putExtra("phone",list.get(position).getMobile()+"");
                    intent.putExtra("id",list.get(position).getUserId()+"");
                    intent.putExtra("headURL",list.get(position).getHeadIcon()+"");
                    intent.putExtra("type", 2);
                    // Request code 0 is not checked on return. onActivityResult acts on the result
                    // code alone.
                    startActivityForResult(intent, 0);
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // The request body is the JSON of GetUserBasicInfo built from the stored user id,
        // encrypted with DesUtil before posting. The reply is decrypted with the matching
        // DesUtil.decrypt.
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetFriendsList", DesUtil.encrypt(gson.toJson(new GetUserBasicInfo(SharedPreferencesUtil.getUserId(this)))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                dismissLoading();
                String s = DesUtil.decrypt(result);
                Log.e("loge", "好友列表" + s);
                FriendsdsQuery query = gson.fromJson(s, FriendsdsQuery.class);
                // A code other than the string "200" shows the server message and hands the
                // adapter an empty list, which clears rows from an earlier load.
                list = new ArrayList<>();
                if (query.getCode().equals("200")) {
                    list.addAll(query.getData());
                }else{
                    ToastUtil.initToast(InputFriendActivity.this,query.getMessage());
                }
                inputFriendAdapter.setData(list);
            }

            @Override
            public void onFailure(String url, String error) {
                // The toast and dismissal are posted to the UI thread, because both touch views.
                InputFriendActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast(InputFriendActivity.this, "获取失败，请刷新重试");
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same request. The spinner is stopped in dismissLoading when
        // either callback fires.
        loadData();
    }

    /**
     * The null checks let this run before setup finishes or more than once. The spinner is reset
     * only while it is showing.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful payment screen closes this picker too and passes RESULT_OK up to whoever
        // started it. Any other result leaves the list open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }
}
