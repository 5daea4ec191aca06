/*
 * Gives typed access to the single text view of layout dialog_dada_meeting_status under a
 * LinearLayout root. inflate creates the tree, attaches it to a parent only on request, and hands
 * it to bind, which looks up tvMeetingDesc and either builds the holder or throws with that id's
 * resource name.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogDadaMeetingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeetingDesc;

  private DialogDadaMeetingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMeetingDesc) {
    this.rootView = rootView;
    this.tvMeetingDesc = tvMeetingDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDadaMeetingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDadaMeetingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_dada_meeting_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDadaMeetingStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvMeetingDesc;
      TextView tvMeetingDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDesc == null) {
        break missingId;
      }

      // A root that is not a LinearLayout ends in ClassCastException here, not in the missing-view
      // error.
      return new DialogDadaMeetingStatusBinding((LinearLayout) rootView, tvMeetingDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
