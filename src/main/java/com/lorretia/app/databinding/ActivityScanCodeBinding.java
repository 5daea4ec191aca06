/*
 * Binds the scan-code screen layout, rooted at a FrameLayout, to twelve typed views. These include
 * a camera PreviewView, an overlay ConstraintLayout, torch controls, hint texts and a
 * StatusBarHolder. inflate builds the tree from R.layout.activity_scan_code and forwards its root
 * to bind, which checks all twelve IDs in declaration order. The holder is constructed only on
 * full success; it only exposes views and starts no camera, animation or click handling itself.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.StatusBarHolder;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityScanCodeBinding implements ViewBinding {
   private final FrameLayout rootView;

   public final ImageView btnBack;

   public final LinearLayout btnTorch;

   /**
    * Held as a plain View, so any widget class under dimmer_view satisfies the lookup without a
    * cast.
    */
   public final View dimmerView;

   public final TextView invalidToast;

   public final ImageView ivTorch;

   /**
    * CameraX preview surface; nothing in this class connects a camera to it, so it shows no frames
    * until the binding's owner does.
    */
   public final PreviewView previewView;

   public final ImageView scanLine;

   public final ConstraintLayout scanOverlay;

   /**
    * bind casts this view to StatusBarHolder, so a plain View under status_bar_holder in the
    * layout would fail with ClassCastException.
    */
   public final StatusBarHolder statusBarHolder;

   public final FrameLayout torchIconWrap;

   public final TextView tvHint;

   public final TextView tvTorch;

   private ActivityScanCodeBinding(FrameLayout rootView, ImageView btnBack,
       LinearLayout btnTorch, View dimmerView, TextView invalidToast,
       ImageView ivTorch, PreviewView previewView, ImageView scanLine,
       ConstraintLayout scanOverlay, StatusBarHolder statusBarHolder,
       FrameLayout torchIconWrap, TextView tvHint, TextView tvTorch) {
     this.rootView = rootView;
     this.btnBack = btnBack;
     this.btnTorch = btnTorch;
     this.dimmerView = dimmerView;
     this.invalidToast = invalidToast;
     this.ivTorch = ivTorch;
     this.previewView = previewView;
     this.scanLine = scanLine;
     this.scanOverlay = scanOverlay;
     this.statusBarHolder = statusBarHolder;
     this.torchIconWrap = torchIconWrap;
     this.tvHint = tvHint;
     this.tvTorch = tvTorch;
   }

   @Override
   public FrameLayout getRoot() {
     return rootView;
   }

   /**
    * Equivalent to inflate(inflater, null, false); because attachToParent is false, addView is
    * never called on the null parent.
    */
   public static ActivityScanCodeBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static ActivityScanCodeBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false so the returned View is this layout's root and not the parent. The
     // parent still supplies layout parameters and is joined afterwards only when attachToParent
     // is true.
     View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityScanCodeBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     // With twelve checks, a broken layout is reported by the first absent ID only. For example,
     // if both preview_view and tv_hint are missing, the error names preview_view, and the views
     // after it are never searched.
     missingId: {
       id = R.id.btn_back;
       ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
       if (btnBack == null) {
         break missingId;
       }

       id = R.id.btn_torch;
       LinearLayout btnTorch = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_torch);
       if (btnTorch == null) {
         break missingId;
       }

       id = R.id.dimmer_view;
       View dimmerView = ViewBindings.findChildViewById(rootView, R.id.dimmer_view);
       if (dimmerView == null) {
         break missingId;
       }

       id = R.id.invalid_toast;
       TextView invalidToast = (TextView) ViewBindings.findChildViewById(rootView, R.id.invalid_toast);
       if (invalidToast == null) {
         break missingId;
       }

       id = R.id.iv_torch;
       ImageView ivTorch = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_torch);
       if (ivTorch == null) {
         break missingId;
       }

       id = R.id.preview_view;
       PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, R.id.preview_view);
       if (previewView == null) {
         break missingId;
       }

       id = R.id.scan_line;
       ImageView scanLine = (ImageView) ViewBindings.findChildViewById(rootView, R.id.scan_line);
       if (scanLine == null) {
         break missingId;
       }

       id = R.id.scan_overlay;
       ConstraintLayout scanOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.scan_overlay);
       if (scanOverlay == null) {
         break missingId;
       }

       id = R.id.status_bar_holder;
       StatusBarHolder statusBarHolder = (StatusBarHolder) ViewBindings.findChildViewById(rootView, R.id.status_bar_holder);
       if (statusBarHolder == null) {
         break missingId;
       }

       id = R.id.torch_icon_wrap;
       FrameLayout torchIconWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.torch_icon_wrap);
       if (torchIconWrap == null) {
         break missingId;
       }

       id = R.id.tv_hint;
       TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_hint);
       if (tvHint == null) {
         break missingId;
       }

       id = R.id.tv_torch;
       TextView tvTorch = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_torch);
       if (tvTorch == null) {
         break missingId;
       }

       // The root cast requires bind to receive a FrameLayout. Any other root type throws
       // ClassCastException instead of the missing-view error.
       return new ActivityScanCodeBinding((FrameLayout) rootView, btnBack, btnTorch, dimmerView,
           invalidToast, ivTorch, previewView, scanLine, scanOverlay, statusBarHolder, torchIconWrap,
           tvHint, tvTorch);
     }
     // id still holds the value set just before the failing lookup, because each step assigns it
     // before searching.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
