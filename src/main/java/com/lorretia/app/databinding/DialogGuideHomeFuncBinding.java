/*
 * Wraps the dialog_guide_home_func layout in typed fields: an add anchor image, an arrow, a dim
 * view, a GifImageView and a nested IncludeOverlayGuideCardBinding for the included card, all
 * under a ConstraintLayout root. bind checks the children in a fixed order and throws on the first
 * absent one, and only a full set reaches the constructor. The inflate overloads differ only in
 * whether a parent is given for LayoutParams and attachment.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogGuideHomeFuncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideAnchorAdd;

  @NonNull
  public final ImageView guideArrow;

  /**
   * Not a view, but the binding built from the guide_card view during bind.
   */
  @NonNull
  public final IncludeOverlayGuideCardBinding guideCard;

  @NonNull
  public final View guideDim;

  @NonNull
  public final GifImageView guideFinger;

  private DialogGuideHomeFuncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideAnchorAdd, @NonNull ImageView guideArrow,
      @NonNull IncludeOverlayGuideCardBinding guideCard, @NonNull View guideDim,
      @NonNull GifImageView guideFinger) {
    this.rootView = rootView;
    this.guideAnchorAdd = guideAnchorAdd;
    this.guideArrow = guideArrow;
    this.guideCard = guideCard;
    this.guideDim = guideDim;
    this.guideFinger = guideFinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideHomeFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideHomeFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams; the addView call below is what attaches the root.
    View root = inflater.inflate(R.layout.dialog_guide_home_func, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideHomeFuncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_anchor_add;
      ImageView guideAnchorAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideAnchorAdd == null) {
        break missingId;
      }

      id = R.id.guide_arrow;
      ImageView guideArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_card;
      // Checked as a plain View, because only the nested binding below needs its contents.
      View guideCard = ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }
      // Runs between the guide_card check and the guide_dim check, so a failure inside it is
      // reported before the later views are examined.
      IncludeOverlayGuideCardBinding binding_guideCard = IncludeOverlayGuideCardBinding.bind(guideCard);

      id = R.id.guide_dim;
      View guideDim = ViewBindings.findChildViewById(rootView, id);
      if (guideDim == null) {
        break missingId;
      }

      id = R.id.guide_finger;
      GifImageView guideFinger = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideFinger == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogGuideHomeFuncBinding((ConstraintLayout) rootView, guideAnchorAdd, guideArrow,
          binding_guideCard, guideDim, guideFinger);
    }
    // Because id is reassigned before every lookup, its value here is the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
