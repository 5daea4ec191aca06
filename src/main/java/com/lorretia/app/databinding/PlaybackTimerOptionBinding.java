/*
 * Binds the playback_timer_option layout, a LinearLayout holding a number TextView and a unit
 * TextView, to typed fields. Both inflate overloads lead into bind, which can also be used on an
 * already inflated view. bind either returns a binding with both children found or throws. The
 * one-argument inflate creates a detached view with no parent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PlaybackTimerOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timerOptionNumber;

  @NonNull
  public final TextView timerOptionUnit;

  private PlaybackTimerOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timerOptionNumber, @NonNull TextView timerOptionUnit) {
    this.rootView = rootView;
    this.timerOptionNumber = timerOptionNumber;
    this.timerOptionUnit = timerOptionUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackTimerOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playback_timer_option, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackTimerOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, number then unit. The first null result breaks out with id
    // still naming that child, so a layout missing both reports only timerOptionNumber.
    missingId: {
      id = R.id.timerOptionNumber;
      TextView timerOptionNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerOptionNumber == null) {
        break missingId;
      }

      id = R.id.timerOptionUnit;
      TextView timerOptionUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerOptionUnit == null) {
        break missingId;
      }

      return new PlaybackTimerOptionBinding((LinearLayout) rootView, timerOptionNumber,
          timerOptionUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
