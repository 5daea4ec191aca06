/*
 * Binds the custom_tc_toolbar layout, whose children are inflated straight into a parent supplied
 * by the caller, so the binding's root is that parent and not a view of its own. inflate attaches
 * the children and then calls bind on the parent. bind resolves two AppCompatImageView buttons and
 * a title TextView, or throws naming the first id it does not find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class CustomTcToolbarBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts any view. After inflate it is the parent that was
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView leftButton;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final TextView toolbarTitle;

  private CustomTcToolbarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView leftButton, @NonNull AppCompatImageView rightButton,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the inflate call below attaches the children to
   * parent at once. That is why null is rejected before inflating.
   */
  @NonNull
  public static CustomTcToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.custom_tc_toolbar, parent);
    // The parent is bound, not the result of inflate, because the toolbar's children now live
    // under it and the lookups search its descendants.
    return bind(parent);
  }

  @NonNull
  public static CustomTcToolbarBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.left_button;
      AppCompatImageView leftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.left_button);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatImageView rightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.right_button);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new CustomTcToolbarBinding(rootView, leftButton, rightButton, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
