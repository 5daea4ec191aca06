/*
 * Binds the dialog_speaker_input layout to eight required views under a LinearLayout root,
 * including an EditText, a RecyclerView and the app's AudioSpeakerRegIcon. The inflate overloads
 * funnel into bind, which finds every view by ID in order and either builds the instance or throws
 * naming the first absent ID. Fields are final, so one binding always refers to the same view
 * objects.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegIcon;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogSpeakerInputBinding implements ViewBinding {
 @NonNull private final LinearLayout rootView;

 @NonNull public final TextView btnSave;

 /**
  * Exposed as EditText, so callers get its editing API directly; a view under edit_speaker_name
  * that is not an EditText fails in bind.
  */
 @NonNull public final EditText editSpeakerName;

 /**
  * Must be an AudioSpeakerRegIcon instance, the app's own class from the detail.speaker package.
  */
 @NonNull public final AudioSpeakerRegIcon iconAudio;

 @NonNull public final LinearLayout itcRecommend;

 @NonNull public final ImageView ivBack;

 @NonNull public final ImageView ivClear;

 /**
  * Only the RecyclerView itself is held here; bind sets neither an adapter nor a layout manager.
  */
 @NonNull public final RecyclerView rvSpeakers;

 @NonNull public final TextView tvTitle;

 private DialogSpeakerInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
     @NonNull EditText editSpeakerName, @NonNull AudioSpeakerRegIcon iconAudio,
     @NonNull LinearLayout itcRecommend, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
     @NonNull RecyclerView rvSpeakers, @NonNull TextView tvTitle) {
   this.rootView = rootView;
   this.btnSave = btnSave;
   this.editSpeakerName = editSpeakerName;
   this.iconAudio = iconAudio;
   this.itcRecommend = itcRecommend;
   this.ivBack = ivBack;
   this.ivClear = ivClear;
   this.rvSpeakers = rvSpeakers;
   this.tvTitle = tvTitle;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogSpeakerInputBinding inflate(@NonNull LayoutInflater inflater) {
   // Delegates with a null parent and false, so the result is a detached tree.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogSpeakerInputBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   View root = inflater.inflate(R.layout.dialog_speaker_input, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   // bind runs after any addView, so a failed lookup throws with the root already attached to
   // parent.
   return bind(root);
 }

 @NonNull
 public static DialogSpeakerInputBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   // Lookups go btn_save, edit_speaker_name, icon_audio, itc_recommend, iv_back, iv_clear,
   // rv_speakers, tv_title; each assigns id first so the error path below names whichever ID
   // failed.
   missingId: {
     id = R.id.btn_save;
     TextView btnSave = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (btnSave == null) {
       break missingId;
     }

     id = R.id.edit_speaker_name;
     EditText editSpeakerName = (EditText) ViewBindings.findChildViewById(rootView, id);
     if (editSpeakerName == null) {
       break missingId;
     }

     id = R.id.icon_audio;
     AudioSpeakerRegIcon iconAudio = (AudioSpeakerRegIcon) ViewBindings.findChildViewById(rootView, id);
     if (iconAudio == null) {
       break missingId;
     }

     id = R.id.itc_recommend;
     LinearLayout itcRecommend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
     if (itcRecommend == null) {
       break missingId;
     }

     id = R.id.iv_back;
     ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (ivBack == null) {
       break missingId;
     }

     id = R.id.iv_clear;
     ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (ivClear == null) {
       break missingId;
     }

     id = R.id.rv_speakers;
     RecyclerView rvSpeakers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
     if (rvSpeakers == null) {
       break missingId;
     }

     id = R.id.tv_title;
     TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (tvTitle == null) {
       break missingId;
     }

     // All eight children are non-null once control gets here; the root cast throws
     // ClassCastException if the layout root is not a LinearLayout.
     return new DialogSpeakerInputBinding((LinearLayout) rootView, btnSave, editSpeakerName,
         iconAudio, itcRecommend, ivBack, ivClear, rvSpeakers, tvTitle);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
