/*
 * Shows a bottom dialog that lets the user drill down through up to four levels of nested area
 * records and report the chosen path. The whole tree comes from one cached JSON response, which is
 * parsed on a worker thread; a Handler on the UI thread then gives the list to the adapter and
 * closes the loading dialog. The field layer tracks which level is on screen, and layerIndex1 to
 * layerIndex3 hold the positions picked on the levels above it, so onItemClick, onClick and
 * updateTitle all walk dataList through those indices. A pick on a level-3 item with no children,
 * or any pick on level 4, ends the choice: it joins the path's ids and names with '|', tags them
 * onto the tapped view, passes that view to the inherited onItemClickListener and closes the
 * dialog.
 */
package com.eldaria.commercepower.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ChooseAddressRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.AreaListEntity.DataEntity;
import com.eldaria.commercepower.util.CacheUtil;
import com.eldaria.commercepower.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's item-click callback drives the dialog downward and the back button drives it
 * upward, and each call moves layer by exactly one.
 */
public class ChooseAddressDialogs extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener,
        View.OnClickListener {

    //返回
    private ImageButton ibBack;
    //标题
    private TextView tvTitle;
    //列表
    private RecyclerView recyclerView;
    //适配器
    private ChooseAddressRVAdapter recyclerViewAdapter;
    //记录层级
    private int layer = 1;
    //记录城市
    private int layerIndex1 = -1;
    //记录区县
    private int layerIndex2 = -1;
    //记录乡镇
    private int layerIndex3 = -1;
    //数据集
    private List<DataEntity> dataList = new ArrayList<>();

    /**
     * Shown before the worker thread starts and dismissed from the handler once the adapter has
     * the parsed data.
     */
    private LoadingDialog loadingDialog;

    /**
     * Takes no arguments, because the tree is read from the cache inside the dialog; results leave
     * only through the inherited onItemClickListener.
     */
    public static ChooseAddressDialogs newInstance() {
        return new ChooseAddressDialogs();
    }

    /**
     * Sets up the window, starts the background load and wires the adapter to dataList; the rows
     * fill in asynchronously after this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestWindowFeature has to be called before the dialog's content view is set, and
        // onCreateView runs before that, so this call comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Inflated against the window's content view only for its layout params, and not attached
        // (false), because DialogFragment attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_choose_address, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉back健关闭dialog
        setCancelable(false);

        // Full width and four fifths of the height value from PhoneUtil; the multiply runs before
        // the integer divide, so a height of 1920 gives 1536.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.getPhoneHeight(getActivity()) * 4 / 5);//宽高
        window.setGravity(Gravity.BOTTOM);//设置位置
        window.setWindowAnimations(R.style.animTranslateBottom);//设置dialog动画

        tvTitle = (TextView) rootView.findViewById(R.id.tv_chooseAddressTitle);
        ibBack = (ImageButton) rootView.findViewById(R.id.ib_chooseAddressBack);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chooseAddress);

        ibBack.setOnClickListener(this);

        loadingDialog = LoadingDialog.newInstance("加载中...");
        // Shown on the activity's FragmentManager with tag "0" before the worker starts, so it
        // covers the whole load.
        loadingDialog.show(getActivity().getFragmentManager(),"0");
        //初始化数据
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler is bound to the looper of the thread that built it, here the UI
                // thread, so it may touch the adapter and dismiss dialogs; the worker thread only
                // fills dataList and posts a message.
                recyclerViewAdapter.setData(dataList);
                dismissLoading();
                // An empty list means nothing was cached or nothing was parsed, so the picker
                // closes instead of staying open on an empty page.
                if (dataList.isEmpty()) {
                    dismiss();
                }
            }
        };

        // The cache read and the Gson parse run off the UI thread, so onCreateView returns without
        // waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() { // 子线程中执行的操作
                // Reads only the cached response for this URL; when it is empty the message is
                // still posted, so the loading dialog and the empty picker are closed.
                String json = CacheUtil.getUrlCache("http://service.example/Index.asmx/GetAreaList");
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    AreaListEntity list = gson.fromJson(json, AreaListEntity.class);
                    // Appends into the same list object the adapter was built with, so the later
                    // setData call shows these entries.
                    dataList.addAll(list.getData());
                }

                Message msg = new Message();
                msg.what = 1;//消息(一个整型值)
                handler.sendMessage(msg);
            }
        }).start();
        //设置列表样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives dataList before the worker has filled it; its rows appear when the
        // handler calls setData.
        recyclerViewAdapter = new ChooseAddressRVAdapter(getActivity(), dataList);
        recyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        return rootView;
    }

    /**
     * On levels 1 and 2, and on level-3 items that have children, it records the position and
     * swaps the adapter to the tapped item's children; otherwise it builds the result and closes
     * the dialog. For example, tapping position 2 on level 1 sets layerIndex1 = 2 and shows the
     * children of dataList.get(2); layer then becomes 2 and the title becomes that city's name.
     */
    @Override
    public void onItemClick(View view, int position) {
        //记录点击条目的下标
        switch (layer) {
            case 1:
                //城市
                layerIndex1 = position;
                recyclerViewAdapter.setData(dataList.get(position).getChirldData());
                // The new level starts at the top, because the old scroll offset belonged to a
                // different list.
                recyclerView.scrollToPosition(0);
                //更新返回按钮的状态
                ibBack.setVisibility(View.VISIBLE);
                break;
            case 2:
                //区县
                layerIndex2 = position;
                recyclerViewAdapter.setData(dataList.get(layerIndex1).getChirldData().get(position).getChirldData());
                recyclerView.scrollToPosition(0);
                break;
            case 3:
                //乡镇
                List<DataEntity> temList = dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(position).getChirldData();
                //记录乡镇位置
                layerIndex3 = position;
                // A level-3 item with children opens a fourth level, and one without children ends
                // the pick here.
                if (temList.size() > 0) {
                    recyclerViewAdapter.setData(temList);
                    recyclerView.scrollToPosition(0);
                } else {
                    // The result path joins the city, county and town ids with '|' and then adds
                    // two more '|' for the empty last level. For ids A, B and C this gives
                    // "A|B|C||", and the names follow the same pattern.
                    StringBuffer placeId2 = new StringBuffer();
                    StringBuffer placeName2 = new StringBuffer();
                    placeId2.append(dataList.get(layerIndex1).getAreaId());    //市
                    placeId2.append("|");
                    placeName2.append(dataList.get(layerIndex1).getAreaName());
                    placeName2.append("|");
                    placeId2.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getAreaId());   //县
                    placeId2.append("|");
                    placeName2.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getAreaName());
                    placeName2.append("|");
                    placeId2.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getAreaId());  //乡镇
                    placeName2.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getAreaName());

                    placeId2.append("|");                             //小区
                    placeId2.append("|");
                    placeName2.append("|");
                    placeName2.append("|");

                    // The id string goes into the view's plain tag and the name string goes under
                    // R.id.tag_relation; both are set before the view is handed to
                    // onItemClickListener.
                    view.setTag(placeId2.toString());
                    view.setTag(R.id.tag_relation,placeName2.toString());//选中地址的名字
                    onItemClickListener.onItemClick(view);
                    dismiss();
                }
                break;
            case 4:
                // Level 4 always finishes the pick. The tapped item under the stored town becomes
                // the fourth segment, so ids A, B, C and D give "A|B|C|D".
                StringBuffer placeId = new StringBuffer();
                StringBuffer placeName = new StringBuffer();
                placeId.append(dataList.get(layerIndex1).getAreaId());    //市
                placeId.append("|");
                placeName.append(dataList.get(layerIndex1).getAreaName());
                placeName.append("|");
                placeId.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getAreaId());   //县
                placeId.append("|");
                placeName.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getAreaName());
                placeName.append("|");
                placeId.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getAreaId());//乡镇
                placeName.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getAreaName());

                placeId.append("|");                                    //小区
                placeId.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getChirldData().get(position).getAreaId());
                placeName.append("|");
                placeName.append(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getChirldData().get(position).getAreaName());


                view.setTag(placeId.toString());
                view.setTag(R.id.tag_relation,placeName.toString());
                onItemClickListener.onItemClick(view);
                dismiss();
                break;
        }
        //层级主键递增
        layer++;
        // The title is rebuilt from the new layer value and the indices stored so far.
        updateTitle();
    }

    /**
     * On layer n the back button shows the list for level n-1, clears the index that was picked on
     * that level and decrements layer. On layer 1 it closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (layer) {
            case 4:
                recyclerViewAdapter.setData(dataList.get(layerIndex1).getChirldData().get(layerIndex2).getChirldData());
                recyclerView.scrollToPosition(layerIndex1);
                //清除读到的下标
                layerIndex3 = -1;
                break;
            case 3:
                recyclerViewAdapter.setData(dataList.get(layerIndex1).getChirldData());
                recyclerView.scrollToPosition(layerIndex1);
                //清除读到的下标
                layerIndex2 = -1;
                break;
            case 2:
                recyclerViewAdapter.setData(dataList);
                recyclerView.scrollToPosition(layerIndex1);
                //清除读到的下标
                layerIndex1 = -1;
                //更新返回按钮的状态
                ibBack.setVisibility(View.VISIBLE);
                break;
            case 1:
                dismiss();
                break;
        }
        //层级减小
        layer--;
        updateTitle();
    }

    /**
     * The title lists the names picked from level 1 down to the level above the current one,
     * separated by spaces; with picks "X" and "Y", layer 3 reads "X Y". Each case needs the
     * indices it reads to be set already, and onItemClick sets them before it increments layer.
     */
    private void updateTitle() {
        switch (layer) {
            case 4:
                DataEntity dataEntity = dataList.get(layerIndex1);
                String s = dataEntity.getAreaName() + " "
                        + dataEntity.getChirldData().get(layerIndex2).getAreaName() + " " +
                        dataEntity.getChirldData().get(layerIndex2).getChirldData().get(layerIndex3).getAreaName();
                tvTitle.setText(s);
                break;
            case 3:
                DataEntity dataEntity1 = dataList.get(layerIndex1);
                String s1 = dataEntity1.getAreaName() + " "
                        + dataEntity1.getChirldData().get(layerIndex2).getAreaName();
                tvTitle.setText(s1);
                break;
            case 2:
                //区县
                DataEntity dataEntity2 = dataList.get(layerIndex1);
                tvTitle.setText(dataEntity2.getAreaName());
                break;
            case 1:
                //城市
                tvTitle.setText("选择城市");
                break;
        }
    }

    private void dismissLoading(){
        if (null != loadingDialog){
            loadingDialog.dismiss();
        }
    }
}
