/*
 * Binds the activity_hotword layout: a ConstraintLayout root and three children found by id, a
 * TextView, a RecyclerView and a view kept as a plain View. inflate builds the tree from the
 * layout and passes its root to bind, which returns a binding only when all three ids resolve and
 * otherwise throws with the name of the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHotwordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  /**
   * Held as a plain View, so any widget class declared under bottomGradient is accepted.
   */
  @NonNull
  public final View bottomGradient;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityHotwordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull View bottomGradient,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bottomGradient = bottomGradient;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotwordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, so the
    // returned root is the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hotword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotwordBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // add_button comes first, so if it and recyclerView are both missing the message names
      // add_button.
      id = R.id.add_button;
      TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bottomGradient;
      // This lookup has no cast, so unlike the other two it cannot fail with ClassCastException;
      // only a missing view stops bind here.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children were found; a root of
      // another class throws ClassCastException here.
      return new ActivityHotwordBinding((ConstraintLayout) rootView, addButton, bottomGradient,
          recyclerView);
    }
    // id still holds the resource whose lookup failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
