/*
 * Gives typed, final references to the views of the activity_audio_summary layout, so callers can
 * reach them without their own lookups. A caller either inflates the layout, which then hands its
 * root to bind, or calls bind on a root it already has. bind looks up nine child views in a fixed
 * order and builds the binding only when all of them are found. The first view that is absent ends
 * the search, and it is reported by resource name in a NullPointerException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityAudioSummaryBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot. Its declared type is ConstraintLayout, so
   * bind casts the root it receives, and a root of any other class fails there with
   * ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout bottomView;

  public final IconTextCompoundView changeButton;

  public final IconTextCompoundView copyButton;

  public final LinearLayout loadingView;

  public final ProgressBar progressBar;

  public final IconTextCompoundView redoButton;

  public final IconTextCompoundView shareButton;

  public final TextView tvRemainTime;

  public final WebView webView;

  /**
   * The constructor is private, so a binding can only come from bind, which calls it after every
   * lookup has returned non-null. As a result, none of these fields is ever null.
   */
  private ActivityAudioSummaryBinding(ConstraintLayout rootView,
      LinearLayout bottomView, IconTextCompoundView changeButton,
      IconTextCompoundView copyButton, LinearLayout loadingView,
      ProgressBar progressBar, IconTextCompoundView redoButton,
      IconTextCompoundView shareButton, TextView tvRemainTime,
      WebView webView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.changeButton = changeButton;
    this.copyButton = copyButton;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.redoButton = redoButton;
    this.shareButton = shareButton;
    this.tvRemainTime = tvRemainTime;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAudioSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAudioSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated view, and bind must receive the layout's own root. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_audio_summary, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAudioSummaryBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every missing view. A break skips the constructor and
    // falls through to the throw, with id still holding the ID of the failed lookup. Lookups run
    // in field order, so if bottom_view and webView are both missing, only bottom_view is
    // reported.
    missingId: {
      id = R.id.bottom_view;
      LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.change_button;
      IconTextCompoundView changeButton = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      IconTextCompoundView copyButton = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redo_button;
      IconTextCompoundView redoButton = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      IconTextCompoundView shareButton = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A view that exists but has another class fails at its own cast with ClassCastException
      // rather than reaching this point.
      return new ActivityAudioSummaryBinding((ConstraintLayout) rootView, bottomView, changeButton,
          copyButton, loadingView, progressBar, redoButton, shareButton, tvRemainTime, webView);
    }
    // getResourceName gives "package:type/entry", for example "com.lorretia.app:id/webView" when the
    // web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // If id has no resource name, getResourceName throws Resources.NotFoundException, and this
    // exception is never thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
