/*
 * Supplies wheel item text from a list: getItemText returns a CharSequence item as it is, any
 * other item's toString, and null for an index outside the list. A null list counts as zero items.
 * setItems swaps the list and then calls notifyDataChangedEvent to announce the change.
 */
package com.eldaria.commercepower.custom.wheelView;

import android.content.Context;

import java.util.List;

/**
 * Wheel adapter backed by a list of items.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
    private List<T> items;


    public ArrayWheelAdapter(Context context) {
        super(context);
    }
    
    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChangedEvent();
    }

    
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return (items == null) ? 0 : items.size();
    }
}
