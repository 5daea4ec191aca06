/*
 * Binds the dialog_guide_dataset layout, whose ConstraintLayout root holds an add anchor image, an
 * arrow, a dim view, a GifImageView and an included card. The inflate overloads create the view
 * tree and pass it to bind, which resolves each child by id in order and throws if any is missing.
 * The included card gets its own IncludeOverlayGuideCardBinding, which is stored in place of the
 * card view.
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

public final class DialogGuideDatasetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideAnchorAdd;

  @NonNull
  public final ImageView guideArrow;

  /**
   * The binding made from the guide_card view, which gives typed access to the card's contents.
   */
  @NonNull
  public final IncludeOverlayGuideCardBinding guideCard;

  @NonNull
  public final View guideDim;

  @NonNull
  public final GifImageView guideFinger;

  private DialogGuideDatasetBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogGuideDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; addView then
    // attaches it only on request, and that request needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideDatasetBinding bind(@NonNull View rootView) {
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
      // A plain View is enough here, since the nested bind below receives it.
      View guideCard = ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }
      // Reached only when guide_card exists; if the nested bind throws, the remaining lookups are
      // skipped.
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

      // A root of any class other than ConstraintLayout fails this cast after all the lookups have
      // passed.
      return new DialogGuideDatasetBinding((ConstraintLayout) rootView, guideAnchorAdd, guideArrow,
          binding_guideCard, guideDim, guideFinger);
    }
    // The resource name of the first absent id, in lookup order, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
