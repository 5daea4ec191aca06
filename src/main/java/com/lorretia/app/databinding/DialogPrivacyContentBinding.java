/*
 * Binds the dialog_privacy_content layout, a ScrollView root that must hold a TextView with ID
 * tv_content; bind checks for it and wraps both in an instance.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogPrivacyContentBinding implements ViewBinding {
 @NonNull private final ScrollView rootView;

 @NonNull public final TextView tvContent;

 private DialogPrivacyContentBinding(@NonNull ScrollView rootView, @NonNull TextView tvContent) {
   this.rootView = rootView;
   this.tvContent = tvContent;
 }

 @Override
 @NonNull
 public ScrollView getRoot() {
   // Returned typed as ScrollView, so callers can use its scroll methods without a cast.
   return rootView;
 }

 @NonNull
 public static DialogPrivacyContentBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogPrivacyContentBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // parent, when given, only supplies the root's layout params here; the tree is added to it
   // below only if attachToParent is true.
   View root = inflater.inflate(R.layout.dialog_privacy_content, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogPrivacyContentBinding bind(@NonNull View rootView) {
   // Each required view is looked up in turn; the first missing one is reported by its resource name.
   int id;
   missingId: {
     id = R.id.tv_content;
     TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
     if (tvContent == null) {
       break missingId;
     }

     // The root cast comes after the lookup, so a root other than a ScrollView fails with
     // ClassCastException, not the missing-view exception.
     return new DialogPrivacyContentBinding((ScrollView) rootView, tvContent);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
