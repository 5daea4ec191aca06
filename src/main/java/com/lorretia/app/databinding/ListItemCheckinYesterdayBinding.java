/*
 * Wraps the list_item_checkin_yesterday layout so callers reach its mark icon, badge container and
 * two text views through typed fields. Both inflate overloads pass the new tree to bind. bind
 * looks up the four children by id in field order and calls the private constructor only when all
 * of them are present. If any child is missing, bind throws instead of returning a partly filled
 * binding.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemCheckinYesterdayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMark;

  @NonNull
  public final LinearLayout layoutBadge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContinuous;

  private ListItemCheckinYesterdayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconMark, @NonNull LinearLayout layoutBadge, @NonNull TextView tvBadge,
      @NonNull TextView tvContinuous) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would then return the
    // parent rather than this row; the parent still supplies layout params. When attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.list_item_checkin_yesterday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.icon_mark;
      ImageView iconMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMark == null) {
        break missingId;
      }

      id = R.id.layout_badge;
      LinearLayout layoutBadge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_continuous;
      TextView tvContinuous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinuous == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout; any other root class
      // throws ClassCastException here.
      return new ListItemCheckinYesterdayBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous);
    }
    // This line is reached only through a break, so id holds the lookup that returned null. For
    // example, if only tv_badge is absent, the message ends with a name of the form
    // package:id/tv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
