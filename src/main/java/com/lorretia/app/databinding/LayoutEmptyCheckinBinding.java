/*
 * Wraps the layout_empty_checkin layout, whose LinearLayout root is the only view it keeps, so no
 * children are looked up. inflate creates the tree, adds it to parent when asked, and returns what
 * bind builds from it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyCheckinBinding implements ViewBinding {
  /**
   * Returned by getRoot; the binding's only state.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyCheckinBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent below, not by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyCheckinBinding bind(@NonNull View rootView) {
    // Explicit check because casting null succeeds, so without it a null root would be stored in
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyCheckinBinding((LinearLayout) rootView);
  }
}
