/*
 * Holds the ShowMessage for one notice row: the generated subclass sets mItem in setItem, and
 * getItem returns it, or null before the first set.
 */
package com.renrirex.feature.im.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.im.entity.ShowMessage;

/**
 * Binding for R.layout.item_notice, with the bindable variable item.
 */
public abstract class ItemNoticeBinding extends ViewDataBinding {
  @Bindable
  protected ShowMessage mItem;

  protected ItemNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ShowMessage item);

  @Nullable
  public ShowMessage getItem() {
    return mItem;
  }
}
