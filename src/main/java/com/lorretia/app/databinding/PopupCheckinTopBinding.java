/*
 * Wraps the popup_checkin_top layout so callers reach its guideline and reward text view through
 * typed fields instead of repeated findViewById calls. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or hand an already inflated root
 * straight to bind. bind checks each required child in turn and fails at the first one absent, so
 * a returned binding always holds every view.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupCheckinTopBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final TextView tvReward;

  private PopupCheckinTopBinding(@NonNull final AspectRatioConstraintLayout rootView,
      @NonNull final Guideline guidelineBottom, @NonNull final TextView tvReward) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    // Returns the same root that bind cast, typed as AspectRatioConstraintLayout rather than plain
    // View.
    return rootView;
  }

  @NonNull
  public static PopupCheckinTopBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCheckinTopBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent supply layout params while the if
    // below decides attachment; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    final View root = inflater.inflate(R.layout.popup_checkin_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckinTopBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.guideline_bottom;
      final Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      final TextView tvReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not an
      // AspectRatioConstraintLayout, even after both children were found.
      return new PopupCheckinTopBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          tvReward);
    }
    // Reached only through a break: if guideline_bottom is found but tv_reward is not, id still
    // holds R.id.tv_reward and the message names that view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
