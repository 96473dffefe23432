package com.renrirex.feature.otp.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main WheelView adapter
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used
     * by adapter.
     *
     * @param observer the observer which will be notified.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via.
     *
     * @param observer the observer to be unregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get the underlying view for the specific item
     *
     * @param index          item index.
     * @param convertView    an old view to reuse, if possible.
     * @param parent         the parent that this view will eventually be attached to
     * @return The item view.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get the current amount of items in the wheel
     *
     * @return the count of items
     */
    int getItemsCount();

    /**
     * Get the empty item view.
     *
     * @param convertView    An old view to reuse, if possible.
     * @param parent         The parent that this view will eventually be attached to
     * @return The empty item.
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
