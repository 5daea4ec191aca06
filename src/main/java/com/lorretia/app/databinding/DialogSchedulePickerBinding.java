/*
 * Binds the dialog_schedule_picker layout to eight required views under a FrameLayout root, three
 * of them WheelPickerView instances stored as datePicker, hourPicker and minutePicker. inflate
 * builds the tree, bind finds each view in a fixed order and throws on the first one absent, and
 * the constructor only stores what bind found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.schedule.WheelPickerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogSchedulePickerBinding implements ViewBinding {
 @NonNull private final FrameLayout rootView;

 @NonNull public final ImageView btnClose;

 @NonNull public final TextView btnConfirm;

 @NonNull public final LinearLayout containerView;

 /**
  * datePicker, hourPicker and minutePicker share the WheelPickerView type, so only their IDs tell
  * them apart; swapping those IDs in the layout would still pass every cast in bind.
  */
 @NonNull public final WheelPickerView datePicker;

 @NonNull public final View dimView;

 @NonNull public final WheelPickerView hourPicker;

 @NonNull public final WheelPickerView minutePicker;

 @NonNull public final TextView tvPickerTitle;

 /**
  * Parameters follow alphabetical field order, not layout order; bind passes its locals in the
  * same order, so adding a view means changing both lists together.
  */
 private DialogSchedulePickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
     @NonNull TextView btnConfirm, @NonNull LinearLayout containerView,
     @NonNull WheelPickerView datePicker, @NonNull View dimView,
     @NonNull WheelPickerView hourPicker, @NonNull WheelPickerView minutePicker,
     @NonNull TextView tvPickerTitle) {
   this.rootView = rootView;
   this.btnClose = btnClose;
   this.btnConfirm = btnConfirm;
   this.containerView = containerView;
   this.datePicker = datePicker;
   this.dimView = dimView;
   this.hourPicker = hourPicker;
   this.minutePicker = minutePicker;
   this.tvPickerTitle = tvPickerTitle;
 }

 @Override
 @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogSchedulePickerBinding inflate(@NonNull LayoutInflater inflater) {
   // Passes a null parent and false, so the root gets no layout params from a container and is not
   // attached.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogSchedulePickerBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.dialog_schedule_picker, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogSchedulePickerBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   // Eight lookups run from btnClose to tvPickerTitle; with the ID stored in id before each, a
   // failure at the fourth, datePicker, leaves id as R.id.datePicker and skips the last four.
   missingId: {
     id = R.id.btnClose;
     ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (btnClose == null) {
       break missingId;
     }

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

     id = R.id.datePicker;
     WheelPickerView datePicker = (WheelPickerView) ViewBindings.findChildViewById(rootView, id);
     if (datePicker == null) {
       break missingId;
     }

     id = R.id.dimView;
     View dimView = ViewBindings.findChildViewById(rootView, id);
     if (dimView == null) {
       break missingId;
     }

     id = R.id.hourPicker;
     WheelPickerView hourPicker = (WheelPickerView) ViewBindings.findChildViewById(rootView, id);
     if (hourPicker == null) {
       break missingId;
     }

     id = R.id.minutePicker;
     WheelPickerView minutePicker = (WheelPickerView) ViewBindings.findChildViewById(rootView, id);
     if (minutePicker == null) {
       break missingId;
     }

     id = R.id.tvPickerTitle;
     TextView tvPickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (tvPickerTitle == null) {
       break missingId;
     }

     return new DialogSchedulePickerBinding((FrameLayout) rootView, btnClose, btnConfirm,
         containerView, datePicker, dimView, hourPicker, minutePicker, tvPickerTitle);
   }
   // Converts the numeric ID to its resource name so the exception text names the view rather than
   // an integer.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
