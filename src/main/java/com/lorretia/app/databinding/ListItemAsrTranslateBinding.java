/*
 * Binds the list_item_asr_translate layout, exposing its LinearLayout root and the TextView with
 * id markerTextView, the same shape as ListItemAsrTextBinding but over a different layout
 * resource. Inflation always happens unattached, so the root passed to bind is the layout's own
 * view, and attachment to parent is a separate optional step.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAsrTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerTextView;

  private ListItemAsrTranslateBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView markerTextView) {
    this.rootView = rootView;
    this.markerTextView = markerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAsrTranslateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAsrTranslateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_item_asr_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAsrTranslateBinding bind(@NonNull final View rootView) {
    final TextView markerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.markerTextView);
    // The resource name is looked up only on failure, so the success path costs a single view
    // search.
    if (markerTextView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.markerTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Any root other than a LinearLayout fails with ClassCastException.
    return new ListItemAsrTranslateBinding((LinearLayout) rootView, markerTextView);
  }
}
