/*
 * Wraps the inflated playback_control_panel layout, whose root is a LinearLayout, and holds typed
 * references to a loop switch, a timer switch and a timer options row. Both inflate overloads end
 * in bind, and bind can also be called on a view that already exists. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. A binding object therefore only exists when all three children were found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.DaDaGradientSwitch;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PlaybackControlPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DaDaGradientSwitch loopSwitch;

  @NonNull
  public final LinearLayout timerOptions;

  @NonNull
  public final DaDaGradientSwitch timerSwitch;

  private PlaybackControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull DaDaGradientSwitch loopSwitch, @NonNull LinearLayout timerOptions,
      @NonNull DaDaGradientSwitch timerSwitch) {
    this.rootView = rootView;
    this.loopSwitch = loopSwitch;
    this.timerOptions = timerOptions;
    this.timerSwitch = timerSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, while still letting parent supply layout params. Attaching is done by hand
    // afterwards, so bind always receives that root.
    View root = inflater.inflate(R.layout.playback_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break out of this labeled block leaves it holding the
    // id that failed. For example, if timerOptions is absent, loopSwitch was found and timerSwitch
    // is never looked up.
    missingId: {
      id = R.id.loopSwitch;
      DaDaGradientSwitch loopSwitch = (DaDaGradientSwitch) ViewBindings.findChildViewById(rootView, id);
      if (loopSwitch == null) {
        break missingId;
      }

      id = R.id.timerOptions;
      LinearLayout timerOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerOptions == null) {
        break missingId;
      }

      id = R.id.timerSwitch;
      DaDaGradientSwitch timerSwitch = (DaDaGradientSwitch) ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      return new PlaybackControlPanelBinding((LinearLayout) rootView, loopSwitch, timerOptions,
          timerSwitch);
    }
    // Gives a message such as "Missing required view with ID: com.lorretia.app:id/timerOptions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
