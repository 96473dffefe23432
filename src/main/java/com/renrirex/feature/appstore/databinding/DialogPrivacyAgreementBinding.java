/*
 * Gives typed access to the dialog_privacy_agreement layout: its FrameLayout container field, the
 * PrivacyAgreementDialog.Listener variable, and inflate and bind entry points. Overloads without a
 * component argument forward to the deprecated ones with DataBindingUtil's default component, and
 * those call inflateInternal or bind with this layout id.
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
import com.renrirex.feature.appstore.ui.dialog.PrivacyAgreementDialog;
import com.renrirex.feature.appstore.R;

public abstract class DialogPrivacyAgreementBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the binding's view array and never reassigned, since the
   * field is final.
   */
  @NonNull
  public final FrameLayout dialogWebContainer;

  /**
   * Written by setListener in the subclass; getListener returns it, null until one is set.
   */
  @Bindable
  protected PrivacyAgreementDialog.Listener mListener;

  protected DialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout dialogWebContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogWebContainer = dialogWebContainer;
  }

  public abstract void setListener(@Nullable PrivacyAgreementDialog.Listener listener);

  @Nullable
  public PrivacyAgreementDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload; with attachToRoot true and a non-null root, the
    // layout's root is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, null, false, component);
  }

  public static DialogPrivacyAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view, and the result
    // is cast to this type.
    return (DialogPrivacyAgreementBinding)bind(component, view, R.layout.dialog_privacy_agreement);
  }
}
