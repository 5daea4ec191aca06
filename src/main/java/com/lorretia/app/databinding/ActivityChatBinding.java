/*
 * Collects the twenty-one views of the activity_chat layout into one binding object, whose root is
 * a ConstraintLayout. Control runs through inflate into bind, or straight into bind when the
 * caller already holds the root. bind must find every listed child before it calls the private
 * constructor. The first lookup that returns null stops the sequence, and the stored ID is turned
 * into a resource name for the NullPointerException message. Because the fields are final and
 * public, callers read the views directly, and the binding never changes which objects it points
 * to.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.chat.ChatEmptyView;
import com.lorretia.app.ui.chat.ChatInputBar;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. Its declared type forces bind to cast, so
   * only a ConstraintLayout root can produce a binding.
   */
  private final ConstraintLayout rootView;

  public final TextView chatAiAttribution;

  public final ImageView chatBack;

  public final View chatBottomGradient;

  public final ImageView chatBtnHistory;

  public final ImageView chatBtnNew;

  public final ChatEmptyView chatEmptyView;

  public final GifImageView chatFireIcon;

  public final LinearLayout chatFireRow;

  public final TextView chatFireText;

  public final ChatInputBar chatInputBar;

  public final LinearLayout chatLinkButton;

  public final ImageView chatLinkIcon;

  public final TextView chatLinkText;

  public final FrameLayout chatOfflineContainer;

  public final LinearLayout chatQuickActionContainer;

  public final HorizontalScrollView chatQuickActions;

  public final RecyclerView chatRecycler;

  public final View chatStatusBar;

  public final LinearLayout chatStopStream;

  public final TextView chatTitle;

  public final FrameLayout chatToolbar;

  /**
   * This constructor has twenty-one view parameters, many of the same type: ImageView, TextView,
   * LinearLayout and FrameLayout each appear several times. Arguments given out of order would
   * still compile and would leave fields pointing at the wrong views, so the call in bind must
   * follow this exact order.
   */
  private ActivityChatBinding(ConstraintLayout rootView,
      TextView chatAiAttribution, ImageView chatBack,
      View chatBottomGradient, ImageView chatBtnHistory,
      ImageView chatBtnNew, ChatEmptyView chatEmptyView,
      GifImageView chatFireIcon, LinearLayout chatFireRow,
      TextView chatFireText, ChatInputBar chatInputBar,
      LinearLayout chatLinkButton, ImageView chatLinkIcon,
      TextView chatLinkText, FrameLayout chatOfflineContainer,
      LinearLayout chatQuickActionContainer, HorizontalScrollView chatQuickActions,
      RecyclerView chatRecycler, View chatStatusBar,
      LinearLayout chatStopStream, TextView chatTitle,
      FrameLayout chatToolbar) {
    this.rootView = rootView;
    this.chatAiAttribution = chatAiAttribution;
    this.chatBack = chatBack;
    this.chatBottomGradient = chatBottomGradient;
    this.chatBtnHistory = chatBtnHistory;
    this.chatBtnNew = chatBtnNew;
    this.chatEmptyView = chatEmptyView;
    this.chatFireIcon = chatFireIcon;
    this.chatFireRow = chatFireRow;
    this.chatFireText = chatFireText;
    this.chatInputBar = chatInputBar;
    this.chatLinkButton = chatLinkButton;
    this.chatLinkIcon = chatLinkIcon;
    this.chatLinkText = chatLinkText;
    this.chatOfflineContainer = chatOfflineContainer;
    this.chatQuickActionContainer = chatQuickActionContainer;
    this.chatQuickActions = chatQuickActions;
    this.chatRecycler = chatRecycler;
    this.chatStatusBar = chatStatusBar;
    this.chatStopStream = chatStopStream;
    this.chatTitle = chatTitle;
    this.chatToolbar = chatToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The return type is narrowed from View to ConstraintLayout, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, which leaves the returned root free
    // to be added by the caller.
    return inflate(inflater, null, false);
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // LayoutInflater with attachToRoot true would return the parent rather than the new view, so
    // false is passed and any attaching is done by hand below. In both cases bind receives the
    // activity_chat root.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and the parent must then be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatBinding bind(View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // ViewBindings.findChildViewById searches below rootView, and each of the twenty-one calls is
    // a separate search. On a null result, break leaves the block with id set to the ID that
    // failed. The order below therefore decides which view is named when several are missing: for
    // example, chatBack is reported before chatToolbar.
    missingId: {
      id = R.id.chatAiAttribution;
      TextView chatAiAttribution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatAiAttribution == null) {
        break missingId;
      }

      id = R.id.chatBack;
      ImageView chatBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.id.chatBottomGradient;
      // Held as a plain View with no cast, so any view class with this ID is accepted.
      View chatBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomGradient == null) {
        break missingId;
      }

      id = R.id.chatBtnHistory;
      ImageView chatBtnHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatBtnHistory == null) {
        break missingId;
      }

      id = R.id.chatBtnNew;
      ImageView chatBtnNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatBtnNew == null) {
        break missingId;
      }

      id = R.id.chatEmptyView;
      // The casts to the project's own view classes fail with ClassCastException, not
      // NullPointerException, if the layout declares a different class under the same ID.
      ChatEmptyView chatEmptyView = (ChatEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyView == null) {
        break missingId;
      }

      id = R.id.chatFireIcon;
      GifImageView chatFireIcon = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatFireIcon == null) {
        break missingId;
      }

      id = R.id.chatFireRow;
      LinearLayout chatFireRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatFireRow == null) {
        break missingId;
      }

      id = R.id.chatFireText;
      TextView chatFireText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatFireText == null) {
        break missingId;
      }

      id = R.id.chatInputBar;
      ChatInputBar chatInputBar = (ChatInputBar) ViewBindings.findChildViewById(rootView, id);
      if (chatInputBar == null) {
        break missingId;
      }

      id = R.id.chatLinkButton;
      LinearLayout chatLinkButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLinkButton == null) {
        break missingId;
      }

      id = R.id.chatLinkIcon;
      ImageView chatLinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatLinkIcon == null) {
        break missingId;
      }

      id = R.id.chatLinkText;
      TextView chatLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatLinkText == null) {
        break missingId;
      }

      id = R.id.chatOfflineContainer;
      FrameLayout chatOfflineContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatOfflineContainer == null) {
        break missingId;
      }

      id = R.id.chatQuickActionContainer;
      LinearLayout chatQuickActionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatQuickActionContainer == null) {
        break missingId;
      }

      id = R.id.chatQuickActions;
      HorizontalScrollView chatQuickActions = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (chatQuickActions == null) {
        break missingId;
      }

      id = R.id.chatRecycler;
      RecyclerView chatRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.chatStatusBar;
      // Like chatBottomGradient, this lookup only has to be non-null; its class is not checked.
      View chatStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusBar == null) {
        break missingId;
      }

      id = R.id.chatStopStream;
      LinearLayout chatStopStream = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatStopStream == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatToolbar;
      FrameLayout chatToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups succeed, so a missing child is reported
      // before a root of the wrong type would be.
      return new ActivityChatBinding((ConstraintLayout) rootView, chatAiAttribution, chatBack,
          chatBottomGradient, chatBtnHistory, chatBtnNew, chatEmptyView, chatFireIcon, chatFireRow,
          chatFireText, chatInputBar, chatLinkButton, chatLinkIcon, chatLinkText,
          chatOfflineContainer, chatQuickActionContainer, chatQuickActions, chatRecycler,
          chatStatusBar, chatStopStream, chatTitle, chatToolbar);
    }
    // getResourceName returns "package:type/entry", for example "com.lorretia.app:id/chatToolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix and the resource name; an ID with no name makes
    // getResourceName throw Resources.NotFoundException first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
