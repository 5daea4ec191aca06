/*
 * Binds the chat_chip_ref layout, whose root is one TextView, so the binding holds just that view
 * and performs no child lookups.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatChipRefBinding implements ViewBinding {
  private final TextView rootView;

  private ChatChipRefBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ChatChipRefBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatChipRefBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the TextView itself instead of parent. addView then attaches it
    // only on request, and throws if parent is null.
    View root = inflater.inflate(R.layout.chat_chip_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatChipRefBinding bind(View rootView) {
    // A null root is rejected with the message rootView, and a root of another type fails with
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatChipRefBinding((TextView) rootView);
  }
}
