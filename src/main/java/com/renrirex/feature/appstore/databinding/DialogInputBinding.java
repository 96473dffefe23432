/*
 * Exposes the dialog_input layout's edit box and title text as public fields, and holds the
 * InputDialog.Listener variable that the subclass turns into click handlers. Both inflate
 * overloads and bind always pass DataBindingUtil's default component along with the dialog_input
 * layout id.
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
 * Binding of dialog_input: title, input box and the two buttons.
 */
public abstract class DialogInputBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText dialogInputEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView dialogInputTitleTxt;

  /**
   * The subclass reads this when rebinding, and getListener returns it as last set, null until
   * setListener is called.
   */
  @Bindable
  protected com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener mListener;

  protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatEditText dialogInputEdit, androidx.appcompat.widget.AppCompatTextView dialogInputTitleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogInputEdit = dialogInputEdit;
    this.dialogInputTitleTxt = dialogInputTitleTxt;
  }

  /**
   * The implementation stores the listener and schedules a rebind; null is accepted and leaves
   * both buttons with null actions.
   */
  public abstract void setListener(@Nullable com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener listener);

  @Nullable
  public com.renrirex.feature.appstore.utils.dialog.InputDialog.Listener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach flag return the root unattached, so the caller must add it
    // to a container itself.
    return ViewDataBinding.<DialogInputBinding>inflateInternal(inflater, R.layout.dialog_input, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogInputBinding bind(@NonNull View view) {
    return (DialogInputBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_input);
  }
}
