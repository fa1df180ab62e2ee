/*
 * Shows a bottom-sheet list parsed from a StoreTypeEntity JSON string and returns the tapped entry
 * through the view passed to the inherited listener. onCreateView sets up the window, parses the
 * list into dataList and hands it to newAdapter, which subclasses override to change how rows are
 * drawn. onItemClick then reads the same dataList by position, so the adapter and this field must
 * hold the same list.
 */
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
import com.eldaria.commercepower.adapter.ChooseTypeRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.util.PhoneUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 底部列出商家类型（StoreTypeEntity 的 json），选中项的 ItemDetailId 放在 tag、ItemName 放在 R.id.tag_relation 交回。
 */
public class ChooseTypeDialog extends BaseDialog implements AbsRecyclerViewAdapter.OnItemClickListener {
    private List<StoreTypeEntity.DataEntity> dataList;

    public static ChooseTypeDialog newInstance(String json, String title) {
        ChooseTypeDialog dialog = new ChooseTypeDialog();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar; window features have to be requested before the dialog's content
        // is set, which is why this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Reuses the address chooser layout; the title, back button and list ids used below come
        // from it.
        View rootView = inflater.inflate(R.layout.dialog_choose_address, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and two fifths of the screen height, pinned to the bottom: on a 2000 px tall
        // screen the window is 800 px tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.getPhoneHeight(getActivity()) * 2 / 5);
        window.setGravity(Gravity.BOTTOM);

        ((TextView) rootView.findViewById(R.id.tv_chooseAddressTitle)).setText(getArguments().getString("title"));
        rootView.findViewById(R.id.ib_chooseAddressBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Parsed from the arguments each time the view is created, so the list is rebuilt whenever
        // the fragment's view is recreated.
        dataList = new Gson().fromJson(getArguments().getString("json"), StoreTypeEntity.class).getData();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chooseAddress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> adapter = newAdapter(dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Hook for subclasses. The adapter must be built over the given list, because onItemClick
     * indexes dataList with the adapter position.
     */
    protected AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> newAdapter(List<StoreTypeEntity.DataEntity> dataList) {
        return new ChooseTypeRVAdapter(getActivity(), dataList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The listener reads both tags from the clicked row view, so they are set before it is
        // called; dismiss runs only after the listener returns.
        view.setTag(dataList.get(position).getItemDetailId());
        view.setTag(R.id.tag_relation, dataList.get(position).getItemName());
        onItemClickListener.onItemClick(view);
        dismiss();
    }
}
