/*
 * Holds typed references to the views of the activity_student_auth layout, which has a FrameLayout
 * root. Callers either use an inflate overload, which builds the view tree and hands it to bind,
 * or call bind directly on a tree that was inflated elsewhere. bind looks up all sixteen child
 * views by id in a fixed order and constructs the binding only when every one is present, so a
 * returned instance never has a null field. If any view is absent, bind throws instead and names
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;
import com.lorretia.app.view.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityStudentAuthBinding implements ViewBinding {
  /**
   * This is the top view of the layout, and callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final IconTextCompoundView itcChange;

  @NonNull
  public final IconTextCompoundView itcShare;

  @NonNull
  public final ImageView ivBanner;

  /**
   * The field is typed as AspectRatioImageView rather than ImageView, so the cast in bind requires
   * the view with id iv_fl1 to be that class or a subclass of it.
   */
  @NonNull
  public final AspectRatioImageView ivFl1;

  @NonNull
  public final ImageView ivFlLock;

  @NonNull
  public final ImageView ivR1;

  @NonNull
  public final ImageView ivR2;

  @NonNull
  public final RoundedImageView ivUpload;

  @NonNull
  public final LinearLayout layoutBenefits2;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final LinearLayout llFlState;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvFlState;

  @NonNull
  public final TextView tvPlan;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * already found.
   */
  private ActivityStudentAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView btnInvite,
      @NonNull TextView buttonSubmit, @NonNull IconTextCompoundView itcChange,
      @NonNull IconTextCompoundView itcShare, @NonNull ImageView ivBanner,
      @NonNull AspectRatioImageView ivFl1, @NonNull ImageView ivFlLock, @NonNull ImageView ivR1,
      @NonNull ImageView ivR2, @NonNull RoundedImageView ivUpload,
      @NonNull LinearLayout layoutBenefits2, @NonNull LinearLayout layoutUpload,
      @NonNull LinearLayout llFlState, @NonNull TCToolbar toolbar, @NonNull TextView tvFlState,
      @NonNull TextView tvPlan) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.buttonSubmit = buttonSubmit;
    this.itcChange = itcChange;
    this.itcShare = itcShare;
    this.ivBanner = ivBanner;
    this.ivFl1 = ivFl1;
    this.ivFlLock = ivFlLock;
    this.ivR1 = ivR1;
    this.ivR2 = ivR2;
    this.ivUpload = ivUpload;
    this.layoutBenefits2 = layoutBenefits2;
    this.layoutUpload = layoutUpload;
    this.llFlState = llFlState;
    this.toolbar = toolbar;
    this.tvFlState = tvFlState;
    this.tvPlan = tvPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root view gets no LayoutParams from a container, so
    // whatever receives it, such as setContentView, has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, and the view is added by hand below, so parent
    // only supplies LayoutParams here. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_student_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root rather than parent, so the lookups stay inside this layout
    // even after it has been attached.
    return bind(root);
  }

  @NonNull
  public static ActivityStudentAuthBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when a break leaves the
    // labelled block, id names the view that was not found.
    int id;
    // Each null result breaks out of this block, and reaching the constructor call at its end is
    // the only way to return normally.
    missingId: {
      id = R.id.btn_invite;
      // findChildViewById searches the children of rootView. If a view with this id exists but has
      // another class, the cast throws ClassCastException instead of taking the missing-id path.
      TextView btnInvite = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_invite);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_submit);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.itc_change;
      IconTextCompoundView itcChange = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_change);
      if (itcChange == null) {
        break missingId;
      }

      id = R.id.itc_share;
      IconTextCompoundView itcShare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_share);
      if (itcShare == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_banner);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_fl1;
      AspectRatioImageView ivFl1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.iv_fl1);
      if (ivFl1 == null) {
        break missingId;
      }

      id = R.id.iv_fl_lock;
      ImageView ivFlLock = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_fl_lock);
      if (ivFlLock == null) {
        break missingId;
      }

      id = R.id.iv_r1;
      ImageView ivR1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_r1);
      if (ivR1 == null) {
        break missingId;
      }

      id = R.id.iv_r2;
      ImageView ivR2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_r2);
      if (ivR2 == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      RoundedImageView ivUpload = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.iv_upload);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layout_benefits2;
      LinearLayout layoutBenefits2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_benefits2);
      if (layoutBenefits2 == null) {
        break missingId;
      }

      id = R.id.layout_upload;
      LinearLayout layoutUpload = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_upload);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.ll_fl_state;
      LinearLayout llFlState = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_fl_state);
      if (llFlState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fl_state;
      TextView tvFlState = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_fl_state);
      if (tvFlState == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_plan);
      if (tvPlan == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after all sixteen lookups have succeeded, and a
      // root of another class fails with ClassCastException.
      return new ActivityStudentAuthBinding((FrameLayout) rootView, btnInvite, buttonSubmit,
          itcChange, itcShare, ivBanner, ivFl1, ivFlLock, ivR1, ivR2, ivUpload, layoutBenefits2,
          layoutUpload, llFlState, toolbar, tvFlState, tvPlan);
    }
    // getResourceName gives the full name in the form package:id/name. For example, if everything
    // up to tvFlState is found but tv_plan is absent, id is R.id.tv_plan, and this yields the name
    // ending in id/tv_plan.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException that carries that resource name, and
    // it is raised at bind time instead of on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
