/*
 * Binds the popup_checkin_bottom layout, exposing a TextView under an AspectRatioConstraintLayout
 * root. inflate builds the tree and bind finds the text view by id. bind returns the binding, or
 * throws with that id's resource name when it is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_checkin_bottom.
 */
public final class PopupCheckinBottomBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final TextView tvReward;

  private PopupCheckinBottomBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckinBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCheckinBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching by hand keeps bind working on the inflated
    // root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_checkin_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckinBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so a break always means tv_reward is missing, and id holds it for the
      // message.
      id = R.id.tv_reward;
      TextView tvReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // A root that is not an AspectRatioConstraintLayout throws ClassCastException after the text
      // view has been found.
      return new PopupCheckinBottomBinding((AspectRatioConstraintLayout) rootView, tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
