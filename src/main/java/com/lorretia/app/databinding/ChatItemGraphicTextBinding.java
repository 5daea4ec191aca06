/*
 * Wraps the inflated chat_item_graphic_text layout, holding its FrameLayout root and nine required
 * children, including a GifImageView and the app's MindMapSkeletonView. inflate inflates the
 * layout and defers to bind, which looks up each child by id in declaration order. bind either
 * returns a fully populated binding through the private constructor or throws naming the first
 * missing id. Callers read the public final fields directly, and none of them is null once bind
 * has returned.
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
import com.lorretia.app.ui.chat.MindMapSkeletonView;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class ChatItemGraphicTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout graphicActionBar;

  @NonNull
  public final LinearLayout graphicCard;

  /**
   * Unlike the other containers here this one is a FrameLayout, and bind casts to that type, so
   * changing it to another container in XML needs the field type changed too.
   */
  @NonNull
  public final FrameLayout graphicContent;

  @NonNull
  public final LinearLayout graphicDownload;

  @NonNull
  public final LinearLayout graphicFullscreen;

  @NonNull
  public final ImageView graphicImage;

  /**
   * bind casts this lookup to GifImageView, so the layout must declare this id with that class or
   * a subclass.
   */
  @NonNull
  public final GifImageView graphicMascot;

  /**
   * App-defined view type; the lookup casts to MindMapSkeletonView, so the XML tag for this id
   * must be that class.
   */
  @NonNull
  public final MindMapSkeletonView graphicSkeleton;

  @NonNull
  public final TextView graphicTitle;

  private ChatItemGraphicTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout graphicActionBar, @NonNull LinearLayout graphicCard,
      @NonNull FrameLayout graphicContent, @NonNull LinearLayout graphicDownload,
      @NonNull LinearLayout graphicFullscreen, @NonNull ImageView graphicImage,
      @NonNull GifImageView graphicMascot, @NonNull MindMapSkeletonView graphicSkeleton,
      @NonNull TextView graphicTitle) {
    this.rootView = rootView;
    this.graphicActionBar = graphicActionBar;
    this.graphicCard = graphicCard;
    this.graphicContent = graphicContent;
    this.graphicDownload = graphicDownload;
    this.graphicFullscreen = graphicFullscreen;
    this.graphicImage = graphicImage;
    this.graphicMascot = graphicMascot;
    this.graphicSkeleton = graphicSkeleton;
    this.graphicTitle = graphicTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGraphicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached and its
    // XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGraphicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only supplies layout params,
    // and attaching happens below if requested.
    View root = inflater.inflate(R.layout.chat_item_graphic_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGraphicTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // A missing view breaks out of this block with id still set to that view's id, skipping the
    // constructor call.
    missingId: {
      id = R.id.graphicActionBar;
      LinearLayout graphicActionBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.graphicActionBar);
      if (graphicActionBar == null) {
        break missingId;
      }

      id = R.id.graphicCard;
      LinearLayout graphicCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.graphicCard);
      if (graphicCard == null) {
        break missingId;
      }

      id = R.id.graphicContent;
      FrameLayout graphicContent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.graphicContent);
      if (graphicContent == null) {
        break missingId;
      }

      id = R.id.graphicDownload;
      LinearLayout graphicDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.graphicDownload);
      if (graphicDownload == null) {
        break missingId;
      }

      id = R.id.graphicFullscreen;
      LinearLayout graphicFullscreen = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.graphicFullscreen);
      if (graphicFullscreen == null) {
        break missingId;
      }

      id = R.id.graphicImage;
      ImageView graphicImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.graphicImage);
      if (graphicImage == null) {
        break missingId;
      }

      id = R.id.graphicMascot;
      GifImageView graphicMascot = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.graphicMascot);
      if (graphicMascot == null) {
        break missingId;
      }

      id = R.id.graphicSkeleton;
      MindMapSkeletonView graphicSkeleton = (MindMapSkeletonView) ViewBindings.findChildViewById(rootView, R.id.graphicSkeleton);
      if (graphicSkeleton == null) {
        break missingId;
      }

      id = R.id.graphicTitle;
      TextView graphicTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.graphicTitle);
      if (graphicTitle == null) {
        break missingId;
      }

      // Only reached after all nine lookups returned non-null views.
      return new ChatItemGraphicTextBinding((FrameLayout) rootView, graphicActionBar, graphicCard,
          graphicContent, graphicDownload, graphicFullscreen, graphicImage, graphicMascot,
          graphicSkeleton, graphicTitle);
    }
    // Example: if graphicSkeleton is absent, the seven earlier lookups pass, id equals
    // R.id.graphicSkeleton, and the message ends with its full name such as
    // package:id/graphicSkeleton.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
