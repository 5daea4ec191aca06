/*
 * Holds the chat_item_thinking layout's LinearLayout root and its three dot views, which are typed
 * only as View. inflate creates the layout, attaches it to a parent when asked, and then hands it
 * to bind. bind requires all three dots to exist under the root and throws a NullPointerException
 * naming the first absent one.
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

import androidx.viewbinding.ViewBindings;

public final class ChatItemThinkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dots are kept as plain View with no cast, so any view type carrying these ids is accepted.
   */
  @NonNull
  public final View chatThinkingDot1;

  @NonNull
  public final View chatThinkingDot2;

  @NonNull
  public final View chatThinkingDot3;

  private ChatItemThinkingBinding(@NonNull LinearLayout rootView, @NonNull View chatThinkingDot1,
      @NonNull View chatThinkingDot2, @NonNull View chatThinkingDot3) {
    this.rootView = rootView;
    this.chatThinkingDot1 = chatThinkingDot1;
    this.chatThinkingDot2 = chatThinkingDot2;
    this.chatThinkingDot3 = chatThinkingDot3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemThinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemThinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens by hand below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_thinking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemThinkingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The dots are checked in the order 1, 2, 3. If dots 2 and 3 are both absent, the error
      // names chatThinkingDot2.
      id = R.id.chatThinkingDot1;
      View chatThinkingDot1 = ViewBindings.findChildViewById(rootView, id);
      if (chatThinkingDot1 == null) {
        break missingId;
      }

      id = R.id.chatThinkingDot2;
      View chatThinkingDot2 = ViewBindings.findChildViewById(rootView, id);
      if (chatThinkingDot2 == null) {
        break missingId;
      }

      id = R.id.chatThinkingDot3;
      View chatThinkingDot3 = ViewBindings.findChildViewById(rootView, id);
      if (chatThinkingDot3 == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed; the root cast to LinearLayout can
      // still throw ClassCastException.
      return new ChatItemThinkingBinding((LinearLayout) rootView, chatThinkingDot1, chatThinkingDot2,
          chatThinkingDot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
