/*
 * Binds R.layout.fragment_dd_knowledge, whose FrameLayout root is exposed both by getRoot and as
 * knowledgeRoot, and whose one required child is wrapped in its own ViewDdKnowledgeBinding.
 * inflate inflates the layout detached, optionally attaches it, and calls bind. bind throws a
 * NullPointerException naming knowledge_view if that child is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * DD知识库 fragment
 */
public final class FragmentDdKnowledgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout knowledgeRoot;

  /**
   * A nested binding rather than a raw view; the child's own views are reached through this
   * object.
   */
  @NonNull
  public final ViewDdKnowledgeBinding knowledgeView;

  private FragmentDdKnowledgeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout knowledgeRoot, @NonNull ViewDdKnowledgeBinding knowledgeView) {
    this.rootView = rootView;
    this.knowledgeRoot = knowledgeRoot;
    this.knowledgeView = knowledgeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDdKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout's root, not the parent; attaching happens just
    // below.
    View root = inflater.inflate(R.layout.fragment_dd_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdKnowledgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken directly rather than searched for, so knowledgeRoot and rootView always
      // refer to the same object. A root that is not a FrameLayout throws a ClassCastException
      // here, before any lookup.
      FrameLayout knowledgeRoot = (FrameLayout) rootView;

      id = R.id.knowledge_view;
      View knowledgeView = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeView == null) {
        break missingId;
      }
      // Runs only after the null check, so ViewDdKnowledgeBinding.bind never receives null.
      ViewDdKnowledgeBinding binding_knowledgeView = ViewDdKnowledgeBinding.bind(knowledgeView);

      return new FragmentDdKnowledgeBinding((FrameLayout) rootView, knowledgeRoot,
          binding_knowledgeView);
    }
    // id can only be knowledge_view here, since it is the block's single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
