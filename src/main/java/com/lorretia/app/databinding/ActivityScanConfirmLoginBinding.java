/*
 * Binds the scan login confirmation layout, rooted at a ConstraintLayout, to seven typed views: a
 * ScanAvatarRingView, a back image, a confirm text view, a StatusBarHolder and three text views.
 * inflate creates the tree from R.layout.activity_scan_confirm_login and hands its root to bind.
 * bind resolves each ID in order and only then calls the private constructor. A layout missing any
 * of the seven views fails in bind with a NullPointerException naming the first one absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.scan.ScanAvatarRingView;
import com.lorretia.app.view.StatusBarHolder;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityScanConfirmLoginBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   /**
    * Typed as ScanAvatarRingView from the scan UI package, so the view under avatar_ring must be
    * of that class for the cast in bind to succeed.
    */
   public final ScanAvatarRingView avatarRing;

   public final ImageView btnBack;

   public final TextView btnConfirm;

   public final StatusBarHolder statusBarHolder;

   public final TextView tvNickname;

   public final TextView tvProtocol;

   public final TextView tvTitle;

   private ActivityScanConfirmLoginBinding(ConstraintLayout rootView,
       ScanAvatarRingView avatarRing, ImageView btnBack,
       TextView btnConfirm, StatusBarHolder statusBarHolder,
       TextView tvNickname, TextView tvProtocol, TextView tvTitle) {
     this.rootView = rootView;
     this.avatarRing = avatarRing;
     this.btnBack = btnBack;
     this.btnConfirm = btnConfirm;
     this.statusBarHolder = statusBarHolder;
     this.tvNickname = tvNickname;
     this.tvProtocol = tvProtocol;
     this.tvTitle = tvTitle;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static ActivityScanConfirmLoginBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation never attaches directly, because attachToRoot true would return parent instead of
    * the inflated root. Attaching happens through addView afterwards, so parent must be non-null
    * when attachToParent is true.
    */
   public static ActivityScanConfirmLoginBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_scan_confirm_login, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityScanConfirmLoginBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     // Lookups follow field order, avatar_ring first and tv_title last, so tv_title is searched
     // only after the other six were found.
     missingId: {
       id = R.id.avatar_ring;
       ScanAvatarRingView avatarRing = (ScanAvatarRingView) ViewBindings.findChildViewById(rootView, R.id.avatar_ring);
       if (avatarRing == null) {
         break missingId;
       }

       id = R.id.btn_back;
       ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
       if (btnBack == null) {
         break missingId;
       }

       id = R.id.btn_confirm;
       TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
       if (btnConfirm == null) {
         break missingId;
       }

       id = R.id.status_bar_holder;
       StatusBarHolder statusBarHolder = (StatusBarHolder) ViewBindings.findChildViewById(rootView, R.id.status_bar_holder);
       if (statusBarHolder == null) {
         break missingId;
       }

       id = R.id.tv_nickname;
       TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
       if (tvNickname == null) {
         break missingId;
       }

       id = R.id.tv_protocol;
       TextView tvProtocol = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_protocol);
       if (tvProtocol == null) {
         break missingId;
       }

       id = R.id.tv_title;
       TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
       if (tvTitle == null) {
         break missingId;
       }

       // The root itself is not looked up by ID; it is cast directly and must be a
       // ConstraintLayout, or a ClassCastException is thrown.
       return new ActivityScanConfirmLoginBinding((ConstraintLayout) rootView, avatarRing, btnBack,
           btnConfirm, statusBarHolder, tvNickname, tvProtocol, tvTitle);
     }
     // Example message when only the title is absent: "Missing required view with ID:
     // com.lorretia.app:id/tv_title".
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
