/*
 * Binds the chat_history_section_header layout, whose root is itself a TextView. The binding holds
 * only that view, and bind does no lookups beyond checking the root for null and casting it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatHistorySectionHeaderBinding implements ViewBinding {
  private final TextView rootView;

  private ChatHistorySectionHeaderBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ChatHistorySectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatHistorySectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so root is the TextView itself. It is attached only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_history_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatHistorySectionHeaderBinding bind(View rootView) {
    // Null is the only missing-view case here and is reported with the message rootView. A root
    // that is not a TextView fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatHistorySectionHeaderBinding((TextView) rootView);
  }
}
