/*
 * Gives typed access to the thirteen views of the dataset-detail layout, among them a
 * RecyclerView, two LinearLayouts and a plain status-bar View. Inflation always passes through
 * bind, which looks up each child by id in a fixed order and calls the private constructor only
 * when every lookup succeeded. A returned binding therefore never holds a null field. A missing
 * view instead ends the call with a NullPointerException that names the first id that was not
 * found, and no partial binding is ever returned. getRoot hands back the ConstraintLayout root
 * that the views were found under.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDatasetDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView datasetDetailAddFile;

  @NonNull
  public final ImageView datasetDetailBack;

  @NonNull
  public final TextView datasetDetailDescription;

  @NonNull
  public final LinearLayout datasetDetailEmpty;

  @NonNull
  public final RecyclerView datasetDetailFileList;

  @NonNull
  public final FrameLayout datasetDetailInfoCard;

  @NonNull
  public final LinearLayout datasetDetailInputBar;

  @NonNull
  public final TextView datasetDetailInputHint;

  @NonNull
  public final ImageView datasetDetailMore;

  @NonNull
  public final TextView datasetDetailName;

  @NonNull
  public final View datasetDetailStatusBar;

  @NonNull
  public final ImageView datasetDetailThumb;

  @NonNull
  public final FrameLayout datasetDetailToolbar;

  /**
   * Only assigns fields; every argument has already been checked non-null by bind, the
   * constructor's only caller.
   */
  private ActivityDatasetDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView datasetDetailAddFile, @NonNull ImageView datasetDetailBack,
      @NonNull TextView datasetDetailDescription, @NonNull LinearLayout datasetDetailEmpty,
      @NonNull RecyclerView datasetDetailFileList, @NonNull FrameLayout datasetDetailInfoCard,
      @NonNull LinearLayout datasetDetailInputBar, @NonNull TextView datasetDetailInputHint,
      @NonNull ImageView datasetDetailMore, @NonNull TextView datasetDetailName,
      @NonNull View datasetDetailStatusBar, @NonNull ImageView datasetDetailThumb,
      @NonNull FrameLayout datasetDetailToolbar) {
    this.rootView = rootView;
    this.datasetDetailAddFile = datasetDetailAddFile;
    this.datasetDetailBack = datasetDetailBack;
    this.datasetDetailDescription = datasetDetailDescription;
    this.datasetDetailEmpty = datasetDetailEmpty;
    this.datasetDetailFileList = datasetDetailFileList;
    this.datasetDetailInfoCard = datasetDetailInfoCard;
    this.datasetDetailInputBar = datasetDetailInputBar;
    this.datasetDetailInputHint = datasetDetailInputHint;
    this.datasetDetailMore = datasetDetailMore;
    this.datasetDetailName = datasetDetailName;
    this.datasetDetailStatusBar = datasetDetailStatusBar;
    this.datasetDetailThumb = datasetDetailThumb;
    this.datasetDetailToolbar = datasetDetailToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object on every call, the one bind received and cast to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityDatasetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent and no attaching, so the caller places the returned
    // root in a hierarchy on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatasetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when a parent is given, it only supplies the root's layout
    // params, and adding to it is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_dataset_detail, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; with attachToParent true and parent null, addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    // Because attaching comes first, a failed bind still leaves the inflated root inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDatasetDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // When a lookup fails, id keeps the id that failed and control jumps past the return to the
    // throw; otherwise the return inside the block ends the method.
    missingId: {
      id = R.id.datasetDetailAddFile;
      TextView datasetDetailAddFile = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailAddFile);
      if (datasetDetailAddFile == null) {
        break missingId;
      }

      id = R.id.datasetDetailBack;
      ImageView datasetDetailBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailBack);
      if (datasetDetailBack == null) {
        break missingId;
      }

      id = R.id.datasetDetailDescription;
      TextView datasetDetailDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailDescription);
      if (datasetDetailDescription == null) {
        break missingId;
      }

      id = R.id.datasetDetailEmpty;
      LinearLayout datasetDetailEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.datasetDetailEmpty);
      if (datasetDetailEmpty == null) {
        break missingId;
      }

      id = R.id.datasetDetailFileList;
      // The list is cast to RecyclerView, so a view with this id of another type throws
      // ClassCastException, not the missing-view error.
      RecyclerView datasetDetailFileList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailFileList);
      if (datasetDetailFileList == null) {
        break missingId;
      }

      id = R.id.datasetDetailInfoCard;
      FrameLayout datasetDetailInfoCard = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetDetailInfoCard);
      if (datasetDetailInfoCard == null) {
        break missingId;
      }

      id = R.id.datasetDetailInputBar;
      LinearLayout datasetDetailInputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.datasetDetailInputBar);
      if (datasetDetailInputBar == null) {
        break missingId;
      }

      id = R.id.datasetDetailInputHint;
      TextView datasetDetailInputHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailInputHint);
      if (datasetDetailInputHint == null) {
        break missingId;
      }

      id = R.id.datasetDetailMore;
      ImageView datasetDetailMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailMore);
      if (datasetDetailMore == null) {
        break missingId;
      }

      id = R.id.datasetDetailName;
      TextView datasetDetailName = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailName);
      if (datasetDetailName == null) {
        break missingId;
      }

      id = R.id.datasetDetailStatusBar;
      // No cast is applied to the status bar, so any view type with this id is accepted.
      View datasetDetailStatusBar = ViewBindings.findChildViewById(rootView, R.id.datasetDetailStatusBar);
      if (datasetDetailStatusBar == null) {
        break missingId;
      }

      id = R.id.datasetDetailThumb;
      ImageView datasetDetailThumb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetDetailThumb);
      if (datasetDetailThumb == null) {
        break missingId;
      }

      id = R.id.datasetDetailToolbar;
      FrameLayout datasetDetailToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetDetailToolbar);
      if (datasetDetailToolbar == null) {
        break missingId;
      }

      // The root is cast only after all thirteen children are found, so a root that is not a
      // ConstraintLayout shows up as ClassCastException here.
      return new ActivityDatasetDetailBinding((ConstraintLayout) rootView, datasetDetailAddFile,
          datasetDetailBack, datasetDetailDescription, datasetDetailEmpty, datasetDetailFileList,
          datasetDetailInfoCard, datasetDetailInputBar, datasetDetailInputHint, datasetDetailMore,
          datasetDetailName, datasetDetailStatusBar, datasetDetailThumb, datasetDetailToolbar);
    }
    // Example: if the first five lookups succeed but datasetDetailInfoCard is missing, id holds
    // R.id.datasetDetailInfoCard and the message ends in "id/datasetDetailInfoCard"; the seven
    // views after it are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
