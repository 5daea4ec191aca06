/*
 * Wraps the mine screen layout, whose top view is a FrameLayout, with no child lookups by id.
 * inflate builds the tree from R.layout.activity_mine and bind casts the root. The private root
 * and mineContainer then refer to the same FrameLayout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

public final class ActivityMineBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout mineContainer;

  private ActivityMineBinding(FrameLayout rootView,
      FrameLayout mineContainer) {
    this.rootView = rootView;
    this.mineContainer = mineContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMineBinding bind(View rootView) {
    // There is no id lookup here to report a missing view, so a null root is rejected explicitly
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout mineContainer = (FrameLayout) rootView;

    return new ActivityMineBinding((FrameLayout) rootView, mineContainer);
  }
}
