/*
 * Binds the splash screen layout: a ConstraintLayout root with two ImageViews and a slogan
 * TextView. bind looks up iv_dadayixia, iv_launch_ip and tv_slogan in that order below the root,
 * and returns the binding only when all three exist.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivDadayixia;

  public final ImageView ivLaunchIp;

  public final TextView tvSlogan;

  private ActivitySplashBinding(ConstraintLayout rootView, ImageView ivDadayixia,
      ImageView ivLaunchIp, TextView tvSlogan) {
    this.rootView = rootView;
    this.ivDadayixia = ivDadayixia;
    this.ivLaunchIp = ivLaunchIp;
    this.tvSlogan = tvSlogan;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned View is this layout's ConstraintLayout rather than
    // the parent. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    int id;
    // Any null lookup breaks to the error path with id left at the ID that failed. For example, a
    // missing tv_slogan after both images are found reports tv_slogan.
    missingId: {
      id = R.id.iv_dadayixia;
      ImageView ivDadayixia = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDadayixia == null) {
        break missingId;
      }

      id = R.id.iv_launch_ip;
      ImageView ivLaunchIp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLaunchIp == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only a tree whose root is that
      // type.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivDadayixia, ivLaunchIp,
          tvSlogan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
