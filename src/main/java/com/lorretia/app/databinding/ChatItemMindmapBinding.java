/*
 * Wraps the inflated chat_item_mindmap layout, holding its FrameLayout root and ten required
 * children, among them a WebView, a GifImageView and the app's MindMapSkeletonView. inflate
 * produces the view tree and hands it to bind, which looks up each child by id in a fixed order.
 * bind builds the binding through the private constructor only after all children are found. If
 * any id is absent it throws with that id's resource name, so a returned binding never has a null
 * field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.chat.MindMapSkeletonView;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class ChatItemMindmapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mindActionBar;

  @NonNull
  public final FrameLayout mindCard;

  /**
   * Typed as plain View, so any view class under this id is accepted; bind does not cast it.
   */
  @NonNull
  public final View mindContentOverlay;

  @NonNull
  public final LinearLayout mindDownload;

  @NonNull
  public final LinearLayout mindFullscreen;

  @NonNull
  public final ImageView mindImage;

  @NonNull
  public final GifImageView mindMascot;

  @NonNull
  public final MindMapSkeletonView mindSkeleton;

  @NonNull
  public final TextView mindTitle;

  /**
   * Typed as android.webkit.WebView; the lookup casts to it, so the layout must declare this id
   * with WebView or a subclass.
   */
  @NonNull
  public final WebView mindWebView;

  /**
   * Private, reached only from bind with ten non-null children and the cast root.
   */
  private ChatItemMindmapBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mindActionBar, @NonNull FrameLayout mindCard,
      @NonNull View mindContentOverlay, @NonNull LinearLayout mindDownload,
      @NonNull LinearLayout mindFullscreen, @NonNull ImageView mindImage,
      @NonNull GifImageView mindMascot, @NonNull MindMapSkeletonView mindSkeleton,
      @NonNull TextView mindTitle, @NonNull WebView mindWebView) {
    this.rootView = rootView;
    this.mindActionBar = mindActionBar;
    this.mindCard = mindCard;
    this.mindContentOverlay = mindContentOverlay;
    this.mindDownload = mindDownload;
    this.mindFullscreen = mindFullscreen;
    this.mindImage = mindImage;
    this.mindMascot = mindMascot;
    this.mindSkeleton = mindSkeleton;
    this.mindTitle = mindTitle;
    this.mindWebView = mindWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMindmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMindmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_mindmap, parent, false);
    // attachToParent true requires a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMindmapBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each failed check breaks here with id already set, so the throw after the block reports the
    // first absent view in this order.
    missingId: {
      id = R.id.mindActionBar;
      LinearLayout mindActionBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mindActionBar);
      if (mindActionBar == null) {
        break missingId;
      }

      id = R.id.mindCard;
      FrameLayout mindCard = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mindCard);
      if (mindCard == null) {
        break missingId;
      }

      id = R.id.mindContentOverlay;
      // No cast here because the field is a plain View; a null result still counts as missing.
      View mindContentOverlay = ViewBindings.findChildViewById(rootView, R.id.mindContentOverlay);
      if (mindContentOverlay == null) {
        break missingId;
      }

      id = R.id.mindDownload;
      LinearLayout mindDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mindDownload);
      if (mindDownload == null) {
        break missingId;
      }

      id = R.id.mindFullscreen;
      LinearLayout mindFullscreen = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mindFullscreen);
      if (mindFullscreen == null) {
        break missingId;
      }

      id = R.id.mindImage;
      ImageView mindImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mindImage);
      if (mindImage == null) {
        break missingId;
      }

      id = R.id.mindMascot;
      GifImageView mindMascot = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.mindMascot);
      if (mindMascot == null) {
        break missingId;
      }

      id = R.id.mindSkeleton;
      MindMapSkeletonView mindSkeleton = (MindMapSkeletonView) ViewBindings.findChildViewById(rootView, R.id.mindSkeleton);
      if (mindSkeleton == null) {
        break missingId;
      }

      id = R.id.mindTitle;
      TextView mindTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.mindTitle);
      if (mindTitle == null) {
        break missingId;
      }

      id = R.id.mindWebView;
      WebView mindWebView = (WebView) ViewBindings.findChildViewById(rootView, R.id.mindWebView);
      if (mindWebView == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so the layout root must be that class or bind fails with
      // ClassCastException.
      return new ChatItemMindmapBinding((FrameLayout) rootView, mindActionBar, mindCard,
          mindContentOverlay, mindDownload, mindFullscreen, mindImage, mindMascot, mindSkeleton,
          mindTitle, mindWebView);
    }
    // Example: with mindWebView missing, the nine earlier lookups succeed, id is R.id.mindWebView,
    // and the thrown message ends with a name like package:id/mindWebView.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
