/*
 * Binds the dialog_vip_success layout: a LinearLayout root holding an AspectRatioImageView
 * background, a TextView button, and close and diamond ImageViews. inflate builds the tree and
 * passes it to bind, which checks each child in turn and throws naming the first missing one.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to create this object.
 */
public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView bg;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final ImageView iconDiamond;

  private DialogVipSuccessBinding(@NonNull LinearLayout rootView, @NonNull AspectRatioImageView bg,
      @NonNull TextView button, @NonNull ImageView dialogCloseIcon, @NonNull ImageView iconDiamond) {
    this.rootView = rootView;
    this.bg = bg;
    this.button = button;
    this.dialogCloseIcon = dialogCloseIcon;
    this.iconDiamond = iconDiamond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here with addView rather than through the inflater; attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg;
      // bg must be an AspectRatioImageView, or a subclass of it, in the layout; a plain ImageView
      // under this id passes the null check and then fails the cast with ClassCastException.
      AspectRatioImageView bg = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_close_icon;
      ImageView dialogCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.icon_diamond;
      ImageView iconDiamond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDiamond == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the root must be a LinearLayout for this cast.
      return new DialogVipSuccessBinding((LinearLayout) rootView, bg, button, dialogCloseIcon,
          iconDiamond);
    }
    // If bg is absent, the message names bg and none of the later ids are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
