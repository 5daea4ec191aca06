/*
 * Wraps a dataset item layout, with a LinearLayout root holding a thumbnail image and a title
 * text, in typed fields. inflate creates the layout and bind resolves both children by ID. bind
 * throws with the resource name of the first one absent, so a layout edit that drops or renames
 * either ID fails at bind time, not later when a field is used.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemDdDatasetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView datasetItemThumb;

  @NonNull
  public final TextView datasetItemTitle;

  private ItemDdDatasetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView datasetItemThumb, @NonNull TextView datasetItemTitle) {
    this.rootView = rootView;
    this.datasetItemThumb = datasetItemThumb;
    this.datasetItemTitle = datasetItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDdDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the returned root has no parent until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDdDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dd_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDdDatasetBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.dataset_item_thumb;
      // The thumbnail is checked first, so if both children are absent the error names the thumb
      // ID.
      ImageView datasetItemThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (datasetItemThumb == null) {
        break missingId;
      }

      id = R.id.dataset_item_title;
      TextView datasetItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (datasetItemTitle == null) {
        break missingId;
      }

      // Both lookups succeeded here; the cast requires the layout's top level to be a
      // LinearLayout.
      return new ItemDdDatasetBinding((LinearLayout) rootView, datasetItemThumb, datasetItemTitle);
    }
    // The labelled block leaves id at the lookup that returned null, and getResourceName turns it
    // into text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
