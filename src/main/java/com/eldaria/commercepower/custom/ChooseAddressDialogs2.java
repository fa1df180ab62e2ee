/*
 * Shows a four-level area picker in the same bottom layout, but each level's list is loaded on
 * demand by the host through setChooseLevelListerner and pushed back with setChooseData1 to
 * setChooseData4. A tap records the position, hands the row's area id to the listener and advances
 * layer at once; the list on screen changes only when the matching setChooseData method is called.
 * Each level keeps its own list, from dataList to dataList4, so going back restores a level
 * without loading it again. A pick finishes in onItemClick on level 4, or in setComplete2 or
 * setComplete3. Each of these tags a row view with the ids and names joined by '|', passes that
 * view to the inherited onItemClickListener, resets layer to 1 and closes the dialog.
 */
package com.eldaria.commercepower.custom;

import android.annotation.SuppressLint;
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
import com.eldaria.commercepower.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps on the adapter and the back button drive layer, while setChooseLevelListerner is the
 * outgoing side that reports every tap and every layer change.
 */
@SuppressLint("ValidFragment")
public class ChooseAddressDialogs2 extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener,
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
    //记录小区
    private int layerIndex4 = -1;
    //四级数据
    private List<DataEntity> dataList = new ArrayList<>();
    /**
     * Lists for levels 2 to 4; setChooseData2 to setChooseData4 replace each one as a whole, and
     * the code reads them by the stored indices when it builds titles and results.
     */
    private List<DataEntity> dataList2 = new ArrayList<>();
    private List<DataEntity> dataList3 = new ArrayList<>();
    private List<DataEntity> dataList4 = new ArrayList<>();

    private LoadingDialog loadingDialog;

    //返回信息
    StringBuffer placeId2,placeName2;
    /**
     * Hold the last result strings built by setComplete2 and setComplete3; each call creates new
     * buffers.
     */
    StringBuffer placeId3,placeName3;

    /**
     * chooseLevel2 to chooseLevel4 receive the area id of the row just tapped. layerUP, layerDown
     * and layerInit receive the new value of layer after it changes.
     */
    public interface setChooseLevelListerner {
        //选完一级传递二级id
        void chooseLevel2(String areaId);
        //选完二级传递三级id
        void chooseLevel3(String areaId);
        //选完三级传递四级id
        void chooseLevel4(String areaId);
        //点击一级数据
        void chooseLevel1();
        //层级往上升
        void layerUP(int layer);
        //层级往下降
        void layerDown(int layer);
        //层级重置
        void layerInit(int layer);
    }

    /**
     * Public and set only by the one-argument constructor; every tap and most back presses call
     * methods on it.
     */
    public setChooseLevelListerner listerner;

    /**
     * The system recreates a shown dialog (rotation, process restore) through the no-argument
     * constructor, so without this listener; the lint check is suppressed.
     */
    @SuppressLint("ValidFragment")
    public ChooseAddressDialogs2(setChooseLevelListerner listerner) {
        this.listerner = listerner;
    }

    public ChooseAddressDialogs2() {
    }

    /** A dialog the system recreated has no listener and no lists, so it closes; the screen opens a new one. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listerner == null) dismiss();
    }

    public static ChooseAddressDialogs2 newInstance(setChooseLevelListerner listerner) {
        return new ChooseAddressDialogs2(listerner);
    }

    /**
     * Builds the same bottom window but starts with an empty list; nothing is loaded here, so the
     * first rows appear only after setChooseData1.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_choose_address, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉back健关闭dialog
        setCancelable(false);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.getPhoneHeight(getActivity()) * 4 / 5);//宽高
        window.setGravity(Gravity.BOTTOM);//设置位置
        window.setWindowAnimations(R.style.animTranslateBottom);//设置dialog动画

        tvTitle = (TextView) rootView.findViewById(R.id.tv_chooseAddressTitle);
        ibBack = (ImageButton) rootView.findViewById(R.id.ib_chooseAddressBack);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chooseAddress);

        ibBack.setOnClickListener(this);

        loadingDialog = LoadingDialog.newInstance("加载中...");

        //设置列表样式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the initial empty dataList. setChooseData1 later replaces that
        // field with a new list, so the handler passes the new list to setData and does not rely
        // on the shared reference.
        recyclerViewAdapter = new ChooseAddressRVAdapter(getActivity(), dataList);
        recyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        return rootView;
    }

    /**
     * Rows tapped on levels 2 and 3, kept so that setComplete2 and setComplete3 can tag and
     * deliver them after the listener has answered.
     */
    View v3,v2;
    /**
     * On levels 1 to 3 it only records the position and forwards that row's area id; the displayed
     * list stays until setChooseData2, 3 or 4 replaces it. For example, tapping position 0 on
     * level 1 sets layerIndex1 = 0 and calls chooseLevel2 with the id of dataList.get(0); layer
     * then becomes 2 and the title shows that row's name.
     */
    @Override
    public void onItemClick(View view, int position) {
        //记录点击条目的下标
        switch (layer) {
            case 1:
                //城市
                layerIndex1 = position;
                listerner.chooseLevel2(dataList.get(layerIndex1).getAreaId());
                break;
            case 2:
                //区县
                layerIndex2 = position;
                listerner.chooseLevel3(dataList2.get(layerIndex2).getAreaId());
                v2 = view;
                break;
            case 3:
                //乡镇
                layerIndex3 = position;
                listerner.chooseLevel4(dataList3.get(layerIndex3).getAreaId());
                v3 = view;
                break;
            case 4:
                layerIndex4 = position;
                // Builds the finished path from the four level lists, so ids A, B, C and D give
                // "A|B|C|D", and the names are joined the same way.
                StringBuffer placeId = new StringBuffer();
                StringBuffer placeName = new StringBuffer();
                placeId.append(dataList.get(layerIndex1).getAreaId());    //市
                placeId.append("|");
                placeName.append(dataList.get(layerIndex1).getAreaName());
                placeName.append("|");
                placeId.append(dataList2.get(layerIndex2).getAreaId());   //县
                placeId.append("|");
                placeName.append(dataList2.get(layerIndex2).getAreaName());
                placeName.append("|");
                placeId.append(dataList3.get(layerIndex3).getAreaId());//乡镇
                placeName.append(dataList3.get(layerIndex3).getAreaName());

                placeId.append("|");   //小区
                placeId.append(dataList4.get(layerIndex4).getAreaId());
                placeName.append("|");
                placeName.append(dataList4.get(layerIndex4).getAreaName());


                view.setTag(placeId.toString());
                view.setTag(R.id.tag_relation, placeName.toString());
                onItemClickListener.onItemClick(view);
                // layer is reset to 1 for the next opening, and the shared increment below is skipped.
                layer=1;
                listerner.layerInit(layer);
                dismiss();
                return;
        }
        //层级主键递增
        layer++;
        // Runs after every tap but the final one, so the listener's layer count follows this
        // dialog's layer.
        listerner.layerUP(layer);
        updateTitle();
    }

    /**
     * Going back from level n shows the stored list for level n-1 and clears the index chosen
     * there, so nothing is fetched again; on layer 1 the dialog closes.
     */
    @Override
    public void onClick(View view) {
        switch (layer) {
            case 4:
                recyclerViewAdapter.setData(dataList3);
                // The scroll reads the index before the next line clears it, so the list returns
                // to the row that was picked on that level.
                recyclerView.scrollToPosition(layerIndex3);
                //清除读到的下标
                layerIndex3 = -1;
                break;
            case 3:
                recyclerViewAdapter.setData(dataList2);
                recyclerView.scrollToPosition(layerIndex2);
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
                return;
        }
        //层级减小
        layer--;
        // Not reached when layer 1 closes the dialog, so the layer stays 1 for the next opening.
        listerner.layerDown(layer);
        updateTitle();
    }

    /**
     * Joins with spaces the names of rows picked above the current level, reading each name from
     * its own level list; at layer 4 with picks X, Y and Z the title is "X Y Z".
     */
    private void updateTitle() {
        switch (layer) {
            case 4:
                DataEntity dataEntity = dataList.get(layerIndex1);
                String s = dataEntity.getAreaName() + " " + dataList2.get(layerIndex2).getAreaName() + " " + dataList3.get(layerIndex3).getAreaName();
                tvTitle.setText(s);
                break;
            case 3:
                DataEntity dataEntity1 = dataList.get(layerIndex1);
                String s1 = dataEntity1.getAreaName() + " " + dataList2.get(layerIndex2).getAreaName();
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

    /**
     * Created with the looper of the thread that constructs the dialog, so setChooseData1 may post
     * from another thread and the adapter update and reset still run on that looper's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what = 1 means a fresh top-level list arrived. It is shown, all navigation
                    // state goes back to level 1, and the listener is told through layerInit.
                    recyclerViewAdapter.setData(dataList);
                    //初始化层级
                    layer=1;
                    //通知层级重置
                    listerner.layerInit(layer);
                    //清除点击条目的下标
                    layerIndex1 = -1;
                    layerIndex2 = -1;
                    layerIndex3 = -1;
                    layerIndex4 = -1;
                    break;
                case 2:
                    recyclerViewAdapter.setData(dataList);
                    break;
                case 3:
                    recyclerViewAdapter.setData(dataList);
                    break;
                case 4:
                    recyclerViewAdapter.setData(dataList);
                    break;
            }
        }
    };

    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Null or empty JSON is ignored, which leaves the current list and layer unchanged. The field
     * is replaced rather than filled, so the handler has to push the new list to the adapter.
     */
    public void setChooseData1(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            AreaListEntity list = gson.fromJson(json, AreaListEntity.class);
            dataList = list.getData();
            Message msg = new Message();
            msg.what = 1;//消息(一个整型值)
            handler.sendMessage(msg);
        }
    }

    /**
     * Unlike setChooseData1, it touches the adapter and the views directly, so it has to be called
     * on the UI thread and after onCreateView. It also shows the back button, because from level 2
     * on there is a level to return to.
     */
    public void setChooseData2(String json){
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            AreaListEntity list = gson.fromJson(json, AreaListEntity.class);
            dataList2 = list.getData();
            recyclerViewAdapter.setData(dataList2);
            recyclerView.scrollToPosition(0);
            ibBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes the pick at county level from layerIndex1, layerIndex2 and the row saved in v2, so
     * a level-2 tap must come first. Ids A and B give "A|B|||", which is two filled segments
     * followed by three empty ones.
     */
    public void setComplete2(){
        placeId2 = new StringBuffer();
        placeName2 = new StringBuffer();
        placeId2.append(dataList.get(layerIndex1).getAreaId());    //市
        placeId2.append("|");
        placeName2.append(dataList.get(layerIndex1).getAreaName());
        placeName2.append("|");
        placeId2.append(dataList2.get(layerIndex2).getAreaId());   //县
        placeId2.append("|");
        placeName2.append(dataList2.get(layerIndex2).getAreaName());
        placeName2.append("|");

        placeId2.append("|");                             //小区
        placeId2.append("|");
        placeName2.append("|");
        placeName2.append("|");

        v2.setTag(placeId2.toString());
        v2.setTag(R.id.tag_relation, placeName2.toString());
        onItemClickListener.onItemClick(v2);
        // Reset so the next opening starts at level 1; layerInit passes the same value to the
        // listener.
        layer=1;
        listerner.layerInit(layer);
        dismiss();
    }

    /**
     * Works like setComplete2 one level deeper, using the row saved in v3 and needing a prior
     * level-3 tap; ids A, B and C give "A|B|C||".
     */
    public void setComplete3(){
        placeId3 = new StringBuffer();
        placeName3 = new StringBuffer();
        placeId3.append(dataList.get(layerIndex1).getAreaId());    //市
        placeId3.append("|");
        placeName3.append(dataList.get(layerIndex1).getAreaName());
        placeName3.append("|");
        placeId3.append(dataList2.get(layerIndex2).getAreaId());   //县
        placeId3.append("|");
        placeName3.append(dataList2.get(layerIndex2).getAreaName());
        placeName3.append("|");
        placeId3.append(dataList3.get(layerIndex3).getAreaId());  //乡镇
        placeName3.append(dataList3.get(layerIndex3).getAreaName());

        placeId3.append("|");                             //小区
        placeId3.append("|");
        placeName3.append("|");
        placeName3.append("|");

        v3.setTag(placeId3.toString());
        v3.setTag(R.id.tag_relation, placeName3.toString());
        onItemClickListener.onItemClick(v3);
        layer=1;
        listerner.layerInit(layer);
        dismiss();
    }

    /**
     * An empty result is stored in dataList3 but not displayed, so the level-2 rows stay visible
     * even though layer is already 3.
     */
    public void setChooseData3(String json){
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            AreaListEntity list = gson.fromJson(json, AreaListEntity.class);
            dataList3 = list.getData();
            if (dataList3.size()>0){
                recyclerViewAdapter.setData(dataList3);
                recyclerView.scrollToPosition(0);
            }

        }
    }

    /**
     * Shows the level-4 list whatever its size, so an empty result leaves an empty page at layer
     * 4.
     */
    public void setChooseData4(String json){
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            AreaListEntity list = gson.fromJson(json, AreaListEntity.class);
            dataList4 = list.getData();
            recyclerViewAdapter.setData(dataList4);
            recyclerView.scrollToPosition(0);
        }
    }
}
