/*
 * Data-binding base class for the fragment_conversation layout. It gives typed, non-null access to
 * six views of that layout and holds three bindable variables: a ConversationViewModel, a
 * ConversationFragment.Listener and a ConversationAdapter. The setters are abstract, so a concrete
 * subclass must store each value and request a rebind; the getters here return the stored field.
 * The static inflate and bind methods all resolve to R.layout.fragment_conversation through
 * ViewDataBinding, using the default binding component unless one is passed.
 */
package com.renrirex.feature.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrirex.feature.im.R;
import com.renrirex.feature.im.ui.conversation.ConversationAdapter;
import com.renrirex.feature.im.ui.conversation.ConversationFragment;
import com.renrirex.feature.im.ui.conversation.ConversationViewModel;
import com.renrirex.feature.im.widget.swipe.SwipeRecyclerView;

public abstract class FragmentConversationBinding extends ViewDataBinding {
  @NonNull
  public final View barStatusColorFragmentFakeStatusBar;

  @NonNull
  public final LinearLayoutCompat fmConversationNoData;

  /**
   * Typed as the module's SwipeRecyclerView, so callers can use its own API without a cast.
   */
  @NonNull
  public final SwipeRecyclerView fmConversationRv;

  @NonNull
  public final ConstraintLayout fmConversationTitle;

  @NonNull
  public final AppCompatTextView fmConversationTitleText;

  @NonNull
  public final AppCompatImageView fmHomeIvScan;

  /**
   * The three variables stay null until their setters run, so each getter may return null.
   */
  @Bindable
  protected ConversationViewModel mVm;

  @Bindable
  protected ConversationFragment.Listener mListener;

  @Bindable
  protected ConversationAdapter mAdapter;

  /**
   * The six views are set here once and, being final, never change for the life of the binding.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View barStatusColorFragmentFakeStatusBar, LinearLayoutCompat fmConversationNoData,
      SwipeRecyclerView fmConversationRv, ConstraintLayout fmConversationTitle,
      AppCompatTextView fmConversationTitleText, AppCompatImageView fmHomeIvScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barStatusColorFragmentFakeStatusBar = barStatusColorFragmentFakeStatusBar;
    this.fmConversationNoData = fmConversationNoData;
    this.fmConversationRv = fmConversationRv;
    this.fmConversationTitle = fmConversationTitle;
    this.fmConversationTitleText = fmConversationTitleText;
    this.fmHomeIvScan = fmHomeIvScan;
  }

  public abstract void setVm(@Nullable ConversationViewModel vm);

  @Nullable
  public ConversationViewModel getVm() {
    return mVm;
  }

  public abstract void setListener(@Nullable ConversationFragment.Listener listener);

  @Nullable
  public ConversationFragment.Listener getListener() {
    return mListener;
  }

  public abstract void setAdapter(@Nullable ConversationAdapter adapter);

  @Nullable
  public ConversationAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, null, false, component);
  }

  public static FragmentConversationBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_conversation.
    return (FragmentConversationBinding)bind(component, view, R.layout.fragment_conversation);
  }
}
