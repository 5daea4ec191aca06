/*
 * Gives typed access to the views of the dataset-create layout, so callers never search for them
 * by id themselves. Both inflate overloads build the view tree and then hand its root to bind, and
 * bind can also be called directly on a root that already exists. bind fetches eleven child views
 * by id in a fixed order and builds the instance only if all of them were found. As a result,
 * every public field of a returned binding is non-null and never changes, and the first view that
 * is absent stops the whole bind with an exception that names it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDatasetCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView datasetCreateBack;

  @NonNull
  public final FrameLayout datasetCreateCoverRow;

  @NonNull
  public final ImageView datasetCreateCoverThumb;

  @NonNull
  public final EditText datasetCreateDescInput;

  @NonNull
  public final FrameLayout datasetCreateDescRow;

  @NonNull
  public final FrameLayout datasetCreateNameRow;

  @NonNull
  public final TextView datasetCreateSave;

  @NonNull
  public final View datasetCreateStatusBar;

  @NonNull
  public final TextView datasetCreateTitle;

  @NonNull
  public final EditText datasetCreateTitleInput;

  @NonNull
  public final FrameLayout datasetCreateToolbar;

  /**
   * Stores views that bind has already checked, and does no lookups or null checks itself; it is
   * private, so bind is the only way to get an instance.
   */
  private ActivityDatasetCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView datasetCreateBack, @NonNull FrameLayout datasetCreateCoverRow,
      @NonNull ImageView datasetCreateCoverThumb, @NonNull EditText datasetCreateDescInput,
      @NonNull FrameLayout datasetCreateDescRow, @NonNull FrameLayout datasetCreateNameRow,
      @NonNull TextView datasetCreateSave, @NonNull View datasetCreateStatusBar,
      @NonNull TextView datasetCreateTitle, @NonNull EditText datasetCreateTitleInput,
      @NonNull FrameLayout datasetCreateToolbar) {
    this.rootView = rootView;
    this.datasetCreateBack = datasetCreateBack;
    this.datasetCreateCoverRow = datasetCreateCoverRow;
    this.datasetCreateCoverThumb = datasetCreateCoverThumb;
    this.datasetCreateDescInput = datasetCreateDescInput;
    this.datasetCreateDescRow = datasetCreateDescRow;
    this.datasetCreateNameRow = datasetCreateNameRow;
    this.datasetCreateSave = datasetCreateSave;
    this.datasetCreateStatusBar = datasetCreateStatusBar;
    this.datasetCreateTitle = datasetCreateTitle;
    this.datasetCreateTitleInput = datasetCreateTitleInput;
    this.datasetCreateToolbar = datasetCreateToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatasetCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied, and the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatasetCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so the root's layout
    // attributes are resolved against it, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_dataset_create, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    // bind runs after the root has been added, so a layout missing a required id still leaves the
    // root inside parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityDatasetCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of the labelled block to the throw below, with id still holding
    // the id that was not found; a complete pass returns from inside the block and never reaches
    // the throw.
    missingId: {
      id = R.id.datasetCreateBack;
      // A view that has this id but is not an ImageView fails here with ClassCastException instead
      // of the missing-view error.
      ImageView datasetCreateBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetCreateBack);
      if (datasetCreateBack == null) {
        break missingId;
      }

      id = R.id.datasetCreateCoverRow;
      FrameLayout datasetCreateCoverRow = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetCreateCoverRow);
      if (datasetCreateCoverRow == null) {
        break missingId;
      }

      id = R.id.datasetCreateCoverThumb;
      ImageView datasetCreateCoverThumb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetCreateCoverThumb);
      if (datasetCreateCoverThumb == null) {
        break missingId;
      }

      id = R.id.datasetCreateDescInput;
      EditText datasetCreateDescInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.datasetCreateDescInput);
      if (datasetCreateDescInput == null) {
        break missingId;
      }

      id = R.id.datasetCreateDescRow;
      FrameLayout datasetCreateDescRow = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetCreateDescRow);
      if (datasetCreateDescRow == null) {
        break missingId;
      }

      id = R.id.datasetCreateNameRow;
      FrameLayout datasetCreateNameRow = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetCreateNameRow);
      if (datasetCreateNameRow == null) {
        break missingId;
      }

      id = R.id.datasetCreateSave;
      TextView datasetCreateSave = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetCreateSave);
      if (datasetCreateSave == null) {
        break missingId;
      }

      id = R.id.datasetCreateStatusBar;
      View datasetCreateStatusBar = ViewBindings.findChildViewById(rootView, R.id.datasetCreateStatusBar);
      if (datasetCreateStatusBar == null) {
        break missingId;
      }

      id = R.id.datasetCreateTitle;
      TextView datasetCreateTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetCreateTitle);
      if (datasetCreateTitle == null) {
        break missingId;
      }

      id = R.id.datasetCreateTitleInput;
      EditText datasetCreateTitleInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.datasetCreateTitleInput);
      if (datasetCreateTitleInput == null) {
        break missingId;
      }

      id = R.id.datasetCreateToolbar;
      FrameLayout datasetCreateToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetCreateToolbar);
      if (datasetCreateToolbar == null) {
        break missingId;
      }

      return new ActivityDatasetCreateBinding((ConstraintLayout) rootView, datasetCreateBack,
          datasetCreateCoverRow, datasetCreateCoverThumb, datasetCreateDescInput,
          datasetCreateDescRow, datasetCreateNameRow, datasetCreateSave, datasetCreateStatusBar,
          datasetCreateTitle, datasetCreateTitleInput, datasetCreateToolbar);
    }
    // Example: if datasetCreateBack is found but datasetCreateCoverRow is absent, id still holds
    // R.id.datasetCreateCoverRow, the message ends in "id/datasetCreateCoverRow", and no later
    // view is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
