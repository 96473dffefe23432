/*
 * Data-binding base class for the activity_im_notice layout. It exposes the RecyclerView and the
 * included title layout's binding as final fields, and holds two bindable variables: a
 * NoticeViewModel and a NoticeAdapter. The setters are abstract and ActivityImNoticeBindingImpl
 * supplies them. Every inflate and bind form resolves to this layout through ViewDataBinding.
 */
package com.renrirex.feature.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.im.R;
import com.renrirex.feature.im.ui.notice.NoticeAdapter;
import com.renrirex.feature.im.ui.notice.NoticeViewModel;
import com.renrirex.xm.base.databinding.BindingTitleLayoutBinding;

public abstract class ActivityImNoticeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView acNoticeRv;

  @NonNull
  public final BindingTitleLayoutBinding acNoticeTitle;

  /**
   * Null until setVm is called. getVm returns the last value set.
   */
  @Bindable
  protected NoticeViewModel mVm;

  /**
   * Null until setAdapter is called. getAdapter returns the last value set.
   */
  @Bindable
  protected NoticeAdapter mAdapter;

  /**
   * localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ActivityImNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView acNoticeRv, BindingTitleLayoutBinding acNoticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acNoticeRv = acNoticeRv;
    this.acNoticeTitle = acNoticeTitle;
  }

  public abstract void setVm(@Nullable NoticeViewModel vm);

  @Nullable
  public NoticeViewModel getVm() {
    return mVm;
  }

  public abstract void setAdapter(@Nullable NoticeAdapter adapter);

  @Nullable
  public NoticeAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityImNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overloads accept one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImNoticeBinding>inflateInternal(inflater, R.layout.activity_im_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and attachToRoot false, so the view starts detached.
    return ViewDataBinding.<ActivityImNoticeBinding>inflateInternal(inflater, R.layout.activity_im_notice, null, false, component);
  }

  public static ActivityImNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast holds only for a view from
    // activity_im_notice.
    return (ActivityImNoticeBinding)bind(component, view, R.layout.activity_im_notice);
  }
}
