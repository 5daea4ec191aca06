/*
 * Binds the bottom_dialog_audio_record_language_list layout, a LinearLayout root with a drag zone
 * and a RecyclerView, to typed fields. bind looks up the two children and takes the root itself as
 * langPanelRoot. If a child is missing, it throws a NullPointerException naming the first missing
 * id. The inflate overloads inflate detached, optionally attach, then call bind.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioRecordLanguageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout langDragZone;

  /**
   * Same object as rootView, so this field and getRoot always give one view.
   */
  @NonNull
  public final LinearLayout langPanelRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomDialogAudioRecordLanguageListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout langDragZone, @NonNull LinearLayout langPanelRoot,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.langDragZone = langDragZone;
    this.langPanelRoot = langPanelRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAudioRecordLanguageListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAudioRecordLanguageListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.bottom_dialog_audio_record_language_list, parent, false);
    // With this flag set, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAudioRecordLanguageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lang_drag_zone;
      LinearLayout langDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (langDragZone == null) {
        break missingId;
      }

      // The panel is the root view itself.
      LinearLayout langPanelRoot = (LinearLayout) rootView;

      // If the drag zone was found but this view is missing, id now holds R.id.recyclerView, so
      // the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout has already failed the earlier cast for langPanelRoot
      // with ClassCastException, so this cast cannot fail.
      return new BottomDialogAudioRecordLanguageListBinding((LinearLayout) rootView, langDragZone,
          langPanelRoot, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
