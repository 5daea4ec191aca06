/*
 * Binds the chat_item_user layout: a FrameLayout root holding a single TextView, chatUserText.
 * inflate creates the view, adds it to the parent only when attachToParent is true, and passes it
 * to bind. bind returns the holder when the text view exists and otherwise throws a
 * NullPointerException naming its id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatItemUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to FrameLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatUserText;

  private ChatItemUserBinding(@NonNull FrameLayout rootView, @NonNull TextView chatUserText) {
    this.rootView = rootView;
    this.chatUserText = chatUserText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.chat_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // This is the only required child, so it is the only id that can appear in the missing-view
      // error.
      id = R.id.chatUserText;
      TextView chatUserText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatUserText == null) {
        break missingId;
      }

      return new ChatItemUserBinding((FrameLayout) rootView, chatUserText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
