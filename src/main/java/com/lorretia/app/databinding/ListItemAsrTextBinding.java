/*
 * Binds the list_item_asr_text layout, whose only required child is the TextView with id
 * markerTextView under a LinearLayout root. inflate creates the layout unattached, optionally adds
 * it to parent, and passes the root to bind, which either builds the binding or throws when the
 * TextView is missing.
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

public final class ListItemAsrTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerTextView;

  private ListItemAsrTextBinding(@NonNull final LinearLayout rootView,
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
  public static ListItemAsrTextBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent the root gets no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAsrTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_item_asr_text, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAsrTextBinding bind(@NonNull final View rootView) {
    final TextView markerTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.markerTextView);
    // The message carries the full resource name, e.g. "com.lorretia.app:id/markerTextView".
    if (markerTextView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.markerTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same lookup and cast appear in ListItemAsrTranslateBinding; a root that is not a
    // LinearLayout throws ClassCastException.
    return new ListItemAsrTextBinding((LinearLayout) rootView, markerTextView);
  }
}
