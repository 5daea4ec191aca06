/*
 * Binds a layout built from four card views, each exposed as a nested
 * LayoutItemMineVipRightsCardBinding instead of a raw view. bind finds each card's root by id and
 * wraps it with LayoutItemMineVipRightsCardBinding.bind before moving on. The order is
 * ai_feature_view, more_feature_view, space_view, time_view. A card id not found ends the block
 * and throws a NullPointerException naming it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMineVipDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding: callers reach the card's inner views through it, and aiFeatureView.getRoot()
   * gives the card's view found under ai_feature_view.
   */
  @NonNull
  public final LayoutItemMineVipRightsCardBinding aiFeatureView;

  @NonNull
  public final LayoutItemMineVipRightsCardBinding moreFeatureView;

  @NonNull
  public final LayoutItemMineVipRightsCardBinding spaceView;

  @NonNull
  public final LayoutItemMineVipRightsCardBinding timeView;

  private LayoutMineVipDataBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutItemMineVipRightsCardBinding aiFeatureView,
      @NonNull LayoutItemMineVipRightsCardBinding moreFeatureView,
      @NonNull LayoutItemMineVipRightsCardBinding spaceView,
      @NonNull LayoutItemMineVipRightsCardBinding timeView) {
    this.rootView = rootView;
    this.aiFeatureView = aiFeatureView;
    this.moreFeatureView = moreFeatureView;
    this.spaceView = spaceView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineVipDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineVipDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. With attachToParent true,
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_mine_vip_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineVipDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.ai_feature_view;
      // Looked up as a plain View because only the card's root is needed here; its inner views are
      // resolved by the nested bind call below.
      View aiFeatureView = ViewBindings.findChildViewById(rootView, id);
      if (aiFeatureView == null) {
        break missingId;
      }
      // Runs before the next lookup, so an exception from this nested bind surfaces before
      // more_feature_view and later ids are checked, and id still holds R.id.ai_feature_view at
      // that point.
      LayoutItemMineVipRightsCardBinding binding_aiFeatureView = LayoutItemMineVipRightsCardBinding.bind(aiFeatureView);

      id = R.id.more_feature_view;
      View moreFeatureView = ViewBindings.findChildViewById(rootView, id);
      if (moreFeatureView == null) {
        break missingId;
      }
      LayoutItemMineVipRightsCardBinding binding_moreFeatureView = LayoutItemMineVipRightsCardBinding.bind(moreFeatureView);

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }
      LayoutItemMineVipRightsCardBinding binding_spaceView = LayoutItemMineVipRightsCardBinding.bind(spaceView);

      id = R.id.time_view;
      View timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }
      LayoutItemMineVipRightsCardBinding binding_timeView = LayoutItemMineVipRightsCardBinding.bind(timeView);

      // Reached only after all four cards were found and wrapped; the root must be a LinearLayout
      // or the cast throws ClassCastException.
      return new LayoutMineVipDataBinding((LinearLayout) rootView, binding_aiFeatureView,
          binding_moreFeatureView, binding_spaceView, binding_timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
