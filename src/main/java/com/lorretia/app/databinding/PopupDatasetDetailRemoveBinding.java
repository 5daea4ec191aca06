/*
 * Wraps popup_dataset_detail_remove, whose one required child is the datasetItemRemove
 * LinearLayout under a FrameLayout root. The inflate overloads inflate the layout and hand the
 * root to bind, which returns a binding or throws if that child is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupDatasetDetailRemoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout datasetItemRemove;

  private PopupDatasetDetailRemoveBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout datasetItemRemove) {
    this.rootView = rootView;
    this.datasetItemRemove = datasetItemRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDatasetDetailRemoveBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDatasetDetailRemoveBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attachment is left to the if below, so attachToParent true needs a non-null parent for
    // addView.
    final View root = inflater.inflate(R.layout.popup_dataset_detail_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDatasetDetailRemoveBinding bind(@NonNull final View rootView) {
    // With a single lookup no id variable or labeled block is needed; R.id.datasetItemRemove
    // serves both the search and the error message.
    final LinearLayout datasetItemRemove = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.datasetItemRemove);
    if (datasetItemRemove == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.datasetItemRemove);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException after the child
    // check has passed.
    return new PopupDatasetDetailRemoveBinding((FrameLayout) rootView, datasetItemRemove);
  }
}
