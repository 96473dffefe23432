/*
 * Base binding for activity_debug. It holds the one bindable variable, the list adapter, and
 * leaves the view updates to its subclass. Every inflate and bind entry point uses
 * DataBindingUtil's default component.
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
 * Binding of activity_debug: the debug feature list.
 */
public abstract class ActivityDebugBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setAdapter; getAdapter returns it, or null before any set.
   */
  @Bindable
  protected com.renrirex.feature.appstore.entity.adapter.FeatureAdapter mAdapter;

  protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAdapter(@Nullable com.renrirex.feature.appstore.entity.adapter.FeatureAdapter adapter);

  @Nullable
  public com.renrirex.feature.appstore.entity.adapter.FeatureAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.activity_debug and returns its binding, passing root and attachToRoot to
    // the inflater unchanged.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDebugBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from activity_debug. The cast assumes the
    // lookup by that layout id yields this class.
    return (ActivityDebugBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_debug);
  }
}
