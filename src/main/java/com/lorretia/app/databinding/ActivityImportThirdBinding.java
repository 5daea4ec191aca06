/*
 * Binds the activity_import_third layout, a ScrollView root with two AspectRatioImageView
 * children, iv_step1 and iv_step2. Either inflate overload inflates the layout and passes the root
 * to bind. bind returns an instance only if both images are found, and otherwise throws with the
 * missing view's resource name.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityImportThirdBinding implements ViewBinding {
  private final ScrollView rootView;

  public final AspectRatioImageView ivStep1;

  public final AspectRatioImageView ivStep2;

  private ActivityImportThirdBinding(ScrollView rootView,
      AspectRatioImageView ivStep1, AspectRatioImageView ivStep2) {
    this.rootView = rootView;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityImportThirdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImportThirdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is done by addView, so bind sees
    // the same unattached root in both cases.
    View root = inflater.inflate(R.layout.activity_import_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportThirdBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_step1;
      // If the view with this id is some other type, the cast throws ClassCastException rather
      // than reaching the null check.
      AspectRatioImageView ivStep1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      AspectRatioImageView ivStep2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      return new ActivityImportThirdBinding((ScrollView) rootView, ivStep1, ivStep2);
    }
    // For example, if only iv_step2 is absent, the second break leaves id as R.id.iv_step2, and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
