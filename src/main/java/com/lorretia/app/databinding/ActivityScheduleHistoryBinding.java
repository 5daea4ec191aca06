/*
 * Binds the schedule history layout, whose root is itself a SwipeRefreshLayout around a list and
 * an empty-state container. Only emptyView and recyclerView are looked up by ID. The refresh
 * layout field is the root cast again, so rootView and swipeRefreshLayout refer to the same
 * object.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityScheduleHistoryBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityScheduleHistoryBinding(SwipeRefreshLayout rootView,
      LinearLayout emptyView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static ActivityScheduleHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScheduleHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned View. When attaching, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_schedule_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScheduleHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // There is no lookup for the refresh layout: findChildViewById only searches below the root,
      // so the root is reused here and can never be reported missing.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new ActivityScheduleHistoryBinding((SwipeRefreshLayout) rootView, emptyView,
          recyclerView, swipeRefreshLayout);
    }
    // Reached only when emptyView or recyclerView is absent; id then names whichever of them was
    // checked at the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
