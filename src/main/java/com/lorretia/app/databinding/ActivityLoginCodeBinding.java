/*
 * Binds the activity_login_code layout, a ConstraintLayout root holding a send TextView, a
 * TCToolbar, countdown, hint and title text views, and a VerificationCodeView. Each inflate
 * overload inflates the layout and passes its root to bind. bind checks the six ids in order and
 * builds the binding only if every one resolves. If any is missing it throws with that view's
 * resource name.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.VerificationCodeView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoginCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnSend;

  public final TCToolbar toolbar;

  public final TextView tvCountdown;

  public final TextView tvHint;

  public final TextView tvTitle;

  public final VerificationCodeView verifyCodeView;

  /**
   * Private constructor, so every instance has passed the null checks in bind.
   */
  private ActivityLoginCodeBinding(ConstraintLayout rootView, TextView btnSend,
      TCToolbar toolbar, TextView tvCountdown, TextView tvHint,
      TextView tvTitle, VerificationCodeView verifyCodeView) {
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

  public static ActivityLoginCodeBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the optional parent only supplies layout params; attaching is a separate
    // addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginCodeBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_send;
      // btn_send is cast to TextView here, which accepts any TextView subclass;
      // ActivityLoginPhoneBinding casts the same id name to TCGradientButton within its own
      // layout.
      TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // toolbar and tv_title ids also appear in other bindings; each lookup is confined to this
      // rootView.
      id = R.id.toolbar;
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
      // A view with this id that is not a VerificationCodeView makes the cast throw
      // ClassCastException.
      VerificationCodeView verifyCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, btnSend, toolbar,
          tvCountdown, tvHint, tvTitle, verifyCodeView);
    }
    // Because id is set just before each lookup, it names the first child that came back null; for
    // example, a missing tv_hint is reported even if tv_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
