/*
 * Binds a to-do row to typed fields: a check image, a divider, and time and title texts. inflate
 * creates the layout and bind resolves the four children by ID in order. bind builds one object
 * from them and the ConstraintLayout root, or throws with the resource name of the first child not
 * found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemDdTodoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView todoItemCheck;

  /**
   * Plain View, so bind accepts any view class with this ID and does no cast.
   */
  @NonNull
  public final View todoItemDivider;

  @NonNull
  public final TextView todoItemTime;

  @NonNull
  public final TextView todoItemTitle;

  private ItemDdTodoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView todoItemCheck,
      @NonNull View todoItemDivider, @NonNull TextView todoItemTime,
      @NonNull TextView todoItemTitle) {
    this.rootView = rootView;
    this.todoItemCheck = todoItemCheck;
    this.todoItemDivider = todoItemDivider;
    this.todoItemTime = todoItemTime;
    this.todoItemTitle = todoItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDdTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDdTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches inflate; the root is added by hand afterwards, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_dd_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDdTodoBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.todo_item_check;
      ImageView todoItemCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (todoItemCheck == null) {
        break missingId;
      }

      id = R.id.todo_item_divider;
      // No cast here because the field is a plain View; a missing divider ID still ends binding.
      View todoItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (todoItemDivider == null) {
        break missingId;
      }

      id = R.id.todo_item_time;
      TextView todoItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todoItemTime == null) {
        break missingId;
      }

      id = R.id.todo_item_title;
      TextView todoItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (todoItemTitle == null) {
        break missingId;
      }

      // All four children exist at this point; casting the root fails unless the layout's top
      // level is a ConstraintLayout.
      return new ItemDdTodoBinding((ConstraintLayout) rootView, todoItemCheck, todoItemDivider,
          todoItemTime, todoItemTitle);
    }
    // id was set just before the failing lookup, so the message names that child; children after
    // it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
