/*
 * Wraps the inflated chat_item_ai layout. It holds direct references to the root LinearLayout and
 * fifteen child views, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout and hand the root to bind, which resolves every child by resource id. Only
 * bind creates an instance, through the private constructor, and only once all lookups succeed, so
 * a returned binding never has a null field. If any child id is absent from the inflated tree,
 * bind throws instead of returning a partial binding.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so getRoot gives the view to place in a parent or list item; the public
 * fields are children found under that root.
 */
public final class ChatItemAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatAiActions;

  @NonNull
  public final LinearLayout chatAiBottomBar;

  @NonNull
  public final LinearLayout chatAiContent;

  @NonNull
  public final ImageView chatAiCopy;

  @NonNull
  public final LinearLayout chatAiErrorRow;

  @NonNull
  public final LinearLayout chatAiKnowledge;

  @NonNull
  public final HorizontalScrollView chatAiKnowledgeScroll;

  @NonNull
  public final LinearLayout chatAiRecommend;

  @NonNull
  public final ImageView chatAiRetry;

  @NonNull
  public final TextView chatAiRetryText;

  @NonNull
  public final LinearLayout chatAiSourceBtn;

  @NonNull
  public final TextView chatAiText;

  @NonNull
  public final LinearLayout chatAiTextBubble;

  @NonNull
  public final LinearLayout chatAiThinking;

  /**
   * Typed as the Lottie library's animation view. bind casts the found view to that class, so a
   * plain View under this id would raise ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LottieAnimationView chatThinkingLottie;

  /**
   * Private, so bind is the only path that creates a binding, and bind calls this only after every
   * lookup returned non-null.
   */
  private ChatItemAiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatAiActions,
      @NonNull LinearLayout chatAiBottomBar, @NonNull LinearLayout chatAiContent,
      @NonNull ImageView chatAiCopy, @NonNull LinearLayout chatAiErrorRow,
      @NonNull LinearLayout chatAiKnowledge, @NonNull HorizontalScrollView chatAiKnowledgeScroll,
      @NonNull LinearLayout chatAiRecommend, @NonNull ImageView chatAiRetry,
      @NonNull TextView chatAiRetryText, @NonNull LinearLayout chatAiSourceBtn,
      @NonNull TextView chatAiText, @NonNull LinearLayout chatAiTextBubble,
      @NonNull LinearLayout chatAiThinking, @NonNull LottieAnimationView chatThinkingLottie) {
    this.rootView = rootView;
    this.chatAiActions = chatAiActions;
    this.chatAiBottomBar = chatAiBottomBar;
    this.chatAiContent = chatAiContent;
    this.chatAiCopy = chatAiCopy;
    this.chatAiErrorRow = chatAiErrorRow;
    this.chatAiKnowledge = chatAiKnowledge;
    this.chatAiKnowledgeScroll = chatAiKnowledgeScroll;
    this.chatAiRecommend = chatAiRecommend;
    this.chatAiRetry = chatAiRetry;
    this.chatAiRetryText = chatAiRetryText;
    this.chatAiSourceBtn = chatAiSourceBtn;
    this.chatAiText = chatAiText;
    this.chatAiTextBubble = chatAiTextBubble;
    this.chatAiThinking = chatAiThinking;
    this.chatThinkingLottie = chatThinkingLottie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // XML layout attributes are dropped; use the three-argument form when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself. The
    // parent, if given, still supplies matching layout params, while attaching stays under this
    // method's control.
    View root = inflater.inflate(R.layout.chat_item_ai, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so that flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAiBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump past the return to the throw below. id is
    // assigned before each lookup, so at that point it names the view that was just missing.
    missingId: {
      id = R.id.chatAiActions;
      // The cast assumes the layout declares this id as a LinearLayout; a different view class
      // there fails with ClassCastException rather than the missing-id error.
      LinearLayout chatAiActions = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiActions);
      if (chatAiActions == null) {
        break missingId;
      }

      id = R.id.chatAiBottomBar;
      LinearLayout chatAiBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiBottomBar);
      if (chatAiBottomBar == null) {
        break missingId;
      }

      id = R.id.chatAiContent;
      LinearLayout chatAiContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiContent);
      if (chatAiContent == null) {
        break missingId;
      }

      id = R.id.chatAiCopy;
      ImageView chatAiCopy = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chatAiCopy);
      if (chatAiCopy == null) {
        break missingId;
      }

      id = R.id.chatAiErrorRow;
      LinearLayout chatAiErrorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiErrorRow);
      if (chatAiErrorRow == null) {
        break missingId;
      }

      id = R.id.chatAiKnowledge;
      LinearLayout chatAiKnowledge = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiKnowledge);
      if (chatAiKnowledge == null) {
        break missingId;
      }

      id = R.id.chatAiKnowledgeScroll;
      HorizontalScrollView chatAiKnowledgeScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.chatAiKnowledgeScroll);
      if (chatAiKnowledgeScroll == null) {
        break missingId;
      }

      id = R.id.chatAiRecommend;
      LinearLayout chatAiRecommend = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiRecommend);
      if (chatAiRecommend == null) {
        break missingId;
      }

      id = R.id.chatAiRetry;
      ImageView chatAiRetry = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chatAiRetry);
      if (chatAiRetry == null) {
        break missingId;
      }

      id = R.id.chatAiRetryText;
      TextView chatAiRetryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatAiRetryText);
      if (chatAiRetryText == null) {
        break missingId;
      }

      id = R.id.chatAiSourceBtn;
      LinearLayout chatAiSourceBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiSourceBtn);
      if (chatAiSourceBtn == null) {
        break missingId;
      }

      id = R.id.chatAiText;
      TextView chatAiText = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatAiText);
      if (chatAiText == null) {
        break missingId;
      }

      id = R.id.chatAiTextBubble;
      LinearLayout chatAiTextBubble = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiTextBubble);
      if (chatAiTextBubble == null) {
        break missingId;
      }

      id = R.id.chatAiThinking;
      LinearLayout chatAiThinking = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatAiThinking);
      if (chatAiThinking == null) {
        break missingId;
      }

      id = R.id.chatThinkingLottie;
      LottieAnimationView chatThinkingLottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.chatThinkingLottie);
      if (chatThinkingLottie == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; casting rootView assumes the layout's
      // root is a LinearLayout.
      return new ChatItemAiBinding((LinearLayout) rootView, chatAiActions, chatAiBottomBar,
          chatAiContent, chatAiCopy, chatAiErrorRow, chatAiKnowledge, chatAiKnowledgeScroll,
          chatAiRecommend, chatAiRetry, chatAiRetryText, chatAiSourceBtn, chatAiText,
          chatAiTextBubble, chatAiThinking, chatThinkingLottie);
    }
    // Resolves the int id to its full resource name, for example package:id/chatAiCopy when the
    // chatAiCopy lookup failed, so the message names the view rather than a raw number.
    final String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time rather than as a null field
    // used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
