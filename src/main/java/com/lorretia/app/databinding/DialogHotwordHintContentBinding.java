/*
 * Binds the content layout of the hotword hint dialog, a LinearLayout holding a title and two
 * recognition result texts. inflate produces the tree from R.layout.dialog_hotword_hint_content,
 * and bind resolves the three TextViews beneath the root before building the object. Unlike the
 * full hint panel binding, it keeps no drag zone, button or separate panel-root field.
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

public final class DialogHotwordHintContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvRecogError;

  @NonNull
  public final TextView tvRecogSuccess;

  private DialogHotwordHintContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull TextView tvRecogError,
      @NonNull TextView tvRecogSuccess) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.tvRecogError = tvRecogError;
    this.tvRecogSuccess = tvRecogSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotwordHintContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotwordHintContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it and not the parent. It is then
    // added manually only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_hotword_hint_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotwordHintContentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The three lookups run in order (title, error, success). The first one that returns null
    // breaks here, and the id it set is the one reported.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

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

      // This line is reached only after every lookup succeeded. A root that is not a LinearLayout
      // fails at this cast with ClassCastException.
      return new DialogHotwordHintContentBinding((LinearLayout) rootView, dialogTitle, tvRecogError,
          tvRecogSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
