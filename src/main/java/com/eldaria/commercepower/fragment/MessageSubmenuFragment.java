/*
 * Shows one tab of a message list that can be swiped to refresh and is filled from two services,
 * both taking encrypted JSON: a PHP article source and a C# message source. The tab index passed
 * to newInstance picks the title and the empty-state text. When the title is the system-messages
 * one, it also picks a separate adapter and list that load only from the C# system endpoint. Other
 * tabs start on the PHP source, then set tag to 2 and continue on the C# source once the PHP
 * results run short or come back without data, appending both sources to the same messageList.
 * Requests are built in getBalance, and in onResponse at the switch-over; onResponse decrypts,
 * parses, appends and calls setAdapterData, while onCallback advances the page counter that
 * matches tag.
 */
package com.eldaria.commercepower.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.MsgWebActivity;
import com.eldaria.commercepower.adapter.MessageVpAdapter;
import com.eldaria.commercepower.adapter.SystemMessageVpAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetMessageList;
import com.eldaria.commercepower.model.MessageEntity;
import com.eldaria.commercepower.model.PhpMessageEntity;
import com.eldaria.commercepower.model.SystemMessageEntity;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.UIManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as network listener, adapter callback, refresh listener, share-click listener and
 * item-click listener, so all these events act on this instance's counters and lists.
 */
