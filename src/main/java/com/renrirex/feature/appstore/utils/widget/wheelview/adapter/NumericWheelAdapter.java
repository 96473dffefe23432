/*
 * Supplies the text for a wheel picker whose items are the consecutive integers from minValue to
 * maxValue inclusive, each optionally run through a format string, and shown in the
 * one-time-password number item layout.
 */
package com.renrirex.feature.appstore.utils.widget.wheelview.adapter;

import android.content.Context;

import com.renrirex.feature.appstore.R;
import com.renrirex.xm.utils.DeviceUtils;
import com.renrirex.xm.utils.Utils;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public final static int DEFAULT_MAX_VALUE = 9;

    private final static int DEFAULT_MIN_VALUE = 0;


    private final int minValue;
    private final int maxValue;

    private final String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, R.layout.item_mobile_otp_number, R.id.item_mobile_otp_tv_value);
        // Tablets take their text size from a dimension resource; other devices use a fixed 148.
        if (DeviceUtils.isTablet()) {
            setTextSize(Utils.getApp().getResources().getDimension(R.dimen.font_12));
        } else {
            setTextSize(148f);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // Index maps to minValue + index: with a minimum of 1, index 4 gives "5", or "05" with
            // the format "%02d".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so the default 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }
}
