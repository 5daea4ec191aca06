/*
 * Wraps the root LinearLayout of the empty speaker list layout. It holds no child references, so
 * getRoot is the only view it exposes, and both inflate overloads end in bind.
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

public final class LayoutEmptySpeakerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptySpeakerListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySpeakerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySpeakerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root takes parent's layout params but is itself the
    // returned view. addView then attaches it, and throws if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.layout_empty_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySpeakerListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptySpeakerListBinding((LinearLayout) rootView);
  }
}
