/*
 * Wraps popup_easy_note_help, whose root is an AspectRatioConstraintLayout and whose required
 * children are four Guideline views for the bottom, left, right and top edges. Callers get a
 * binding through inflate or bind, and inflate always ends in bind. bind checks the guidelines in
 * the fixed order bottom, left, right, top and stops at the first absent one, so the error reports
 * exactly one id even if several are missing. Each field is final and assigned once in the private
 * constructor.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupEasyNoteHelpBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Parameter order matches the order in which bind finds the views, and each argument has already
   * passed a null check there.
   */
  private PopupEasyNoteHelpBinding(@NonNull final AspectRatioConstraintLayout rootView,
      @NonNull final Guideline guidelineBottom, @NonNull final Guideline guidelineLeft,
      @NonNull final Guideline guidelineRight, @NonNull final Guideline guidelineTop) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEasyNoteHelpBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEasyNoteHelpBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches on its own; the if below does it, so layout params can come from
    // parent either way, while attachToParent true needs parent non-null.
    final View root = inflater.inflate(R.layout.popup_easy_note_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEasyNoteHelpBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // If guideline_bottom and guideline_left are found but guideline_right is not, the break
      // leaves id at R.id.guideline_right and guideline_top is never searched.
      id = R.id.guideline_bottom;
      final Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      final Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      final Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      final Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AspectRatioConstraintLayout.
      return new PopupEasyNoteHelpBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop);
    }
    // getResourceName resolves the int id left by the last lookup into a readable resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
