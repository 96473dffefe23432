/*
 * Declares the binding type for fragmetn_debug_info, whose only exposed view is the
 * AppCompatTextView fmTvDebugInfo; it has no variables. The inflate overloads and bind all go
 * through ViewDataBinding with R.layout.fragmetn_debug_info and the default DataBindingComponent.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;

/**
 * Binding of fragmetn_debug_info: the debug text.
 */
public abstract class FragmetnDebugInfoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView fmTvDebugInfo;

  protected FragmetnDebugInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView fmTvDebugInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmTvDebugInfo = fmTvDebugInfo;
  }

  @NonNull
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmetnDebugInfoBinding>inflateInternal(inflater, R.layout.fragmetn_debug_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmetnDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmetnDebugInfoBinding>inflateInternal(inflater, R.layout.fragmetn_debug_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmetnDebugInfoBinding bind(@NonNull View view) {
    // The cast assumes the view's layout is fragmetn_debug_info.
    return (FragmetnDebugInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragmetn_debug_info);
  }
}
