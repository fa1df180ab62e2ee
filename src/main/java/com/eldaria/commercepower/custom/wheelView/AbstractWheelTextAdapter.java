/*
 * Base wheel adapter that turns each index into a centred TextView whose text comes from the
 * subclass's getItemText. Indexes out of range return null, and empty slots get a blank view.
 * Observers are kept in a list, and a subclass calls notifyDataChangedEvent after changing its
 * data so the wheel can refresh.
 */
package com.eldaria.commercepower.custom.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are plain text views built from getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    /**
     * Duplicates are allowed. An observer registered twice is notified twice and needs two
     * unregister calls, because remove drops only the first match.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the text of the item at index.
     */
    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return textView(convertView);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the registered observers that the items changed.
     */
    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    private TextView textView(View convertView) {
        // A recycled view is reused only if it is a TextView. Its style is reset and its text
        // cleared, so an empty slot never shows an old item. Padding 15 is in pixels and text size
        // 16 in sp.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setPadding(0, 15, 0, 15);
        view.setText("");
        return view;
    }
}
