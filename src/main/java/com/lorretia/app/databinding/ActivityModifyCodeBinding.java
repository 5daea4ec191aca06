/*
 * Binds the verification code screen layout, rooted at a ConstraintLayout: a toolbar, a send
 * button, countdown, hint and title texts, and a VerificationCodeView. inflate builds the tree
 * from R.layout.activity_modify_code and passes it to bind. bind resolves six views by id in
 * sequence and builds the binding only if all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.VerificationCodeView;

import androidx.viewbinding.ViewBindings;

public final class ActivityModifyCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView here, while the phone layout binds the same R.id.btn_send as a
   * TCGradientButton; R.id values are app-wide, so only the tree passed to bind decides which view
   * is found.
   */
  public final TextView btnSend;

  public final TCToolbar toolbar;

  public final TextView tvCountdown;

  public final TextView tvHint;

  public final TextView tvTitle;

  public final VerificationCodeView verifyCodeView;

  private ActivityModifyCodeBinding(ConstraintLayout rootView,
      TextView btnSend, TCToolbar toolbar, TextView tvCountdown,
      TextView tvHint, TextView tvTitle,
      VerificationCodeView verifyCodeView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.toolbar = toolbar;
    this.tvCountdown = tvCountdown;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyCodeBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent, so the result must be attached by the caller, for example through
    // setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  public static ActivityModifyCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind works on the layout's own root and the optional
    // addView below controls attachment.
    View root = inflater.inflate(R.layout.activity_modify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyCodeBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // break missingId exits this labeled block early, leaving id on the failing lookup for the
    // message after the block.
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // TCToolbar is the declared type; a plain view with this id in the layout would throw
      // ClassCastException here.
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verify_code_view;
      VerificationCodeView verifyCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, so no field of the result is null.
      return new ActivityModifyCodeBinding((ConstraintLayout) rootView, btnSend, toolbar,
          tvCountdown, tvHint, tvTitle, verifyCodeView);
    }
    // The int id is turned into its package:id/entry name, for example ending in id/tv_countdown,
    // so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
