/*
 * Binds the bottom_dialog_asr_language_select layout: a LinearLayout root holding a capsule tab
 * view, a FrameLayout drag zone and a ViewPager2. bind finds the three children by id and reuses
 * the root as the panel field. If an id is not found, it throws, naming the first one missing. The
 * inflate overloads inflate detached, optionally add the root to the given parent, then bind it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.language.AsrLangCapsuleTabView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAsrLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AsrLangCapsuleTabView asrLangCapsuleTab;

  @NonNull
  public final FrameLayout asrLangDragZone;

  /**
   * Refers to the same object as rootView, so changes made through it also show on the view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout asrLangPanel;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; bind passes the root twice, once as rootView and once as asrLangPanel.
   */
  private BottomDialogAsrLanguageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AsrLangCapsuleTabView asrLangCapsuleTab, @NonNull FrameLayout asrLangDragZone,
      @NonNull LinearLayout asrLangPanel, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.asrLangCapsuleTab = asrLangCapsuleTab;
    this.asrLangDragZone = asrLangDragZone;
    this.asrLangPanel = asrLangPanel;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAsrLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAsrLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, and not
    // the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_asr_language_select, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAsrLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    // On break, control skips to the lines after this block, where id still holds the id that was
    // being searched.
    missingId: {
      id = R.id.asrLangCapsuleTab;
      AsrLangCapsuleTabView asrLangCapsuleTab =
          (AsrLangCapsuleTabView) ViewBindings.findChildViewById(rootView, id);
      if (asrLangCapsuleTab == null) {
        break missingId;
      }

      id = R.id.asr_lang_drag_zone;
      FrameLayout asrLangDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (asrLangDragZone == null) {
        break missingId;
      }

      // The panel is the root view itself.
      LinearLayout asrLangPanel = (LinearLayout) rootView;

      // This is the last lookup; the panel above came from the root without a search, so the panel
      // can never be the id named in the error.
      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new BottomDialogAsrLanguageSelectBinding((LinearLayout) rootView, asrLangCapsuleTab,
          asrLangDragZone, asrLangPanel, viewPager2);
    }
    // For example, a missing pager gives a message ending in com.lorretia.app:id/viewPager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
