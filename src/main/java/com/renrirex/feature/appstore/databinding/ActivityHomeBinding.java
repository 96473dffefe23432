/*
 * Binding for activity_home with no variables. It exposes the view pager, the bottom navigation
 * bar and the loading view so that callers drive them directly. The plain inflate and bind
 * overloads fill in DataBindingUtil's default component and forward to the deprecated ones, which
 * take the component as an argument.
 */
package com.renrirex.feature.appstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;
import com.renrirex.feature.appstore.R;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationBar acHomeBottomNavi;

  @NonNull
  public final View acHomeLoadingAnim;

  @NonNull
  public final ViewPager2 acHomeViewPager;

  /**
   * The three views come from the subclass, which picks them out of the inflated tree. They are
   * final and set only here.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationBar acHomeBottomNavi, View acHomeLoadingAnim, ViewPager2 acHomeViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acHomeBottomNavi = acHomeBottomNavi;
    this.acHomeLoadingAnim = acHomeLoadingAnim;
    this.acHomeViewPager = acHomeViewPager;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is passed on as given; the annotation allows null.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attachment, the returned root has no layout params from a parent.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_home; the result is cast to this class.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
