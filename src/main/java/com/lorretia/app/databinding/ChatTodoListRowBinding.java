/*
 * Gives typed access to the chat_todo_list_row layout: a LinearLayout root holding two TextViews
 * and an ImageView. Both inflate overloads lead into bind. bind looks up each required child by id
 * and then either builds the binding through the private constructor or throws, naming the first
 * view it could not find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatTodoListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView todoRowContent;

  @NonNull
  public final TextView todoRowDeadline;

  @NonNull
  public final ImageView todoRowIcon;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final LinearLayout todoRowRoot;

  private ChatTodoListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView todoRowContent, @NonNull TextView todoRowDeadline,
      @NonNull ImageView todoRowIcon, @NonNull LinearLayout todoRowRoot) {
    this.rootView = rootView;
    this.todoRowContent = todoRowContent;
    this.todoRowDeadline = todoRowDeadline;
    this.todoRowIcon = todoRowIcon;
    this.todoRowRoot = todoRowRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTodoListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTodoListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Passing false and calling
    // addView separately means bind receives the inflated row, not the parent. If attachToParent
    // is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.chat_todo_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTodoListRowBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.todoRowContent;
      TextView todoRowContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.todoRowContent);
      if (todoRowContent == null) {
        break missingId;
      }

      id = R.id.todoRowDeadline;
      TextView todoRowDeadline = (TextView) ViewBindings.findChildViewById(rootView, R.id.todoRowDeadline);
      if (todoRowDeadline == null) {
        break missingId;
      }

      id = R.id.todoRowIcon;
      ImageView todoRowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.todoRowIcon);
      if (todoRowIcon == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout todoRowRoot = (LinearLayout) rootView;

      return new ChatTodoListRowBinding((LinearLayout) rootView, todoRowContent, todoRowDeadline,
          todoRowIcon, todoRowRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
