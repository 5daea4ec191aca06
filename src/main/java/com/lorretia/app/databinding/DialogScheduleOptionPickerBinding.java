/*
 * Binds the dialog_schedule_option_picker layout: bind looks up five required views, one a
 * WheelPickerView from the schedule UI package, under a FrameLayout root and returns them as
 * public final fields. IDs in this layout are camelCase, so the R.id names match the field names
 * directly.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.schedule.WheelPickerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogScheduleOptionPickerBinding implements ViewBinding {
 @NonNull private final FrameLayout rootView;

 @NonNull public final TextView btnConfirm;

 @NonNull public final LinearLayout containerView;

 /**
  * Plain View with no cast in bind, so the layout may use any view class under dimView.
  */
 @NonNull public final View dimView;

 /**
  * Must be a WheelPickerView instance; any other class under optionPicker throws
  * ClassCastException in bind.
  */
 @NonNull public final WheelPickerView optionPicker;

 @NonNull public final TextView tvPickerTitle;

 private DialogScheduleOptionPickerBinding(@NonNull FrameLayout rootView,
     @NonNull TextView btnConfirm, @NonNull LinearLayout containerView, @NonNull View dimView,
     @NonNull WheelPickerView optionPicker, @NonNull TextView tvPickerTitle) {
   this.rootView = rootView;
   this.btnConfirm = btnConfirm;
   this.containerView = containerView;
   this.dimView = dimView;
   this.optionPicker = optionPicker;
   this.tvPickerTitle = tvPickerTitle;
 }

 @Override
 @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogScheduleOptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogScheduleOptionPickerBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.dialog_schedule_option_picker, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogScheduleOptionPickerBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   // Order of lookups is btnConfirm, containerView, dimView, optionPicker, tvPickerTitle; id is
   // reassigned before each one so the error path below always names the last ID tried.
   missingId: {
     id = R.id.btnConfirm;
     TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (btnConfirm == null) {
       break missingId;
     }

     id = R.id.containerView;
     LinearLayout containerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
     if (containerView == null) {
       break missingId;
     }

     id = R.id.dimView;
     View dimView = ViewBindings.findChildViewById(rootView, id);
     if (dimView == null) {
       break missingId;
     }

     id = R.id.optionPicker;
     WheelPickerView optionPicker = (WheelPickerView) ViewBindings.findChildViewById(rootView, id);
     if (optionPicker == null) {
       break missingId;
     }

     id = R.id.tvPickerTitle;
     TextView tvPickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (tvPickerTitle == null) {
       break missingId;
     }

     return new DialogScheduleOptionPickerBinding((FrameLayout) rootView, btnConfirm, containerView,
         dimView, optionPicker, tvPickerTitle);
   }
   // Example: if all views but tvPickerTitle are present, id equals R.id.tvPickerTitle here,
   // getResourceName turns it into its package:type/entry name, and that name follows the fixed
   // prefix in the exception message.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
