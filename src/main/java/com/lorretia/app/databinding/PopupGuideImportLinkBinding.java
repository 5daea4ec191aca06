/*
 * Wraps popup_guide_import_link, an AspectRatioConstraintLayout root with four required Guideline
 * children for the bottom, left, right and top edges. inflate(inflater) calls the three-argument
 * inflate with a null parent, and that overload inflates, optionally attaches and then calls bind.
 * bind searches the guidelines one at a time and either returns a binding holding all four or
 * throws a NullPointerException naming the first one it could not find. Each field is final and
 * set once, so the binding never changes after bind returns.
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

public final class PopupGuideImportLinkBinding implements ViewBinding {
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
   * Private, so only bind creates instances, after it has null-checked every guideline.
   */
  private PopupGuideImportLinkBinding(@NonNull final AspectRatioConstraintLayout rootView,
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
  public static PopupGuideImportLinkBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGuideImportLinkBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attachment is left to the if below; passing true with a null parent throws when addView is
    // called.
    final View root = inflater.inflate(R.layout.popup_guide_import_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGuideImportLinkBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // The lookup order bottom, left, right, top decides which name the error shows when several
      // guidelines are missing.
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

      // If the first three guidelines are found but guideline_top is not, id stays at
      // R.id.guideline_top and the message names it.
      id = R.id.guideline_top;
      final Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AspectRatioConstraintLayout.
      return new PopupGuideImportLinkBinding((AspectRatioConstraintLayout) rootView,
          guidelineBottom, guidelineLeft, guidelineRight, guidelineTop);
    }
    // The exception is only reached by a break, so id always holds the id of the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
