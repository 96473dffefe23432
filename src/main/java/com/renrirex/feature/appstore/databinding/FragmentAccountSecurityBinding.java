/*
 * Gives typed access to the fragment_account_security layout: its debug row, login mode row and
 * unlock text as public fields, and the AccountSecurityFragment.Listener variable declared for
 * data binding. Both inflate overloads and bind always use DataBindingUtil's default component
 * with this layout id, and setListener is left for a subclass to implement.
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
 * Binding of fragment_account_security: unlock settings, login mode and debug rows.
 */
public abstract class FragmentAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat fmSecurityDebug;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat fmSecurityLoginMode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView fmSecurityUnlockTxt;

  /**
   * Stored for a subclass to bind; getListener returns the last value set, or null before
   * setListener is called.
   */
  @Bindable
  protected com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener mListener;

  /**
   * The subclass passes in the three views already cast from its mapped array, and they are stored
   * once and never reassigned.
   */
  protected FragmentAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.LinearLayoutCompat fmSecurityDebug, androidx.appcompat.widget.LinearLayoutCompat fmSecurityLoginMode, androidx.appcompat.widget.AppCompatTextView fmSecurityUnlockTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmSecurityDebug = fmSecurityDebug;
    this.fmSecurityLoginMode = fmSecurityLoginMode;
    this.fmSecurityUnlockTxt = fmSecurityUnlockTxt;
  }

  public abstract void setListener(@Nullable com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener listener);

  @Nullable
  public com.renrirex.feature.appstore.ui.security.AccountSecurityFragment.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated root is added to that parent before
    // it is returned.
    return ViewDataBinding.<FragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.fragment_account_security, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.fragment_account_security, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAccountSecurityBinding bind(@NonNull View view) {
    // Casts the result of ViewDataBinding.bind, whose layout id argument tells it which binding to
    // build for the view.
    return (FragmentAccountSecurityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_account_security);
  }
}
