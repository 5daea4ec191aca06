/*
 * Provides the views of the activity_todo layout under a FrameLayout root, including a nested
 * binding for the included notification tip. inflate creates the tree and forwards it to bind.
 * bind checks the five ids in turn; for tipView it finds the included view and builds a
 * ViewNotificationTipBinding from it before creating this binding. A complete instance therefore
 * also carries a bound child binding, and a missing id ends bind with a NullPointerException that
 * names it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Views bindable in {@code activity_todo.xml}: addButton, emptyView, recyclerView, swipeRefreshLayout, tipView.
 */
public final class ActivityTodoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This field is not a View but the binding of the included layout, whose own root is the view
   * found under id tipView.
   */
  @NonNull
  public final ViewNotificationTipBinding tipView;

  private ActivityTodoBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewNotificationTipBinding tipView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams, the view is attached below when requested, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoBinding bind(@NonNull View rootView) {
    int id;
    // id always names the current lookup, so the exception after this block reports the first view
    // that was not found, for example swipeRefreshLayout when the first three are present.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.addButton);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tipView;
      // This lookup returns a plain View with no cast, because it is handed on as the root of the
      // included layout rather than stored directly.
      View tipView = ViewBindings.findChildViewById(rootView, R.id.tipView);
      if (tipView == null) {
        break missingId;
      }
      // This runs only after tipView is known to be non-null. An exception thrown inside
      // ViewNotificationTipBinding.bind propagates out of this bind call directly, rather than
      // through the missingId path below.
      ViewNotificationTipBinding binding_tipView = ViewNotificationTipBinding.bind(tipView);

      // The root is cast to FrameLayout only once every child, including the nested binding, is
      // ready.
      return new ActivityTodoBinding((FrameLayout) rootView, addButton, emptyView, recyclerView,
          swipeRefreshLayout, binding_tipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
