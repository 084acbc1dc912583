/*
 * Abstract data binding for the activity_choose_location layout, holding the five id-bearing views
 * of that layout and a bindable LocationPickerViewModel. The static inflate overloads build the
 * view tree through ViewDataBinding.inflateInternal, and bind wraps a view that was already
 * inflated. Overloads without a component pass DataBindingUtil's default component. A concrete
 * subclass supplies setViewModel, so getViewModel returns whatever was last stored, or null before
 * any call.
 */
package com.torsatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.torsatro.app.R;
import com.torsatro.app.chooseLocation.onlyLocation.LocationPickerViewModel;

public abstract class ActivityChooseLocationBinding extends ViewDataBinding {

  @NonNull
  public final ComposeView bottomBox;

  @NonNull
  public final MaterialCardView cardSearch;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout rlSearch;

  @NonNull
  public final ComposeView topBar;

  @Bindable
  protected LocationPickerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; each view arrives
   * already resolved from the layout.
   */
  protected ActivityChooseLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView bottomBox, MaterialCardView cardSearch, ImageView iv, ConstraintLayout rlSearch,
      ComposeView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBox = bottomBox;
    this.cardSearch = cardSearch;
    this.iv = iv;
    this.rlSearch = rlSearch;
    this.topBar = topBar;
  }

  /**
   * Abstract here, so callers can hold this type while the subclass decides what setting the
   * variable does.
   */
  public abstract void setViewModel(@Nullable LocationPickerViewModel viewModel);

  @Nullable
  public LocationPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_choose_location into root according to
    // attachToRoot and returns the binding created for the new tree.
    return ViewDataBinding.<ActivityChooseLocationBinding>inflateInternal(inflater, R.layout.activity_choose_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the tree is inflated without a parent, so no parent
    // layout params are applied to its root.
    return ViewDataBinding.<ActivityChooseLocationBinding>inflateInternal(inflater, R.layout.activity_choose_location, null, false, component);
  }

  public static ActivityChooseLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_choose_location; bind with that layout id
    // yields the binding class registered for it.
    return (ActivityChooseLocationBinding)bind(component, view, R.layout.activity_choose_location);
  }
}
