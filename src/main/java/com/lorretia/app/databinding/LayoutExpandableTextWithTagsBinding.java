/*
 * Binds the expandable text layout, whose FrameLayout root holds a content container, a text view,
 * a tags flow layout, an expand view and a bottom holder view. Both inflate overloads pass the
 * inflated root to bind, which resolves every child by id into public final fields. A missing
 * child makes bind throw rather than return a partial binding, so callers can use every field
 * without null checks.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioTagsFlowLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutExpandableTextWithTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup without a cast.
   */
  @NonNull
  public final View bottomHolder;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout expandView;

  @NonNull
  public final AudioTagsFlowLayout tagsContainer;

  @NonNull
  public final TextView tvContent;

  private LayoutExpandableTextWithTagsBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomHolder, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout expandView, @NonNull AudioTagsFlowLayout tagsContainer,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bottomHolder = bottomHolder;
    this.contentContainer = contentContainer;
    this.expandView = expandView;
    this.tagsContainer = tagsContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableTextWithTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandableTextWithTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while the root
    // itself is still returned. addView then attaches it, and throws if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.layout_expandable_text_with_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandableTextWithTagsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom_holder;
      View bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.expand_view;
      FrameLayout expandView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.tags_container;
      // Fails with ClassCastException, not the missing-view error, when the view under this id
      // exists but is not an AudioTagsFlowLayout.
      AudioTagsFlowLayout tagsContainer = (AudioTagsFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutExpandableTextWithTagsBinding((FrameLayout) rootView, bottomHolder,
          contentContainer, expandView, tagsContainer, tvContent);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // expand_view is missing, checking stops there and the message names expand_view, so
    // tags_container and tv_content are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
