/*
 * Binds the dialog_audio_speaker_reg_content layout, a LinearLayout holding a title TextView and a
 * MaxHeightRecyclerView, to final typed fields. inflate produces the root, adds it to the given
 * parent only on request, and hands it to bind. bind either returns a binding holding both views
 * or throws naming the id that is missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.MaxHeightRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class DialogAudioSpeakerRegContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as the app's MaxHeightRecyclerView, so the layout must use that class for recyclerView,
   * or the cast in bind fails with ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  private DialogAudioSpeakerRegContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull MaxHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSpeakerRegContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSpeakerRegContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the binding's root is the inflated view itself. addView
    // performs any attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_audio_speaker_reg_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSpeakerRegContentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // dialog_title is checked first. When both views are missing, the error names dialog_title and
    // recyclerView is never searched.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogAudioSpeakerRegContentBinding((LinearLayout) rootView, dialogTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
