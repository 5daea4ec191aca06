/*
 * Binds R.layout.flyverify_custom, a ConstraintLayout root with eleven named children held in
 * final, typed fields. inflate creates the tree and defers to bind, which resolves the children by
 * ID in a fixed order. The first lookup that returns null ends the search, and its ID is reported
 * in a NullPointerException. Instances share no state.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FlyverifyCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as TextView despite the btn prefix; bind's cast passes for a TextView or any subclass
   * of it.
   */
  @NonNull
  public final TextView btnChangeNumber;

  @NonNull
  public final TextView btnLogin;

  /**
   * Typed as CheckBox, so bind throws ClassCastException if the view with ID cb is some other
   * widget.
   */
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final LinearLayout contentColumn;

  @NonNull
  public final ImageView ivIp;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPhone;

  private FlyverifyCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreementLayout, @NonNull ImageView btnBack,
      @NonNull TextView btnChangeNumber, @NonNull TextView btnLogin, @NonNull CheckBox cb,
      @NonNull LinearLayout contentColumn, @NonNull ImageView ivIp, @NonNull FrameLayout loadingView,
      @NonNull TextView tvAgreement, @NonNull TextView tvOperator, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.btnBack = btnBack;
    this.btnChangeNumber = btnChangeNumber;
    this.btnLogin = btnLogin;
    this.cb = cb;
    this.contentColumn = contentColumn;
    this.ivIp = ivIp;
    this.loadingView = loadingView;
    this.tvAgreement = tvAgreement;
    this.tvOperator = tvOperator;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyverifyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyverifyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.flyverify_custom, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyverifyCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break out of this block skips the return and falls through to the error path after it.
    missingId: {
      // Recorded before the lookup so the error message names this view if it is absent.
      id = R.id.agreement_layout;
      ConstraintLayout agreementLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.agreement_layout);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // A view under btn_back that is not an ImageView fails the cast with ClassCastException
      // rather than being reported as missing.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change_number;
      TextView btnChangeNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_change_number);
      if (btnChangeNumber == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_login);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cb);
      if (cb == null) {
        break missingId;
      }

      id = R.id.content_column;
      LinearLayout contentColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_column);
      if (contentColumn == null) {
        break missingId;
      }

      id = R.id.iv_ip;
      ImageView ivIp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ip);
      if (ivIp == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_agreement);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_operator);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_phone);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast requires a ConstraintLayout
      // at the top of the layout.
      return new FlyverifyCustomBinding((ConstraintLayout) rootView, agreementLayout, btnBack,
          btnChangeNumber, btnLogin, cb, contentColumn, ivIp, loadingView, tvAgreement, tvOperator,
          tvPhone);
    }
    // id holds the last ID attempted; for example, if only tv_phone is absent, the ten lookups
    // before it have passed and the message names tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
