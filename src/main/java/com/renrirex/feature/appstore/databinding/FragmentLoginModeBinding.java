/*
 * Declares the binding type for fragment_login_mode: one SwitchCompat view and two bindable
 * variables, a LoginModeFragment.Listener and a LoginModeViewModel. A subclass supplies the switch
 * through the constructor and implements setListener and setVm, which store into mListener and
 * mVm; the getters return those fields. inflate and bind always use the default
 * DataBindingComponent with R.layout.fragment_login_mode.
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
 * Binding of fragment_login_mode: the quick-login switches.
 */
public abstract class FragmentLoginModeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat fmSecuritySwGestures;

  @Bindable
  protected com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener mListener;

  @Bindable
  protected com.renrirex.feature.appstore.ui.security.LoginModeViewModel mVm;

  protected FragmentLoginModeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat fmSecuritySwGestures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecuritySwGestures = fmSecuritySwGestures;
  }

  /**
   * Implementations must assign mListener and request a rebind for the new value to reach the
   * views.
   */
  public abstract void setListener(@Nullable com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener listener);

  @Nullable
  public com.renrirex.feature.appstore.ui.security.LoginModeFragment.Listener getListener() {
    return mListener;
  }

  /**
   * Same contract as setListener, applied to mVm.
   */
  public abstract void setVm(@Nullable com.renrirex.feature.appstore.ui.security.LoginModeViewModel vm);

  @Nullable
  public com.renrirex.feature.appstore.ui.security.LoginModeViewModel getVm() {
    // Returns null until setVm has run.
    return mVm;
  }

  @NonNull
  public static FragmentLoginModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginModeBinding>inflateInternal(inflater, R.layout.fragment_login_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginModeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentLoginModeBinding>inflateInternal(inflater, R.layout.fragment_login_mode, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginModeBinding bind(@NonNull View view) {
    return (FragmentLoginModeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_mode);
  }
}
