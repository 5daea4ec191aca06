/*
 * Binds the usage detail tab, which holds a duration TextView, a space TextView, and indicator and
 * outer views, inside a parent the caller gives. inflate attaches the layout's content to that
 * parent and binds against it, so the parent is the root that getRoot returns. bind checks the
 * four IDs in a fixed order and throws naming the first one missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewUsageDetailTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tabDuration;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final View tabOuter;

  @NonNull
  public final TextView tabSpace;

  private ViewUsageDetailTabBinding(@NonNull View rootView, @NonNull TextView tabDuration,
      @NonNull View tabIndicator, @NonNull View tabOuter, @NonNull TextView tabSpace) {
    this.rootView = rootView;
    this.tabDuration = tabDuration;
    this.tabIndicator = tabIndicator;
    this.tabOuter = tabOuter;
    this.tabSpace = tabSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUsageDetailTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the content to it, which is why bind searches parent rather
    // than a returned child.
    inflater.inflate(R.layout.view_usage_detail_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUsageDetailTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_duration;
      TextView tabDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabDuration == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      // No cast here, so tab_indicator and tab_outer may be any View class, while tab_duration and
      // tab_space must be TextViews.
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_outer;
      View tabOuter = ViewBindings.findChildViewById(rootView, id);
      if (tabOuter == null) {
        break missingId;
      }

      id = R.id.tab_space;
      TextView tabSpace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabSpace == null) {
        break missingId;
      }

      return new ViewUsageDetailTabBinding(rootView, tabDuration, tabIndicator, tabOuter, tabSpace);
    }
    // If tab_outer were missing, id would be R.id.tab_outer and tab_space would go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
