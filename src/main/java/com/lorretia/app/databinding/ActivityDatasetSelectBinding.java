/*
 * Gives typed access to the eight views of the dataset-select layout, among them a RecyclerView,
 * several TextViews and two plain Views. Each inflate overload ends by passing the root to bind.
 * bind finds every child by id in a fixed order and builds the binding only when none is missing.
 * Every public field of a returned instance is therefore non-null. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDatasetSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView datasetSelectBack;

  /**
   * Held as a plain View, so bind casts nothing for it and any view type with this id is accepted.
   */
  @NonNull
  public final View datasetSelectBottomGradient;

  @NonNull
  public final TextView datasetSelectConfirm;

  @NonNull
  public final TextView datasetSelectCountLabel;

  @NonNull
  public final TextView datasetSelectEmpty;

  @NonNull
  public final RecyclerView datasetSelectList;

  @NonNull
  public final View datasetSelectStatusBar;

  @NonNull
  public final FrameLayout datasetSelectToolbar;

  /**
   * Only stores views that bind has already checked; being private, it cannot be reached without
   * those checks.
   */
  private ActivityDatasetSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView datasetSelectBack, @NonNull View datasetSelectBottomGradient,
      @NonNull TextView datasetSelectConfirm, @NonNull TextView datasetSelectCountLabel,
      @NonNull TextView datasetSelectEmpty, @NonNull RecyclerView datasetSelectList,
      @NonNull View datasetSelectStatusBar, @NonNull FrameLayout datasetSelectToolbar) {
    this.rootView = rootView;
    this.datasetSelectBack = datasetSelectBack;
    this.datasetSelectBottomGradient = datasetSelectBottomGradient;
    this.datasetSelectConfirm = datasetSelectConfirm;
    this.datasetSelectCountLabel = datasetSelectCountLabel;
    this.datasetSelectEmpty = datasetSelectEmpty;
    this.datasetSelectList = datasetSelectList;
    this.datasetSelectStatusBar = datasetSelectStatusBar;
    this.datasetSelectToolbar = datasetSelectToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatasetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatasetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent, if given, only resolves the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_dataset_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Runs after addView, so a bind failure leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDatasetSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id still set to that view's id; success returns
    // from within the block.
    missingId: {
      id = R.id.datasetSelectBack;
      ImageView datasetSelectBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetSelectBack);
      if (datasetSelectBack == null) {
        break missingId;
      }

      id = R.id.datasetSelectBottomGradient;
      View datasetSelectBottomGradient = ViewBindings.findChildViewById(rootView, R.id.datasetSelectBottomGradient);
      if (datasetSelectBottomGradient == null) {
        break missingId;
      }

      id = R.id.datasetSelectConfirm;
      // The confirm view must be a TextView; any other type with this id throws
      // ClassCastException.
      TextView datasetSelectConfirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetSelectConfirm);
      if (datasetSelectConfirm == null) {
        break missingId;
      }

      id = R.id.datasetSelectCountLabel;
      TextView datasetSelectCountLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetSelectCountLabel);
      if (datasetSelectCountLabel == null) {
        break missingId;
      }

      id = R.id.datasetSelectEmpty;
      TextView datasetSelectEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetSelectEmpty);
      if (datasetSelectEmpty == null) {
        break missingId;
      }

      id = R.id.datasetSelectList;
      RecyclerView datasetSelectList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.datasetSelectList);
      if (datasetSelectList == null) {
        break missingId;
      }

      id = R.id.datasetSelectStatusBar;
      View datasetSelectStatusBar = ViewBindings.findChildViewById(rootView, R.id.datasetSelectStatusBar);
      if (datasetSelectStatusBar == null) {
        break missingId;
      }

      id = R.id.datasetSelectToolbar;
      FrameLayout datasetSelectToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetSelectToolbar);
      if (datasetSelectToolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found, so a root of
      // another type fails here.
      return new ActivityDatasetSelectBinding((ConstraintLayout) rootView, datasetSelectBack,
          datasetSelectBottomGradient, datasetSelectConfirm, datasetSelectCountLabel,
          datasetSelectEmpty, datasetSelectList, datasetSelectStatusBar, datasetSelectToolbar);
    }
    // Example: if datasetSelectCountLabel is missing, id holds R.id.datasetSelectCountLabel, the
    // message ends in "id/datasetSelectCountLabel", and the four views after it are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
