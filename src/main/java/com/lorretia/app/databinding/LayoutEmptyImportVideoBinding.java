/*
 * Wraps the layout_empty_import_video layout and keeps only its LinearLayout root, without child
 * lookups. inflate creates the tree, adds it to parent when requested, and returns what bind
 * builds from it.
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

public final class LayoutEmptyImportVideoBinding implements ViewBinding {
  /**
   * The binding's one field, returned directly by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyImportVideoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyImportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyImportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back, and addView below attaches it.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_import_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyImportVideoBinding bind(@NonNull View rootView) {
    // Needed because casting null does not fail, so without this check a null root would be
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyImportVideoBinding((LinearLayout) rootView);
  }
}
