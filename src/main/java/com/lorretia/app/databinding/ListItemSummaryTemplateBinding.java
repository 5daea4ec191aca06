/*
 * Inflates list_item_summary_template and binds six descendants under a LinearLayout root: a
 * checked-state container, focus and template images, an AspectRatioFrameLayout background and two
 * text labels. Both inflate overloads end in bind, which resolves the ids in order and throws a
 * NullPointerException naming the first one missing. The holder keeps each reference for the life
 * of the inflated view, so an adapter can rebind data to the same fields when a row is reused.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemSummaryTemplateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout checkedLayout;

  public final ImageView ivFocus;

  public final ImageView ivTemplate;

  /**
   * Typed as the app's AspectRatioFrameLayout, not as a plain FrameLayout, so callers get that
   * class's own members without casting.
   */
  public final AspectRatioFrameLayout templateBg;

  public final TextView tvTemplateName;

  public final TextView tvTemplateState;

  private ListItemSummaryTemplateBinding(LinearLayout rootView,
      FrameLayout checkedLayout, ImageView ivFocus, ImageView ivTemplate,
      AspectRatioFrameLayout templateBg, TextView tvTemplateName,
      TextView tvTemplateState) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.ivFocus = ivFocus;
    this.ivTemplate = ivTemplate;
    this.templateBg = templateBg;
    this.tvTemplateName = tvTemplateName;
    this.tvTemplateState = tvTemplateState;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemSummaryTemplateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemSummaryTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent gains the root through addView after inflation; the
    // returned holder still points at the inflated root, not at parent.
    View root = inflater.inflate(R.layout.list_item_summary_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSummaryTemplateBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.checked_layout;
      // checked_layout is searched first, so it is the one reported when it and any later ids are
      // missing.
      FrameLayout checkedLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.checked_layout);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.iv_focus;
      ImageView ivFocus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_focus);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_template);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.template_bg;
      // The cast requires the view with id template_bg to be an AspectRatioFrameLayout or a
      // subclass of it; a plain FrameLayout would throw ClassCastException.
      AspectRatioFrameLayout templateBg = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.template_bg);
      if (templateBg == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_template_name);
      if (tvTemplateName == null) {
        break missingId;
      }

      id = R.id.tv_template_state;
      TextView tvTemplateState = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_template_state);
      if (tvTemplateState == null) {
        break missingId;
      }

      // All six children are known to be non-null at this point; the LinearLayout cast of the root
      // is the last check.
      return new ListItemSummaryTemplateBinding((LinearLayout) rootView, checkedLayout, ivFocus,
          ivTemplate, templateBg, tvTemplateName, tvTemplateState);
    }
    // Builds the message from the resource entry name, for example the entry for tv_template_state
    // when only that id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
