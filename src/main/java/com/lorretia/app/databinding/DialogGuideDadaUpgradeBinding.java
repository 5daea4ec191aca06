/*
 * Holds typed references to the dialog_guide_dada_upgrade layout: a ConstraintLayout root with an
 * anchor image, an arrow, a dim view, a GifImageView and an included card. inflate builds the tree
 * and calls bind, which looks up the five children in order and throws on the first one absent.
 * The card is wrapped in its own IncludeOverlayGuideCardBinding rather than stored as a view.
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

public final class DialogGuideDadaUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideAnchorAvatar;

  @NonNull
  public final ImageView guideArrow;

  /**
   * A nested binding object built from the view with id guide_card, not that view itself.
   */
  @NonNull
  public final IncludeOverlayGuideCardBinding guideCard;

  @NonNull
  public final View guideDim;

  @NonNull
  public final GifImageView guideFinger;

  private DialogGuideDadaUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView guideAnchorAvatar, @NonNull ImageView guideArrow,
      @NonNull IncludeOverlayGuideCardBinding guideCard, @NonNull View guideDim,
      @NonNull GifImageView guideFinger) {
    this.rootView = rootView;
    this.guideAnchorAvatar = guideAnchorAvatar;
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
  public static DialogGuideDadaUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideDadaUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams during inflation; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guide_dada_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideDadaUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_anchor_avatar;
      ImageView guideAnchorAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.guide_arrow;
      ImageView guideArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_card;
      // Fetched without a cast, because here only its presence is checked before it goes to the
      // nested bind.
      View guideCard = ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets null; anything it throws
      // leaves this method before guide_dim and guide_finger are checked.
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

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogGuideDadaUpgradeBinding((ConstraintLayout) rootView, guideAnchorAvatar,
          guideArrow, binding_guideCard, guideDim, guideFinger);
    }
    // id still holds the failed lookup's value, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
