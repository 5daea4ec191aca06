/*
 * Binds the popup_audio_record_edit layout, whose three IconTextCompoundView children are exposed
 * as fields. inflate builds the tree and hands it to bind. bind finds each child by id and returns
 * a binding only when all three exist; otherwise it throws, naming the first id missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_record_edit.
 */
public final class PopupAudioRecordEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcFavorite;

  @NonNull
  public final IconTextCompoundView itcRename;

  private PopupAudioRecordEditBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcDelete, @NonNull IconTextCompoundView itcFavorite,
      @NonNull IconTextCompoundView itcRename) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
    this.itcFavorite = itcFavorite;
    this.itcRename = itcRename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The view is attached afterwards so bind receives the
    // inflated root itself, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.popup_audio_record_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioRecordEditBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out leaves id naming the missing view. The order
    // is delete, favorite, rename, and the earliest absent one is reported.
    missingId: {
      id = R.id.itc_delete;
      IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_favorite;
      IconTextCompoundView itcFavorite = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcFavorite == null) {
        break missingId;
      }

      id = R.id.itc_rename;
      IconTextCompoundView itcRename = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcRename == null) {
        break missingId;
      }

      // Casting the root after the lookups means a root that is not a FrameLayout throws
      // ClassCastException only once all three children have been found.
      return new PopupAudioRecordEditBinding((FrameLayout) rootView, itcDelete, itcFavorite,
          itcRename);
    }
    // The numeric id becomes its resource name, so a missing itc_rename is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
