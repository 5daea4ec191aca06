/*
 * Binds the chat_chip_knowledge layout, whose root is itself a TextView, so the binding exposes
 * only getRoot and has no child fields or ID lookups.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatChipKnowledgeBinding implements ViewBinding {
  private final TextView rootView;

  private ChatChipKnowledgeBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ChatChipKnowledgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatChipKnowledgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that root is the TextView itself, and it is attached
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.chat_chip_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatChipKnowledgeBinding bind(View rootView) {
    // This null check is the only guard in bind: a null root throws with the message rootView, and
    // a root that is not a TextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatChipKnowledgeBinding((TextView) rootView);
  }
}
