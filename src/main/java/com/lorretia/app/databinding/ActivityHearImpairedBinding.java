/*
 * Binds the activity_hear_impaired layout to final, typed references: a FrameLayout root plus
 * seven children, including two IconTextCompoundView instances and a RoundedImageView from the
 * app's own view package. inflate creates the tree from the layout and passes its root to bind.
 * bind looks the seven ids up in a fixed order and returns a binding only when every one is found;
 * otherwise it throws, naming the first id it could not find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityHearImpairedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final IconTextCompoundView itcChange;

  @NonNull
  public final IconTextCompoundView itcShare;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RoundedImageView ivUpload;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvPlan;

  /**
   * Private, so instances come only from bind after all seven children were found; the constructor
   * just stores the references.
   */
  private ActivityHearImpairedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull IconTextCompoundView itcChange,
      @NonNull IconTextCompoundView itcShare, @NonNull ImageView ivTop,
      @NonNull RoundedImageView ivUpload, @NonNull TCToolbar toolbar, @NonNull TextView tvPlan) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.itcChange = itcChange;
    this.itcShare = itcShare;
    this.ivTop = ivTop;
    this.ivUpload = ivUpload;
    this.toolbar = toolbar;
    this.tvPlan = tvPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearImpairedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearImpairedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below, so the returned
    // root is the layout's own root, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_hear_impaired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHearImpairedBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // button_submit is checked first, so if it and tv_plan are both absent the message names
      // button_submit.
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.itc_change;
      // itc_change and itc_share share one type, so each cast succeeds as long as both views are
      // IconTextCompoundView instances; a view of another class under either id throws
      // ClassCastException.
      IconTextCompoundView itcChange = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcChange == null) {
        break missingId;
      }

      id = R.id.itc_share;
      IconTextCompoundView itcShare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcShare == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      // The cast requires RoundedImageView or a subclass under iv_upload; a plain ImageView there
      // throws ClassCastException instead of the missing-view error.
      RoundedImageView ivUpload = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all seven lookups succeeded, so a root of
      // another class fails late with ClassCastException.
      return new ActivityHearImpairedBinding((FrameLayout) rootView, buttonSubmit, itcChange,
          itcShare, ivTop, ivUpload, toolbar, tvPlan);
    }
    // Turns the id left in id by the failed lookup into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
