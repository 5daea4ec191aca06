/*
 * Binds the list_item_asr_lang_select layout, giving callers its FrameLayout root, a selection
 * ImageView and a title TextView. Either inflate overload inflates the layout unattached,
 * optionally adds it to parent, and hands the root to bind, which resolves both children and
 * builds the binding only when both exist.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAsrLangSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvTitle;

  private ListItemAsrLangSelectBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView ivSelected, @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAsrLangSelectBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAsrLangSelectBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false here keeps root as the item's own FrameLayout for bind; parent only decides its layout
    // params.
    final View root = inflater.inflate(R.layout.list_item_asr_lang_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAsrLangSelectBinding bind(@NonNull final View rootView) {
    int id;
    // Checks run in order, so if both views are missing the message names iv_selected, the first
    // one looked up; reaching the return means both were found.
    missingId: {
      id = R.id.iv_selected;
      final ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_selected);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_title;
      final TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException here if the view handed to bind is not a FrameLayout.
      return new ListItemAsrLangSelectBinding((FrameLayout) rootView, ivSelected, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
