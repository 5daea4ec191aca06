/*
 * Binds the activity_daily_brief layout to 23 typed child view references under a ConstraintLayout
 * root. Both inflate overloads inflate the layout, optionally attach it to a parent and then call
 * bind, which can also be used directly on a tree inflated elsewhere. bind looks each child up by
 * ID, casts it to its field's class and, only when every lookup returns a view, passes all of them
 * to the private constructor. The first absent ID ends the search and is reported by resource name
 * in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.chat.DailyBriefSectionSkeletonView;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class ActivityDailyBriefBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts its argument to ConstraintLayout, so the
   * layout's root must stay that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView briefAccompanyDay;

  @NonNull
  public final ImageView briefBack;

  /**
   * Like briefMascot and briefTorch, typed as GifImageView; each of these three IDs must be
   * declared with that widget class in the layout for the cast in bind to pass.
   */
  @NonNull
  public final GifImageView briefCompanionAvatar;

  @NonNull
  public final TextView briefCompanionText;

  @NonNull
  public final TextView briefDate;

  @NonNull
  public final GifImageView briefMascot;

  @NonNull
  public final TextView briefMeetingCount;

  @NonNull
  public final LinearLayout briefMeetingsCard;

  /**
   * Typed as the app's DailyBriefSectionSkeletonView, as are briefReminderSkeleton and
   * briefTodosSkeleton; a different class at any of these IDs makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final DailyBriefSectionSkeletonView briefMeetingsSkeleton;

  @NonNull
  public final TextView briefMeetingsSubtitle;

  @NonNull
  public final TextView briefReminderBody;

  @NonNull
  public final DailyBriefSectionSkeletonView briefReminderSkeleton;

  @NonNull
  public final LinearLayout briefStatsCard;

  /**
   * Plain View with no cast in bind, so whatever widget the layout places at this ID is accepted.
   */
  @NonNull
  public final View briefStatusBar;

  @NonNull
  public final TextView briefSubInfo;

  @NonNull
  public final LinearLayout briefTagsContainer;

  @NonNull
  public final TextView briefTodoCount;

  @NonNull
  public final LinearLayout briefTodosCard;

  @NonNull
  public final DailyBriefSectionSkeletonView briefTodosSkeleton;

  @NonNull
  public final TextView briefTodosSubtitle;

  @NonNull
  public final FrameLayout briefTopBar;

  @NonNull
  public final GifImageView briefTorch;

  @NonNull
  public final FrameLayout briefTorchWrap;

  /**
   * Only bind calls this, after checking every argument, so all fields are non-null for the life
   * of the instance; several neighbouring parameters share a type, so reordering arguments would
   * compile yet wire the wrong views.
   */
  private ActivityDailyBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView briefAccompanyDay, @NonNull ImageView briefBack,
      @NonNull GifImageView briefCompanionAvatar, @NonNull TextView briefCompanionText,
      @NonNull TextView briefDate, @NonNull GifImageView briefMascot,
      @NonNull TextView briefMeetingCount, @NonNull LinearLayout briefMeetingsCard,
      @NonNull DailyBriefSectionSkeletonView briefMeetingsSkeleton,
      @NonNull TextView briefMeetingsSubtitle, @NonNull TextView briefReminderBody,
      @NonNull DailyBriefSectionSkeletonView briefReminderSkeleton,
      @NonNull LinearLayout briefStatsCard, @NonNull View briefStatusBar,
      @NonNull TextView briefSubInfo, @NonNull LinearLayout briefTagsContainer,
      @NonNull TextView briefTodoCount, @NonNull LinearLayout briefTodosCard,
      @NonNull DailyBriefSectionSkeletonView briefTodosSkeleton,
      @NonNull TextView briefTodosSubtitle, @NonNull FrameLayout briefTopBar,
      @NonNull GifImageView briefTorch, @NonNull FrameLayout briefTorchWrap) {
    this.rootView = rootView;
    this.briefAccompanyDay = briefAccompanyDay;
    this.briefBack = briefBack;
    this.briefCompanionAvatar = briefCompanionAvatar;
    this.briefCompanionText = briefCompanionText;
    this.briefDate = briefDate;
    this.briefMascot = briefMascot;
    this.briefMeetingCount = briefMeetingCount;
    this.briefMeetingsCard = briefMeetingsCard;
    this.briefMeetingsSkeleton = briefMeetingsSkeleton;
    this.briefMeetingsSubtitle = briefMeetingsSubtitle;
    this.briefReminderBody = briefReminderBody;
    this.briefReminderSkeleton = briefReminderSkeleton;
    this.briefStatsCard = briefStatsCard;
    this.briefStatusBar = briefStatusBar;
    this.briefSubInfo = briefSubInfo;
    this.briefTagsContainer = briefTagsContainer;
    this.briefTodoCount = briefTodoCount;
    this.briefTodosCard = briefTodosCard;
    this.briefTodosSkeleton = briefTodosSkeleton;
    this.briefTodosSubtitle = briefTodosSubtitle;
    this.briefTopBar = briefTopBar;
    this.briefTorch = briefTorch;
    this.briefTorchWrap = briefTorchWrap;
  }

  /**
   * Returns the exact view bind received, narrowed from View to ConstraintLayout for callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityDailyBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * without a null check.
   */
  @NonNull
  public static ActivityDailyBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params for the root; attaching is done below as a separate step.
    View root = inflater.inflate(R.layout.activity_daily_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout; ViewBindings.findChildViewById searches the
   * descendants of rootView rather than rootView itself.
   */
  @NonNull
  public static ActivityDailyBriefBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // leaving id set to the lookup that failed.
    missingId: {
      // Each id assignment comes before its lookup; lookups follow the alphabetical order of the
      // ID names, so if briefDate and briefTorch were both absent the message would name
      // briefDate.
      id = R.id.briefAccompanyDay;
      TextView briefAccompanyDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefAccompanyDay);
      if (briefAccompanyDay == null) {
        break missingId;
      }

      id = R.id.briefBack;
      ImageView briefBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.briefBack);
      if (briefBack == null) {
        break missingId;
      }

      id = R.id.briefCompanionAvatar;
      GifImageView briefCompanionAvatar = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.briefCompanionAvatar);
      if (briefCompanionAvatar == null) {
        break missingId;
      }

      id = R.id.briefCompanionText;
      TextView briefCompanionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefCompanionText);
      if (briefCompanionText == null) {
        break missingId;
      }

      id = R.id.briefDate;
      TextView briefDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefDate);
      if (briefDate == null) {
        break missingId;
      }

      id = R.id.briefMascot;
      GifImageView briefMascot = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.briefMascot);
      if (briefMascot == null) {
        break missingId;
      }

      id = R.id.briefMeetingCount;
      TextView briefMeetingCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefMeetingCount);
      if (briefMeetingCount == null) {
        break missingId;
      }

      id = R.id.briefMeetingsCard;
      LinearLayout briefMeetingsCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.briefMeetingsCard);
      if (briefMeetingsCard == null) {
        break missingId;
      }

      id = R.id.briefMeetingsSkeleton;
      // A wrong class at this ID fails the cast before the null check is reached, so that case
      // throws ClassCastException instead of the missing-view message.
      DailyBriefSectionSkeletonView briefMeetingsSkeleton = (DailyBriefSectionSkeletonView) ViewBindings.findChildViewById(rootView, R.id.briefMeetingsSkeleton);
      if (briefMeetingsSkeleton == null) {
        break missingId;
      }

      id = R.id.briefMeetingsSubtitle;
      TextView briefMeetingsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefMeetingsSubtitle);
      if (briefMeetingsSubtitle == null) {
        break missingId;
      }

      id = R.id.briefReminderBody;
      TextView briefReminderBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefReminderBody);
      if (briefReminderBody == null) {
        break missingId;
      }

      id = R.id.briefReminderSkeleton;
      DailyBriefSectionSkeletonView briefReminderSkeleton = (DailyBriefSectionSkeletonView) ViewBindings.findChildViewById(rootView, R.id.briefReminderSkeleton);
      if (briefReminderSkeleton == null) {
        break missingId;
      }

      id = R.id.briefStatsCard;
      LinearLayout briefStatsCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.briefStatsCard);
      if (briefStatsCard == null) {
        break missingId;
      }

      id = R.id.briefStatusBar;
      // No cast is needed here since the field is declared as View.
      View briefStatusBar = ViewBindings.findChildViewById(rootView, R.id.briefStatusBar);
      if (briefStatusBar == null) {
        break missingId;
      }

      id = R.id.briefSubInfo;
      TextView briefSubInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefSubInfo);
      if (briefSubInfo == null) {
        break missingId;
      }

      id = R.id.briefTagsContainer;
      LinearLayout briefTagsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.briefTagsContainer);
      if (briefTagsContainer == null) {
        break missingId;
      }

      id = R.id.briefTodoCount;
      TextView briefTodoCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefTodoCount);
      if (briefTodoCount == null) {
        break missingId;
      }

      id = R.id.briefTodosCard;
      LinearLayout briefTodosCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.briefTodosCard);
      if (briefTodosCard == null) {
        break missingId;
      }

      id = R.id.briefTodosSkeleton;
      DailyBriefSectionSkeletonView briefTodosSkeleton = (DailyBriefSectionSkeletonView) ViewBindings.findChildViewById(rootView, R.id.briefTodosSkeleton);
      if (briefTodosSkeleton == null) {
        break missingId;
      }

      id = R.id.briefTodosSubtitle;
      TextView briefTodosSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefTodosSubtitle);
      if (briefTodosSubtitle == null) {
        break missingId;
      }

      id = R.id.briefTopBar;
      FrameLayout briefTopBar = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.briefTopBar);
      if (briefTopBar == null) {
        break missingId;
      }

      id = R.id.briefTorch;
      GifImageView briefTorch = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.briefTorch);
      if (briefTorch == null) {
        break missingId;
      }

      id = R.id.briefTorchWrap;
      FrameLayout briefTorchWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.briefTorchWrap);
      if (briefTorchWrap == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned views; the ConstraintLayout cast on rootView
      // happens here, last.
      return new ActivityDailyBriefBinding((ConstraintLayout) rootView, briefAccompanyDay,
          briefBack, briefCompanionAvatar, briefCompanionText, briefDate, briefMascot,
          briefMeetingCount, briefMeetingsCard, briefMeetingsSkeleton, briefMeetingsSubtitle,
          briefReminderBody, briefReminderSkeleton, briefStatsCard, briefStatusBar, briefSubInfo,
          briefTagsContainer, briefTodoCount, briefTodosCard, briefTodosSkeleton,
          briefTodosSubtitle, briefTopBar, briefTorch, briefTorchWrap);
    }
    // Converts the int id into its full resource name, for example com.lorretia.app:id/briefDate,
    // so the error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException at bind time rather than at some later use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
