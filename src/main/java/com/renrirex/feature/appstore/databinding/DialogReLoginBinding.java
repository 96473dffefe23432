/*
 * Exposes the dialog_re_login layout's password visibility image, password edit box and tip text
 * as public fields, and holds the ReLoginDialog.Listener whose actions the subclass binds to
 * clicks. The inflate and bind entry points without a component argument forward to deprecated
 * overloads with DataBindingUtil's default component, and those pass this layout id to
 * inflateInternal or bind.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renrirex.feature.appstore.utils.dialog.ReLoginDialog;
import com.renrirex.feature.appstore.R;

public abstract class DialogReLoginBinding extends ViewDataBinding {
  /**
   * The subclass also binds the listener's showPassword click action to this image.
   */
  @NonNull
  public final AppCompatImageView dialogReLoginBtnPwdVisible;

  @NonNull
  public final AppCompatEditText dialogReLoginEtPassword;

  @NonNull
  public final AppCompatTextView dialogReLoginTvTip;

  /**
   * Set through setListener; getListener returns it unchanged, or null before any call.
   */
  @Bindable
  protected ReLoginDialog.Listener mListener;

  /**
   * The three views arrive already mapped and cast by the subclass, and this constructor only
   * stores them.
   */
  protected DialogReLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView dialogReLoginBtnPwdVisible, AppCompatEditText dialogReLoginEtPassword, AppCompatTextView dialogReLoginTvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogReLoginBtnPwdVisible = dialogReLoginBtnPwdVisible;
    this.dialogReLoginEtPassword = dialogReLoginEtPassword;
    this.dialogReLoginTvTip = dialogReLoginTvTip;
  }

  public abstract void setListener(@Nullable ReLoginDialog.Listener listener);

  @Nullable
  public ReLoginDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReLoginBinding>inflateInternal(inflater, R.layout.dialog_re_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogReLoginBinding>inflateInternal(inflater, R.layout.dialog_re_login, null, false, component);
  }

  public static DialogReLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding.bind builds for the view, and the result
    // is cast to this type.
    return (DialogReLoginBinding)bind(component, view, R.layout.dialog_re_login);
  }
}
