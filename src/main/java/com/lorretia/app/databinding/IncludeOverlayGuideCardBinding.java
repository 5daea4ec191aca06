/*
 * Binds the views of the overlay guide card layout to typed fields, so callers reach its action,
 * subtitle and title text views without their own lookups. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up each child by ID and returns one object holding
 * all of them, or throws naming the first ID it could not find. The root view also serves as the
 * card field, so the layout's top level must be a ConstraintLayout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class IncludeOverlayGuideCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView overlayGuideAction;

  @NonNull
  public final ConstraintLayout overlayGuideCard;

  @NonNull
  public final TextView overlayGuideSubtitle;

  @NonNull
  public final TextView overlayGuideTitle;

  private IncludeOverlayGuideCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView overlayGuideAction, @NonNull ConstraintLayout overlayGuideCard,
      @NonNull TextView overlayGuideSubtitle, @NonNull TextView overlayGuideTitle) {
    this.rootView = rootView;
    this.overlayGuideAction = overlayGuideAction;
    this.overlayGuideCard = overlayGuideCard;
    this.overlayGuideSubtitle = overlayGuideSubtitle;
    this.overlayGuideTitle = overlayGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOverlayGuideCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOverlayGuideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_overlay_guide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOverlayGuideCardBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.overlay_guide_action;
      TextView overlayGuideAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayGuideAction == null) {
        break missingId;
      }

      // The card needs no ID lookup because it is the root itself; the cast throws
      // ClassCastException if the layout's top level is another type.
      ConstraintLayout overlayGuideCard = (ConstraintLayout) rootView;

      id = R.id.overlay_guide_subtitle;
      TextView overlayGuideSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayGuideSubtitle == null) {
        break missingId;
      }

      id = R.id.overlay_guide_title;
      TextView overlayGuideTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayGuideTitle == null) {
        break missingId;
      }

      return new IncludeOverlayGuideCardBinding((ConstraintLayout) rootView, overlayGuideAction,
          overlayGuideCard, overlayGuideSubtitle, overlayGuideTitle);
    }
    // id still holds the ID that failed, because each step sets it before its lookup;
    // getResourceName turns it into the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
