/*
 * Binds the activity_home layout, whose root is itself a ViewPager2, so no children are looked up
 * and the single public field is the root under another name. inflate creates the tree and passes
 * it to bind, which only checks for null and casts.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 homePager;

  private ActivityHomeBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 homePager) {
    this.rootView = rootView;
    this.homePager = homePager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The root is the only view this binding needs, so the one failure checked for is a null
    // argument rather than a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 view = (ViewPager2) rootView;
    // Both constructor arguments are the same object, so homePager == getRoot(); a root of another
    // class throws ClassCastException.
    return new ActivityHomeBinding((ViewPager2) rootView, view);
  }
}
