/*
 * Inflates list_item_share_expired and binds a checked icon and a name label under a FrameLayout
 * root. Both lookups must succeed before the holder is built; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemShareExpiredBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView icChecked;

  public final TextView tvName;

  private ListItemShareExpiredBinding(FrameLayout rootView,
      ImageView icChecked, TextView tvName) {
    this.rootView = rootView;
    this.icChecked = icChecked;
    this.tvName = tvName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemShareExpiredBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemShareExpiredBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; it joins parent only through addView, so the parent's own
    // children are unchanged when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_share_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemShareExpiredBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      id = R.id.ic_checked;
      ImageView icChecked = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_checked);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a FrameLayout throws ClassCastException
      // even though both children were found.
      return new ListItemShareExpiredBinding((FrameLayout) rootView, icChecked, tvName);
    }
    // ic_checked is checked before tv_name, so it is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
