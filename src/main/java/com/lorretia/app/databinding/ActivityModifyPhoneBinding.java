/*
 * Binds the change phone number screen layout, rooted at a ConstraintLayout: a toolbar, a title, a
 * PhoneNumberEditText inside a LinearLayout container, a check icon, a privacy text and a gradient
 * send button. inflate builds R.layout.activity_modify_phone and passes the root to bind. bind
 * looks up seven ids one after another, and the first one missing ends the lookups with a
 * NullPointerException naming it. A returned binding therefore holds a non-null reference in every
 * field, fixed for its lifetime since all fields are final.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.login.PhoneNumberEditText;
import com.lorretia.app.view.TCGradientButton;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

public final class ActivityModifyPhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as TCGradientButton, so the view with id btn_send in this layout must be that type or
   * a subclass, or bind throws ClassCastException.
   */
  public final TCGradientButton btnSend;

  public final PhoneNumberEditText editPhone;

  public final ImageView iconCheck;

  /**
   * Container of the phone input row; editPhone and phoneContainer are looked up separately by id
   * and are not checked against each other.
   */
  public final LinearLayout phoneContainer;

  public final TCToolbar toolbar;

  public final TextView tvPrivacy;

  public final TextView tvTitle;

  private ActivityModifyPhoneBinding(ConstraintLayout rootView,
      TCGradientButton btnSend, PhoneNumberEditText editPhone,
      ImageView iconCheck, LinearLayout phoneContainer,
      TCToolbar toolbar, TextView tvPrivacy, TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editPhone = editPhone;
    this.iconCheck = iconCheck;
    this.phoneContainer = phoneContainer;
    this.toolbar = toolbar;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater) {
    // Inflates detached with no parent layout params, the usual form for an activity content view.
    return inflate(inflater, null, false);
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below, so bind always gets
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyPhoneBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block with id left on that view, so the code after the
    // block reports it.
    missingId: {
      id = R.id.btn_send;
      TCGradientButton btnSend = (TCGradientButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      PhoneNumberEditText editPhone = (PhoneNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      // R.id.toolbar is the same app-wide id used by other layouts; the lookup searches only under
      // the given rootView.
      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout top view, so binding another layout's tree fails
      // here or at an earlier child cast.
      return new ActivityModifyPhoneBinding((ConstraintLayout) rootView, btnSend, editPhone,
          iconCheck, phoneContainer, toolbar, tvPrivacy, tvTitle);
    }
    // getResourceName yields package:id/entry, for example ending in id/icon_check when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
