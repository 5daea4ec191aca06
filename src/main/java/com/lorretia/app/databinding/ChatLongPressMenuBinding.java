/*
 * Binds the chat_long_press_menu layout, a LinearLayout holding three LinearLayout rows (copy,
 * delete, edit) and two divider views. inflate creates the menu, optionally attaches it, and hands
 * it to bind. bind checks all five ids in a fixed order, and the first one it cannot find aborts
 * with a NullPointerException naming that id. Only when all five are present are they stored in
 * the holder.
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

public final class ChatLongPressMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The copy, delete and edit rows are cast to LinearLayout, so a view of another type with one of
   * these ids throws ClassCastException.
   */
  @NonNull
  public final LinearLayout chatLongCopy;

  @NonNull
  public final LinearLayout chatLongDelete;

  /**
   * The dividers are kept as plain View with no cast, so any view type carrying these ids is
   * accepted.
   */
  @NonNull
  public final View chatLongDividerDelete;

  @NonNull
  public final View chatLongDividerEdit;

  @NonNull
  public final LinearLayout chatLongEdit;

  private ChatLongPressMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatLongCopy, @NonNull LinearLayout chatLongDelete,
      @NonNull View chatLongDividerDelete, @NonNull View chatLongDividerEdit,
      @NonNull LinearLayout chatLongEdit) {
    this.rootView = rootView;
    this.chatLongCopy = chatLongCopy;
    this.chatLongDelete = chatLongDelete;
    this.chatLongDividerDelete = chatLongDividerDelete;
    this.chatLongDividerEdit = chatLongDividerEdit;
    this.chatLongEdit = chatLongEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLongPressMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLongPressMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.chat_long_press_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLongPressMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The lookup order is copy, delete, dividerDelete, dividerEdit, edit. For example, with only
      // chatLongDividerEdit and chatLongEdit absent, the error names chatLongDividerEdit, because
      // it is checked first.
      id = R.id.chatLongCopy;
      LinearLayout chatLongCopy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLongCopy == null) {
        break missingId;
      }

      id = R.id.chatLongDelete;
      LinearLayout chatLongDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLongDelete == null) {
        break missingId;
      }

      id = R.id.chatLongDividerDelete;
      View chatLongDividerDelete = ViewBindings.findChildViewById(rootView, id);
      if (chatLongDividerDelete == null) {
        break missingId;
      }

      id = R.id.chatLongDividerEdit;
      View chatLongDividerEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatLongDividerEdit == null) {
        break missingId;
      }

      id = R.id.chatLongEdit;
      LinearLayout chatLongEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLongEdit == null) {
        break missingId;
      }

      // This is reached only when all five children exist; the root is cast to LinearLayout only
      // at this point.
      return new ChatLongPressMenuBinding((LinearLayout) rootView, chatLongCopy, chatLongDelete,
          chatLongDividerDelete, chatLongDividerEdit, chatLongEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
