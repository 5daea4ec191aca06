/*
 * Binds the pop_web_entrance_bottom layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up each required child by id. bind either returns a binding holding
 * every child or throws, naming the first id it could not find. All fields are final and set once,
 * so a binding always reflects the one tree given to bind.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout pop_web_entrance_bottom.
 */
public final class PopWebEntranceBottomBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. It is the same object as the public root
   * field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final LinearLayout dragZone;

  @NonNull
  public final ImageView ivHero;

  @NonNull
  public final LinearLayout panel;

  /**
   * Not found by id: bind fills it by casting rootView itself, so it is getRoot under another
   * name.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Kept as a plain View, since bind does not cast it to any widget type.
   */
  @NonNull
  public final View vBackdrop;

  private PopWebEntranceBottomBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCopy,
      @NonNull LinearLayout dragZone, @NonNull ImageView ivHero, @NonNull LinearLayout panel,
      @NonNull FrameLayout root, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvUrl, @NonNull View vBackdrop) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.dragZone = dragZone;
    this.ivHero = ivHero;
    this.panel = panel;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.vBackdrop = vBackdrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWebEntranceBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWebEntranceBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching by
    // hand below keeps the returned view the inflated root rather than the parent. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.pop_web_entrance_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWebEntranceBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view. The lookup
    // order decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_copy;
      // findChildViewById searches the views under rootView and returns null, instead of throwing,
      // when nothing has this id.
      TextView btnCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.drag_zone;
      LinearLayout dragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragZone == null) {
        break missingId;
      }

      id = R.id.iv_hero;
      ImageView ivHero = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHero == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of the wrong type throws ClassCastException
      // before tv_desc and the later ids are checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.v_backdrop;
      View vBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (vBackdrop == null) {
        break missingId;
      }

      return new PopWebEntranceBottomBinding((FrameLayout) rootView, btnCopy, dragZone, ivHero,
          panel, root, tvDesc, tvTitle, tvUrl, vBackdrop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the view, for example tv_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
