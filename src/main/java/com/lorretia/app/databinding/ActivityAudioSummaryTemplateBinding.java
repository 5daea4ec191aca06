/*
 * Binds the ten views of the activity_audio_summary_template layout to public final fields and
 * exposes the ConstraintLayout root through getRoot. inflate builds the layout detached,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each ID in turn; a
 * single absent view stops construction, and the method throws a NullPointerException naming that
 * ID. The private constructor only stores what bind found, so each field of a returned binding
 * refers to a view that existed when bind ran.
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

public final class ActivityAudioSummaryTemplateBinding implements ViewBinding {
  /**
   * This field holds the same object that bind received, after the cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView btnUseTemplate;

  public final FrameLayout footerContainer;

  public final ImageView ivBack;

  public final FrameLayout navBar;

  public final RecyclerView rvMain;

  public final RecyclerView rvTags;

  public final View statusBarHolder;

  public final TextView tvEmpty;

  public final TextView tvSelectedName;

  public final TextView tvTitle;

  /**
   * The constructor is reached only through bind, once all ten lookups have succeeded. The
   * parameter order must match the argument order in the return statement, because several
   * parameters share the type TextView and a swap would still compile.
   */
  private ActivityAudioSummaryTemplateBinding(ConstraintLayout rootView,
      TextView btnUseTemplate, FrameLayout footerContainer,
      ImageView ivBack, FrameLayout navBar, RecyclerView rvMain,
      RecyclerView rvTags, View statusBarHolder, TextView tvEmpty,
      TextView tvSelectedName, TextView tvTitle) {
    this.rootView = rootView;
    this.btnUseTemplate = btnUseTemplate;
    this.footerContainer = footerContainer;
    this.ivBack = ivBack;
    this.navBar = navBar;
    this.rvMain = rvMain;
    this.rvTags = rvTags;
    this.statusBarHolder = statusBarHolder;
    this.tvEmpty = tvEmpty;
    this.tvSelectedName = tvSelectedName;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAudioSummaryTemplateBinding inflate(LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root is not added anywhere and
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityAudioSummaryTemplateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false argument makes the call return the inflated root itself. Attaching, when it is
    // asked for, happens on the next line, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.activity_audio_summary_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAudioSummaryTemplateBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // On the first null result the break jumps past the return, so only one missing view is ever
    // named, the earliest in this order. If btn_use_template and tv_title were both absent, the
    // message would name btn_use_template.
    missingId: {
      id = R.id.btn_use_template;
      TextView btnUseTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnUseTemplate == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      FrameLayout navBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.status_bar_holder;
      // No cast is made here, so a view of any class with this ID satisfies the field.
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      TextView tvSelectedName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityAudioSummaryTemplateBinding((ConstraintLayout) rootView, btnUseTemplate,
          footerContainer, ivBack, navBar, rvMain, rvTags, statusBarHolder, tvEmpty, tvSelectedName,
          tvTitle);
    }
    // The reported name has the form "com.lorretia.app:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
