/*
 * Binds the list_item_audio_detail_zx_fail layout, a LinearLayout root that holds a retry view.
 * bind looks up only one child, button_retry_zx. statusZxFail is not searched for: it is the root
 * itself, so statusZxFail and getRoot() return the same object.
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

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioDetailZxFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonRetryZx;

  @NonNull
  public final LinearLayout statusZxFail;

  private ListItemAudioDetailZxFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonRetryZx, @NonNull LinearLayout statusZxFail) {
    this.rootView = rootView;
    this.buttonRetryZx = buttonRetryZx;
    this.statusZxFail = statusZxFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailZxFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailZxFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_detail_zx_fail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailZxFailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.button_retry_zx;
      TextView buttonRetryZx = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryZx == null) {
        break missingId;
      }

      // The root serves as statusZxFail, so this field can never be missing and needs no null
      // check. A root that is not a LinearLayout fails at this cast.
      LinearLayout statusZxFail = (LinearLayout) rootView;

      return new ListItemAudioDetailZxFailBinding((LinearLayout) rootView, buttonRetryZx,
          statusZxFail);
    }
    // button_retry_zx is the only lookup, so it is the only id this error can name. When the retry
    // view is absent, the message ends with ":id/button_retry_zx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
