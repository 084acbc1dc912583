/*
 * View binding for bottom_sheet_gallery_picker, whose LinearLayout root holds a close image, a top
 * RelativeLayout and two text views. Both inflate overloads create the tree and pass it to bind.
 * bind resolves each required child by id and throws at the first one that is missing. The root is
 * exposed twice, through getRoot and as llParent.
 */
package com.torsatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsatro.app.R;

public final class BottomSheetGalleryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final AppCompatTextView txtCamera;

  @NonNull
  public final AppCompatTextView txtGallary;

  private BottomSheetGalleryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayout llParent,
      @NonNull RelativeLayout relTop, @NonNull AppCompatTextView txtCamera,
      @NonNull AppCompatTextView txtGallary) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llParent = llParent;
    this.relTop = relTop;
    this.txtCamera = txtCamera;
    this.txtGallary = txtGallary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the new root is returned rather than the parent;
    // the parent still supplies layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.bottom_sheet_gallery_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGalleryPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the missing view's id
    // for the error message after the block.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // llParent is the root itself cast, not a child lookup, so it cannot be missing; a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.rel_top;
      RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.txt_camera;
      AppCompatTextView txtCamera = ViewBindings.findChildViewById(rootView, id);
      if (txtCamera == null) {
        break missingId;
      }

      id = R.id.txt_gallary;
      AppCompatTextView txtGallary = ViewBindings.findChildViewById(rootView, id);
      if (txtGallary == null) {
        break missingId;
      }

      // Reached only when all four child lookups found their views.
      return new BottomSheetGalleryPickerBinding((LinearLayout) rootView, imgClose, llParent,
          relTop, txtCamera, txtGallary);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
