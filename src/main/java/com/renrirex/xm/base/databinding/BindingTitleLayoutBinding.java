/*
 * Base binding for binding_title_layout. It holds the layout's four named views, fixed at
 * construction, and the vm variable, which subclasses set through setVm.
 */
package com.renrirex.xm.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrirex.xm.base.core.common.CommonViewModel;

/**
 * Binding of layout binding_title_layout (variable vm: CommonViewModel).
 */
public abstract class BindingTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusColorFragmentFakeStatusBar;

  @NonNull
  public final ConstraintLayout clCommonTitle;

  @NonNull
  public final AppCompatImageView ivTitleLeft;

  @NonNull
  public final AppCompatTextView tvTitleText;

  /**
   * Stays null until setVm runs; getVm returns it as is.
   */
  @Nullable
  protected CommonViewModel mVm;

  protected BindingTitleLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View barStatusColorFragmentFakeStatusBar, ConstraintLayout clCommonTitle,
      AppCompatImageView ivTitleLeft, AppCompatTextView tvTitleText) {
    // _localFieldCount is the number of observable fields this binding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusColorFragmentFakeStatusBar = barStatusColorFragmentFakeStatusBar;
    this.clCommonTitle = clCommonTitle;
    this.ivTitleLeft = ivTitleLeft;
    this.tvTitleText = tvTitleText;
  }

  public abstract void setVm(@Nullable CommonViewModel vm);

  @Nullable
  public CommonViewModel getVm() {
    return mVm;
  }
}
