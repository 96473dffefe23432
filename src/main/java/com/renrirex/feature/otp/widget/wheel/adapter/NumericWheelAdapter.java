package com.renrirex.feature.otp.widget.wheel.adapter;

import android.content.Context;

import com.renrirex.feature.otp.R;
import com.renrirex.xm.utils.DeviceUtils;

/**
 * The numeric wheel adapter.
 * Items can be formatted using format string parameter which accepts the same arguments as {@link String#format(String, Object...)} function
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    // Default items range
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values range
    private final int minValue;
    private final int maxValue;

    // format
    private final String format;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, R.layout.item_mobile_otp_number, R.id.item_mobile_otp_tv_value);
        if (DeviceUtils.isAndroidTablet()){
            setTextSize(context.getResources().getDimension(R.dimen.font_12));
        }else {
            setTextSize(148);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
