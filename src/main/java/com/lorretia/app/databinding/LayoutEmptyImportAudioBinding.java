/*
 * Wraps the layout_empty_import_audio layout and keeps only its LinearLayout root, with no child
 * lookups. inflate creates the tree, attaches it to parent when asked, and passes it on to bind.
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

public final class LayoutEmptyImportAudioBinding implements ViewBinding {
  /**
   * The sole field, handed back as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyImportAudioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens via addView below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_import_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyImportAudioBinding bind(@NonNull View rootView) {
    // Throws on null explicitly because the later cast would let null through and store it as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyImportAudioBinding((LinearLayout) rootView);
  }
}
