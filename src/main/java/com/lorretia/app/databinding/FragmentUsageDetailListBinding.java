/*
 * Binds fragment_usage_detail_list, a FrameLayout root with a LinearLayout under empty_view and a
 * RecyclerView under recycler_view, into final fields. inflate inflates without attaching, adds
 * the root to parent only when asked, then calls bind. bind finds empty_view and then
 * recycler_view, and throws NullPointerException naming the first one absent.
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

public final class FragmentUsageDetailListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout emptyView;

  public final RecyclerView recyclerView;

  private FragmentUsageDetailListBinding(FrameLayout rootView,
      LinearLayout emptyView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentUsageDetailListBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the returned root belongs to no ViewGroup until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  public static FragmentUsageDetailListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_usage_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUsageDetailListBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Uses the snake-case R.id.recycler_view, unlike the R.id.recyclerView looked up by
      // FragmentTimespaceBuyBinding and FragmentVipManagerBinding, so these are distinct ids.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentUsageDetailListBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
