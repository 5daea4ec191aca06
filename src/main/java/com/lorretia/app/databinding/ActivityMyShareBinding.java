/*
 * Binds the my share screen layout, rooted at a ConstraintLayout: a status bar view, a toolbar
 * with a back button, a capsule tab view and a ViewPager2 for the pages. inflate builds the tree
 * from R.layout.activity_my_share and passes it to bind. bind resolves five ids in sequence and
 * builds the binding only after all five are found. The first missing id aborts the lookups with a
 * NullPointerException that names it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.share.MyShareCapsuleTabView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMyShareBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView myShareBack;

  /**
   * mySharePager and myShareTab are independent lookups; any link between the tab view and the
   * pager has to be set up by the code using this binding.
   */
  public final ViewPager2 mySharePager;

  /**
   * Kept as a plain View, so the layout may use any view type for this id.
   */
  public final View myShareStatusBar;

  public final MyShareCapsuleTabView myShareTab;

  public final FrameLayout myShareToolbar;

  private ActivityMyShareBinding(ConstraintLayout rootView,
      ImageView myShareBack, ViewPager2 mySharePager,
      View myShareStatusBar, MyShareCapsuleTabView myShareTab,
      FrameLayout myShareToolbar) {
    this.rootView = rootView;
    this.myShareBack = myShareBack;
    this.mySharePager = mySharePager;
    this.myShareStatusBar = myShareStatusBar;
    this.myShareTab = myShareTab;
    this.myShareToolbar = myShareToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMyShareBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityMyShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root; a given parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyShareBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each missing view breaks out with id still naming it, so the constructor runs only with all
    // five views present.
    missingId: {
      id = R.id.my_share_back;
      ImageView myShareBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myShareBack == null) {
        break missingId;
      }

      id = R.id.my_share_pager;
      ViewPager2 mySharePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mySharePager == null) {
        break missingId;
      }

      id = R.id.my_share_status_bar;
      // No cast on this lookup, so only a missing id can make it fail.
      View myShareStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (myShareStatusBar == null) {
        break missingId;
      }

      id = R.id.my_share_tab;
      MyShareCapsuleTabView myShareTab = (MyShareCapsuleTabView) ViewBindings.findChildViewById(rootView, id);
      if (myShareTab == null) {
        break missingId;
      }

      id = R.id.my_share_toolbar;
      FrameLayout myShareToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (myShareToolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityMyShareBinding((ConstraintLayout) rootView, myShareBack, mySharePager,
          myShareStatusBar, myShareTab, myShareToolbar);
    }
    // The int id is converted to its package:id/entry name so the exception message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
