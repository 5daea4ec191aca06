/*
 * Binds the chat_ref_overlay layout: a FrameLayout root holding a card wrapper FrameLayout and a
 * RecyclerView list. inflate creates the view, optionally attaches it, and passes it to bind. bind
 * looks up the wrapper and the list by id, but takes chatRefOverlayRoot directly from the root
 * view rather than by lookup. Either absent child ends in a NullPointerException naming its id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatRefOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatRefOverlayCardWrapper;

  @NonNull
  public final RecyclerView chatRefOverlayList;

  /**
   * This is the same object as rootView, so getRoot and this field always refer to one view.
   */
  @NonNull
  public final FrameLayout chatRefOverlayRoot;

  private ChatRefOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatRefOverlayCardWrapper, @NonNull RecyclerView chatRefOverlayList,
      @NonNull FrameLayout chatRefOverlayRoot) {
    this.rootView = rootView;
    this.chatRefOverlayCardWrapper = chatRefOverlayCardWrapper;
    this.chatRefOverlayList = chatRefOverlayList;
    this.chatRefOverlayRoot = chatRefOverlayRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRefOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRefOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the overlay's own FrameLayout; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_ref_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRefOverlayBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.chatRefOverlayCardWrapper;
      // The wrapper is checked before the list, so if both are absent the error names
      // chatRefOverlayCardWrapper.
      FrameLayout chatRefOverlayCardWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatRefOverlayCardWrapper == null) {
        break missingId;
      }

      id = R.id.chatRefOverlayList;
      RecyclerView chatRefOverlayList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefOverlayList == null) {
        break missingId;
      }

      // No lookup is done for this field, so the root's own id is never checked; a root that is
      // not a FrameLayout throws ClassCastException here.
      FrameLayout chatRefOverlayRoot = (FrameLayout) rootView;

      return new ChatRefOverlayBinding((FrameLayout) rootView, chatRefOverlayCardWrapper,
          chatRefOverlayList, chatRefOverlayRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
