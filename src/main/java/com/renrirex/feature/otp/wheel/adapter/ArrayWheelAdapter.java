package com.renrirex.feature.otp.wheel.adapter;

import android.content.Context;

/**
 * A wheel view adapter that uses arrays
 */

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // Items
    private final T[] items;

    /**
     * Constructor
     *
     * @param context the current context
     * @param items   the array of items
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);

        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
