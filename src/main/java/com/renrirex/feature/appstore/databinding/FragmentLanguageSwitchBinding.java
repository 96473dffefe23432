/*
 * Declares the binding type for fragment_language_switch, exposing the back image view and the
 * radio group as public final fields and declaring no variables. Every inflate and bind method
 * here uses the default DataBindingComponent, and none of them accepts a component.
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
 * Binding of fragment_language_switch: back button and the language choices.
 */
public abstract class FragmentLanguageSwitchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView fmLanguageIvBack;

  @NonNull
  public final android.widget.RadioGroup fmLanguageRg;

  /**
   * The subclass passes the views in this order: the back image first, then the radio group.
   */
  protected FragmentLanguageSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView fmLanguageIvBack, android.widget.RadioGroup fmLanguageRg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmLanguageIvBack = fmLanguageIvBack;
    this.fmLanguageRg = fmLanguageRg;
  }

  @NonNull
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLanguageSwitchBinding>inflateInternal(inflater, R.layout.fragment_language_switch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToRoot false returns a root that is not attached anywhere.
    return ViewDataBinding.<FragmentLanguageSwitchBinding>inflateInternal(inflater, R.layout.fragment_language_switch, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLanguageSwitchBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_language_switch.
    return (FragmentLanguageSwitchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_language_switch);
  }
}
