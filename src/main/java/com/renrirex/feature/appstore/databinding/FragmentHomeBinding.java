/*
 * Declares the binding type for the fragment_home layout: three views reached by id (the title
 * bar, its text and a FrameLayout container) plus a bindable HomeFragment.Listener. The concrete
 * subclass fills the view fields through the constructor and implements setListener, which stores
 * into mListener; getListener reads that field back. The static inflate and bind overloads all use
 * R.layout.fragment_home and supply the default DataBindingComponent where none is given.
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
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renrirex.feature.appstore.ui.home.HomeFragment;
import com.renrirex.feature.appstore.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fmHomeFlWv;

  @NonNull
  public final ConstraintLayout fmHomeTitle;

  @NonNull
  public final AppCompatTextView fmHomeTitleText;

  @Bindable
  protected HomeFragment.Listener mListener;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fmHomeFlWv, ConstraintLayout fmHomeTitle, AppCompatTextView fmHomeTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmHomeFlWv = fmHomeFlWv;
    this.fmHomeTitle = fmHomeTitle;
    this.fmHomeTitleText = fmHomeTitleText;
  }

  /**
   * Implementations must store the listener in mListener and schedule a rebind so its actions
   * reach the views.
   */
  public abstract void setListener(@Nullable HomeFragment.Listener listener);

  @Nullable
  public HomeFragment.Listener getListener() {
    // Returns null until a listener has been set.
    return mListener;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is detached and no parent layout params are applied.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
