/*
 * Binds the chat_item_todo_list layout: a LinearLayout root and one LinearLayout container under
 * it. inflate builds the view, optionally attaches it, and then calls bind. bind either returns
 * the holder or throws a NullPointerException naming the container's id.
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

public final class ChatItemTodoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root. A view with this id that is not a LinearLayout fails the cast with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout todoCardContainer;

  private ChatItemTodoListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout todoCardContainer) {
    this.rootView = rootView;
    this.todoCardContainer = todoCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_todo_list, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTodoListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.todoCardContainer;
      LinearLayout todoCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (todoCardContainer == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new ChatItemTodoListBinding((LinearLayout) rootView, todoCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
