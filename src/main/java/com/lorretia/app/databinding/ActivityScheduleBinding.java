/*
 * Wraps the inflated schedule screen layout, whose root is a FrameLayout, and exposes six required
 * child views as final fields. Both inflate overloads end in bind, which looks each child up by ID
 * below the root and either builds the holder in one step or throws, naming the first ID it could
 * not find. The tip area is held as a nested ViewNotificationTipBinding built from that view's own
 * subtree.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityScheduleBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView addButton;

  public final LinearLayout emptyView;

  public final LinearLayout importView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final ViewNotificationTipBinding tipView;

  private ActivityScheduleBinding(FrameLayout rootView, ImageView addButton,
      LinearLayout emptyView, LinearLayout importView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      ViewNotificationTipBinding tipView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.importView = importView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tipView = tipView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller must add getRoot() to a window or container
   * itself.
   */
  public static ActivityScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent.
    // Attaching is done afterwards by hand, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScheduleBinding bind(View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the ID that was not found. Lookups run in field order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.importView;
      LinearLayout importView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tipView;
      // Fetched as a plain View and handed to ViewNotificationTipBinding.bind, so the views inside
      // it are resolved by that class rather than here.
      View tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }
      ViewNotificationTipBinding binding_tipView = ViewNotificationTipBinding.bind(tipView);

      return new ActivityScheduleBinding((FrameLayout) rootView, addButton, emptyView, importView,
          recyclerView, swipeRefreshLayout, binding_tipView);
    }
    // getResourceName turns the int ID into its full resource name, so the exception message names
    // the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
