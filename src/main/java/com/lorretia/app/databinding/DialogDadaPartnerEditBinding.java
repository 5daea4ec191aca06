/*
 * Maps layout dialog_dada_partner_edit to a LinearLayout root plus nine child views: an avatar
 * image and its FrameLayout holder, a name hint label, and three LinearLayout rows for birthday,
 * personality and speaking style, each paired with a value label. inflate creates the tree,
 * attaches it to a parent only on request, and passes it to bind. bind checks each id in a fixed
 * order and stops at the first missing one, so a returned binding always has all nine fields set.
 * Callers can keep the binding and reach its views through the fields without searching the tree
 * again.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogDadaPartnerEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final FrameLayout layoutAvatarHolder;

  @NonNull
  public final LinearLayout rowBirthday;

  @NonNull
  public final LinearLayout rowPersonality;

  @NonNull
  public final LinearLayout rowSpeakingStyle;

  @NonNull
  public final TextView tvBirthdayValue;

  @NonNull
  public final TextView tvEditNameHint;

  @NonNull
  public final TextView tvPersonalityValue;

  @NonNull
  public final TextView tvSpeakingStyleValue;

  /**
   * Private, so the only way to get an instance is through bind after all nine lookups have
   * succeeded.
   */
  private DialogDadaPartnerEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEditAvatar, @NonNull FrameLayout layoutAvatarHolder,
      @NonNull LinearLayout rowBirthday, @NonNull LinearLayout rowPersonality,
      @NonNull LinearLayout rowSpeakingStyle, @NonNull TextView tvBirthdayValue,
      @NonNull TextView tvEditNameHint, @NonNull TextView tvPersonalityValue,
      @NonNull TextView tvSpeakingStyleValue) {
    this.rootView = rootView;
    this.ivEditAvatar = ivEditAvatar;
    this.layoutAvatarHolder = layoutAvatarHolder;
    this.rowBirthday = rowBirthday;
    this.rowPersonality = rowPersonality;
    this.rowSpeakingStyle = rowSpeakingStyle;
    this.tvBirthdayValue = tvBirthdayValue;
    this.tvEditNameHint = tvEditNameHint;
    this.tvPersonalityValue = tvPersonalityValue;
    this.tvSpeakingStyleValue = tvSpeakingStyleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDadaPartnerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDadaPartnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching is done below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dada_partner_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDadaPartnerEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order and the first miss ends the block. Example: if
      // ivEditAvatar, layoutAvatarHolder and rowBirthday resolve but rowPersonality does not, id
      // is left at rowPersonality and the remaining five views are never looked up.
      id = R.id.ivEditAvatar;
      ImageView ivEditAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.layoutAvatarHolder;
      FrameLayout layoutAvatarHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarHolder == null) {
        break missingId;
      }

      id = R.id.rowBirthday;
      // Each row is cast to LinearLayout, so a row declared in the layout as another ViewGroup
      // type fails with ClassCastException rather than the missing-view message.
      LinearLayout rowBirthday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowBirthday == null) {
        break missingId;
      }

      id = R.id.rowPersonality;
      LinearLayout rowPersonality = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowPersonality == null) {
        break missingId;
      }

      id = R.id.rowSpeakingStyle;
      LinearLayout rowSpeakingStyle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSpeakingStyle == null) {
        break missingId;
      }

      id = R.id.tvBirthdayValue;
      TextView tvBirthdayValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayValue == null) {
        break missingId;
      }

      id = R.id.tvEditNameHint;
      TextView tvEditNameHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEditNameHint == null) {
        break missingId;
      }

      id = R.id.tvPersonalityValue;
      TextView tvPersonalityValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalityValue == null) {
        break missingId;
      }

      id = R.id.tvSpeakingStyleValue;
      TextView tvSpeakingStyleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakingStyleValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the type that getRoot returns; a layout with a
      // different top element fails here.
      return new DialogDadaPartnerEditBinding((LinearLayout) rootView, ivEditAvatar,
          layoutAvatarHolder, rowBirthday, rowPersonality, rowSpeakingStyle, tvBirthdayValue,
          tvEditNameHint, tvPersonalityValue, tvSpeakingStyleValue);
    }
    // The resource name of the failing id goes into the exception text, so a layout that drops or
    // renames a view is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
