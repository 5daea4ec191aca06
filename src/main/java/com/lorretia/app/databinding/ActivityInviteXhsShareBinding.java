/*
 * Binds the activity_invite_xhs_share layout: a LinearLayout root with a TCGradientButton
 * btn_save, a ConstraintLayout invite_code_pill, an AspectRatioConstraintLayout snapshot_layout
 * and a TextView tv_code. Both inflate overloads route the inflated root into bind. bind returns
 * an instance only when all four are present, and otherwise throws naming the missing view.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.TCGradientButton;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityInviteXhsShareBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TCGradientButton btnSave;

  public final ConstraintLayout inviteCodePill;

  public final AspectRatioConstraintLayout snapshotLayout;

  public final TextView tvCode;

  /**
   * Private, so bind is the sole creator and no field is null.
   */
  private ActivityInviteXhsShareBinding(LinearLayout rootView,
      TCGradientButton btnSave, ConstraintLayout inviteCodePill,
      AspectRatioConstraintLayout snapshotLayout, TextView tvCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.inviteCodePill = inviteCodePill;
    this.snapshotLayout = snapshotLayout;
    this.tvCode = tvCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityInviteXhsShareBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityInviteXhsShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_invite_xhs_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInviteXhsShareBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_save;
      TCGradientButton btnSave = (TCGradientButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.invite_code_pill;
      // This cast accepts any ConstraintLayout subclass.
      ConstraintLayout inviteCodePill = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteCodePill == null) {
        break missingId;
      }

      id = R.id.snapshot_layout;
      // This cast is stricter than the one for inviteCodePill: a plain ConstraintLayout here would
      // throw ClassCastException.
      AspectRatioConstraintLayout snapshotLayout = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (snapshotLayout == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityInviteXhsShareBinding((LinearLayout) rootView, btnSave, inviteCodePill,
          snapshotLayout, tvCode);
    }
    // id still names the lookup that returned null, since each step assigns it first; for example,
    // a missing tv_code gives a message ending in its id/tv_code resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
