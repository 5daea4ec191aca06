/*
 * Exposes the parts of a settings row: a leading icon, title and description texts, a trailing
 * arrow, and an extra icon with a FrameLayout tied to the title. inflate adds the row's content
 * into the given parent and binds against it, making that parent the root. bind requires all six
 * IDs to be present, checks them in a fixed order, and reports only the first one that is missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTitleAfterIcon;

  /**
   * Required by bind alongside ivTitleAfterIcon, so a layout lacking either ID cannot be bound.
   */
  @NonNull
  public final FrameLayout titleAfterIconContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ViewSettingItemBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull ImageView ivTitleAfterIcon,
      @NonNull FrameLayout titleAfterIconContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivTitleAfterIcon = ivTitleAfterIcon;
    this.titleAfterIconContainer = titleAfterIconContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent here, so the content is always added into parent. A
   * second call on the same parent inflates the content into it again.
   */
  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_setting_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTitleAfterIcon;
      ImageView ivTitleAfterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleAfterIcon == null) {
        break missingId;
      }

      id = R.id.titleAfterIconContainer;
      FrameLayout titleAfterIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleAfterIconContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewSettingItemBinding(rootView, ivArrow, ivIcon, ivTitleAfterIcon,
          titleAfterIconContainer, tvDesc, tvTitle);
    }
    // For example, if tvDesc were absent while the earlier four IDs resolved, id would equal
    // R.id.tvDesc and the message would end with its resource name. tvTitle would not be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
