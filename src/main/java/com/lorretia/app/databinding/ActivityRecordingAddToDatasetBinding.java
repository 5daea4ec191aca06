/*
 * Binds the add-to-dataset screen, whose root is a ConstraintLayout, to nine typed fields: a
 * toolbar, a list, an empty-state text, labels, images and two plain View elements. inflate
 * creates the tree from R.layout.activity_recording_add_to_dataset and defers to bind. bind
 * resolves each ID in turn and builds the holder only when all nine are present. Callers then read
 * the public fields directly; the holder keeps no other state and does no work after construction.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityRecordingAddToDatasetBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageView addDatasetBack;

   /**
    * Kept as a plain View, so no cast is applied during lookup and any widget class with this ID
    * is accepted.
    */
   public final View addDatasetBottomGradient;

   public final TextView addDatasetConfirm;

   public final TextView addDatasetCountLabel;

   public final ImageView addDatasetCreate;

   public final TextView addDatasetEmpty;

   /**
    * Only the widget is bound here; no adapter or layout manager is set on it in this class.
    */
   public final RecyclerView addDatasetList;

   /**
    * Also untyped, like addDatasetBottomGradient; bind only checks that it exists.
    */
   public final View addDatasetStatusBar;

   public final FrameLayout addDatasetToolbar;

   private ActivityRecordingAddToDatasetBinding(ConstraintLayout rootView,
       ImageView addDatasetBack, View addDatasetBottomGradient,
       TextView addDatasetConfirm, TextView addDatasetCountLabel,
       ImageView addDatasetCreate, TextView addDatasetEmpty,
       RecyclerView addDatasetList, View addDatasetStatusBar,
       FrameLayout addDatasetToolbar) {
     this.rootView = rootView;
     this.addDatasetBack = addDatasetBack;
     this.addDatasetBottomGradient = addDatasetBottomGradient;
     this.addDatasetConfirm = addDatasetConfirm;
     this.addDatasetCountLabel = addDatasetCountLabel;
     this.addDatasetCreate = addDatasetCreate;
     this.addDatasetEmpty = addDatasetEmpty;
     this.addDatasetList = addDatasetList;
     this.addDatasetStatusBar = addDatasetStatusBar;
     this.addDatasetToolbar = addDatasetToolbar;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static ActivityRecordingAddToDatasetBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflates with attachToRoot false even when a parent is given, because true would make the
    * inflater return the parent rather than this layout's root. The root is attached by hand
    * afterwards, and a null parent with attachToParent true fails at addView.
    */
   public static ActivityRecordingAddToDatasetBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_recording_add_to_dataset, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityRecordingAddToDatasetBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     // Lookups run in field order. The first null breaks out of the block with id set to that
     // view's ID, and later views are not searched.
     missingId: {
       id = R.id.addDatasetBack;
       ImageView addDatasetBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.addDatasetBack);
       if (addDatasetBack == null) {
         break missingId;
       }

       id = R.id.addDatasetBottomGradient;
       View addDatasetBottomGradient = ViewBindings.findChildViewById(rootView, R.id.addDatasetBottomGradient);
       if (addDatasetBottomGradient == null) {
         break missingId;
       }

       id = R.id.addDatasetConfirm;
       TextView addDatasetConfirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.addDatasetConfirm);
       if (addDatasetConfirm == null) {
         break missingId;
       }

       id = R.id.addDatasetCountLabel;
       TextView addDatasetCountLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.addDatasetCountLabel);
       if (addDatasetCountLabel == null) {
         break missingId;
       }

       id = R.id.addDatasetCreate;
       ImageView addDatasetCreate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.addDatasetCreate);
       if (addDatasetCreate == null) {
         break missingId;
       }

       id = R.id.addDatasetEmpty;
       TextView addDatasetEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.addDatasetEmpty);
       if (addDatasetEmpty == null) {
         break missingId;
       }

       id = R.id.addDatasetList;
       RecyclerView addDatasetList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.addDatasetList);
       if (addDatasetList == null) {
         break missingId;
       }

       id = R.id.addDatasetStatusBar;
       View addDatasetStatusBar = ViewBindings.findChildViewById(rootView, R.id.addDatasetStatusBar);
       if (addDatasetStatusBar == null) {
         break missingId;
       }

       id = R.id.addDatasetToolbar;
       FrameLayout addDatasetToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.addDatasetToolbar);
       if (addDatasetToolbar == null) {
         break missingId;
       }

       // Reached only when all nine lookups succeeded. Casting the root to ConstraintLayout throws
       // ClassCastException if bind is handed a root of another type.
       return new ActivityRecordingAddToDatasetBinding((ConstraintLayout) rootView, addDatasetBack,
           addDatasetBottomGradient, addDatasetConfirm, addDatasetCountLabel, addDatasetCreate,
           addDatasetEmpty, addDatasetList, addDatasetStatusBar, addDatasetToolbar);
     }
     // Turns the numeric ID into a name such as com.lorretia.app:id/addDatasetList before building
     // the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
