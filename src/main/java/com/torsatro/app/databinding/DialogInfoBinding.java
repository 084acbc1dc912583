/*
 * Abstract data binding for the dialog_info layout, exposing the LinearLayout MiddleBox, the
 * AppCompatImageView tickimage and a bindable InfoDialogViewModel. Inflation and binding go
 * through the ViewDataBinding helpers, using DataBindingUtil's default component unless one is
 * given. A subclass implements setViewModel, and getViewModel returns the value last stored in
 * mViewModel, or null.
 */
package com.torsatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsatro.app.R;
import com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel;

public abstract class DialogInfoBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout MiddleBox;

  @NonNull
  public final AppCompatImageView tickimage;

  /**
   * Protected so the implementing subclass's setViewModel can assign it.
   */
  @Bindable
  protected InfoDialogViewModel mViewModel;

  /**
   * Views arrive already resolved; the field names keep the spelling of the layout ids.
   */
  protected DialogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout MiddleBox, AppCompatImageView tickimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MiddleBox = MiddleBox;
    this.tickimage = tickimage;
  }

  public abstract void setViewModel(@Nullable InfoDialogViewModel viewModel);

  @Nullable
  public InfoDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_info into root according to attachToRoot and
    // returns the binding created for the new tree.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree gets no parent layout params and is not attached anywhere.
    return ViewDataBinding.<DialogInfoBinding>inflateInternal(inflater, R.layout.dialog_info, null, false, component);
  }

  public static DialogInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from dialog_info; bind with that layout id yields the
    // binding class registered for it.
    return (DialogInfoBinding)bind(component, view, R.layout.dialog_info);
  }
}
