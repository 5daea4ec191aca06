/*
 * Binds the list_item_usage_detail_header layout, whose root is itself a TextView. bind does no
 * child lookup: it checks the root for null and returns it both as getRoot and as tvSectionTitle.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemUsageDetailHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvSectionTitle;

  private ListItemUsageDetailHeaderBinding(TextView rootView,
      TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ListItemUsageDetailHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemUsageDetailHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_usage_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemUsageDetailHeaderBinding bind(View rootView) {
    // There is no child id to report here, so a null root fails with the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields, and a root that is not a TextView throws
    // ClassCastException here.
    TextView tvSectionTitle = (TextView) rootView;

    return new ListItemUsageDetailHeaderBinding((TextView) rootView, tvSectionTitle);
  }
}
