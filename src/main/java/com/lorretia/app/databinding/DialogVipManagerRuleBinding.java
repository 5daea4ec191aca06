/*
 * Binds the dialog_vip_manager_rule layout, exposing a close ImageView and five rule TextViews
 * under a LinearLayout root. inflate creates the view tree and hands it to bind. bind looks up the
 * six children in a fixed order and either builds the binding or throws on the first one it cannot
 * find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each field maps one-to-one to a view id in the layout; the same references are returned for the
 * lifetime of this instance.
 */
public final class DialogVipManagerRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView tvRule1;

  @NonNull
  public final TextView tvRule2;

  @NonNull
  public final TextView tvRule3;

  @NonNull
  public final TextView tvRule4;

  @NonNull
  public final TextView tvRule5;

  private DialogVipManagerRuleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCloseIcon, @NonNull TextView tvRule1, @NonNull TextView tvRule2,
      @NonNull TextView tvRule3, @NonNull TextView tvRule4, @NonNull TextView tvRule5) {
    this.rootView = rootView;
    this.dialogCloseIcon = dialogCloseIcon;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.tvRule4 = tvRule4;
    this.tvRule5 = tvRule5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipManagerRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller is responsible for
    // placing getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipManagerRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater, so the
    // returned binding's root is always the inflated LinearLayout and never the parent. A null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_vip_manager_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipManagerRuleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_close_icon;
      ImageView dialogCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.tv_rule1;
      // The five rule views are separate fields, not an array. Adding a sixth rule means a new
      // field, a constructor parameter, and a lookup placed here in order.
      TextView tvRule1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tv_rule2;
      TextView tvRule2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.tv_rule3;
      TextView tvRule3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule3 == null) {
        break missingId;
      }

      id = R.id.tv_rule4;
      TextView tvRule4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule4 == null) {
        break missingId;
      }

      id = R.id.tv_rule5;
      TextView tvRule5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule5 == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException instead.
      return new DialogVipManagerRuleBinding((LinearLayout) rootView, dialogCloseIcon, tvRule1,
          tvRule2, tvRule3, tvRule4, tvRule5);
    }
    // For example, if tv_rule3 is absent, the lookup stops after tv_rule2 and the message names
    // tv_rule3; tv_rule4 and tv_rule5 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
