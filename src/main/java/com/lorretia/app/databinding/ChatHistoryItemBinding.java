/*
 * Binds the chat_history_item layout: a FrameLayout root around chatHistoryItemRoot, a
 * LinearLayout that holds the title and subtitle TextViews. inflate builds the tree without
 * attaching it, attaches it if asked, and then calls bind. bind finds the three views in a fixed
 * order and throws NullPointerException naming the first one missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChatHistoryItemBinding implements ViewBinding {
  /**
   * Holds the outer FrameLayout; chatHistoryItemRoot is a separate view found beneath it, not this
   * root.
   */
  private final FrameLayout rootView;

  /**
   * Found by ID below the root, so it is always a different view from getRoot.
   */
  public final LinearLayout chatHistoryItemRoot;

  public final TextView chatHistoryItemSubtitle;

  public final TextView chatHistoryItemTitle;

  private ChatHistoryItemBinding(FrameLayout rootView,
      LinearLayout chatHistoryItemRoot, TextView chatHistoryItemSubtitle,
      TextView chatHistoryItemTitle) {
    this.rootView = rootView;
    this.chatHistoryItemRoot = chatHistoryItemRoot;
    this.chatHistoryItemSubtitle = chatHistoryItemSubtitle;
    this.chatHistoryItemTitle = chatHistoryItemTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ChatHistoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // root is the inflated FrameLayout, not parent, because the inflater is never asked to attach.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatHistoryItemBinding bind(View rootView) {
    int id;
    // The order is chatHistoryItemRoot, chatHistoryItemSubtitle, chatHistoryItemTitle. If the
    // subtitle and title are both absent, id stops at the subtitle and the message names it.
    missingId: {
      id = R.id.chatHistoryItemRoot;
      LinearLayout chatHistoryItemRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryItemRoot == null) {
        break missingId;
      }

      id = R.id.chatHistoryItemSubtitle;
      TextView chatHistoryItemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryItemSubtitle == null) {
        break missingId;
      }

      id = R.id.chatHistoryItemTitle;
      TextView chatHistoryItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryItemTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout's top view has another type.
      return new ChatHistoryItemBinding((FrameLayout) rootView, chatHistoryItemRoot,
          chatHistoryItemSubtitle, chatHistoryItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
