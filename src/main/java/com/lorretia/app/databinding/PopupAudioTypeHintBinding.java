/*
 * Binds the popup_audio_type_hint layout, rooted in an AspectRatioConstraintLayout. inflate builds
 * the tree and bind finds, by id, four Guideline views, an IconTextCompoundView, a RecyclerView
 * and a TextView. bind returns a binding holding all seven, or throws, naming the first missing
 * id. Every field is final, so the binding refers to one tree for its lifetime.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_type_hint.
 */
public final class PopupAudioTypeHintBinding implements ViewBinding {
  /**
   * The root is typed as the layout's AspectRatioConstraintLayout, so getRoot exposes that class's
   * methods directly.
   */
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  /**
   * All four guidelines are required children; bind fails if any one is missing from the layout.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final IconTextCompoundView itcModeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvModeDesc;

  private PopupAudioTypeHintBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull IconTextCompoundView itcModeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvModeDesc) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.itcModeView = itcModeView;
    this.recyclerView = recyclerView;
    this.tvModeDesc = tvModeDesc;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params only. The manual addView keeps the returned view
    // the inflated root, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio_type_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioTypeHintBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the first view not found. Guidelines
    // are checked in bottom, left, right, top order, before the other children.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.itc_mode_view;
      // A view with this id of another type throws ClassCastException here, not the missing-view
      // error.
      IconTextCompoundView itcModeView = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcModeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong type fails
      // here.
      return new PopupAudioTypeHintBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop, itcModeView, recyclerView, tvModeDesc);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
