/*
 * Inflates or wraps the dialog_stop_record_confirm layout and holds typed references to its
 * LinearLayout root and five child views. Both inflate overloads end in bind, which resolves every
 * child once by resource id. bind either returns a fully populated instance or throws, so callers
 * never receive a partly bound object.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

/**
 * Every view reference is final and set only by the private constructor, which only bind calls.
 */
public final class DialogStopRecordConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itcAgainButton;

  @NonNull
  public final ImageView itcDeleteButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final IconTextCompoundView tvFileName;

  @NonNull
  public final TextView tvFinishTitle;

  private DialogStopRecordConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itcAgainButton, @NonNull ImageView itcDeleteButton,
      @NonNull TextView saveButton, @NonNull IconTextCompoundView tvFileName,
      @NonNull TextView tvFinishTitle) {
    this.rootView = rootView;
    this.itcAgainButton = itcAgainButton;
    this.itcDeleteButton = itcDeleteButton;
    this.saveButton = saveButton;
    this.tvFileName = tvFileName;
    this.tvFinishTitle = tvFinishTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopRecordConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflater applies no parent-derived layout params
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopRecordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater even though attachment is false, so it can build layout
    // params that match the parent's type; attaching is done separately below. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_stop_record_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopRecordConfirmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.itc_again_button;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // rather than being reported as missing.
      TextView itcAgainButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itcAgainButton == null) {
        break missingId;
      }

      id = R.id.itc_delete_button;
      ImageView itcDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itcDeleteButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      // This view must be an IconTextCompoundView or a subclass of it for the cast to pass.
      IconTextCompoundView tvFileName = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_finish_title;
      TextView tvFinishTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root itself must be a LinearLayout or
      // this cast throws ClassCastException.
      return new DialogStopRecordConfirmBinding((LinearLayout) rootView, itcAgainButton,
          itcDeleteButton, saveButton, tvFileName, tvFinishTitle);
    }
    // id still holds the lookup that failed, and the checks run in declaration order: if both
    // tv_file_name and tv_finish_title are absent, the message names only tv_file_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
