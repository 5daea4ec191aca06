/*
 * Binds the profile settings layout to typed fields so callers can reach its views without further
 * lookups. inflate builds the view tree from R.layout.activity_profile_setting and hands its root
 * to bind. bind looks up eight required children by ID and passes them, with the root, to the
 * private constructor. If a child is missing or has an unexpected type, construction stops with an
 * exception, so a caller never receives a partly filled binding.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;
import com.lorretia.app.view.CircleImageView;
import com.lorretia.app.view.SettingItemView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityProfileSettingBinding implements ViewBinding {
   /**
    * Top-level view returned by getRoot; bind casts the root it is given to LinearLayout, so the
    * layout's root must be one.
    */
   private final LinearLayout rootView;

   public final TextView btnDeleteAccount;

   public final TextView btnLogout;

   public final CircleImageView iconAvatar;

   public final ImageView ivArrow;

   public final FrameLayout settingAvatar;

   public final SettingItemView settingModifyPhone;

   public final SettingItemView settingNickname;

   public final SettingItemView settingPhone;

   /**
    * Only bind calls this, and only after every lookup has succeeded, so none of the stored views
    * is null.
    */
   private ActivityProfileSettingBinding(LinearLayout rootView,
       TextView btnDeleteAccount, TextView btnLogout,
       CircleImageView iconAvatar, ImageView ivArrow,
       FrameLayout settingAvatar, SettingItemView settingModifyPhone,
       SettingItemView settingNickname, SettingItemView settingPhone) {
     this.rootView = rootView;
     this.btnDeleteAccount = btnDeleteAccount;
     this.btnLogout = btnLogout;
     this.iconAvatar = iconAvatar;
     this.ivArrow = ivArrow;
     this.settingAvatar = settingAvatar;
     this.settingModifyPhone = settingModifyPhone;
     this.settingNickname = settingNickname;
     this.settingPhone = settingPhone;
   }

   @Override
   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Same as inflate(inflater, null, false): there is no parent, so the root's layout_ attributes
    * have no container to resolve against, and addView is never reached.
    */
   public static ActivityProfileSettingBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static ActivityProfileSettingBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false even when a parent is given, because true would make the inflater
     // return the parent instead of this layout's root. The parent still shapes the root's layout
     // parameters. Attaching is done separately below, so parent must be non-null whenever
     // attachToParent is true.
     View root = inflater.inflate(R.layout.activity_profile_setting, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityProfileSettingBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     // The labeled block is the single failure exit. Each failed lookup breaks out to the error
     // code after the block, while full success returns from inside it. Reaching the code after
     // the block therefore means id holds the ID of the view that was not found.
     missingId: {
       id = R.id.btn_delete_account;
       TextView btnDeleteAccount = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_delete_account);
       if (btnDeleteAccount == null) {
         break missingId;
       }

       id = R.id.btn_logout;
       TextView btnLogout = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_logout);
       if (btnLogout == null) {
         break missingId;
       }

       id = R.id.icon_avatar;
       CircleImageView iconAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.icon_avatar);
       if (iconAvatar == null) {
         break missingId;
       }

       id = R.id.ivArrow;
       ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivArrow);
       if (ivArrow == null) {
         break missingId;
       }

       id = R.id.setting_avatar;
       FrameLayout settingAvatar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.setting_avatar);
       if (settingAvatar == null) {
         break missingId;
       }

       id = R.id.setting_modify_phone;
       SettingItemView settingModifyPhone = (SettingItemView) ViewBindings.findChildViewById(rootView, R.id.setting_modify_phone);
       if (settingModifyPhone == null) {
         break missingId;
       }

       id = R.id.setting_nickname;
       SettingItemView settingNickname = (SettingItemView) ViewBindings.findChildViewById(rootView, R.id.setting_nickname);
       if (settingNickname == null) {
         break missingId;
       }

       id = R.id.setting_phone;
       SettingItemView settingPhone = (SettingItemView) ViewBindings.findChildViewById(rootView, R.id.setting_phone);
       if (settingPhone == null) {
         break missingId;
       }

       // These casts, like those in the lookups, throw ClassCastException if the root or a found
       // view is not the class its field expects.
       return new ActivityProfileSettingBinding((LinearLayout) rootView, btnDeleteAccount,
           btnLogout, iconAvatar, ivArrow, settingAvatar, settingModifyPhone, settingNickname,
           settingPhone);
     }
     // Only the first missing view in check order is named. For example, it reports
     // "com.lorretia.app:id/btn_logout" when the delete button exists but the logout button does
     // not.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
