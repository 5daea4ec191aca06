/*
 * Binds the quick recording layout, rooted at a LinearLayout, to its two frame containers and one
 * switch. inflate builds the tree from R.layout.activity_quick_recording, and bind collects the
 * three views into one holder. Construction fails fast when any of the three is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityQuickRecordingBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final FrameLayout flQuick;

   public final FrameLayout flWidget;

   public final SwitchButton switchLaunch;

   private ActivityQuickRecordingBinding(LinearLayout rootView,
       FrameLayout flQuick, FrameLayout flWidget,
       SwitchButton switchLaunch) {
     this.rootView = rootView;
     this.flQuick = flQuick;
     this.flWidget = flWidget;
     this.switchLaunch = switchLaunch;
   }

   @Override
   public LinearLayout getRoot() {
     return rootView;
   }

   public static ActivityQuickRecordingBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static ActivityQuickRecordingBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // The view is inflated without attaching, so the returned value is the layout's root rather
     // than the parent. It is added to parent afterwards only when asked, which requires parent to
     // be non-null.
     View root = inflater.inflate(R.layout.activity_quick_recording, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static ActivityQuickRecordingBinding bind(View rootView) {
     // Each lookup records its ID so a missing view can be reported by name.
     int id;
     missingId: {
       // Views are searched in field order, and the first null ends the search; for example, if
       // fl_quick is absent, fl_widget and switch_launch are never looked up.
       id = R.id.fl_quick;
       FrameLayout flQuick = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_quick);
       if (flQuick == null) {
         break missingId;
       }

       id = R.id.fl_widget;
       FrameLayout flWidget = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_widget);
       if (flWidget == null) {
         break missingId;
       }

       id = R.id.switch_launch;
       SwitchButton switchLaunch = (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.switch_launch);
       if (switchLaunch == null) {
         break missingId;
       }

       return new ActivityQuickRecordingBinding((LinearLayout) rootView, flQuick, flWidget,
           switchLaunch);
     }
     // getResourceName expands the numeric ID of the first missing view into its full resource
     // name. If fl_quick is found but fl_widget is not, the message names fl_widget.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
