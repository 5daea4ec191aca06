/*
 * Wraps the dialog_chat_fire_explain layout and exposes only its LinearLayout root. inflate
 * creates the root and optionally attaches it, and bind builds the binding after a null check,
 * with no child lookups.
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

public final class DialogChatFireExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogChatFireExplainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatFireExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatFireExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_fire_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatFireExplainBinding bind(@NonNull View rootView) {
    // This layout has no child ids to resolve, so this explicit check is the only null guard. The
    // cast below still requires a LinearLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogChatFireExplainBinding((LinearLayout) rootView);
  }
}
