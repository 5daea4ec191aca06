/*
 * Gives typed access to four views of the fragment_timespace_buy layout under a ConstraintLayout
 * root: two TextViews, an ImageView and a RecyclerView. Callers either call inflate, which
 * inflates, optionally adds to parent and then binds, or pass an existing tree to bind. bind
 * checks button_submit, iv_placeholder, recyclerView and tv_tip in that order, and the first one
 * not found is the id named in the thrown NullPointerException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentTimespaceBuyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the view under button_submit must be a TextView or a subclass of it,
   * or bind fails on its cast.
   */
  public final TextView buttonSubmit;

  public final ImageView ivPlaceholder;

  public final RecyclerView recyclerView;

  public final TextView tvTip;

  private FragmentTimespaceBuyBinding(ConstraintLayout rootView,
      TextView buttonSubmit, ImageView ivPlaceholder,
      RecyclerView recyclerView, TextView tvTip) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.ivPlaceholder = ivPlaceholder;
    this.recyclerView = recyclerView;
    this.tvTip = tvTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTimespaceBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTimespaceBuyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timespace_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTimespaceBuyBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      // Looks up R.id.recyclerView, which is a different id from R.id.recycler_view; a layout
      // whose list uses the recycler_view id does not satisfy this lookup.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentTimespaceBuyBinding((ConstraintLayout) rootView, buttonSubmit,
          ivPlaceholder, recyclerView, tvTip);
    }
    // For example, if tv_tip is the only absent view, the first three lookups pass, id is left at
    // R.id.tv_tip, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
