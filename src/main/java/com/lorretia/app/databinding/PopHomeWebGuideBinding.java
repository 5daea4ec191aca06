/*
 * Binds the pop_home_web_guide layout, a FrameLayout root whose children are exposed as typed
 * fields: buttons, a ConstraintLayout card with its wrapping containers, images, text views and
 * v_backdrop. inflate builds the view tree and passes its root to bind. bind resolves fourteen
 * children by id in a fixed order and builds the binding only when every one of them exists. The
 * first absent id ends the lookups and is reported by resource name in a NullPointerException, so
 * callers never receive a binding with a null field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopHomeWebGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final FrameLayout cardShadowHost;

  @NonNull
  public final FrameLayout cardShadowWrap;

  @NonNull
  public final LinearLayout cardStack;

  @NonNull
  public final FrameLayout contentHost;

  @NonNull
  public final LinearLayout featureRow;

  @NonNull
  public final ImageView ivHero;

  @NonNull
  public final ImageView ivIpHello;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final View vBackdrop;

  private PopHomeWebGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView btnCopy, @NonNull ConstraintLayout card,
      @NonNull FrameLayout cardShadowHost, @NonNull FrameLayout cardShadowWrap,
      @NonNull LinearLayout cardStack, @NonNull FrameLayout contentHost,
      @NonNull LinearLayout featureRow, @NonNull ImageView ivHero, @NonNull ImageView ivIpHello,
      @NonNull FrameLayout root, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUrl, @NonNull View vBackdrop) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.card = card;
    this.cardShadowHost = cardShadowHost;
    this.cardShadowWrap = cardShadowWrap;
    this.cardStack = cardStack;
    this.contentHost = contentHost;
    this.featureRow = featureRow;
    this.ivHero = ivHero;
    this.ivIpHello = ivIpHello;
    this.root = root;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.vBackdrop = vBackdrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomeWebGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params derived
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomeWebGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; with true it would
    // return parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.pop_home_web_guide, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeWebGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the failed child. For example,
    // with card_stack absent, five lookups succeed, id equals R.id.card_stack, and the eight later
    // ids are never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.card;
      // card is cast to ConstraintLayout, unlike the FrameLayout and LinearLayout containers
      // around it. The layout must declare that exact type or a subclass of it.
      ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_shadow_host;
      FrameLayout cardShadowHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardShadowHost == null) {
        break missingId;
      }

      id = R.id.card_shadow_wrap;
      FrameLayout cardShadowWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardShadowWrap == null) {
        break missingId;
      }

      id = R.id.card_stack;
      LinearLayout cardStack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStack == null) {
        break missingId;
      }

      id = R.id.content_host;
      FrameLayout contentHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentHost == null) {
        break missingId;
      }

      id = R.id.feature_row;
      LinearLayout featureRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureRow == null) {
        break missingId;
      }

      id = R.id.iv_hero;
      ImageView ivHero = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHero == null) {
        break missingId;
      }

      id = R.id.iv_ip_hello;
      ImageView ivIpHello = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIpHello == null) {
        break missingId;
      }

      // root is the binding's own root view cast, not a lookup, so it cannot be missing and is the
      // same object that getRoot returns.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.v_backdrop;
      // v_backdrop is kept as a plain View, so the layout is not constrained in the widget type it
      // declares there.
      View vBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (vBackdrop == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null, which upholds the NonNull
      // annotations on every field.
      return new PopHomeWebGuideBinding((FrameLayout) rootView, btnClose, btnCopy, card,
          cardShadowHost, cardShadowWrap, cardStack, contentHost, featureRow, ivHero, ivIpHello,
          root, tvSubtitle, tvTitle, tvUrl, vBackdrop);
    }
    // Produces, for example, "Missing required view with ID: com.lorretia.app:id/tv_url".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
