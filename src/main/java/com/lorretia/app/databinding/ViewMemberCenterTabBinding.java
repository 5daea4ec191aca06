/*
 * Gives typed fields for the view_member_center_tab layout, which is inflated directly into the
 * caller's parent. inflate attaches the layout to that parent, then bind finds the indicator, the
 * item row and the outer view below it in that order. bind throws a NullPointerException naming
 * the first one missing, and getRoot() returns the view that was bound, which is the parent when
 * built through inflate.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewMemberCenterTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final LinearLayout tabItems;

  @NonNull
  public final View tabOuter;

  private ViewMemberCenterTabBinding(@NonNull View rootView, @NonNull View tabIndicator,
      @NonNull LinearLayout tabItems, @NonNull View tabOuter) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.tabItems = tabItems;
    this.tabOuter = tabOuter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberCenterTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating anything if a null slips past the
    // annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this inflate call attach the views to parent, which is why bind is
    // then run on parent.
    inflater.inflate(R.layout.view_member_center_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMemberCenterTabBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the throw below names exactly the first view missing.
    int id;
    missingId: {
      id = R.id.tab_indicator;
      // No cast, so any view class under this ID is accepted; the same applies to tabOuter.
      View tabIndicator = ViewBindings.findChildViewById(rootView, R.id.tab_indicator);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_items;
      LinearLayout tabItems = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tab_items);
      if (tabItems == null) {
        break missingId;
      }

      id = R.id.tab_outer;
      View tabOuter = ViewBindings.findChildViewById(rootView, R.id.tab_outer);
      if (tabOuter == null) {
        break missingId;
      }

      return new ViewMemberCenterTabBinding(rootView, tabIndicator, tabItems, tabOuter);
    }
    // Resolves the ID to its resource name for the message. Only a fully found set of views ever
    // reaches the constructor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
