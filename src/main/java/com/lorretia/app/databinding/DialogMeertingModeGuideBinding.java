/*
 * Binds the dialog_meerting_mode_guide layout: bind finds four required views under a FrameLayout
 * root, two of them app classes (ScalePressTextView and MeetingModeGuideIndicator) and one a
 * ViewPager2, and stores them for callers. Both inflate overloads end in bind, which names the
 * first missing ID when it fails.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.guide.MeetingModeGuideIndicator;
import com.lorretia.app.view.ScalePressTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogMeertingModeGuideBinding implements ViewBinding {
 @NonNull private final FrameLayout rootView;

 /**
  * The view under btn_next must be a ScalePressTextView; a plain TextView with that ID makes the
  * cast in bind throw ClassCastException.
  */
 @NonNull public final ScalePressTextView btnNext;

 @NonNull public final MeetingModeGuideIndicator indicator;

 @NonNull public final ImageView ivClose;

 /**
  * Field name and resource ID are both viewPager2, matching R.id.viewPager2 rather than a
  * snake_case ID.
  */
 @NonNull public final ViewPager2 viewPager2;

 private DialogMeertingModeGuideBinding(@NonNull FrameLayout rootView,
     @NonNull ScalePressTextView btnNext, @NonNull MeetingModeGuideIndicator indicator,
     @NonNull ImageView ivClose, @NonNull ViewPager2 viewPager2) {
   this.rootView = rootView;
   this.btnNext = btnNext;
   this.indicator = indicator;
   this.ivClose = ivClose;
   this.viewPager2 = viewPager2;
 }

 @Override
 @NonNull
 public FrameLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogMeertingModeGuideBinding inflate(@NonNull LayoutInflater inflater) {
   // With no parent the root is inflated without a container, so nothing is attached and bind
   // receives the bare root.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogMeertingModeGuideBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.dialog_meerting_mode_guide, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogMeertingModeGuideBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   // Lookups run in the order btn_next, indicator, iv_close, viewPager2, which is also the order
   // in which a missing view is detected; if both indicator and iv_close are absent, only
   // indicator is reported.
   missingId: {
     id = R.id.btn_next;
     ScalePressTextView btnNext = (ScalePressTextView) ViewBindings.findChildViewById(rootView, id);
     if (btnNext == null) {
       break missingId;
     }

     id = R.id.indicator;
     MeetingModeGuideIndicator indicator = (MeetingModeGuideIndicator) ViewBindings.findChildViewById(rootView, id);
     if (indicator == null) {
       break missingId;
     }

     id = R.id.iv_close;
     ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (ivClose == null) {
       break missingId;
     }

     id = R.id.viewPager2;
     ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
     if (viewPager2 == null) {
       break missingId;
     }

     return new DialogMeertingModeGuideBinding((FrameLayout) rootView, btnNext, indicator, ivClose,
         viewPager2);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
