/*
 * Binds the bottom_dialog_audio_record_translate layout, whose root is a FrameLayout, to seven
 * typed descendants: two text buttons, a language compound view, a language selection frame, a
 * plain dim view, a drag zone and a panel root. Unlike the panel fields in the language dialogs,
 * translatePanelRoot is looked up by id as its own view, not taken from the root. bind checks the
 * seven ids in field order and throws, naming the first one absent. The inflate overloads inflate
 * detached, optionally add the root to the parent, then bind.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioRecordTranslateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeTranslateButton;

  @NonNull
  public final IconTextCompoundView itcLanguage;

  @NonNull
  public final FrameLayout selectLanguageView;

  @NonNull
  public final TextView startTranslateButton;

  /**
   * Typed as a plain View, so bind accepts any view class at this id.
   */
  @NonNull
  public final View translateDimView;

  @NonNull
  public final FrameLayout translateDragZone;

  @NonNull
  public final LinearLayout translatePanelRoot;

  /**
   * Private; bind calls it only after all seven lookups returned non-null.
   */
  private BottomDialogAudioRecordTranslateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView closeTranslateButton, @NonNull IconTextCompoundView itcLanguage,
      @NonNull FrameLayout selectLanguageView, @NonNull TextView startTranslateButton,
      @NonNull View translateDimView, @NonNull FrameLayout translateDragZone,
      @NonNull LinearLayout translatePanelRoot) {
    this.rootView = rootView;
    this.closeTranslateButton = closeTranslateButton;
    this.itcLanguage = itcLanguage;
    this.selectLanguageView = selectLanguageView;
    this.startTranslateButton = startTranslateButton;
    this.translateDimView = translateDimView;
    this.translateDragZone = translateDragZone;
    this.translatePanelRoot = translatePanelRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAudioRecordTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAudioRecordTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root parent-based layout params while keeping
    // it detached.
    View root = inflater.inflate(R.layout.bottom_dialog_audio_record_translate, parent, false);
    // When true, the parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAudioRecordTranslateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reaches the error lines with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.close_translate_button;
      TextView closeTranslateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeTranslateButton == null) {
        break missingId;
      }

      id = R.id.itc_language;
      IconTextCompoundView itcLanguage =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcLanguage == null) {
        break missingId;
      }

      id = R.id.select_language_view;
      FrameLayout selectLanguageView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageView == null) {
        break missingId;
      }

      id = R.id.start_translate_button;
      TextView startTranslateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTranslateButton == null) {
        break missingId;
      }

      id = R.id.translate_dim_view;
      // There is no cast here, so only absence, not the view's type, can make this lookup fail.
      View translateDimView = ViewBindings.findChildViewById(rootView, id);
      if (translateDimView == null) {
        break missingId;
      }

      id = R.id.translate_drag_zone;
      FrameLayout translateDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (translateDragZone == null) {
        break missingId;
      }

      // Found by id among the root's descendants, unlike the two language dialogs, where the panel
      // is the root itself.
      id = R.id.translate_panel_root;
      LinearLayout translatePanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translatePanelRoot == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a FrameLayout; otherwise
      // ClassCastException is thrown after all lookups passed.
      return new BottomDialogAudioRecordTranslateBinding((FrameLayout) rootView,
          closeTranslateButton, itcLanguage, selectLanguageView, startTranslateButton,
          translateDimView, translateDragZone, translatePanelRoot);
    }
    // For example, a missing start_translate_button gives the message Missing required view with
    // ID: com.lorretia.app:id/start_translate_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
