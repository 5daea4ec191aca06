/*
 * Binds the activity_login_phone layout, a ConstraintLayout root with a TCGradientButton, a
 * PhoneNumberEditText, an ImageView, a LinearLayout container, a TCToolbar and two text views.
 * Both inflate overloads end in bind. bind checks the seven ids in a fixed order and returns a
 * binding with all of them set. If one is missing it throws, naming the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.login.PhoneNumberEditText;
import com.lorretia.app.view.TCGradientButton;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoginPhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TCGradientButton btnSend;

  public final PhoneNumberEditText editPhone;

  public final ImageView iconCheck;

  public final LinearLayout phoneContainer;

  public final TCToolbar toolbar;

  public final TextView tvPrivacy;

  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, so every field is non-null in any instance.
   */
  private ActivityLoginPhoneBinding(ConstraintLayout rootView,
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

  public static ActivityLoginPhoneBinding inflate(LayoutInflater inflater) {
    // The one-argument form has no parent, so the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params; attachToParent true makes addView run and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginPhoneBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_send;
      // The cast requires a TCGradientButton here, although ActivityLoginCodeBinding treats the
      // btn_send id as a TextView; each binding follows its own layout.
      TCGradientButton btnSend = (TCGradientButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // This cast throws ClassCastException if edit_phone is a plain EditText rather than a
      // PhoneNumberEditText.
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

      // The lookup runs only under this rootView, so a toolbar id in another layout does not
      // interfere.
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

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, btnSend, editPhone,
          iconCheck, phoneContainer, toolbar, tvPrivacy, tvTitle);
    }
    // id holds the last assigned lookup id; for example, if tv_privacy and tv_title are both
    // missing, the message names tv_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
