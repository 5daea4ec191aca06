/*
 * Binds the hotword hint panel layout. inflate builds R.layout.dialog_hotword_hint and hands its
 * root to bind. bind looks up a button, a drag zone and two recognition result texts under the
 * LinearLayout root. The root itself also serves as hotwordPanelRoot, so that field and getRoot
 * return the same view. A child missing from the tree aborts binding with a NullPointerException
 * that names its resource id.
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

public final class DialogHotwordHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout hotwordDragZone;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root rather than by
   * a lookup.
   */
  @NonNull
  public final LinearLayout hotwordPanelRoot;

  @NonNull
  public final TextView tvRecogError;

  @NonNull
  public final TextView tvRecogSuccess;

  private DialogHotwordHintBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull LinearLayout hotwordDragZone, @NonNull LinearLayout hotwordPanelRoot,
      @NonNull TextView tvRecogError, @NonNull TextView tvRecogSuccess) {
    this.rootView = rootView;
    this.button = button;
    this.hotwordDragZone = hotwordDragZone;
    this.hotwordPanelRoot = hotwordPanelRoot;
    this.tvRecogError = tvRecogError;
    this.tvRecogSuccess = tvRecogSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotwordHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotwordHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent. The addView below
    // attaches that root only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hotword_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotwordHintBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A null lookup jumps past the constructor to the throw. If several children are absent, the
    // first one in this order (button, drag zone, error text, success text) names the error.
    missingId: {
      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.hotword_drag_zone;
      LinearLayout hotwordDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotwordDragZone == null) {
        break missingId;
      }

      // No lookup and no id update happen here, since the root cannot be missing. A root of
      // another type throws ClassCastException at this cast, not the NullPointerException below.
      LinearLayout hotwordPanelRoot = (LinearLayout) rootView;

      id = R.id.tv_recog_error;
      TextView tvRecogError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecogError == null) {
        break missingId;
      }

      id = R.id.tv_recog_success;
      TextView tvRecogSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecogSuccess == null) {
        break missingId;
      }

      return new DialogHotwordHintBinding((LinearLayout) rootView, button, hotwordDragZone,
          hotwordPanelRoot, tvRecogError, tvRecogSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
