/*
 * Binds the layout R.layout.activity_roast, rooted at a FrameLayout, to seven typed views: two
 * text inputs, a submit text view, two images, an image list and a nested scroll container.
 * inflate creates the tree and passes its root to bind. bind must find every view before the
 * private constructor runs, so each public field is non-null once a binding exists.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityRoastBinding implements ViewBinding {
   private final FrameLayout rootView;

   public final TextView buttonSubmit;

   public final EditText editContent;

   public final EditText editPhone;

   public final ImageView ivAddImg;

   /**
    * Declared with the project's AspectRatioImageView type. The view found under iv_top must be
    * that class or a subclass, or the cast in bind throws.
    */
   public final AspectRatioImageView ivTop;

   public final RecyclerView rvImgs;

   public final NestedScrollView scrollView;

   private ActivityRoastBinding(FrameLayout rootView, TextView buttonSubmit,
       EditText editContent, EditText editPhone, ImageView ivAddImg,
       AspectRatioImageView ivTop, RecyclerView rvImgs,
       NestedScrollView scrollView) {
     this.rootView = rootView;
     this.buttonSubmit = buttonSubmit;
     this.editContent = editContent;
     this.editPhone = editPhone;
     this.ivAddImg = ivAddImg;
     this.ivTop = ivTop;
     this.rvImgs = rvImgs;
     this.scrollView = scrollView;
   }

   @Override
   public FrameLayout getRoot() {
     return rootView;
   }

   public static ActivityRoastBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * parent has two roles: it shapes the root's layout parameters during inflation, and it
    * receives the root through addView only when attachToParent is true. In that case it must be
    * non-null.
    */
   public static ActivityRoastBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_roast, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityRoastBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     // If several views are absent, only the first in this order is reported. For example, a
     // layout lacking both edit_phone and rv_imgs fails with edit_phone's name.
     missingId: {
       id = R.id.button_submit;
       TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_submit);
       if (buttonSubmit == null) {
         break missingId;
       }

       id = R.id.edit_content;
       EditText editContent = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_content);
       if (editContent == null) {
         break missingId;
       }

       id = R.id.edit_phone;
       EditText editPhone = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_phone);
       if (editPhone == null) {
         break missingId;
       }

       id = R.id.iv_add_img;
       ImageView ivAddImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_add_img);
       if (ivAddImg == null) {
         break missingId;
       }

       id = R.id.iv_top;
       AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.iv_top);
       if (ivTop == null) {
         break missingId;
       }

       id = R.id.rv_imgs;
       RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_imgs);
       if (rvImgs == null) {
         break missingId;
       }

       id = R.id.scrollView;
       NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
       if (scrollView == null) {
         break missingId;
       }

       return new ActivityRoastBinding((FrameLayout) rootView, buttonSubmit, editContent, editPhone,
           ivAddImg, ivTop, rvImgs, scrollView);
     }
     // The error is thrown as a NullPointerException whose message carries the full resource name,
     // for example ending in id/rv_imgs when that list is the first absent view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
