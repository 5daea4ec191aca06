/*
 * Binds R.layout.fragment_audio_note to four typed children under a FrameLayout root: a
 * MarkerEditText, a LinearLayout and two RecyclerViews. inflate produces the tree and defers to
 * bind. bind looks the children up in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.MarkerEditText;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentAudioNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarkerEditText editText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final RecyclerView rvNotes;

  private FragmentAudioNoteBinding(@NonNull FrameLayout rootView,
      @NonNull MarkerEditText editText, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView rvImgs, @NonNull RecyclerView rvNotes) {
    this.rootView = rootView;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.rvImgs = rvImgs;
    this.rvNotes = rvNotes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching, if asked for, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any break out of this block skips the return and lands on the error path after it.
    missingId: {
      // Set before the lookup so the error message names this view if it is absent.
      id = R.id.editText;
      // A view under editText that is not a MarkerEditText fails the cast with ClassCastException
      // instead of being reported as missing.
      MarkerEditText editText = (MarkerEditText) ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_imgs);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.rv_notes;
      RecyclerView rvNotes = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_notes);
      if (rvNotes == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new FragmentAudioNoteBinding((FrameLayout) rootView, editText, emptyLayout, rvImgs,
          rvNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
