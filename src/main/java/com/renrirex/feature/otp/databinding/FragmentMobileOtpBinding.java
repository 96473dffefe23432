/*
 * Gives typed, non-null handles to the OTP screen's views: a progress indicator, two text views
 * and six wheels. Each is assigned once in the constructor and stays final. The generated subclass
 * resolves the views from the inflated layout and passes them in, with 0 as the local field count
 * because the layout observes no fields.
 */
package com.renrirex.feature.otp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.renrirex.feature.otp.widget.wheel.WheelView;

/**
 * Binding for R.layout.fragment_mobile_otp: its views with ids, no variables.
 */
public abstract class FragmentMobileOtpBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator fmMobileOtpPbTiming;

  @NonNull
  public final TextView fmMobileOtpTvAdjustTime;

  @NonNull
  public final TextView fmMobileOtpTvTiming;

  @NonNull
  public final WheelView fmMobileOtpWheelView1;

  @NonNull
  public final WheelView fmMobileOtpWheelView2;

  @NonNull
  public final WheelView fmMobileOtpWheelView3;

  @NonNull
  public final WheelView fmMobileOtpWheelView4;

  @NonNull
  public final WheelView fmMobileOtpWheelView5;

  @NonNull
  public final WheelView fmMobileOtpWheelView6;

  /**
   * The argument order is indicator, adjust-time text, timing text, then wheels 1 to 6. A subclass
   * must pass views in exactly this order, since both text views share a type and a swap would
   * still compile.
   */
  protected FragmentMobileOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator fmMobileOtpPbTiming, TextView fmMobileOtpTvAdjustTime,
      TextView fmMobileOtpTvTiming, WheelView fmMobileOtpWheelView1, WheelView fmMobileOtpWheelView2,
      WheelView fmMobileOtpWheelView3, WheelView fmMobileOtpWheelView4,
      WheelView fmMobileOtpWheelView5, WheelView fmMobileOtpWheelView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmMobileOtpPbTiming = fmMobileOtpPbTiming;
    this.fmMobileOtpTvAdjustTime = fmMobileOtpTvAdjustTime;
    this.fmMobileOtpTvTiming = fmMobileOtpTvTiming;
    this.fmMobileOtpWheelView1 = fmMobileOtpWheelView1;
    this.fmMobileOtpWheelView2 = fmMobileOtpWheelView2;
    this.fmMobileOtpWheelView3 = fmMobileOtpWheelView3;
    this.fmMobileOtpWheelView4 = fmMobileOtpWheelView4;
    this.fmMobileOtpWheelView5 = fmMobileOtpWheelView5;
    this.fmMobileOtpWheelView6 = fmMobileOtpWheelView6;
  }
}
