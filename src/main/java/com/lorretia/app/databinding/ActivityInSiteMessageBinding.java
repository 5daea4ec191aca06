/*
 * Binds the activity_in_site_message layout: a FrameLayout root with a LinearLayout empty_view and
 * a RecyclerView recycler_view. inflate produces the root and bind resolves both children. bind
 * throws with the missing resource name if either child is absent, so a returned binding always
 * has both views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityInSiteMessageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  private ActivityInSiteMessageBinding(FrameLayout rootView,
      LinearLayout emptyView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without parent layout params.
   */
  public static ActivityInSiteMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInSiteMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent only contributes layout params; attaching happens via addView, which needs
    // that parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_in_site_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInSiteMessageBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.empty_view;
      // Lookups go empty_view first, then recycler_view, so if both are absent only empty_view is
      // reported.
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new ActivityInSiteMessageBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    // id holds whichever id was last assigned before the break, which is the one that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
