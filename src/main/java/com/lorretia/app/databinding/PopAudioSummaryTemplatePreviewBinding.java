/*
 * Binds the pop_audio_summary_template_preview layout, whose root is a FrameLayout, exposing
 * btn_use, footer, panel, tv_panel_title, v_backdrop and web_view_preview as typed fields. inflate
 * creates the tree and hands its root to bind. bind resolves those six children by id, stops at
 * the first one missing, and builds a holder of final fields. The root itself is exposed twice:
 * privately through getRoot and publicly as root.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopAudioSummaryTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvPanelTitle;

  @NonNull
  public final View vBackdrop;

  @NonNull
  public final WebView webViewPreview;

  private PopAudioSummaryTemplatePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnUse, @NonNull FrameLayout footer, @NonNull FrameLayout panel,
      @NonNull FrameLayout root, @NonNull TextView tvPanelTitle, @NonNull View vBackdrop,
      @NonNull WebView webViewPreview) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.footer = footer;
    this.panel = panel;
    this.root = root;
    this.tvPanelTitle = tvPanelTitle;
    this.vBackdrop = vBackdrop;
    this.webViewPreview = webViewPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAudioSummaryTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAudioSummaryTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from parent but
    // returns the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.pop_audio_summary_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAudioSummaryTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order btn_use, footer, panel, tv_panel_title, v_backdrop,
    // web_view_preview. If the third fails, the last three are never tried and id names panel.
    missingId: {
      id = R.id.btn_use;
      TextView btnUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.panel;
      FrameLayout panel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // root needs no lookup: it is rootView cast to FrameLayout, so it is the same object getRoot
      // returns. A root of any other type fails here with a ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_panel_title;
      TextView tvPanelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      id = R.id.v_backdrop;
      // v_backdrop is taken as a plain View, so no cast is applied and any widget type is accepted
      // for it.
      View vBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (vBackdrop == null) {
        break missingId;
      }

      id = R.id.web_view_preview;
      WebView webViewPreview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webViewPreview == null) {
        break missingId;
      }

      return new PopAudioSummaryTemplatePreviewBinding((FrameLayout) rootView, btnUse, footer,
          panel, root, tvPanelTitle, vBackdrop, webViewPreview);
    }
    // The message names the resource, for example "Missing required view with ID:
    // com.lorretia.app:id/web_view_preview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
