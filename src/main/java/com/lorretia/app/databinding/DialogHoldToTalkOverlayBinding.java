/*
 * Binds the hold-to-talk overlay layout to typed view fields. inflate builds
 * R.layout.dialog_hold_to_talk_overlay and passes its root to bind. bind finds the audio bars
 * view, the background image and the label under that root and stores them, with the FrameLayout
 * root, in one object whose fields never change. Callers either inflate new views or bind a tree
 * that already exists, and both paths stop with a NullPointerException naming the first child that
 * is missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.home.dada.voice.WorkspaceAudioBarsView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogHoldToTalkOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WorkspaceAudioBarsView dialogHoldToTalkBars;

  @NonNull
  public final ImageView dialogHoldToTalkBg;

  @NonNull
  public final TextView dialogHoldToTalkLabel;

  private DialogHoldToTalkOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull WorkspaceAudioBarsView dialogHoldToTalkBars,
      @NonNull ImageView dialogHoldToTalkBg, @NonNull TextView dialogHoldToTalkLabel) {
    this.rootView = rootView;
    this.dialogHoldToTalkBars = dialogHoldToTalkBars;
    this.dialogHoldToTalkBg = dialogHoldToTalkBg;
    this.dialogHoldToTalkLabel = dialogHoldToTalkLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHoldToTalkOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHoldToTalkOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is false here, inflate returns the layout's own root rather than the
    // parent, and bind needs that root. Passing parent still lets the root take layout params from
    // it. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_hold_to_talk_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHoldToTalkOverlayBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out of this labelled block to the throw below, so the return inside
    // runs only when all three children were found.
    missingId: {
      id = R.id.dialog_hold_to_talk_bars;
      WorkspaceAudioBarsView dialogHoldToTalkBars = (WorkspaceAudioBarsView) ViewBindings.findChildViewById(rootView, id);
      if (dialogHoldToTalkBars == null) {
        break missingId;
      }

      id = R.id.dialog_hold_to_talk_bg;
      ImageView dialogHoldToTalkBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogHoldToTalkBg == null) {
        break missingId;
      }

      id = R.id.dialog_hold_to_talk_label;
      TextView dialogHoldToTalkLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogHoldToTalkLabel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with any other root type throws
      // ClassCastException instead.
      return new DialogHoldToTalkOverlayBinding((FrameLayout) rootView, dialogHoldToTalkBars,
          dialogHoldToTalkBg, dialogHoldToTalkLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
