/*
 * Binds the reviews-section layout, whose LinearLayout root holds one required RecyclerView
 * exposed as rvReviews. Both inflate overloads end in bind. bind searches the views under the root
 * for rv_reviews and throws a NullPointerException naming the id if it is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMemberCenterReviewsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvReviews;

  private LayoutMemberCenterReviewsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvReviews) {
    this.rootView = rootView;
    this.rvReviews = rvReviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterReviewsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterReviewsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and addView below does the
    // attaching. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_member_center_reviews_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterReviewsSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.rv_reviews;
      RecyclerView rvReviews = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Otherwise this throws
      // ClassCastException even though the lookup succeeded.
      return new LayoutMemberCenterReviewsSectionBinding((LinearLayout) rootView, rvReviews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
