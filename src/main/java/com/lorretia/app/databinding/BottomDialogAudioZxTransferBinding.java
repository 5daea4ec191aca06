/*
 * Gives typed, final handles on the views of the bottom_dialog_audio_zx_transfer layout, so
 * callers can reach its submit text, switch, duration texts and containers without their own
 * lookups. Both inflate overloads end in bind. bind resolves each of the thirteen children by ID
 * and calls the private constructor only after all of them are found. A failed lookup aborts with
 * a NullPointerException that names the absent resource, so every view field of a returned object
 * is non-null.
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
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioZxTransferBinding implements ViewBinding {
  /**
   * Private and set once. getRoot exposes it with the return type narrowed from View to
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final TextView buttonSubmit;

  public final View dialogDimView;

  public final View dialogDragHandle;

  public final IconTextCompoundView itcLanguage;

  public final FrameLayout itcRename;

  public final IconTextCompoundView itcScene;

  public final ImageView ivClose;

  public final FrameLayout selectLanguageView;

  public final FrameLayout selectSceneView;

  public final SwitchButton switchRename;

  public final TextView tvRemainDuration;

  public final TextView tvUseDuration;

  public final LinearLayout zxTransferPanel;

  /**
   * Private, so bind is the only path to an instance. It stores the arguments as given and checks
   * nothing itself, relying on bind's null checks.
   */
  private BottomDialogAudioZxTransferBinding(FrameLayout rootView,
      TextView buttonSubmit, View dialogDimView,
      View dialogDragHandle, IconTextCompoundView itcLanguage,
      FrameLayout itcRename, IconTextCompoundView itcScene,
      ImageView ivClose, FrameLayout selectLanguageView,
      FrameLayout selectSceneView, SwitchButton switchRename,
      TextView tvRemainDuration, TextView tvUseDuration,
      LinearLayout zxTransferPanel) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.dialogDimView = dialogDimView;
    this.dialogDragHandle = dialogDragHandle;
    this.itcLanguage = itcLanguage;
    this.itcRename = itcRename;
    this.itcScene = itcScene;
    this.ivClose = ivClose;
    this.selectLanguageView = selectLanguageView;
    this.selectSceneView = selectSceneView;
    this.switchRename = switchRename;
    this.tvRemainDuration = tvRemainDuration;
    this.tvUseDuration = tvUseDuration;
    this.zxTransferPanel = zxTransferPanel;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from any container and is
   * left for the caller to attach.
   */
  public static BottomDialogAudioZxTransferBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogAudioZxTransferBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because an attaching inflate returns parent, not the new root
    // that bind needs. Passing parent still lets the inflater build the root's layout params. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.bottom_dialog_audio_zx_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogAudioZxTransferBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves this block with id still naming the lookup that failed. For example, if
    // switch_rename is absent, the nine lookups before it succeed, the tenth breaks, and the
    // message is built from R.id.switch_rename.
    missingId: {
      id = R.id.button_submit;
      // The cast runs before the null test, so a view with this ID but another type throws
      // ClassCastException instead of reaching the missing-view message.
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_dim_view;
      // Stored as a plain View, so this ID may name a view of any type.
      View dialogDimView = ViewBindings.findChildViewById(rootView, id);
      if (dialogDimView == null) {
        break missingId;
      }

      id = R.id.dialog_drag_handle;
      View dialogDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDragHandle == null) {
        break missingId;
      }

      id = R.id.itc_language;
      IconTextCompoundView itcLanguage = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcLanguage == null) {
        break missingId;
      }

      id = R.id.itc_rename;
      FrameLayout itcRename = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itcRename == null) {
        break missingId;
      }

      id = R.id.itc_scene;
      IconTextCompoundView itcScene = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcScene == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.select_language_view;
      FrameLayout selectLanguageView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageView == null) {
        break missingId;
      }

      id = R.id.select_scene_view;
      FrameLayout selectSceneView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectSceneView == null) {
        break missingId;
      }

      id = R.id.switch_rename;
      SwitchButton switchRename = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchRename == null) {
        break missingId;
      }

      id = R.id.tv_remain_duration;
      TextView tvRemainDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDuration == null) {
        break missingId;
      }

      id = R.id.tv_use_duration;
      TextView tvUseDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUseDuration == null) {
        break missingId;
      }

      id = R.id.zx_transfer_panel;
      LinearLayout zxTransferPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (zxTransferPanel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups passed. The root cast still throws
      // ClassCastException if the layout's top view is not a FrameLayout.
      return new BottomDialogAudioZxTransferBinding((FrameLayout) rootView, buttonSubmit,
          dialogDimView, dialogDragHandle, itcLanguage, itcRename, itcScene, ivClose,
          selectLanguageView, selectSceneView, switchRename, tvRemainDuration, tvUseDuration,
          zxTransferPanel);
    }
    // Reached only through a break. getResourceName turns the int ID into a name of the form
    // package:id/entry, and the method throws instead of returning a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
