/*
 * Holds the ShowConversation for one conversation row: the generated subclass stores it in mItem
 * from setItem, and getItem returns that field, or null before the first set.
 */
package com.renrirex.feature.im.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.im.entity.ShowConversation;

/**
 * Binding for R.layout.item_conversation, with the bindable variable item.
 */
public abstract class ItemConversationBinding extends ViewDataBinding {
  @Bindable
  protected ShowConversation mItem;

  protected ItemConversationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ShowConversation item);

  @Nullable
  public ShowConversation getItem() {
    return mItem;
  }
}
