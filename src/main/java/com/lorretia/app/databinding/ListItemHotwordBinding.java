/*
 * Binds the list_item_hotword row, giving typed access to its delete icon and title text under a
 * ConstraintLayout root. inflate builds the view tree and bind looks up icon_delete and then
 * tv_title. bind constructs the binding only when both are present and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemHotwordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the single caller and both child fields arrive non-null.
   */
  private ListItemHotwordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHotwordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this row is returned rather than the parent. When attachToParent
    // is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_hotword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHotwordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root element of the layout to be a ConstraintLayout.
      return new ListItemHotwordBinding((ConstraintLayout) rootView, iconDelete, tvTitle);
    }
    // If both children are absent, icon_delete is reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
