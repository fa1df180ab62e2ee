/*
 * A bottom-sheet dialog that lists the user's bank cards, parsed from JSON passed in at creation,
 * and reports which row was tapped. newInstance stores the title and the JSON in the arguments
 * Bundle, and onCreateView reads them back to fill the header and the adapter. onItemClick tags
 * the tapped view with its position, forwards it to onItemClickListener and closes the dialog.
 */
package com.eldaria.commercepower.custom;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ShopBankCardAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardDialog extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener {

    /**
     * Keeping both strings in the arguments Bundle lets a recreated dialog rebuild its view from
     * the same data.
     */
    public static ChooseCardDialog newInstance(String dialogTitle, String json) {
        ChooseCardDialog sD = new ChooseCardDialog();
        Bundle args = new Bundle();
        args.putString("title", dialogTitle);
        args.putString("json", json);
        sD.setArguments(args);
        return sD;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_choose_card,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Full width at the bottom and two fifths of the screen height; for example, a 1600 px
        // screen gives a 640 px sheet.
        window.setLayout(FrameLayout.LayoutParams.FILL_PARENT,
                PhoneUtil.getPhoneHeight(getActivity()) * 2 / 5);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animTranslateBottom);

        String title = getArguments().getString("title");
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_chooseAddressTitle);
        ImageButton ibBack = (ImageButton) rootView.findViewById(R.id.ib_chooseAddressBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chooseAddress);

        tvTitle.setText(title);

        // The rows are copied into a fresh list each time the view is created, so the list always
        // matches the JSON in the arguments.
        String json = getArguments().getString("json");
        Gson gson = new GsonBuilder().create();
        GetUserBankCard userBankEntity = gson.fromJson(json, GetUserBankCard.class);
        dataList = new ArrayList<>();
        dataList.addAll(userBankEntity.getData().getRows());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ShopBankCardAdapter recyclerViewAdapter = new ShopBankCardAdapter(getActivity(), new ShopBankCardAdapter.UserBankOnClickListener() {
            @Override
            public void onClick(View view, String tag) {

            }
        });
        recyclerViewAdapter.setData(dataList);
        recyclerViewAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerViewAdapter);

        return rootView;
    }

    List<GetUserBankCard.DataEntity.RowsEntity> dataList;

    @Override
    public void onItemClick(View view, int position) {
        // The position goes under R.id.tag_pos and indexes the rows in the order they appear in
        // the JSON.
        view.setTag(R.id.tag_pos, position);
        onItemClickListener.onItemClick(view);
        dismiss();
    }
}
