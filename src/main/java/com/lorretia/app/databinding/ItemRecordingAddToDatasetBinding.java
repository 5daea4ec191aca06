/*
 * Wraps the item_recording_add_to_dataset layout, exposing its card container, a check icon, a
 * name label and a thumbnail image. inflate builds the tree and hands it to bind, which resolves
 * the four children in order. If any child is absent, bind throws with that child's resource name
 * instead of returning.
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

public final class ItemRecordingAddToDatasetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout nested inside the FrameLayout root. The two are distinct views: the card is
   * found by its id, and the root is the view passed to bind.
   */
  @NonNull
  public final FrameLayout datasetCard;

  @NonNull
  public final ImageView datasetCheck;

  @NonNull
  public final TextView datasetName;

  @NonNull
  public final ImageView datasetThumb;

  private ItemRecordingAddToDatasetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout datasetCard, @NonNull ImageView datasetCheck,
      @NonNull TextView datasetName, @NonNull ImageView datasetThumb) {
    this.rootView = rootView;
    this.datasetCard = datasetCard;
    this.datasetCheck = datasetCheck;
    this.datasetName = datasetName;
    this.datasetThumb = datasetThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordingAddToDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordingAddToDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated view, not parent, because attachToRoot is false even when
    // attaching is requested.
    View root = inflater.inflate(R.layout.item_recording_add_to_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordingAddToDatasetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if datasetCard, datasetCheck and datasetName exist but datasetThumb does not, all
    // four assignments to id run. The last lookup then returns null, and the exception names
    // datasetThumb.
    missingId: {
      id = R.id.datasetCard;
      FrameLayout datasetCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (datasetCard == null) {
        break missingId;
      }

      id = R.id.datasetCheck;
      ImageView datasetCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (datasetCheck == null) {
        break missingId;
      }

      id = R.id.datasetName;
      TextView datasetName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datasetName == null) {
        break missingId;
      }

      id = R.id.datasetThumb;
      ImageView datasetThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (datasetThumb == null) {
        break missingId;
      }

      // Constructed only after all four lookups succeed, so no field is ever null.
      return new ItemRecordingAddToDatasetBinding((FrameLayout) rootView, datasetCard, datasetCheck,
          datasetName, datasetThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
