/*
 * A BaseDataBindingAdapter for lists with one row layout: the layout id given to the constructor
 * is returned for every view type, so subclasses only implement onBindItem.
 */
package com.renrirex.xm.base.core.binding;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

public abstract class SimpleDataBindingAdapter<M, B extends ViewDataBinding> extends BaseDataBindingAdapter<M, B> {
    private final @LayoutRes int layoutResId;

    public SimpleDataBindingAdapter(Context context, int layoutResId, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(context, diffCallback);
        this.layoutResId = layoutResId;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }
}
