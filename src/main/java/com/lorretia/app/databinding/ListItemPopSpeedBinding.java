/*
 * Binds list_item_pop_speed, a FrameLayout root with a selection image and a name text view.
 * inflate builds the row and calls bind. bind looks up iv_selected and then tv_name and returns
 * the holder only when both exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for list_item_pop_speed.xml.
 */
public final class ListItemPopSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind, after both checks, can create a holder.
   */
  private ListItemPopSpeedBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout params but never attaches, so the returned view
    // is the row root.
    View root = inflater.inflate(R.layout.list_item_pop_speed, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopSpeedBinding bind(@NonNull View rootView) {
    // view and rootView refer to the same object; both names are used below.
    View view = rootView;
    int id;
    // If iv_selected is absent, the break comes first and tv_name is never looked up, so the
    // message names iv_selected.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, matching getRoot.
      return new ListItemPopSpeedBinding((FrameLayout) view, ivSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
