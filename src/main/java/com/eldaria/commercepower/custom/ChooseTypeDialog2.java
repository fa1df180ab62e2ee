/*
 * Reuses ChooseTypeDialog unchanged except for the row adapter. The factory adds a selectedName
 * argument, and newAdapter passes it to ChooseTypeRVAdapter2 together with the same list, so
 * position-based results still match.
 */
package com.eldaria.commercepower.custom;

import android.os.Bundle;

import com.eldaria.commercepower.adapter.ChooseTypeRVAdapter2;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.StoreTypeEntity;

import java.util.List;

/**
 * 底部列出经营类型，当前已选的类型名标红；其余同 ChooseTypeDialog（ItemDetailId 放在 tag、ItemName 放在 R.id.tag_relation 交回）。
 */
public class ChooseTypeDialog2 extends ChooseTypeDialog {

    public static ChooseTypeDialog2 newInstance(String json, String title, String selectedName) {
        ChooseTypeDialog2 dialog = new ChooseTypeDialog2();
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putString("title", title);
        args.putString("selectedName", selectedName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> newAdapter(List<StoreTypeEntity.DataEntity> dataList) {
        // Read from the arguments each time the list is built, so the marked name survives
        // recreation of the fragment.
        return new ChooseTypeRVAdapter2(getActivity(), dataList, getArguments().getString("selectedName"));
    }
}
