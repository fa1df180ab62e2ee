/*
 * Searches messages by keyword and shows the results as a paged list with pull-to-refresh, sharing
 * and a detail page. Typing in the search box is debounced through mHandler, whose message 1 calls
 * loadData; loadData resets paging, and getBalance posts an encrypted JSON request with the
 * fragment itself as the response listener. onResponse decrypts and parses the reply into
 * messageList, adding a placeholder entry when a full page suggests more data, and onCallback uses
 * page and nextPage to fetch the next page. Item clicks open MsgWebActivity, while onClick builds
 * a share from the item at the view's tag position.
 */
package com.eldaria.commercepower.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.MsgWebActivity;
import com.eldaria.commercepower.adapter.MessageVpAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.MessageEntity;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.StringUtil;
import com.eldaria.commercepower.util.UIManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchMessageFragment extends BaseFragment implements OkHttpUtil.OnDataListener,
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
     * page is the index of the page last requested. nextPage is set to page + 1 only when the last
     * reply filled a whole page, and that is what lets onCallback request more.
     */
    int page = 1;
    int nextPage = page;
    /**
     * Rows asked for per request; a list size that is a nonzero multiple of this means another
     * page may exist.
     */
    int pageSize = 50;
    /**
     * Results gathered across pages, possibly ending with a ListEntity(1) placeholder that
     * onResponse removes before adding the next page; it stays null until the first successful
     * reply.
     */
    private List<MessageEntity.DataEntity.ListEntity> messageList;
    private MessageVpAdapter messageVpAdapter;

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.edit_text)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.search_content_layout)
    RelativeLayout searchContentLayout;

    Gson gson = new GsonBuilder().create();

    private LoadingDialog loadingDialog;

    public static SearchMessageFragment newInstance(int text) {
        SearchMessageFragment f = new SearchMessageFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while the trimmed text is non-empty.
            if (StringUtil.isEmpty(s.toString().trim())) {
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
            //定义时长800毫秒
            mHandler.removeMessages(1);
            // removeMessages(1) above cancels any search still waiting, so a burst of keystrokes
            // triggers a single loadData, 800 ms after the last one.
            mHandler.sendEmptyMessageDelayed(1, 800);
        }
    };
    /**
     * Message 1 is the only one handled, and it always starts a fresh search from page 1; the
     * no-argument Handler delivers on the looper of the thread that creates the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadData();
            }
        }
    };

    @Override
    protected void getData(Bundle bundle) {
        //设置记录列表展示的样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        messageVpAdapter = new MessageVpAdapter(getActivity(), this, this, 0);
        // Row taps go to onItemClick, which opens the detail page.
        messageVpAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(messageVpAdapter);
        //设置记录列表由于样式而产生的Item分割样式
        DividerGridItemDecoration divider = new DividerGridItemDecoration(getActivity());
        recyclerView.addItemDecoration(divider);
        //设置下拉刷新样式
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        //设置空数据时的提示
        tvEmpty.setText("暂无相关数据");
        et_search.addTextChangedListener(commentTextWatcher);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which schedules a delayed search; the
                // immediate message below runs loadData now, and the delayed one still follows.
                // With empty text getBalance only shows the empty view.
                et_search.setText("");
                ivClear.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(1);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key sends message 1 at once, skipping the debounce delay; a delayed
                // message still pending also runs later.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mHandler.sendEmptyMessage(1);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_search_message;
    }

    @Override
    protected void loadData() {
        // Both counters are reset to 1 so that onResponse treats the reply as a fresh load and
        // clears messageList.
        page = 1;
        nextPage = 1;
        getBalance();
    }

    public void getBalance() {
        String keyword = et_search.getText().toString().trim();
        // With an empty keyword no request is sent and only the empty view is shown; messageList
        // and the adapter keep their contents.
        if(TextUtils.isEmpty(keyword)){
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        String url = "http://service.news-portal.example/Index.asmx/SerchMessage";
        Gson gson = new GsonBuilder().create();
        // Page size and index are sent as strings; for example, the second page of a search
        // carries PageSize "50" and PageIndex "2". The JSON is encrypted with DesUtil before
        // posting, and onResponse decrypts the reply the same way.
        String re = gson.toJson(new GetSearchMessageList(keyword, ""+pageSize, "" + page));
        OkHttpUtil.postJson(url, DesUtil.encrypt(re), this);
    }

    // 消息搜索接口的请求参数
    public class GetSearchMessageList {
        /**
         * Gson uses these field names as the JSON keys, so renaming a field changes the request
         * body.
         */
        String MsgTitle;
        String PageSize;
        String PageIndex;

        public GetSearchMessageList(String MsgTitle, String PageSize, String PageIndex) {
            this.MsgTitle = MsgTitle;
            this.PageSize = PageSize;
            this.PageIndex = PageIndex;
        }
    }

    @Override
    public void onFailure(String url, String result) {
        // On failure only the loading indicators are reset; the list and paging state stay as they
        // were.
        dismissLoading();
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String res = DesUtil.decrypt(result);
                Log.e("loge","消息：" + res);
                // A reply from any other URL falls through to showing the empty view.
                if ("http://service.news-portal.example/Index.asmx/SerchMessage".equals(url)) {
                    MessageEntity messageEntity = new Gson().fromJson(res, MessageEntity.class);
                    // A code of "200" means success; any other code on a later page is treated as
                    // the end of the list, and a notice is shown.
                    if (messageEntity.getCode().equals("200")) {
                        llEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Only replies to the first page stop the refresh spinner and the dialog.
                        if (page == 1)
                            dismissLoading();
                        // nextPage equals 1 only right after loadData, so this clears the list for
                        // a fresh search; paging replies have page above 1 and add to the list
                        // instead.
                        if (page == 1 && nextPage == 1) {
                            if (messageList == null) {
                                messageList = new ArrayList<>();
                            } else {
                                messageList.clear();
                            }
                        }
                        // An empty first page shows the empty view, and the list is still passed
                        // to the adapter below.
                        if(messageEntity.getData().getList().size() == 0 && page == 1){
                            llEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        // On later pages the last element is the placeholder added at the end of
                        // the previous page, so it is dropped before the new rows are added.
                        if (page != 1 && !messageList.isEmpty()) {
                            messageList.remove(messageList.size() - 1);
                        }
                        messageList.addAll(messageEntity.getData().getList());

                        // Example with pageSize 50: a first page of 50 rows gives 50 entries, so a
                        // placeholder is added (51) and nextPage becomes 2. If page 2 returns 30,
                        // the placeholder is removed and 80 entries remain; since 80 % 50 is not
                        // 0, nextPage stays 2 and onCallback stops asking. A second full page
                        // would give 100, another placeholder and nextPage 3.
                        if (messageList.size() % pageSize == 0 && messageList.size() >= pageSize) {
                            MessageEntity.DataEntity.ListEntity event = new MessageEntity.DataEntity.ListEntity(1);
                            messageList.add(event);
                            nextPage = page + 1;
                        }

                    } else {
                        if (page != 1) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for both success and error codes, so the adapter always gets the
                    // current list.
                    setAdapterData();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hands the whole list to the adapter and toggles the empty view by its size; a list holding
     * only the placeholder would count as content.
     */
    private void setAdapterData() {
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

    /**
     * 获取服务器数据结束
     */
    private void dismissLoading() {
        // loadingDialog may be absent, and the refresh flag is cleared only while set, so this
        // does nothing when no indicator is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {

        // Pull-to-refresh restarts from page 1 with the current keyword.
        loadData();
    }

    @Override
    public void onCallback() {
        // Runs only when the last reply ended in a full page. After page is raised, nextPage
        // equals page until the next full page arrives, so repeated calls while a request is
        // pending do nothing.
        if (nextPage == page + 1) {
            page += 1;
            getBalance();
        }
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's index in messageList as an Integer.
        MessageEntity.DataEntity.ListEntity messageData = messageList.get((int) v.getTag());
        String title = "";
        String content = "";
        String imgUrl = "";
        if (!TextUtils.isEmpty(messageData.getFullHead())) {
            title = messageData.getFullHead();
        }
        if (!TextUtils.isEmpty(messageData.getContentTitle())) {
            content = messageData.getContentTitle();
        }
        imgUrl = messageData.getImageUrl();
        String hostImgUrl = "";
        // With no image URL, the share uses a logo file in the app's external cache directory,
        // decoded from ic_sharelogo and written only when the file is missing; otherwise the image
        // path is prefixed with the image server host.
        if (TextUtils.isEmpty(imgUrl)) {
            hostImgUrl = Environment.getExternalStorageDirectory() +
                    "/Android/data/" + getActivity().getPackageName() + "/cache/logo.jpg";
            File logoFile = new File(hostImgUrl);
            if (!logoFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
                BitMapUtil.saveBitmap2File(bitmap, hostImgUrl);
            }
        } else {
            hostImgUrl = "http://managersys.news-portal.example" + imgUrl;
        }
        // The shared link is the detail page for the item's news id.
        String url = "http://www.news-portal.example/News/Detail/" + messageData.getNewsId();
        SharedPreferencesUtil.showShare(getContext(), title, url, content, hostImgUrl, null);
    }

    @Override
    public void onItemClick(View v, int position) {
        MessageEntity.DataEntity.ListEntity messageData = messageList.get(position);
        String title = "";
        String content = "";
        String imgUrl = "";
        if (!TextUtils.isEmpty(messageData.getFullHead())) {
            title = messageData.getFullHead();
        }
        if (!TextUtils.isEmpty(messageData.getContentTitle())) {
            content = messageData.getContentTitle();
        }
        imgUrl = messageData.getImageUrl();
        String url = "http://www.news-portal.example/News/Detail/" + messageList.get(position).getNewsId();
        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("I_NEWS_ID", messageList.get(position).getNewsId());
        bundle.putString(Constants.I_MSG_SHARE_TITLE, title);
        bundle.putString("I_MSG_SHARE_CONTENT", content);
        // The image URL is passed as received, without the host prefix that onClick adds.
        bundle.putString(Constants.I_MSG_SHARE_IMGURL, imgUrl);
        UIManager.turnToAct(getContext(), MsgWebActivity.class, bundle);
    }

}
