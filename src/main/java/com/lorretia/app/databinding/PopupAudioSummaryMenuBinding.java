/*
 * Binds the popup_audio_summary_menu layout: a root FrameLayout, a LinearLayout panel and nine
 * IconTextCompoundView entries. inflate builds the tree and passes it to bind. bind looks up all
 * ten children in a fixed order and returns a binding only when every one exists. The first absent
 * id stops the search and is named in the thrown exception.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_summary_menu.
 */
public final class PopupAudioSummaryMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found by id below the root FrameLayout, not the root itself.
   */
  @NonNull
  public final LinearLayout detailMoreMenuPanel;

  @NonNull
  public final IconTextCompoundView itcAddKnowledge;

  @NonNull
  public final IconTextCompoundView itcChangeTemplate;

  @NonNull
  public final IconTextCompoundView itcContact;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcEdit;

  @NonNull
  public final IconTextCompoundView itcFastSummary;

  @NonNull
  public final IconTextCompoundView itcRedo;

  @NonNull
  public final IconTextCompoundView itcSearch;

  @NonNull
  public final IconTextCompoundView itcTranslate;

  /**
   * Private, so bindings are created only through bind, which guarantees every argument was found.
   */
  private PopupAudioSummaryMenuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout detailMoreMenuPanel, @NonNull IconTextCompoundView itcAddKnowledge,
      @NonNull IconTextCompoundView itcChangeTemplate, @NonNull IconTextCompoundView itcContact,
      @NonNull IconTextCompoundView itcDelete, @NonNull IconTextCompoundView itcEdit,
      @NonNull IconTextCompoundView itcFastSummary, @NonNull IconTextCompoundView itcRedo,
      @NonNull IconTextCompoundView itcSearch, @NonNull IconTextCompoundView itcTranslate) {
    this.rootView = rootView;
    this.detailMoreMenuPanel = detailMoreMenuPanel;
    this.itcAddKnowledge = itcAddKnowledge;
    this.itcChangeTemplate = itcChangeTemplate;
    this.itcContact = itcContact;
    this.itcDelete = itcDelete;
    this.itcEdit = itcEdit;
    this.itcFastSummary = itcFastSummary;
    this.itcRedo = itcRedo;
    this.itcSearch = itcSearch;
    this.itcTranslate = itcTranslate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. The view is attached afterwards so bind
    // receives the inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio_summary_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the ten searches, so after a break it holds the first
    // missing id. For example, if itc_edit and itc_redo are both absent, itc_edit is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.detail_more_menu_panel;
      // findChildViewById returns null when no view below the root has this id. A view of another
      // type with this id instead throws ClassCastException at the cast.
      LinearLayout detailMoreMenuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailMoreMenuPanel == null) {
        break missingId;
      }

      id = R.id.itc_add_knowledge;
      IconTextCompoundView itcAddKnowledge = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcAddKnowledge == null) {
        break missingId;
      }

      id = R.id.itc_change_template;
      IconTextCompoundView itcChangeTemplate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcChangeTemplate == null) {
        break missingId;
      }

      id = R.id.itc_contact;
      IconTextCompoundView itcContact = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcContact == null) {
        break missingId;
      }

      id = R.id.itc_delete;
      IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_edit;
      IconTextCompoundView itcEdit = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEdit == null) {
        break missingId;
      }

      id = R.id.itc_fast_summary;
      IconTextCompoundView itcFastSummary = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcFastSummary == null) {
        break missingId;
      }

      id = R.id.itc_redo;
      IconTextCompoundView itcRedo = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcRedo == null) {
        break missingId;
      }

      id = R.id.itc_search;
      IconTextCompoundView itcSearch = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSearch == null) {
        break missingId;
      }

      id = R.id.itc_translate;
      IconTextCompoundView itcTranslate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcTranslate == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws only after all ten
      // children have been found.
      return new PopupAudioSummaryMenuBinding((FrameLayout) rootView, detailMoreMenuPanel,
          itcAddKnowledge, itcChangeTemplate, itcContact, itcDelete, itcEdit, itcFastSummary,
          itcRedo, itcSearch, itcTranslate);
    }
    // Reached only by a break. The message uses the resource name of the id that failed, rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
