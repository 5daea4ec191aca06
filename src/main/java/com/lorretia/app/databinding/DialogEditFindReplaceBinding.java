/*
 * Gives typed, final references to the views of the dialog_edit_find_replace layout. Either
 * inflate overload builds the layout and passes its root to bind, which looks up each required
 * child by id in a fixed order and throws on the first one it cannot find. Only when all eleven
 * children are found does bind call the private constructor, so a returned instance never holds a
 * null view. getRoot exposes the top-level FrameLayout that bind was given.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogEditFindReplaceBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the accessor the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnFindClear;

  @NonNull
  public final ImageView btnReplaceClear;

  @NonNull
  public final TextView btnReplaceSubmit;

  @NonNull
  public final EditText editFind;

  @NonNull
  public final EditText editReplace;

  @NonNull
  public final FrameLayout findInputWrap;

  /**
   * Typed as plain View because bind does no cast for it, so any view class with this id is
   * accepted.
   */
  @NonNull
  public final View replaceDimView;

  @NonNull
  public final LinearLayout replaceDragZone;

  @NonNull
  public final FrameLayout replaceInputWrap;

  @NonNull
  public final LinearLayout replacePanelRoot;

  @NonNull
  public final TextView tvFindSection;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private DialogEditFindReplaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFindClear, @NonNull ImageView btnReplaceClear,
      @NonNull TextView btnReplaceSubmit, @NonNull EditText editFind,
      @NonNull EditText editReplace, @NonNull FrameLayout findInputWrap,
      @NonNull View replaceDimView, @NonNull LinearLayout replaceDragZone,
      @NonNull FrameLayout replaceInputWrap, @NonNull LinearLayout replacePanelRoot,
      @NonNull TextView tvFindSection) {
    this.rootView = rootView;
    this.btnFindClear = btnFindClear;
    this.btnReplaceClear = btnReplaceClear;
    this.btnReplaceSubmit = btnReplaceSubmit;
    this.editFind = editFind;
    this.editReplace = editReplace;
    this.findInputWrap = findInputWrap;
    this.replaceDimView = replaceDimView;
    this.replaceDragZone = replaceDragZone;
    this.replaceInputWrap = replaceInputWrap;
    this.replacePanelRoot = replacePanelRoot;
    this.tvFindSection = tvFindSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditFindReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams from the root's layout_* attributes;
    // use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditFindReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build LayoutParams that fit it, but attaching is left to addView
    // below, so root is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.dialog_edit_find_replace, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditFindReplaceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block, id still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btn_find_clear;
      // findChildViewById searches only below rootView and returns null when nothing matches; the
      // cast throws ClassCastException if the view with this id has another class.
      ImageView btnFindClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFindClear == null) {
        break missingId;
      }

      id = R.id.btn_replace_clear;
      ImageView btnReplaceClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceClear == null) {
        break missingId;
      }

      id = R.id.btn_replace_submit;
      TextView btnReplaceSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReplaceSubmit == null) {
        break missingId;
      }

      id = R.id.edit_find;
      EditText editFind = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editFind == null) {
        break missingId;
      }

      id = R.id.edit_replace;
      EditText editReplace = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editReplace == null) {
        break missingId;
      }

      id = R.id.find_input_wrap;
      FrameLayout findInputWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (findInputWrap == null) {
        break missingId;
      }

      id = R.id.replace_dim_view;
      View replaceDimView = ViewBindings.findChildViewById(rootView, id);
      if (replaceDimView == null) {
        break missingId;
      }

      id = R.id.replace_drag_zone;
      LinearLayout replaceDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replaceDragZone == null) {
        break missingId;
      }

      id = R.id.replace_input_wrap;
      FrameLayout replaceInputWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (replaceInputWrap == null) {
        break missingId;
      }

      id = R.id.replace_panel_root;
      LinearLayout replacePanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replacePanelRoot == null) {
        break missingId;
      }

      id = R.id.tv_find_section;
      TextView tvFindSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFindSection == null) {
        break missingId;
      }

      // This cast requires the bound root to be a FrameLayout, and it fails even when every child
      // was found.
      return new DialogEditFindReplaceBinding((FrameLayout) rootView, btnFindClear,
          btnReplaceClear, btnReplaceSubmit, editFind, editReplace, findInputWrap, replaceDimView,
          replaceDragZone, replaceInputWrap, replacePanelRoot, tvFindSection);
    }
    // Reached only through a break. The name has the "package:type/entry" form, for example
    // "com.lorretia.app:id/edit_find".
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run in field order, so if btn_find_clear and edit_find are both absent, only
    // btn_find_clear is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
