package com.renrirex.xm.base.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout common_title_layout, the title bar of plain-layout screens (no variables).
 */
public abstract class CommonTitleLayoutBinding extends ViewDataBinding {

  protected CommonTitleLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
