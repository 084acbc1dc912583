/*
 * Concrete binding for activity_choose_location. A static table maps five view ids to slots 1 to 5
 * of the array that mapBindings fills, and slot 0 is the root ConstraintLayout. The constructor
 * hands those slots to the superclass, then marks the binding dirty and requests a rebind. The
 * viewModel variable is only stored: executeBindings merely clears the dirty flags, and
 * onFieldChange reports no observed fields.
 */
package com.torsatro.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsatro.app.R;

public class ActivityChooseLocationBindingImpl extends ActivityChooseLocationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each entry maps a view id to its index in the bindings array; for example, R.id.topBar maps
    // to 4, which the constructor casts to ComposeView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv, 1);
    sViewsWithIds.put(R.id.rl_search, 2);
    sViewsWithIds.put(R.id.cardSearch, 3);
    sViewsWithIds.put(R.id.topBar, 4);
    sViewsWithIds.put(R.id.bottomBox, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityChooseLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the array size: the root at index 0 plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityChooseLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 matches onFieldChange, which observes nothing.
    super(bindingComponent, root, 0
        , (androidx.compose.ui.platform.ComposeView) bindings[5]
        , (com.google.android.material.card.MaterialCardView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.compose.ui.platform.ComposeView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding after the root view's own tag has been cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2L is the only flag this class ever sets; any nonzero value counts as pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the "viewModel" binding variable
    if (1 == variableId) {
      setViewModel((com.torsatro.app.chooseLocation.onlyLocation.LocationPickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.torsatro.app.chooseLocation.onlyLocation.LocationPickerViewModel ViewModel) {
    // Only the reference is stored; no dirty flag is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and resets the flags under the same lock as invalidateAll; the snapshot is not used
    // afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
