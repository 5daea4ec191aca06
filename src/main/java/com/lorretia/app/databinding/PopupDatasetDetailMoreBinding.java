/*
 * Wraps popup_dataset_detail_more, giving typed access to two LinearLayout rows, datasetMoreDelete
 * and datasetMoreEdit, under a FrameLayout root. inflate(inflater) delegates to the three-argument
 * inflate with no parent, which inflates, optionally attaches, and passes the root to bind. bind
 * requires both rows; it returns a binding only when each lookup succeeds and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class PopupDatasetDetailMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout datasetMoreDelete;

  @NonNull
  public final LinearLayout datasetMoreEdit;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PopupDatasetDetailMoreBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout datasetMoreDelete, @NonNull final LinearLayout datasetMoreEdit) {
    this.rootView = rootView;
    this.datasetMoreDelete = datasetMoreDelete;
    this.datasetMoreEdit = datasetMoreEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDatasetDetailMoreBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDatasetDetailMoreBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps attachment under the if below; a true attachToParent with a null parent
    // throws at addView.
    final View root = inflater.inflate(R.layout.popup_dataset_detail_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDatasetDetailMoreBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // datasetMoreDelete is searched before datasetMoreEdit, so if both are absent the error
      // names datasetMoreDelete.
      id = R.id.datasetMoreDelete;
      final LinearLayout datasetMoreDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (datasetMoreDelete == null) {
        break missingId;
      }

      id = R.id.datasetMoreEdit;
      final LinearLayout datasetMoreEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (datasetMoreEdit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new PopupDatasetDetailMoreBinding((FrameLayout) rootView, datasetMoreDelete,
          datasetMoreEdit);
    }
    // For example, with datasetMoreDelete present and datasetMoreEdit absent, id ends at
    // R.id.datasetMoreEdit and that name goes into the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
