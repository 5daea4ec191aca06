/*
 * Binds the bnb_item layout, whose root is a ConstraintLayout, to four typed child fields: an
 * icon, a text, a LinearLayout named itc and a badge text. The inflate overloads build the layout
 * and delegate to bind. bind looks the children up in field order and builds the binding only when
 * all four exist; otherwise it throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BnbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bnbItemIcon;

  @NonNull
  public final TextView bnbItemText;

  @NonNull
  public final LinearLayout itc;

  @NonNull
  public final TextView tvBadge;

  /**
   * Only bind calls this, and only with four non-null children, so no field is ever null.
   */
  private BnbItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bnbItemIcon,
      @NonNull TextView bnbItemText, @NonNull LinearLayout itc, @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.bnbItemIcon = bnbItemIcon;
    this.bnbItemText = bnbItemText;
    this.itc = itc;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BnbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BnbItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached; the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.bnb_item, parent, false);
    // Requires a non-null parent when true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BnbItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which id is reported when several are missing: with both
    // bnb_item_text and tv_badge absent, the message names bnb_item_text.
    missingId: {
      id = R.id.bnb_item_icon;
      ImageView bnbItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bnbItemIcon == null) {
        break missingId;
      }

      id = R.id.bnb_item_text;
      TextView bnbItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bnbItemText == null) {
        break missingId;
      }

      id = R.id.itc;
      LinearLayout itc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itc == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      return new BnbItemBinding((ConstraintLayout) rootView, bnbItemIcon, bnbItemText, itc,
          tvBadge);
    }
    // Turns the int id back into its full resource name, such as com.lorretia.app:id/tv_badge, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
