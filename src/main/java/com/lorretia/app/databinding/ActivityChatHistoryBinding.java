/*
 * Maps the five views of the activity_chat_history layout onto final fields, with the
 * ConstraintLayout root returned by getRoot. inflate creates the layout without attaching it,
 * optionally adds it to a parent, and then calls bind. bind checks the five IDs in order and
 * builds the binding only if all are found. Otherwise it throws a NullPointerException that names
 * the first ID missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityChatHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView chatHistoryBack;

  public final TextView chatHistoryEmpty;

  public final RecyclerView chatHistoryRecycler;

  public final View chatHistoryStatusBar;

  public final FrameLayout chatHistoryToolbar;

  /**
   * The constructor is private and called only from bind after all five lookups succeed, so every
   * field of a returned binding is non-null.
   */
  private ActivityChatHistoryBinding(ConstraintLayout rootView,
      ImageView chatHistoryBack, TextView chatHistoryEmpty,
      RecyclerView chatHistoryRecycler, View chatHistoryStatusBar,
      FrameLayout chatHistoryToolbar) {
    this.rootView = rootView;
    this.chatHistoryBack = chatHistoryBack;
    this.chatHistoryEmpty = chatHistoryEmpty;
    this.chatHistoryRecycler = chatHistoryRecycler;
    this.chatHistoryStatusBar = chatHistoryStatusBar;
    this.chatHistoryToolbar = chatHistoryToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChatHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from returning the parent, so bind gets the inflated root. A true
    // attachToParent with a null parent fails at addView on the next step.
    View root = inflater.inflate(R.layout.activity_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatHistoryBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break at any failed lookup skips the return and reaches the throw. Only the first absent
    // view in this order is named; if chatHistoryBack is absent, later IDs are not checked.
    missingId: {
      id = R.id.chatHistoryBack;
      ImageView chatHistoryBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryBack == null) {
        break missingId;
      }

      id = R.id.chatHistoryEmpty;
      TextView chatHistoryEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.chatHistoryRecycler;
      RecyclerView chatHistoryRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.chatHistoryStatusBar;
      // No cast is made here, so this entry accepts a view of any class.
      View chatHistoryStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryStatusBar == null) {
        break missingId;
      }

      id = R.id.chatHistoryToolbar;
      FrameLayout chatHistoryToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryToolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after all
      // five children were found.
      return new ActivityChatHistoryBinding((ConstraintLayout) rootView, chatHistoryBack,
          chatHistoryEmpty, chatHistoryRecycler, chatHistoryStatusBar, chatHistoryToolbar);
    }
    // The name reads like "com.lorretia.app:id/chatHistoryBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
