/*
 * Gives typed access to the dialog_guide_record_language_default layout: a FrameLayout root
 * holding prompt buttons, title, subtitle and hint texts, a highlighted anchor with a language
 * label, an arrow, a dim view, a GifImageView and a ConstraintLayout card. The inflate overloads
 * create the tree and delegate to bind, which finds twelve children by id in order and throws on
 * the first one missing. The root itself is also stored as guideRoot, so the constructor receives
 * the same FrameLayout twice. A returned instance has every field non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogGuideRecordLanguageDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPromptCancel;

  @NonNull
  public final TextView btnPromptConfirm;

  @NonNull
  public final LinearLayout guideAnchorHighlight;

  @NonNull
  public final ImageView guideArrow;

  @NonNull
  public final LinearLayout guideButtonRow;

  /**
   * Here the card is a plain ConstraintLayout found by id, not a nested binding as in the other
   * guide layouts.
   */
  @NonNull
  public final ConstraintLayout guideCard;

  @NonNull
  public final View guideDim;

  @NonNull
  public final GifImageView guideFinger;

  /**
   * Always the same object as rootView, because bind fills it from the root instead of from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout guideRoot;

  @NonNull
  public final TextView tvAnchorLang;

  @NonNull
  public final TextView tvPromptHint;

  @NonNull
  public final TextView tvPromptSubtitle;

  @NonNull
  public final TextView tvPromptTitle;

  /**
   * rootView and guideRoot are passed separately but are the same FrameLayout whenever the call
   * comes from bind.
   */
  private DialogGuideRecordLanguageDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnPromptCancel, @NonNull TextView btnPromptConfirm,
      @NonNull LinearLayout guideAnchorHighlight, @NonNull ImageView guideArrow,
      @NonNull LinearLayout guideButtonRow, @NonNull ConstraintLayout guideCard,
      @NonNull View guideDim, @NonNull GifImageView guideFinger, @NonNull FrameLayout guideRoot,
      @NonNull TextView tvAnchorLang, @NonNull TextView tvPromptHint,
      @NonNull TextView tvPromptSubtitle, @NonNull TextView tvPromptTitle) {
    this.rootView = rootView;
    this.btnPromptCancel = btnPromptCancel;
    this.btnPromptConfirm = btnPromptConfirm;
    this.guideAnchorHighlight = guideAnchorHighlight;
    this.guideArrow = guideArrow;
    this.guideButtonRow = guideButtonRow;
    this.guideCard = guideCard;
    this.guideDim = guideDim;
    this.guideFinger = guideFinger;
    this.guideRoot = guideRoot;
    this.tvAnchorLang = tvAnchorLang;
    this.tvPromptHint = tvPromptHint;
    this.tvPromptSubtitle = tvPromptSubtitle;
    this.tvPromptTitle = tvPromptTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideRecordLanguageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideRecordLanguageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends LayoutParams only; attaching is done by addView, and with attachToParent
    // true a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_guide_record_language_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideRecordLanguageDefaultBinding bind(@NonNull View rootView) {
    int id;
    // The twelve child lookups each set id first, so a break leaves the missing view's id for the
    // message.
    missingId: {
      id = R.id.btn_prompt_cancel;
      TextView btnPromptCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPromptCancel == null) {
        break missingId;
      }

      id = R.id.btn_prompt_confirm;
      TextView btnPromptConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPromptConfirm == null) {
        break missingId;
      }

      id = R.id.guide_anchor_highlight;
      LinearLayout guideAnchorHighlight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideAnchorHighlight == null) {
        break missingId;
      }

      id = R.id.guide_arrow;
      ImageView guideArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_button_row;
      LinearLayout guideButtonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideButtonRow == null) {
        break missingId;
      }

      id = R.id.guide_card;
      // A card with this id that is not a ConstraintLayout makes the cast throw instead of taking
      // the missing-id path.
      ConstraintLayout guideCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }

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

      // Taken from rootView, because findChildViewById searches only the root's descendants and
      // would never return the root; a root that is not a FrameLayout fails here, before the four
      // text views are checked.
      FrameLayout guideRoot = (FrameLayout) rootView;

      id = R.id.tv_anchor_lang;
      TextView tvAnchorLang = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorLang == null) {
        break missingId;
      }

      id = R.id.tv_prompt_hint;
      TextView tvPromptHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptHint == null) {
        break missingId;
      }

      id = R.id.tv_prompt_subtitle;
      TextView tvPromptSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_prompt_title;
      TextView tvPromptTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      // This cast cannot fail, since the same cast to guideRoot has already succeeded.
      return new DialogGuideRecordLanguageDefaultBinding((FrameLayout) rootView, btnPromptCancel,
          btnPromptConfirm, guideAnchorHighlight, guideArrow, guideButtonRow, guideCard, guideDim,
          guideFinger, guideRoot, tvAnchorLang, tvPromptHint, tvPromptSubtitle, tvPromptTitle);
    }
    // In lookup order, btn_prompt_cancel would be reported ahead of any text view if both were
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
