/*
 * Exposes the views of the activity_todo_create layout, whose root is a ScrollView. The inflate
 * overloads inflate the layout and call bind. bind resolves the nine ids in field order, and the
 * first absent one ends the search with a NullPointerException naming that id, so a returned
 * binding has all nine views set. The binding attaches no listeners and sets no text; callers work
 * with the fields directly.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Views bindable in {@code activity_todo_create.xml}: contentCard, contentEditText, deadlineLabel, deadlineView, placeholderLabel, remindLabel, remindView, repeatLabel, repeatView.
 */
public final class ActivityTodoCreateBinding implements ViewBinding {
  /**
   * The root is typed as ScrollView, so getRoot returns that class directly and callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentCard;

  /**
   * This is the only input field the binding exposes. Because the cast in bind targets EditText, a
   * subclass of EditText under this id is also accepted.
   */
  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView deadlineLabel;

  @NonNull
  public final LinearLayout deadlineView;

  @NonNull
  public final TextView placeholderLabel;

  @NonNull
  public final TextView remindLabel;

  @NonNull
  public final LinearLayout remindView;

  @NonNull
  public final TextView repeatLabel;

  @NonNull
  public final LinearLayout repeatView;

  /**
   * The constructor is private, and bind is its only caller, passing only views it has already
   * found.
   */
  private ActivityTodoCreateBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout contentCard, @NonNull EditText contentEditText,
      @NonNull TextView deadlineLabel, @NonNull LinearLayout deadlineView,
      @NonNull TextView placeholderLabel, @NonNull TextView remindLabel,
      @NonNull LinearLayout remindView, @NonNull TextView repeatLabel,
      @NonNull LinearLayout repeatView) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.contentEditText = contentEditText;
    this.deadlineLabel = deadlineLabel;
    this.deadlineView = deadlineView;
    this.placeholderLabel = placeholderLabel;
    this.remindLabel = remindLabel;
    this.remindView = remindView;
    this.repeatLabel = repeatLabel;
    this.repeatView = repeatView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without container LayoutParams, which
    // suits passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only LayoutParams. When attachToParent is true, the root is added
    // afterwards, and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_todo_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches from the new root, so lookups never reach into parent's other children even
    // after attaching.
    return bind(root);
  }

  @NonNull
  public static ActivityTodoCreateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, starting with contentCard and ending with repeatView. For
    // example, a layout missing both remindLabel and repeatView stops at remindLabel, the sixth
    // lookup, and repeatView is never searched for.
    missingId: {
      id = R.id.contentCard;
      // findChildViewById searches the children of rootView. A view found under this id with a
      // class other than LinearLayout throws ClassCastException rather than being reported as
      // missing.
      LinearLayout contentCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentCard);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      EditText contentEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.contentEditText);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.deadlineLabel;
      TextView deadlineLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.deadlineLabel);
      if (deadlineLabel == null) {
        break missingId;
      }

      id = R.id.deadlineView;
      LinearLayout deadlineView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.deadlineView);
      if (deadlineView == null) {
        break missingId;
      }

      id = R.id.placeholderLabel;
      TextView placeholderLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.placeholderLabel);
      if (placeholderLabel == null) {
        break missingId;
      }

      id = R.id.remindLabel;
      TextView remindLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.remindLabel);
      if (remindLabel == null) {
        break missingId;
      }

      id = R.id.remindView;
      LinearLayout remindView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.remindView);
      if (remindView == null) {
        break missingId;
      }

      id = R.id.repeatLabel;
      TextView repeatLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.repeatLabel);
      if (repeatLabel == null) {
        break missingId;
      }

      id = R.id.repeatView;
      LinearLayout repeatView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.repeatView);
      if (repeatView == null) {
        break missingId;
      }

      // The ScrollView cast on rootView happens only after all nine child views have been found,
      // and a different root class fails here.
      return new ActivityTodoCreateBinding((ScrollView) rootView, contentCard, contentEditText,
          deadlineLabel, deadlineView, placeholderLabel, remindLabel, remindView, repeatLabel,
          repeatView);
    }
    // id still holds the last lookup attempted, which is the one that failed, and getResourceName
    // turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces immediately as a NullPointerException from bind, so no partially
    // filled binding ever reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