public class MessageSubmenuFragment extends BaseFragment implements OkHttpUtil.OnDataListener,
        OnAdapterCallbackListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsRecyclerViewAdapter.OnItemClickListener {

    @Bind(R.id.srl_fragmentRecord)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv_fragmentRecord)
    public RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    /**
     * Created only when mark is 0, so on other tabs it stays null and dismissLoading has to check
     * it.
     */
    private LoadingDialog loadingDialog;
    private MessageVpAdapter messageVpAdapter;
    private SystemMessageVpAdapter systemMessageVpAdapter;
    /**
     * Holds PHP and C# entries for non-system tabs, with one extra entry built by ListEntity(1)
     * added after each loaded page; onClick and onItemClick index into it by position.
     */
    private List<MessageEntity.DataEntity.ListEntity> messageList;
    private List<SystemMessageEntity.DataEntity.ListEntity> systemMessageList;

    private int tag = 1;//1:请求PHP    2:请求C#

    /**
     * nextPage becomes page + 1 only after a response with code 200, and onCallback loads more
     * only while that holds, so a repeated callback before the answer arrives, or after a non-200
     * answer, sends nothing.
     */
    int page = 1;
    int nextPage = page;

    /**
     * nextPhpPage advances only when the accumulated list reaches at least 20 entries after a PHP
     * page.
     */
    int phpPage = 1;
    int nextPhpPage = phpPage;

    /**
     * Sent as a string to both C# endpoints; the PHP request carries only the page and type.
     */
    int pageSize = 50;

    private String markTitle;
    private int mark;

    Gson gson = new GsonBuilder().create();

    /**
     * data indexes Constant.Strings.MessageSubTitle, so it must be a valid index; the same index
     * later selects the empty text from Constant.Strings.EmptyRed, and mark + 1 becomes the PHP
     * type.
     */
    public static MessageSubmenuFragment newInstance(int data) {
        MessageSubmenuFragment newFragment = new MessageSubmenuFragment();
        //添加一个标识
        Bundle bundle = new Bundle();
        bundle.putInt("mark", data);
        bundle.putString("markTitle", Constant.Strings.MessageSubTitle[data]);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    protected int getViewResId() {
        return R.layout.fragment_submessage;
    }

    /**
     * Configures the list from the arguments, and the title decides which adapter and click
     * handling apply.
     */
    @Override
    protected void getData(Bundle data) {


        mark = data.getInt("mark");
        markTitle = data.getString("markTitle");

        //消息和系统消息适配不同
        if (!TextUtils.isEmpty(markTitle) && "系统消息".equals(markTitle)) {

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            systemMessageVpAdapter = new SystemMessageVpAdapter(getActivity(), this, this, mark);

            // System entries open their message URL with the user id added as a query parameter;
            // entries with an empty URL do nothing on click.
            systemMessageVpAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    String messageUrl = systemMessageList.get(position).getMessageUrl();

                    if (!TextUtils.isEmpty(messageUrl)) {
                        Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                        intent.putExtra("url", messageUrl + "?userId=" + SharedPreferencesUtil.getUserId(getContext()));
                        startActivity(intent);
                    }
                }
            });

            recyclerView.setAdapter(systemMessageVpAdapter);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));

        } else {

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            messageVpAdapter = new MessageVpAdapter(getActivity(), this, this, mark);
            messageVpAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(messageVpAdapter);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));

        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        tvEmpty.setText(Constant.Strings.EmptyRed[mark]);

        // Only tab 0 shows the blocking dialog; other tabs rely on the refresh indicator and the
        // empty view.
        if (mark == 0) {
            loadingDialog = LoadingDialog.newInstance("加载中");
            loadingDialog.show(getActivity().getFragmentManager(), "loading");
        }

    }

    /**
     * Resets both counters to 1, so onResponse treats the next answer as a first page and creates
     * or clears the list. System tabs are forced to tag 2 and skip PHP; other tabs keep the
     * current tag, which onRefresh sets to 1 before calling here.
     */
    @Override
    protected void loadData() {

        page = 1;
        nextPage = 1;

        phpPage = 1;
        nextPhpPage = 1;

        if (!TextUtils.isEmpty(markTitle) && "系统消息".equals(markTitle)) {
            tag = 2;
        }
        getBalance();

    }

    /**
     * Posts one request for the current counter of the active source: a Gson body encrypted with
     * DesUtil, answered through onResponse with the URL. For example, tab 0 on PHP page 1 sends p
     * "1" and type "1".
     */
    public void getBalance() {

        if (!TextUtils.isEmpty(markTitle) && "系统消息".equals(markTitle)) {
            if (tag == 1) {
                String str = new GsonBuilder().create().toJson(new GetPhpMessageList(phpPage + "", (mark + 1) + ""));
                OkHttpUtil.postJson(URLConfig.sArticle, DesUtil.encrypt(str), this);
            } else {
                String json1 = new GsonBuilder().create().toJson(new GetSystemMessageList(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""));
                OkHttpUtil.postJson("http://service.msgapi.example/Index.asmx/GetMember_MessageInfo", DesUtil.encrypt(json1), this);
            }
        } else {

            if (tag == 1) {
                String str = new GsonBuilder().create().toJson(new GetPhpMessageList(phpPage + "", (mark + 1) + ""));
                OkHttpUtil.postJson(URLConfig.sArticle, DesUtil.encrypt(str), this);
            } else {
                String json1 = new GsonBuilder().create().toJson(new GetMessageList(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + "", markTitle));
                OkHttpUtil.postJson("http://service.msgapi.example/Index.asmx/GetMessageList", DesUtil.encrypt(json1), this);
            }

        }
    }

    /**
     * Routes by URL, matching the PHP URL with contains and the C# URLs by equality; any exception
     * is caught, leaving the list and adapter as they were.
     */
    @Override
    public void onResponse(String url, String response) {

        try {
            if (!TextUtils.isEmpty(response)) {
                String de = DesUtil.decrypt(response);
                Log.e("loge", "消息：" + de);

                if (url.contains(URLConfig.sArticle)) {

                    PhpMessageEntity entity = new Gson().fromJson(de, PhpMessageEntity.class);

                    if (phpPage == 1) {
                        dismissLoading();
                    }

                    // Only a fresh load, with both counters still 1, empties the list; later PHP
                    // pages append.
                    if (phpPage == 1 && nextPhpPage == 1) {
                        if (messageList == null) {
                            messageList = new ArrayList<>();
                        } else {
                            messageList.clear();
                        }
                    }

                    if (entity.getData() != null) {

                        if (entity.getData().size() > 0) {
                            messageList.addAll(entity.getData());
                        }
                        // Counts the accumulated list, including added entries. If a first PHP
                        // page brings 12 items, then 12 < 20, so C# page 1 is requested at once
                        // and tag becomes 2, and onCallback then pages through C#. With 25 items,
                        // nextPhpPage becomes 2 and paging stays on PHP.
                        if (messageList.size() < 20) {
                            if (!TextUtils.isEmpty(markTitle) && "系统消息".equals(markTitle)) {
                                String json1 = new GsonBuilder().create().toJson(new GetSystemMessageList(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + ""));
                                OkHttpUtil.postJson("http://service.msgapi.example/Index.asmx/GetMember_MessageInfo", DesUtil.encrypt(json1), this);

                            } else {
                                String json1 = new GsonBuilder().create().toJson(new GetMessageList(SharedPreferencesUtil.getUserId(getContext()), pageSize + "", page + "", markTitle));
                                OkHttpUtil.postJson("http://service.msgapi.example/Index.asmx/GetMessageList", DesUtil.encrypt(json1), this);
                            }
                            tag = 2;
                            MessageEntity.DataEntity.ListEntity e = new MessageEntity.DataEntity.ListEntity(1);
                            messageList.add(e);
                        } else {
                            nextPhpPage = phpPage + 1;

                            MessageEntity.DataEntity.ListEntity e = new MessageEntity.DataEntity.ListEntity(1);
                            messageList.add(e);
                        }


                    } else {

                        // With no PHP data, switches to C# and requests it through getBalance
                        // using the current page counter.
                        tag = 2;
                        getBalance();
                    }

                } else if ("http://service.msgapi.example/Index.asmx/GetMessageList".equals(url)) {
                    MessageEntity entity = new Gson().fromJson(de, MessageEntity.class);

                    if (page == 1) {
                        dismissLoading();
                    }

                    // Unlike the PHP branch, this does not clear the list, so C# results fetched
                    // after the switch-over follow the PHP items.
                    if (page == 1 && nextPage == 1) {
                        if (messageList == null)
                            messageList = new ArrayList<>();
                    }

                    messageList.addAll(entity.getData().getList());
                    // Code 200 is the only answer that adds an entry and enables the next page;
                    // any other code leaves nextPage, so onCallback stops.
                    if (entity.getCode().equals("200")) {

                        MessageEntity.DataEntity.ListEntity e = new MessageEntity.DataEntity.ListEntity(1);
                        messageList.add(e);
                        nextPage = page + 1;
                    }

                } else if ("http://service.msgapi.example/Index.asmx/GetMember_MessageInfo".equals(url)) {

                    try {

                        SystemMessageEntity entity = new Gson().fromJson(de, SystemMessageEntity.class);

                        if (page == 1) {
                            dismissLoading();
                        }

                        // The system list is cleared on a fresh load, since it has no PHP stage
                        // before it.
                        if (page == 1 && nextPage == 1) {
                            if (systemMessageList == null)
                                systemMessageList = new ArrayList<>();
                            else
                                systemMessageList.clear();
                        }

                        // Sets the empty view from the response, but setAdapterData then sets it
                        // again from the list size.
                        if (entity.getData() != null && entity.getData().getList() != null) {
                            llEmpty.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);

                        }

                        systemMessageList.addAll(entity.getData().getList());
                        if (entity.getCode().equals("200")) {

                            SystemMessageEntity.DataEntity.ListEntity e = new SystemMessageEntity.DataEntity.ListEntity(1);
                            systemMessageList.add(e);
                            nextPage = page + 1;
                        }

                    } catch (Exception e) {

                    }


                } else {
                    // Any other URL shows an end-of-list toast, except on the first page.
                    if (page != 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every decrypted response, including the toast case, to hand the
                // current list to the adapter.
                setAdapterData();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hands the adapter the list itself and shows the empty view only when the list has no
     * entries; an added entry counts, so a list holding only one is not shown as empty.
     */
    private void setAdapterData() {
        if (!TextUtils.isEmpty(markTitle) && "系统消息".equals(markTitle)) {
            systemMessageVpAdapter.setData(systemMessageList);
            if (systemMessageList.size() > 0) {
                if (llEmpty.getVisibility() != View.GONE) {
                    llEmpty.setVisibility(View.GONE);
                }
            } else {
                if (llEmpty.getVisibility() != View.VISIBLE) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            messageVpAdapter.setData(messageList);
            if (messageList.size() > 0) {
                if (llEmpty.getVisibility() != View.GONE) {
                    llEmpty.setVisibility(View.GONE);
                }
            } else {
                if (llEmpty.getVisibility() != View.VISIBLE) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Called on the first page of each source and on every failure; the checks skip the dialog
     * when it was never created and the spinner when it isn't running.
     */
    private void dismissLoading() {

        if (loadingDialog != null)
            loadingDialog.dismiss();

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only stops the indicators and does not roll the counters back. After a failed page, nextPage
     * equals page rather than page + 1, so onCallback sends nothing more until a refresh.
     */
    @Override
    public void onFailure(String url, String err) {
        dismissLoading();
    }

    /**
     * Sends non-system tabs back to the PHP source before reloading from page 1.
     */
    @Override
    public void onRefresh() {

        tag = 1;
        loadData();
    }

    /**
     * Advances the counter of the source chosen by tag and requests that page. After C# page 1
     * returns 200, nextPage is 2, so page becomes 2 and a request goes out; a repeated callback
     * then compares 2 with page + 1 = 3 and does nothing.
     */
    @Override
    public void onCallback() {
        if (tag == 1) {
            if (nextPhpPage == phpPage + 1) {
                phpPage = phpPage + 1;
                getBalance();
            }
        } else {
            if (nextPage == page + 1) {
                page = page + 1;
                getBalance();
            }
        }
    }

    //分享
    @Override
    public void onClick(View view) {

        // The clicked view's tag must be an Integer position in messageList.
        MessageEntity.DataEntity.ListEntity data = messageList.get((Integer) view.getTag());

        String title = TextUtils.isEmpty(data.getFullHead()) ? "" : data.getFullHead();
        String content = TextUtils.isEmpty(data.getContentTitle()) ? "" : data.getContentTitle();
        String iconurl = data.getImageUrl();
        String Url = "";

        // Without an image URL, a logo file under the app's external cache folder is used, written
        // from the ic_sharelogo drawable the first time it is missing, and the link goes to the
        // news-detail page.
        if (TextUtils.isEmpty(iconurl)) {
            iconurl = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/cache/logo.jpg";
            if (!new File(iconurl).exists()) {
                BitMapUtil.saveBitmap2File(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo), iconurl);
            }
            Url = "http://www.msgapi.example/News/Detail/" + data.getNewsId();
        } else {
            // An image URL containing "http" selects the URLConfig.sArticle1 link with the news id
            // and user id; otherwise the image is treated as a path, gets the management host
            // prepended, and the link is the news-detail page.
            if (iconurl.contains("http")) {
                Url = URLConfig.sArticle1 + data.getNewsId() + "&user_id=" + SharedPreferencesUtil.getUserId(getContext());

            } else {
                Url = "http://www.msgapi.example/News/Detail/" + data.getNewsId();
                iconurl = "http://managersys.msgapi.example" + iconurl;
            }
        }


        // Title and content were turned into empty strings above when missing, so neither is
        // passed as null.
        SharedPreferencesUtil.showShare(getContext(), title, Url, content, iconurl, null);


    }

    //跳转网页
    @Override
    public void onItemClick(View view, int position) {

        // Picks the link by the same image-URL rule as onClick but leaves the image URL as stored,
        // then opens MsgWebActivity with the link, news id and share fields.
        MessageEntity.DataEntity.ListEntity data = messageList.get(position);

        String title = TextUtils.isEmpty(data.getFullHead()) ? "" : data.getFullHead();
        String content = TextUtils.isEmpty(data.getContentTitle()) ? "" : data.getContentTitle();
        String iconurl = data.getImageUrl();
        String Url = "";

        if (TextUtils.isEmpty(iconurl)) {
            Url = "http://www.msgapi.example/News/Detail/" + messageList.get(position).getNewsId();
        } else {
            if (iconurl.contains("http")) {
                Url = URLConfig.sArticle1 + messageList.get(position).getNewsId() + "&user_id=" + SharedPreferencesUtil.getUserId(getContext());
            } else {
                Url = "http://www.msgapi.example/News/Detail/" + messageList.get(position).getNewsId();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", Url);
        bundle.putString("I_NEWS_ID", messageList.get(position).getNewsId());
        bundle.putString(Constants.I_MSG_SHARE_TITLE, title);
        bundle.putString("I_MSG_SHARE_CONTENT", content);
        bundle.putString(Constants.I_MSG_SHARE_IMGURL, iconurl);
        UIManager.turnToAct(getContext(), MsgWebActivity.class, bundle);

    }


    //C#
    public class GetSystemMessageList {
        /**
         * Request body for the system-message endpoint; Gson writes these field names as JSON
         * keys, so renaming them changes the request.
         */
        String UserId;
        String PageSize;
        String PageIndex;

        public GetSystemMessageList(String UserId, String PageSize, String PageIndex) {
            this.UserId = UserId;
            this.PageSize = PageSize;
            this.PageIndex = PageIndex;
        }

    }

    //PHP
    public class GetPhpMessageList {
        /**
         * p carries the PHP page number and type carries the tab index plus one, both as strings.
         */
        String p;
        String type;

        public GetPhpMessageList(String p, String type) {
            this.p = p;
            this.type = type;
        }

    }


}
