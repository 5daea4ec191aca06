/*
 * Inflates a layout whose root is a FrameLayout and keeps typed references to eight of its
 * descendants: four row containers, a dim view, a drag handle, a drag zone and a panel root.
 * Callers either inflate it, optionally attaching it to a parent, or bind an existing root, and
 * every path ends in bind. bind looks each child up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The instance holds no other state, and
 * every field points into the one view tree that getRoot returns.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class SheetRecordResultShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout rowAudio;

  @NonNull
  public final FrameLayout rowLink;

  @NonNull
  public final LinearLayout rowSummary;

  @NonNull
  public final LinearLayout rowTranscript;

  @NonNull
  public final View shareDimView;

  @NonNull
  public final View shareDragHandle;

  @NonNull
  public final LinearLayout shareDragZone;

  @NonNull
  public final LinearLayout sharePanelRoot;

  private SheetRecordResultShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout rowAudio, @NonNull FrameLayout rowLink,
      @NonNull LinearLayout rowSummary, @NonNull LinearLayout rowTranscript,
      @NonNull View shareDimView, @NonNull View shareDragHandle,
      @NonNull LinearLayout shareDragZone, @NonNull LinearLayout sharePanelRoot) {
    this.rootView = rootView;
    this.rowAudio = rowAudio;
    this.rowLink = rowLink;
    this.rowSummary = rowSummary;
    this.rowTranscript = rowTranscript;
    this.shareDimView = shareDimView;
    this.shareDragHandle = shareDragHandle;
    this.shareDragZone = shareDragZone;
    this.sharePanelRoot = sharePanelRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetRecordResultShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes
    // on the root element are dropped until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetRecordResultShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams that match it. Attaching is done by hand
    // below, so this call returns the inflated view and not parent.
    View root = inflater.inflate(R.layout.sheet_record_result_share, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException, so
      // callers that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetRecordResultShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the fields, and id is updated before each one. When a lookup
    // returns null and breaks out, id still names that view; a missing share_dim_view, for
    // example, leaves id on R.id.share_dim_view for the message below.
    missingId: {
      id = R.id.row_audio;
      LinearLayout rowAudio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowAudio == null) {
        break missingId;
      }

      id = R.id.row_link;
      FrameLayout rowLink = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowLink == null) {
        break missingId;
      }

      id = R.id.row_summary;
      LinearLayout rowSummary = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSummary == null) {
        break missingId;
      }

      id = R.id.row_transcript;
      LinearLayout rowTranscript = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTranscript == null) {
        break missingId;
      }

      id = R.id.share_dim_view;
      // This and the drag-handle lookup bind a plain View with no cast, so only an absent view can
      // fail these two steps, not a wrong widget type.
      View shareDimView = ViewBindings.findChildViewById(rootView, id);
      if (shareDimView == null) {
        break missingId;
      }

      id = R.id.share_drag_handle;
      View shareDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (shareDragHandle == null) {
        break missingId;
      }

      id = R.id.share_drag_zone;
      LinearLayout shareDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareDragZone == null) {
        break missingId;
      }

      id = R.id.share_panel_root;
      LinearLayout sharePanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sharePanelRoot == null) {
        break missingId;
      }

      // The cast needs rootView to be a FrameLayout. Any other root type throws ClassCastException
      // even after every child was found.
      return new SheetRecordResultShareBinding((FrameLayout) rootView, rowAudio, rowLink,
          rowSummary, rowTranscript, shareDimView, shareDragHandle, shareDragZone, sharePanelRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
