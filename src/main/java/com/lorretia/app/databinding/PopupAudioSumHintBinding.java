/*
 * Binds the popup_audio_sum_hint layout, exposing its single IconTextCompoundView. inflate builds
 * the tree and bind looks that child up by id. bind returns the binding, or throws with the id's
 * resource name when the child is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_sum_hint.
 */
public final class PopupAudioSumHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView itcView;

  private PopupAudioSumHintBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextCompoundView itcView) {
    this.rootView = rootView;
    this.itcView = itcView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSumHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSumHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent. The manual addView keeps bind working on the inflated
    // root, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio_sum_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSumHintBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break always means itc_view is missing, and id still holds that value for
    // the message.
    missingId: {
      id = R.id.itc_view;
      IconTextCompoundView itcView = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException once the child has been found.
      return new PopupAudioSumHintBinding((LinearLayout) rootView, itcView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
