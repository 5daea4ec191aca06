/*
 * Holds typed references to the views of the activity_chat_select_file layout, whose root is a
 * ConstraintLayout, so callers reach the back image, confirm and count labels, empty text, list,
 * tab texts, tab row, toolbar, status bar and gradient views without repeated lookups. Either
 * inflate overload turns the layout into a view tree and hands its root to bind. bind looks up all
 * eleven child ids in a fixed order and only then calls the private constructor. A binding
 * therefore exists only when every required view was found, and its final fields keep pointing at
 * the same views for the life of the object.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * The constructor is private and only bind calls it, so every instance has passed bind's checks.
 */
public final class ActivityChatSelectFileBinding implements ViewBinding {

  /**
   * getRoot returns this view typed as ConstraintLayout; bind casts the view passed to it, so a
   * root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatSelectBack;

  @NonNull
  public final View chatSelectBottomGradient;

  @NonNull
  public final TextView chatSelectConfirm;

  @NonNull
  public final TextView chatSelectCountLabel;

  @NonNull
  public final TextView chatSelectEmpty;

  @NonNull
  public final RecyclerView chatSelectList;

  @NonNull
  public final View chatSelectStatusBar;

  @NonNull
  public final TextView chatSelectTabFile;

  @NonNull
  public final TextView chatSelectTabKnowledge;

  @NonNull
  public final LinearLayout chatSelectTabs;

  @NonNull
  public final FrameLayout chatSelectToolbar;

  private ActivityChatSelectFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatSelectBack, @NonNull View chatSelectBottomGradient,
      @NonNull TextView chatSelectConfirm, @NonNull TextView chatSelectCountLabel,
      @NonNull TextView chatSelectEmpty, @NonNull RecyclerView chatSelectList,
      @NonNull View chatSelectStatusBar, @NonNull TextView chatSelectTabFile,
      @NonNull TextView chatSelectTabKnowledge, @NonNull LinearLayout chatSelectTabs,
      @NonNull FrameLayout chatSelectToolbar) {
    this.rootView = rootView;
    this.chatSelectBack = chatSelectBack;
    this.chatSelectBottomGradient = chatSelectBottomGradient;
    this.chatSelectConfirm = chatSelectConfirm;
    this.chatSelectCountLabel = chatSelectCountLabel;
    this.chatSelectEmpty = chatSelectEmpty;
    this.chatSelectList = chatSelectList;
    this.chatSelectStatusBar = chatSelectStatusBar;
    this.chatSelectTabFile = chatSelectTabFile;
    this.chatSelectTabKnowledge = chatSelectTabKnowledge;
    this.chatSelectTabs = chatSelectTabs;
    this.chatSelectToolbar = chatSelectToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root's layout
    // params can be built for that parent's type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_chat_select_file, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSelectFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id,
    // and only a full set reaches the return inside. Example: if chatSelectConfirm is absent, the
    // first two lookups succeed, id stays at R.id.chatSelectConfirm and the remaining eight views
    // are never looked up.
    missingId: {
      id = R.id.chatSelectBack;
      // A view found under this id but of another class fails the cast with ClassCastException,
      // not with the missing-view error below.
      ImageView chatSelectBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectBack == null) {
        break missingId;
      }

      id = R.id.chatSelectBottomGradient;
      View chatSelectBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectBottomGradient == null) {
        break missingId;
      }

      id = R.id.chatSelectConfirm;
      TextView chatSelectConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectConfirm == null) {
        break missingId;
      }

      id = R.id.chatSelectCountLabel;
      TextView chatSelectCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectCountLabel == null) {
        break missingId;
      }

      id = R.id.chatSelectEmpty;
      TextView chatSelectEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectEmpty == null) {
        break missingId;
      }

      id = R.id.chatSelectList;
      RecyclerView chatSelectList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectList == null) {
        break missingId;
      }

      id = R.id.chatSelectStatusBar;
      View chatSelectStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (chatSelectStatusBar == null) {
        break missingId;
      }

      id = R.id.chatSelectTabFile;
      TextView chatSelectTabFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectTabFile == null) {
        break missingId;
      }

      id = R.id.chatSelectTabKnowledge;
      TextView chatSelectTabKnowledge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectTabKnowledge == null) {
        break missingId;
      }

      id = R.id.chatSelectTabs;
      LinearLayout chatSelectTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectTabs == null) {
        break missingId;
      }

      id = R.id.chatSelectToolbar;
      FrameLayout chatSelectToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatSelectToolbar == null) {
        break missingId;
      }

      // The root itself is cast only here, after all child lookups have succeeded.
      return new ActivityChatSelectFileBinding((ConstraintLayout) rootView, chatSelectBack,
          chatSelectBottomGradient, chatSelectConfirm, chatSelectCountLabel, chatSelectEmpty,
          chatSelectList, chatSelectStatusBar, chatSelectTabFile, chatSelectTabKnowledge,
          chatSelectTabs, chatSelectToolbar);
    }
    // Reached only through a break: the numeric id is turned into its resource name in
    // package:type/entry form so the message names the view, and the failure is raised as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
