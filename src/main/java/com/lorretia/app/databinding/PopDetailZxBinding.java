/*
 * Binds the pop_detail_zx layout, whose LinearLayout root has no children referenced by id, so the
 * binding carries only the root. Inflation ends in bind as usual, but bind does no lookups and
 * cannot fail on a missing id.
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

public final class PopDetailZxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopDetailZxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDetailZxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDetailZxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_detail_zx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDetailZxBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard on rootView. It throws with the
    // message rootView when the argument is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopDetailZxBinding((LinearLayout) rootView);
  }
}
