/*
 * Binds the dialog_guide_note_mark layout into final fields: a FrameLayout of anchor buttons, an
 * arrow, a dim view, a GifImageView, and the included card wrapped in
 * IncludeOverlayGuideCardBinding, all under a ConstraintLayout root. bind resolves them in order
 * and throws on the first absent id, and it calls the constructor only when all five are present.
 * The inflate overloads build the tree first and then delegate to bind.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogGuideNoteMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other guide layouts' image anchors, this anchor is a FrameLayout, and bind casts it
   * that way.
   */
  @NonNull
  public final FrameLayout guideAnchorButtons;

  @NonNull
  public final ImageView guideArrow;

  /**
   * Built by IncludeOverlayGuideCardBinding.bind from the view with id guide_card.
   */
  @NonNull
  public final IncludeOverlayGuideCardBinding guideCard;

  @NonNull
  public final View guideDim;

  @NonNull
  public final GifImageView guideFinger;

  private DialogGuideNoteMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout guideAnchorButtons, @NonNull ImageView guideArrow,
      @NonNull IncludeOverlayGuideCardBinding guideCard, @NonNull View guideDim,
      @NonNull GifImageView guideFinger) {
    this.rootView = rootView;
    this.guideAnchorButtons = guideAnchorButtons;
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
  public static DialogGuideNoteMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideNoteMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that this method returns the layout root; when asked,
    // addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_note_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideNoteMarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_anchor_buttons;
      // If the view with this id is not a FrameLayout, the cast throws ClassCastException instead
      // of reaching the missing-id path.
      FrameLayout guideAnchorButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideAnchorButtons == null) {
        break missingId;
      }

      id = R.id.guide_arrow;
      ImageView guideArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_card;
      View guideCard = ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }
      // Called only with a non-null card view; any exception from it propagates before guide_dim
      // is looked up.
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

      // The cast requires a ConstraintLayout root.
      return new DialogGuideNoteMarkBinding((ConstraintLayout) rootView, guideAnchorButtons,
          guideArrow, binding_guideCard, guideDim, guideFinger);
    }
    // The message names the first id that was absent, in the order the lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
