/*
 * Binds the activity_widget_vivo layout, a ScrollView root holding four AspectRatioImageView
 * children, to typed final fields. Both inflate overloads end in bind, which finds the four images
 * by id in a fixed order and throws on the first one that is absent. A returned binding therefore
 * never holds a null view, and callers may also call bind on a root that is already inflated.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityWidgetVivoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AspectRatioImageView iv1;

  @NonNull
  public final AspectRatioImageView iv2;

  @NonNull
  public final AspectRatioImageView iv3;

  @NonNull
  public final AspectRatioImageView ivExample;

  private ActivityWidgetVivoBinding(@NonNull ScrollView rootView,
      @NonNull AspectRatioImageView iv1, @NonNull AspectRatioImageView iv2,
      @NonNull AspectRatioImageView iv3, @NonNull AspectRatioImageView ivExample) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivExample = ivExample;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetVivoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetVivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching. The explicit addView below attaches only
    // when attachToParent is true, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_widget_vivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetVivoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call and leaves id at the lookup that
    // failed. For example, if only iv_example is missing, the first three lookups succeed, id
    // holds R.id.iv_example and that name goes into the message.
    missingId: {
      id = R.id.iv1;
      AspectRatioImageView iv1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      AspectRatioImageView iv2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      AspectRatioImageView iv3 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_example;
      AspectRatioImageView ivExample = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new ActivityWidgetVivoBinding((ScrollView) rootView, iv1, iv2, iv3, ivExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
