/*
 * Subclasses RecyclerView with only the constructor that layout inflation calls, passing the
 * context and attributes straight through.
 */
package com.renrirex.feature.im.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the conversation list.
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
