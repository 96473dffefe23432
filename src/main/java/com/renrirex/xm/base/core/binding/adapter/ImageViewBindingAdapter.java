/*
 * Binds an ImageView's src attribute to a drawable resource id, leaving the current image
 * unchanged when the id is 0.
 */
package com.renrirex.xm.base.core.binding.adapter;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

public class ImageViewBindingAdapter {

    @BindingAdapter("src")
    public static void setSrc(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }
}
