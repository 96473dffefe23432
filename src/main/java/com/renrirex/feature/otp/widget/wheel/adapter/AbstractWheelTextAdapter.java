package com.renrirex.feature.otp.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that shows each item's text in a text view, either a plain TextView or the text
 * view {@code itemTextResourceId} inside the layout {@code itemResourceId}.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private final int itemResourceId;
    private final int itemTextResourceId;
    private final DataSetObservable observable = new DataSetObservable();

    // text size in pixels; 0 keeps the layout's own size
    private float textSize;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * Sets the text size of the items, in pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newView(parent);
        TextView textView = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : (TextView) view;
        CharSequence text = getItemText(index);
        textView.setText(text != null ? text : "");
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }

    private View newView(ViewGroup parent) {
        if (itemResourceId == 0) {
            return new TextView(context);
        }
        return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
