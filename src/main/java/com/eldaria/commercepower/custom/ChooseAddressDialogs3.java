/*
 * Runs a bottom-anchored dialog in which the user drills through four nested area levels, one list
 * per level, and hands the chosen path back as two "|"-joined strings. The dialog fetches nothing
 * itself: each row tap calls the host through setChooseLevelListerner with the tapped area's id,
 * and the host answers by passing that level's JSON to the matching setChooseData method, which
 * parses it with Gson and swaps the adapter's rows. The depth counter, the per-level row indices
 * and the four lists are shared by the tap, back and title code, so titles and results are built
 * only from levels already picked. A pick at level 4, or a call to setComplete2 or setComplete3,
 * writes the id and name strings as tags on the tapped row view, passes that view to
 * onItemClickListener, resets to level 1 and dismisses.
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ChooseAddressRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址对话框
 */
@SuppressLint("ValidFragment")
public class ChooseAddressDialogs3 extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Current depth, 1 to 4; every change to it is reported to the listener through layerUP,
     * layerDown or layerInit.
     */
    private int layer = 1;
    private TextView tvTitle;
    private ImageButton ibBack;
    private RecyclerView recyclerView;
    private ChooseAddressRVAdapter recyclerViewAdapter;
    /**
     * Row picked at each level, -1 when none; updateTitle and the result builders use these as
     * indices into the matching lists, so each must be set before any depth that reads it.
     */
    private int layerIndex1 = -1, layerIndex2 = -1, layerIndex3 = -1, layerIndex4 = -1;
    /**
     * setChooseData1 to 4 replace these references, so the adapter is always handed the new list
     * rather than relying on the one given at construction.
     */
    private List<AreaListEntity.DataEntity> dataList = new ArrayList<>();
    private List<AreaListEntity.DataEntity> dataList2 = new ArrayList<>();
    private List<AreaListEntity.DataEntity> dataList3 = new ArrayList<>();
    private List<AreaListEntity.DataEntity> dataList4 = new ArrayList<>();
    public setChooseLevelListerner listerner;
    private LoadingDialog loadingDialog;
    StringBuffer placeId2, placeId3;
    StringBuffer placeName2, placeName3;
    /**
     * Row views tapped at level 2 and level 3, kept so setComplete2 or setComplete3 can later tag
     * them and pass them on.
     */
    View v2, v3;

    @SuppressLint("ValidFragment")
    public ChooseAddressDialogs3(setChooseLevelListerner setChooseLevelListerner) {
        this.listerner = setChooseLevelListerner;
    }

    /** The system's, to recreate a shown dialog (rotation, process restore); see onCreate. */
    public ChooseAddressDialogs3() {
    }

    /** A dialog the system recreated has no listener and no lists, so it closes; the screen opens a new one. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listerner == null) dismiss();
    }

    /**
     * The listener must be non-null: onItemClick, onClick and the handler call it without
     * checking.
     */
    public static ChooseAddressDialogs3 newInstance(setChooseLevelListerner setChooseLevelListerner) {
        return new ChooseAddressDialogs3(setChooseLevelListerner);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题

        final Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_choose_address,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With cancel off, neither the system back key nor an outside touch closes the dialog;
        // within this class only the back button at level 1 or a finished choice dismisses it.
        setCancelable(false);
        // Full width and four fifths of the screen height, multiplied before the integer division:
        // a 1920-pixel screen gives 1920 * 4 / 5 = 1536.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, PhoneUtil.getPhoneHeight(getActivity()) * 4 / 5);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animTranslateBottom);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_chooseAddressTitle);
        ibBack = (ImageButton) view.findViewById(R.id.ib_chooseAddressBack);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_chooseAddress);
        ibBack.setOnClickListener(this);
        loadingDialog = LoadingDialog.newInstance("加载中...");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts on the empty level-1 list; rows appear once setChooseData1 delivers
        // data.
        recyclerViewAdapter = new ChooseAddressRVAdapter(getActivity(), dataList);
        recyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }

    /**
     * Created with the dialog instance, so it is bound to the Looper of the thread that
     * constructed it; setChooseData1 routes its view update through here, while setChooseData2 to
     * 4 touch the views directly and so must be called on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fresh level-1 data restarts the walk: depth back to 1, the host told through
                // layerInit, and every earlier pick cleared.
                case 1:
                    //第一个
                    recyclerViewAdapter.setData(dataList);
                    layer = 1;
                    listerner.layerInit(layer);
                    layerIndex1 = -1;
                    layerIndex2 = -1;
                    layerIndex3 = -1;
                    layerIndex4 = -1;
                    break;
                case 2:
                    //第二个
                    recyclerViewAdapter.setData(dataList);
                    break;
                case 3:
                    //第三个
                    recyclerViewAdapter.setData(dataList);
                    break;
                case 4:
                    //第四个
                    recyclerViewAdapter.setData(dataList);
                    break;
            }
        }
    };


    @Override
    public void onItemClick(View v, int position) {
        // Levels 1 to 3 only record the pick and ask the host for the next list by area id; the
        // rows on screen stay the same until the matching setChooseData call arrives.
        switch (layer) {
            case 1:
                layerIndex1 = position;
                listerner.chooseLevel2(dataList.get(layerIndex1).getAreaId());
                break;
            case 2:
                layerIndex2 = position;
                listerner.chooseLevel3(dataList2.get(layerIndex2).getAreaId());
                v2 = v;
                break;
            case 3:
                layerIndex3 = position;
                listerner.chooseLevel4(dataList3.get(layerIndex3).getAreaId());
                v3 = v;
                break;
            case 4:
                layerIndex4 = position;
                // Example: picks with ids 11, 1101, 110105 and 110105001 give the tag
                // "11|1101|110105|110105001"; names are joined the same way.
                StringBuffer placeId = new StringBuffer();
                StringBuffer placeName = new StringBuffer();
                //接收省的类型
                placeId.append(dataList.get(layerIndex1).getAreaId());
                placeId.append("|");
                //接收省的名称
                placeName.append(dataList.get(layerIndex1).getAreaName());
                placeName.append("|");
                AreaListEntity.DataEntity entity = dataList2.get(layerIndex2);
                //接收市的类型
                placeId.append(entity.getAreaId());
                placeId.append("|");
                //接收市的名称
                placeName.append(entity.getAreaName());
                placeName.append("|");
                //接收县的类型
                placeId.append(dataList3.get(layerIndex3).getAreaId());
                //接收县的名称
                placeName.append(dataList3.get(layerIndex3).getAreaName());
                //接收镇的类型
                placeId.append("|");
                placeId.append(dataList4.get(layerIndex4).getAreaId());
                //接收镇的名称
                placeName.append("|");
                placeName.append(dataList4.get(layerIndex4).getAreaName());
                // The id string is the view's plain tag and the name string sits under
                // R.id.tag_relation, so the receiver reads both from the one view.
                v.setTag(placeId.toString());
                v.setTag(R.id.tag_relation, placeName.toString());
                onItemClickListener.onItemClick(v);

                layer = 1;
                listerner.layerInit(layer);
                dismiss();
                // At depth 1 this puts back the fixed level-1 title.
                updateTitle();
                return;

        }
        // This runs after every branch except case 4, which returns after its reset to 1.
        layer++;
        // updateTitle at the new depth reads the index just stored: going from 2 to 3 it shows the
        // names at layerIndex1 and layerIndex2.
        listerner.layerUP(layer);

        updateTitle();
    }

    @Override
    public void onClick(View v) {
        // Back from level N shows list N-1 again, scrolls to the row picked there and clears that
        // pick; the index one level further up stays, since the new title still reads it.
        switch (layer) {
            case 1:
                dismiss();
                return;
            case 2:
                recyclerViewAdapter.setData(dataList);
                recyclerView.scrollToPosition(layerIndex1);
                layerIndex1 = -1;
                ibBack.setVisibility(View.VISIBLE);
                break;
            case 3:
                recyclerViewAdapter.setData(dataList2);
                recyclerView.scrollToPosition(layerIndex2);
                layerIndex2 = -1;
                break;
            case 4:
                recyclerViewAdapter.setData(dataList3);
                recyclerView.scrollToPosition(layerIndex3);
                layerIndex3 = -1;
                break;
        }
        // Runs after every branch except the dismiss at level 1, which returns.
        layer--;
        listerner.layerDown(layer);
        updateTitle();
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Lists the names picked so far, separated by spaces: at depth 3 with picks "A" and "B" it
        // reads "A B"; depth 1 uses the fixed label.
        switch (layer) {
            case 1:
                tvTitle.setText("选择城市");
                break;
            case 2:
                tvTitle.setText(dataList.get(layerIndex1).getAreaName());
                break;
            case 3:
                AreaListEntity.DataEntity entity = dataList.get(layerIndex1);
                tvTitle.setText(entity.getAreaName() + " " + dataList2.get(layerIndex2).getAreaName());
                break;
            case 4:
                tvTitle.setText(dataList.get(layerIndex1).getAreaName() + " " + dataList2.get(layerIndex2).getAreaName() + " " + dataList3.get(layerIndex3).getAreaName());
                break;
        }
    }

    /**
     * 取消加载Dialog
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置等级1级数据
     */
    public void setChooseData1(String json) {
        // A null or empty string is ignored, leaving the current list, depth and picks as they
        // were.
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity bean = new Gson().fromJson(json, AreaListEntity.class);
            dataList = bean.getData();

            //第一个
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置等级2级数据
     */
    public void setChooseData2(String json) {
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity bean = new Gson().fromJson(json, AreaListEntity.class);
            dataList2 = bean.getData();
            // Depth is not changed here; onItemClick already raised it when the level-1 row was
            // tapped.
            recyclerViewAdapter.setData(dataList2);
            recyclerView.scrollToPosition(0);
            ibBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the choice at level 2 and needs a prior level-2 tap, which sets layerIndex1,
     * layerIndex2 and v2. Ids 11 and 1101 with names A and B give "11|1101|||" and "A|B|||".
     */
    public void setComplete2() {
        placeId2 = new StringBuffer();
        placeName2 = new StringBuffer();
        //接收省的类型
        placeId2.append(dataList.get(layerIndex1).getAreaId());
        placeId2.append("|");
        //接收省的名称
        placeName2.append(dataList.get(layerIndex1).getAreaName());
        placeName2.append("|");
        AreaListEntity.DataEntity entity = dataList2.get(layerIndex2);
        //接收市的类型
        placeId2.append(entity.getAreaId());
        placeId2.append("|");
        //接收市的名称
        placeName2.append(entity.getAreaName());
        placeName2.append("|");
        //接收县的类型
        placeId2.append("|");
        //接收镇的类型
        placeId2.append("|");
        //接收镇的名称
        placeName2.append("|");
        placeName2.append("|");
        v2.setTag(placeId2.toString());
        v2.setTag(R.id.tag_relation, placeName2.toString());
        onItemClickListener.onItemClick(v2);

        layer = 1;
        listerner.layerInit(layer);
        dismiss();
    }

    /**
     * Ends the choice at level 3 and needs a prior level-3 tap, which sets v3 and the first three
     * indices. Ids 11, 1101 and 110105 give "11|1101|110105|", and names A, B and C give "A|B|C|".
     */
    public void setComplete3() {
        placeId3 = new StringBuffer();
        placeName3 = new StringBuffer();
        //接收省的类型
        placeId3.append(dataList.get(layerIndex1).getAreaId());
        placeId3.append("|");
        //接收省的名称
        placeName3.append(dataList.get(layerIndex1).getAreaName());
        placeName3.append("|");
        AreaListEntity.DataEntity entity = dataList2.get(layerIndex2);
        //接收市的类型
        placeId3.append(entity.getAreaId());
        placeId3.append("|");
        //接收市的名称
        placeName3.append(entity.getAreaName());
        placeName3.append("|");
        //接收县的类型
        placeId3.append(dataList3.get(layerIndex3).getAreaId());
        placeName3.append(dataList3.get(layerIndex3).getAreaName());
        //接收镇的类型
        placeId3.append("|");
        //接收镇的名称
        placeName3.append("|");
        v3.setTag(placeId3.toString());
        v3.setTag(R.id.tag_relation, placeName3.toString());
        onItemClickListener.onItemClick(v3);

        layer = 1;
        listerner.layerInit(layer);
        dismiss();

    }

    /**
     * 设置等级3级数据
     */
    public void setChooseData3(String json) {
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity bean = new Gson().fromJson(json, AreaListEntity.class);
            dataList3 = bean.getData();
            // An empty level-3 list is not shown, so the rows already on screen stay.
            if (dataList3.size() > 0) {
                recyclerViewAdapter.setData(dataList3);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 设置等级4级数据
     */
    public void setChooseData4(String json) {
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity bean = new Gson().fromJson(json, AreaListEntity.class);
            dataList4 = bean.getData();
            // Unlike level 3, a level-4 list is shown even when empty.
            recyclerViewAdapter.setData(dataList4);
            recyclerView.scrollToPosition(0);
        }
    }

    //级数改变监听
    public interface setChooseLevelListerner {
        /**
         * layerUP, layerDown and layerInit receive the depth after each change; chooseLevel2 to 4
         * receive the area id of the row just picked.
         */
        void layerUP(int level);  //进入下一级
        void layerDown(int level);  //返回上一级

        void layerInit(int level);  //重置为第一级

        void chooseLevel1();

        void chooseLevel2(String m);

        void chooseLevel3(String m);

        void chooseLevel4(String m);
    }
}
