package com.eldaria.commercepower.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ChooseTypeRVAdapter2;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.util.PhoneUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 底部列出经营类型（StoreTypeEntity 的 json），当前已选的类型名标红；选中项的 ItemDetailId 放在 tag、ItemName 放在 R.id.tag_relation 交回。
 */
public class ChooseTypeDialog2 extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener {
    private List<StoreTypeEntity.DataEntity> dataList;

    public static ChooseTypeDialog2 newInstance(String json, String title, String selectedName) {
        ChooseTypeDialog2 dialog = new ChooseTypeDialog2();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("title", title);
        args.putString("selectedName", selectedName);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_choose_address, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.getPhoneHeight(getActivity()) * 2 / 5);
        window.setGravity(Gravity.BOTTOM);

        ((TextView) rootView.findViewById(R.id.tv_chooseAddressTitle)).setText(getArguments().getString("title"));
        rootView.findViewById(R.id.ib_chooseAddressBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dataList = new Gson().fromJson(getArguments().getString("json"), StoreTypeEntity.class).getData();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chooseAddress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ChooseTypeRVAdapter2 adapter = new ChooseTypeRVAdapter2(getActivity(), dataList, getArguments().getString("selectedName"));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        view.setTag(dataList.get(position).getItemDetailId());
        view.setTag(R.id.tag_relation, dataList.get(position).getItemName());
        onItemClickListener.onItemClick(view);
        dismiss();
    }
}
