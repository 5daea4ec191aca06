/*
 * Binds the fullscreen mind map layout, whose top view is a ConstraintLayout, to nine typed fields
 * covering its top bar, title, back and done controls, an edit icon, a progress bar, a status bar
 * view and a WebView. inflate builds the tree from R.layout.activity_mindmap_fullscreen without
 * attaching it, optionally adds it to a parent, and then calls bind. bind resolves each field by
 * id in a fixed order, stops at the first id it cannot find, and reports that id's resource name
 * in a NullPointerException. Only a complete set of views reaches the private constructor, so
 * every field of a returned instance is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMindmapFullscreenBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout, so callers can use ConstraintLayout methods
   * without casting.
   */
  private final ConstraintLayout rootView;

  public final ImageView mindFsBack;

  public final FrameLayout mindFsDone;

  public final TextView mindFsDoneText;

  public final ImageView mindFsEditIcon;

  public final ProgressBar mindFsProgress;

  /**
   * Declared as a plain View, so the layout may use any view type for this id.
   */
  public final View mindFsStatusBar;

  public final TextView mindFsTitle;

  public final FrameLayout mindFsTopBar;

  public final WebView mindFsWebView;

  private ActivityMindmapFullscreenBinding(ConstraintLayout rootView,
      ImageView mindFsBack, FrameLayout mindFsDone,
      TextView mindFsDoneText, ImageView mindFsEditIcon,
      ProgressBar mindFsProgress, View mindFsStatusBar,
      TextView mindFsTitle, FrameLayout mindFsTopBar,
      WebView mindFsWebView) {
    this.rootView = rootView;
    this.mindFsBack = mindFsBack;
    this.mindFsDone = mindFsDone;
    this.mindFsDoneText = mindFsDoneText;
    this.mindFsEditIcon = mindFsEditIcon;
    this.mindFsProgress = mindFsProgress;
    this.mindFsStatusBar = mindFsStatusBar;
    this.mindFsTitle = mindFsTitle;
    this.mindFsTopBar = mindFsTopBar;
    this.mindFsWebView = mindFsWebView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMindmapFullscreenBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent layout
    // params are applied.
    return inflate(inflater, null, false);
  }

  public static ActivityMindmapFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root returned here is always the layout's
    // own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_mindmap_fullscreen, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMindmapFullscreenBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each null lookup jumps past the constructor with id still holding the id that failed, so the
    // message names that view.
    missingId: {
      id = R.id.mindFsBack;
      ImageView mindFsBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mindFsBack == null) {
        break missingId;
      }

      id = R.id.mindFsDone;
      FrameLayout mindFsDone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mindFsDone == null) {
        break missingId;
      }

      id = R.id.mindFsDoneText;
      TextView mindFsDoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mindFsDoneText == null) {
        break missingId;
      }

      id = R.id.mindFsEditIcon;
      ImageView mindFsEditIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mindFsEditIcon == null) {
        break missingId;
      }

      id = R.id.mindFsProgress;
      ProgressBar mindFsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (mindFsProgress == null) {
        break missingId;
      }

      id = R.id.mindFsStatusBar;
      // No cast here, unlike the other lookups, which throw ClassCastException if the view with
      // that id has a different type.
      View mindFsStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (mindFsStatusBar == null) {
        break missingId;
      }

      id = R.id.mindFsTitle;
      TextView mindFsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mindFsTitle == null) {
        break missingId;
      }

      id = R.id.mindFsTopBar;
      FrameLayout mindFsTopBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mindFsTopBar == null) {
        break missingId;
      }

      id = R.id.mindFsWebView;
      WebView mindFsWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (mindFsWebView == null) {
        break missingId;
      }

      // The casted root must be a ConstraintLayout, otherwise a ClassCastException is raised after
      // all nine lookups have succeeded.
      return new ActivityMindmapFullscreenBinding((ConstraintLayout) rootView, mindFsBack,
          mindFsDone, mindFsDoneText, mindFsEditIcon, mindFsProgress, mindFsStatusBar, mindFsTitle,
          mindFsTopBar, mindFsWebView);
    }
    // getResourceName resolves the int id to its package:id/entry form for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
