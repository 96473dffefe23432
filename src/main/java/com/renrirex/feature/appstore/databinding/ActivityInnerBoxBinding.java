/*
 * Base binding for activity_inner_box, with four views as final fields and one bindable
 * InnerBoxViewModel. setVm is left to the subclass. The plain inflate and bind overloads add
 * DataBindingUtil's default component and forward to the deprecated overloads that take a
 * component.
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
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxViewModel;
import com.renrirex.feature.appstore.R;

public abstract class ActivityInnerBoxBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar acInnerBoxSpinKit;

  @NonNull
  public final FrameLayout acInnerBoxWebParent;

  @NonNull
  public final AppCompatTextView ivTitleLeft;

  @NonNull
  public final AppCompatTextView tvTitleText;

  /**
   * Null until the subclass's setVm runs; getVm returns the last value set.
   */
  @Bindable
  protected InnerBoxViewModel mVm;

  /**
   * The views arrive in ASCII order of their field names and stay fixed for the binding's life.
   */
  protected ActivityInnerBoxBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar acInnerBoxSpinKit, FrameLayout acInnerBoxWebParent, AppCompatTextView ivTitleLeft, AppCompatTextView tvTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acInnerBoxSpinKit = acInnerBoxSpinKit;
    this.acInnerBoxWebParent = acInnerBoxWebParent;
    this.ivTitleLeft = ivTitleLeft;
    this.tvTitleText = tvTitleText;
  }

  public abstract void setVm(@Nullable InnerBoxViewModel vm);

  @Nullable
  public InnerBoxViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component here is always the default one, never a caller's.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the two-argument overload below, always with
    // R.layout.activity_inner_box.
    return ViewDataBinding.<ActivityInnerBoxBinding>inflateInternal(inflater, R.layout.activity_inner_box, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInnerBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInnerBoxBinding>inflateInternal(inflater, R.layout.activity_inner_box, null, false, component);
  }

  public static ActivityInnerBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInnerBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_inner_box; the result is cast to this class.
    return (ActivityInnerBoxBinding)bind(component, view, R.layout.activity_inner_box);
  }
}
