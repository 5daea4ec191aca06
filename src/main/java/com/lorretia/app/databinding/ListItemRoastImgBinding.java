/*
 * Inflates list_item_roast_img and binds its FrameLayout root to a delete icon and a
 * RoundedImageView. The inflate overloads end in bind, which requires both children and throws
 * with the name of the missing id otherwise. The returned object only holds references, so each
 * inflated item needs its own instance.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorretia.app.R;
import com.lorretia.app.view.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemRoastImgBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView iconDelete;

  public final RoundedImageView iv;

  private ListItemRoastImgBinding(FrameLayout rootView, ImageView iconDelete,
      RoundedImageView iv) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iv = iv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemRoastImgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemRoastImgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation, so layout params come from parent even
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_roast_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRoastImgBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_delete);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iv;
      // The cast assumes the view with id iv is a RoundedImageView; a plain ImageView under that
      // id would throw ClassCastException.
      RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.iv);
      if (iv == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views, so neither field of the result is
      // ever null.
      return new ListItemRoastImgBinding((FrameLayout) rootView, iconDelete, iv);
    }
    // Names the id of the first child that was not found; iconDelete is checked first, so its id
    // is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
