/*
 * Gives typed access to the seven views of the dataset-list layout, including a SwipeRefreshLayout
 * and a RecyclerView. Both inflate overloads route into bind, which looks up each child by id in a
 * fixed order. bind constructs the binding only if every view is present, so no public field is
 * ever null. A missing view ends the call with a NullPointerException that names the first absent
 * id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDatasetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView datasetListBack;

  @NonNull
  public final ImageView datasetListCreate;

  @NonNull
  public final TextView datasetListEmpty;

  @NonNull
  public final RecyclerView datasetListRecycler;

  @NonNull
  public final SwipeRefreshLayout datasetListRefresh;

  @NonNull
  public final View datasetListStatusBar;

  @NonNull
  public final FrameLayout datasetListToolbar;

  /**
   * Plain field assignment; null checks have already been done in bind, which is the only caller
   * of this private constructor.
   */
  private ActivityDatasetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView datasetListBack, @NonNull ImageView datasetListCreate,
      @NonNull TextView datasetListEmpty, @NonNull RecyclerView datasetListRecycler,
      @NonNull SwipeRefreshLayout datasetListRefresh, @NonNull View datasetListStatusBar,
      @NonNull FrameLayout datasetListToolbar) {
    this.rootView = rootView;
    this.datasetListBack = datasetListBack;
    this.datasetListCreate = datasetListCreate;
    this.datasetListEmpty = datasetListEmpty;
    this.datasetListRecycler = datasetListRecycler;
    this.datasetListRefresh = datasetListRefresh;
    this.datasetListStatusBar = datasetListStatusBar;
    this.datasetListToolbar = datasetListToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatasetListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatasetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params, and attaching is
    // done with addView afterwards.
    View root = inflater.inflate(R.layout.activity_dataset_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatasetListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id naming that view; a full pass returns from
    // inside the block.
    missingId: {
      id = R.id.datasetListBack;
      ImageView datasetListBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetListBack);
      if (datasetListBack == null) {
        break missingId;
      }

      id = R.id.datasetListCreate;
      ImageView datasetListCreate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.datasetListCreate);
      if (datasetListCreate == null) {
        break missingId;
      }

      id = R.id.datasetListEmpty;
      TextView datasetListEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.datasetListEmpty);
      if (datasetListEmpty == null) {
        break missingId;
      }

      id = R.id.datasetListRecycler;
      RecyclerView datasetListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.datasetListRecycler);
      if (datasetListRecycler == null) {
        break missingId;
      }

      id = R.id.datasetListRefresh;
      // A view with this id that is not a SwipeRefreshLayout fails here with ClassCastException.
      SwipeRefreshLayout datasetListRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.datasetListRefresh);
      if (datasetListRefresh == null) {
        break missingId;
      }

      id = R.id.datasetListStatusBar;
      View datasetListStatusBar = ViewBindings.findChildViewById(rootView, R.id.datasetListStatusBar);
      if (datasetListStatusBar == null) {
        break missingId;
      }

      id = R.id.datasetListToolbar;
      FrameLayout datasetListToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.datasetListToolbar);
      if (datasetListToolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all seven children have been found.
      return new ActivityDatasetListBinding((ConstraintLayout) rootView, datasetListBack,
          datasetListCreate, datasetListEmpty, datasetListRecycler, datasetListRefresh,
          datasetListStatusBar, datasetListToolbar);
    }
    // Example: with datasetListRecycler absent, id holds R.id.datasetListRecycler, the message
    // ends in "id/datasetListRecycler", and datasetListRefresh and the views after it are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
