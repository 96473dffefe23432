/*
 * Base binding for activity_html_box. It exposes fourteen views of the layout as final fields and
 * holds two bindable variables, a HtmlBoxActivity.Listener and a HtmlBoxViewModel. The abstract
 * setters are left to the subclass, which stores the value in mListener or mVm and refreshes the
 * views; the getters read those fields back. Every inflate and bind entry point uses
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
 * Binding of activity_html_box: title bar, loading screen and web container of the H5 sandbox.
 */
public abstract class ActivityHtmlBoxBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from what the subclass finds in the
   * inflated tree, and it never changes after that.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout acHtmLBoxClLoad;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout acHtmLBoxClTitle;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat acHtmLBoxLlTitleFeature;

  /**
   * The only FrameLayout here; this class adds no children to it.
   */
  @NonNull
  public final android.widget.FrameLayout acHtmlBoxFlWv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvLoadingLogo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleQuit;

  /**
   * A ContentLoadingProgressBar, whose show and hide calls are delayed and held for a minimum time
   * rather than applied at once.
   */
  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar acHtmlBoxPbLoading;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvLoadCancel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvLoading;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvTitleTxt;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat acHtmlLlActionBar;

  /**
   * A plain View rather than a widget; the binding only holds the reference.
   */
  @NonNull
  public final View barStatusColorFragmentFakeStatusBar;

  /**
   * Null until the subclass's setListener runs; getListener returns whatever was set last, null
   * included.
   */
  @Bindable
  protected com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener mListener;

  /**
   * Works the same way for the view model, which is set through setVm.
   */
  @Bindable
  protected com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel mVm;

  /**
   * The views arrive in ASCII order of their field names, not layout order, so a subclass must
   * pass them in that order. _localFieldCount tells the base class how many observables the
   * subclass may watch.
   */
  protected ActivityHtmlBoxBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout acHtmLBoxClLoad, androidx.constraintlayout.widget.ConstraintLayout acHtmLBoxClTitle, androidx.appcompat.widget.LinearLayoutCompat acHtmLBoxLlTitleFeature, android.widget.FrameLayout acHtmlBoxFlWv, androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvLoadingLogo, androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleBack, androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleMore, androidx.appcompat.widget.AppCompatImageView acHtmlBoxIvTitleQuit, androidx.core.widget.ContentLoadingProgressBar acHtmlBoxPbLoading, androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvLoadCancel, androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvLoading, androidx.appcompat.widget.AppCompatTextView acHtmlBoxTvTitleTxt, androidx.appcompat.widget.LinearLayoutCompat acHtmlLlActionBar, View barStatusColorFragmentFakeStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHtmLBoxClLoad = acHtmLBoxClLoad;
    this.acHtmLBoxClTitle = acHtmLBoxClTitle;
    this.acHtmLBoxLlTitleFeature = acHtmLBoxLlTitleFeature;
    this.acHtmlBoxFlWv = acHtmlBoxFlWv;
    this.acHtmlBoxIvLoadingLogo = acHtmlBoxIvLoadingLogo;
    this.acHtmlBoxIvTitleBack = acHtmlBoxIvTitleBack;
    this.acHtmlBoxIvTitleMore = acHtmlBoxIvTitleMore;
    this.acHtmlBoxIvTitleQuit = acHtmlBoxIvTitleQuit;
    this.acHtmlBoxPbLoading = acHtmlBoxPbLoading;
    this.acHtmlBoxTvLoadCancel = acHtmlBoxTvLoadCancel;
    this.acHtmlBoxTvLoading = acHtmlBoxTvLoading;
    this.acHtmlBoxTvTitleTxt = acHtmlBoxTvTitleTxt;
    this.acHtmlLlActionBar = acHtmlLlActionBar;
    this.barStatusColorFragmentFakeStatusBar = barStatusColorFragmentFakeStatusBar;
  }

  /**
   * The subclass decides how a new listener reaches the views.
   */
  public abstract void setListener(@Nullable com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener listener);

  @Nullable
  public com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity.Listener getListener() {
    return mListener;
  }

  /**
   * The subclass decides which views read the view model and when.
   */
  public abstract void setVm(@Nullable com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel vm);

  @Nullable
  public com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_html_box under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ActivityHtmlBoxBinding>inflateInternal(inflater, R.layout.activity_html_box, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHtmlBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityHtmlBoxBinding>inflateInternal(inflater, R.layout.activity_html_box, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHtmlBoxBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from activity_html_box and casts it to this
    // class.
    return (ActivityHtmlBoxBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_html_box);
  }
}
