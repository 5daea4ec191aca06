/*
 * Wraps the root LinearLayout of layout_member_center_faq_header with no child views bound. Both
 * inflate overloads inflate the layout and return bind's result.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

public final class LayoutMemberCenterFaqHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMemberCenterFaqHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterFaqHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterFaqHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent for layout params only. When attachToParent is true, addView adds the root, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_member_center_faq_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterFaqHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a LinearLayout, such as a root from
    // another layout.
    return new LayoutMemberCenterFaqHeaderBinding((LinearLayout) rootView);
  }
}
