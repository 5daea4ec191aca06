/*
 * Wraps popup_invite_guide, a FrameLayout root with six required children: a cancel view, three
 * ImageViews, a GifImageView and a ConstraintLayout. The inflate overloads inflate the layout,
 * attach it to parent if asked, and pass the root to bind. bind looks up the six children in a
 * fixed order, leaves its labeled block at the first one missing and throws a NullPointerException
 * naming it; only when every lookup succeeds does it build the binding. All view fields are final
 * and set once in the private constructor.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class PopupInviteGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view type for btn_cancel.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivGuideRing;

  @NonNull
  public final ImageView ivInviteGift;

  /**
   * GifImageView comes from the pl.droidsonroids.gif library rather than the platform.
   */
  @NonNull
  public final GifImageView ivIp;

  @NonNull
  public final ConstraintLayout viewInvite;

  /**
   * Arguments follow the order in which bind finds them, each already checked for null.
   */
  private PopupInviteGuideBinding(@NonNull final FrameLayout rootView,
      @NonNull final View btnCancel, @NonNull final ImageView ivCard,
      @NonNull final ImageView ivGuideRing, @NonNull final ImageView ivInviteGift,
      @NonNull final GifImageView ivIp, @NonNull final ConstraintLayout viewInvite) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivCard = ivCard;
    this.ivGuideRing = ivGuideRing;
    this.ivInviteGift = ivInviteGift;
    this.ivIp = ivIp;
    this.viewInvite = viewInvite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInviteGuideBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInviteGuideBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The if below does the attaching, so parent only supplies layout params here, and
    // attachToParent true requires parent non-null.
    final View root = inflater.inflate(R.layout.popup_invite_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInviteGuideBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // btn_cancel is kept as a plain View, so no cast is applied and any view type with that id
      // is accepted.
      final View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_card;
      final ImageView ivCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_guide_ring;
      final ImageView ivGuideRing = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuideRing == null) {
        break missingId;
      }

      id = R.id.iv_invite_gift;
      final ImageView ivInviteGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInviteGift == null) {
        break missingId;
      }

      id = R.id.iv_ip;
      // The cast fails with ClassCastException if the view with id iv_ip is not a GifImageView.
      final GifImageView ivIp = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIp == null) {
        break missingId;
      }

      id = R.id.view_invite;
      // Last lookup: if the first five views are found but view_invite is not, id stays at
      // R.id.view_invite and the message names it.
      final ConstraintLayout viewInvite = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewInvite == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException after all children
      // were found.
      return new PopupInviteGuideBinding((FrameLayout) rootView, btnCancel, ivCard, ivGuideRing,
          ivInviteGift, ivIp, viewInvite);
    }
    // getResourceName turns the id of the first missing view into its full resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
