package com.lorletec.ddbase.widget.wheelview;

import android.content.Context;

/**
 * Items of a WheelView taken from a String array. The context is not needed for plain text.
 */
public class ArrayWheelAdapter1 {

    private String[] items;

    public ArrayWheelAdapter1(Context context, String[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items[index];
        }
        return null;
    }
}
