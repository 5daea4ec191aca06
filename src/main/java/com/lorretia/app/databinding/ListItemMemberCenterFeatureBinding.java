/*
 * Wraps list_item_member_center_feature, a LinearLayout root with one icon and one text view.
 * inflate creates the view tree and passes its root to bind, which looks up icon and then tv and
 * returns them with the root. If either lookup fails, no binding is created and bind throws
 * instead.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for list_item_member_center_feature.xml
 */
public final class ListItemMemberCenterFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv;

  /**
   * Reached only from bind, once icon and tv are both known to be present.
   */
  private ListItemMemberCenterFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tv) {
    this.rootView = rootView;
    this.icon = icon;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the row root, which bind expects.
    View root = inflater.inflate(R.layout.list_item_member_center_feature, parent, false);
    // A true attachToParent with a null parent is not allowed here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterFeatureBinding bind(@NonNull View rootView) {
    int id;
    // If icon is missing, the break leaves id at R.id.icon; if only tv is missing, it leaves
    // R.id.tv. The message then names that id.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv);
      if (tv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout to match getRoot's return type.
      return new ListItemMemberCenterFeatureBinding((LinearLayout) rootView, icon, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
