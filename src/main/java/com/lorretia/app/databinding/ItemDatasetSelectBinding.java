/*
 * Gives typed access to the views of a selectable dataset row: an inner card container, a check
 * image, and name and time texts. inflate builds the layout and passes its root to bind. bind
 * finds the four children by ID and wraps them with the root in one object, or throws naming the
 * first absent ID. The root and the card are both FrameLayouts but distinct views: the card comes
 * from a lookup below the root, not from the root itself.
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

public final class ItemDatasetSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout separate from rootView, found by its own ID during bind.
   */
  @NonNull
  public final FrameLayout datasetSelectCard;

  @NonNull
  public final ImageView datasetSelectCheck;

  @NonNull
  public final TextView datasetSelectName;

  @NonNull
  public final TextView datasetSelectTime;

  private ItemDatasetSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout datasetSelectCard, @NonNull ImageView datasetSelectCheck,
      @NonNull TextView datasetSelectName, @NonNull TextView datasetSelectTime) {
    this.rootView = rootView;
    this.datasetSelectCard = datasetSelectCard;
    this.datasetSelectCheck = datasetSelectCheck;
    this.datasetSelectName = datasetSelectName;
    this.datasetSelectTime = datasetSelectTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDatasetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDatasetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating unattached lets the root take layout params from that
    // parent; attaching then happens only through the explicit addView call.
    View root = inflater.inflate(R.layout.item_dataset_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDatasetSelectBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.datasetSelectCard;
      // Unlike layouts that use their root as the card, this one must contain a FrameLayout child
      // with this ID, or bind stops here.
      FrameLayout datasetSelectCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (datasetSelectCard == null) {
        break missingId;
      }

      id = R.id.datasetSelectCheck;
      ImageView datasetSelectCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (datasetSelectCheck == null) {
        break missingId;
      }

      id = R.id.datasetSelectName;
      TextView datasetSelectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datasetSelectName == null) {
        break missingId;
      }

      id = R.id.datasetSelectTime;
      TextView datasetSelectTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datasetSelectTime == null) {
        break missingId;
      }

      // Reached only after all four lookups return views; the root is cast to FrameLayout, which
      // throws if the layout's top level is another type.
      return new ItemDatasetSelectBinding((FrameLayout) rootView, datasetSelectCard,
          datasetSelectCheck, datasetSelectName, datasetSelectTime);
    }
    // Because id is updated before every lookup, it names the first view that was missing; later
    // lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
