/*
 * Binds home_bottom_bar_center_view, whose root is the custom AspectRatioConstraintLayout, to
 * fields for a Guideline, an ImageView under state_none, and two LinearLayouts under state_pause
 * and state_recording. inflate inflates without attaching, adds the root to parent on request,
 * then calls bind. bind looks up the four ids in declaration order and throws NullPointerException
 * naming the first one absent. Once all four are found, it casts the root and builds the instance.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class HomeBottomBarCenterViewBinding implements ViewBinding {
  private final AspectRatioConstraintLayout rootView;

  /**
   * The Guideline is found and stored like any other view, so the layout must give it the
   * guideline_10percent id or bind fails.
   */
  public final Guideline guideline10percent;

  /**
   * stateNone, statePause and stateRecording are three separate views, and all are required; the
   * binding only holds them and sets no visibility itself.
   */
  public final ImageView stateNone;

  public final LinearLayout statePause;

  public final LinearLayout stateRecording;

  private HomeBottomBarCenterViewBinding(AspectRatioConstraintLayout rootView,
      Guideline guideline10percent, ImageView stateNone,
      LinearLayout statePause, LinearLayout stateRecording) {
    this.rootView = rootView;
    this.guideline10percent = guideline10percent;
    this.stateNone = stateNone;
    this.statePause = statePause;
    this.stateRecording = stateRecording;
  }

  @Override
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeBottomBarCenterViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBottomBarCenterViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_bottom_bar_center_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBottomBarCenterViewBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.guideline_10percent;
      Guideline guideline10percent = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline10percent == null) {
        break missingId;
      }

      id = R.id.state_none;
      ImageView stateNone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateNone == null) {
        break missingId;
      }

      id = R.id.state_pause;
      LinearLayout statePause = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statePause == null) {
        break missingId;
      }

      id = R.id.state_recording;
      LinearLayout stateRecording = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateRecording == null) {
        break missingId;
      }

      // The root is cast to AspectRatioConstraintLayout only after the four lookups, so a wrong
      // root class shows up as ClassCastException only when every child id was found.
      return new HomeBottomBarCenterViewBinding((AspectRatioConstraintLayout) rootView,
          guideline10percent, stateNone, statePause, stateRecording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
