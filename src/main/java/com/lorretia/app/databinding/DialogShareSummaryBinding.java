/*
 * Binds the dialog_share_summary layout: a LinearLayout root holding an AppCompatImageView under
 * dialog_checkbox and a TextView under dialog_message, both required; bind checks them in that
 * order and returns the wrapper.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogShareSummaryBinding implements ViewBinding {
 @NonNull private final LinearLayout rootView;

 /**
  * Typed as AppCompatImageView, so the view inflated under dialog_checkbox must be that class or a
  * subclass; a framework ImageView fails the cast in bind.
  */
 @NonNull public final AppCompatImageView dialogCheckbox;

 @NonNull public final TextView dialogMessage;

 private DialogShareSummaryBinding(@NonNull LinearLayout rootView,
     @NonNull AppCompatImageView dialogCheckbox, @NonNull TextView dialogMessage) {
   this.rootView = rootView;
   this.dialogCheckbox = dialogCheckbox;
   this.dialogMessage = dialogMessage;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogShareSummaryBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogShareSummaryBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.dialog_share_summary, parent, false);
   if (attachToParent) {
     // Requires parent to be non-null whenever attachToParent is true.
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogShareSummaryBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   missingId: {
     id = R.id.dialog_checkbox;
     AppCompatImageView dialogCheckbox = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
     if (dialogCheckbox == null) {
       break missingId;
     }

     // Reached only when dialog_checkbox exists, so a layout missing both views reports
     // dialog_checkbox alone.
     id = R.id.dialog_message;
     TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (dialogMessage == null) {
       break missingId;
     }

     // Both child references are non-null here; a root that is not a LinearLayout throws
     // ClassCastException at this cast.
     return new DialogShareSummaryBinding((LinearLayout) rootView, dialogCheckbox,
         dialogMessage);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
