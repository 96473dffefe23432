/*
 * Declares the abstract binding for layout fragment_unlock_settings, holding three views with ids
 * (a gesture switch, its label and a debug layout) plus bindable UnlockSettingsViewModel and
 * UnlockSettingFragment.Listener slots. The static inflate and bind methods pass creation to
 * ViewDataBinding, which builds the concrete binding for that layout id. setVm and setListener are
 * left abstract for that concrete class to implement.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.ui.security.UnlockSettingFragment;
import com.renrirex.feature.appstore.ui.security.UnlockSettingsViewModel;

public abstract class FragmentUnlockSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat fmSecuritySwGestures;

  @NonNull
  public final AppCompatTextView fmSecurityTvGestures;

  @NonNull
  public final LinearLayoutCompat fmSecurityUnlockDebugLayout;

  @Bindable
  protected UnlockSettingFragment.Listener mListener;

  /**
   * Returned by getVm and written by the concrete setVm.
   */
  @Bindable
  protected UnlockSettingsViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete class will
   * register.
   */
  protected FragmentUnlockSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat fmSecuritySwGestures, AppCompatTextView fmSecurityTvGestures,
      LinearLayoutCompat fmSecurityUnlockDebugLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecuritySwGestures = fmSecuritySwGestures;
    this.fmSecurityTvGestures = fmSecurityTvGestures;
    this.fmSecurityUnlockDebugLayout = fmSecurityUnlockDebugLayout;
  }

  public abstract void setVm(@Nullable UnlockSettingsViewModel vm);

  @Nullable
  public UnlockSettingsViewModel getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable UnlockSettingFragment.Listener listener);

  @Nullable
  public UnlockSettingFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_unlock_settings with the given parent and attach
    // flag and returns its binding.
    return ViewDataBinding.<FragmentUnlockSettingsBinding>inflateInternal(inflater, R.layout.fragment_unlock_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // any parent.
    return ViewDataBinding.<FragmentUnlockSettingsBinding>inflateInternal(inflater, R.layout.fragment_unlock_settings, null, false, component);
  }

  /**
   * Binds a view that has already been inflated from this layout, using the default component.
   */
  public static FragmentUnlockSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnlockSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which concrete binding to build for the view.
    return (FragmentUnlockSettingsBinding)bind(component, view, R.layout.fragment_unlock_settings);
  }
}
