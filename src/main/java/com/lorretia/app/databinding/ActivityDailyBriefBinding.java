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

import l8.d0_2;

import pl.droidsonroids.gif.GifImageView;

import q2.ViewBinding;

/**
 * Holds typed references to the views of the activity_daily_brief layout. The private constructor
 * and final non-null fields mean an instance exists only once bind has found all of them.
 */
public final class ActivityDailyBriefBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's top element must be of that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView briefAccompanyDay;

  @NonNull
  public final ImageView briefBack;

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
   * bind casts to DailyBriefSectionSkeletonView, so the layout must declare this class or a
   * subclass under the ID.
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
   * Plain View, so any widget type under this ID is accepted without a cast.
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
   * Receives views already checked for null by bind, in field order.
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used to add the root.
   */
  @NonNull
  public static ActivityDailyBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the result is the layout root itself and not the parent. The parent,
    // when given, still provides layout params.
    View root = inflater.inflate(R.layout.activity_daily_brief, parent, false);
    // Adding the root separately gives the same attached result while still passing bind the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. A view of the wrong type under a listed ID raises
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static ActivityDailyBriefBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Every break lands after this block on the throw, skipping the return. id then holds the ID
    // of the failed lookup.
    missingId: {
      // Each id assignment precedes its lookup so that a failure reports that view. Keep the pair
      // together when adding views.
      id = R.id.briefAccompanyDay;
      TextView briefAccompanyDay = (TextView) d0_2.L(R.id.briefAccompanyDay, rootView);
      if (briefAccompanyDay == null) {
        break missingId;
      }

      id = R.id.briefBack;
      ImageView briefBack = (ImageView) d0_2.L(R.id.briefBack, rootView);
      if (briefBack == null) {
        break missingId;
      }

      id = R.id.briefCompanionAvatar;
      GifImageView briefCompanionAvatar = (GifImageView) d0_2.L(R.id.briefCompanionAvatar, rootView);
      if (briefCompanionAvatar == null) {
        break missingId;
      }

      id = R.id.briefCompanionText;
      TextView briefCompanionText = (TextView) d0_2.L(R.id.briefCompanionText, rootView);
      if (briefCompanionText == null) {
        break missingId;
      }

      id = R.id.briefDate;
      TextView briefDate = (TextView) d0_2.L(R.id.briefDate, rootView);
      if (briefDate == null) {
        break missingId;
      }

      id = R.id.briefMascot;
      GifImageView briefMascot = (GifImageView) d0_2.L(R.id.briefMascot, rootView);
      if (briefMascot == null) {
        break missingId;
      }

      id = R.id.briefMeetingCount;
      TextView briefMeetingCount = (TextView) d0_2.L(R.id.briefMeetingCount, rootView);
      if (briefMeetingCount == null) {
        break missingId;
      }

      id = R.id.briefMeetingsCard;
      LinearLayout briefMeetingsCard = (LinearLayout) d0_2.L(R.id.briefMeetingsCard, rootView);
      if (briefMeetingsCard == null) {
        break missingId;
      }

      id = R.id.briefMeetingsSkeleton;
      DailyBriefSectionSkeletonView briefMeetingsSkeleton = (DailyBriefSectionSkeletonView) d0_2.L(R.id.briefMeetingsSkeleton, rootView);
      if (briefMeetingsSkeleton == null) {
        break missingId;
      }

      id = R.id.briefMeetingsSubtitle;
      TextView briefMeetingsSubtitle = (TextView) d0_2.L(R.id.briefMeetingsSubtitle, rootView);
      if (briefMeetingsSubtitle == null) {
        break missingId;
      }

      id = R.id.briefReminderBody;
      TextView briefReminderBody = (TextView) d0_2.L(R.id.briefReminderBody, rootView);
      if (briefReminderBody == null) {
        break missingId;
      }

      id = R.id.briefReminderSkeleton;
      DailyBriefSectionSkeletonView briefReminderSkeleton = (DailyBriefSectionSkeletonView) d0_2.L(R.id.briefReminderSkeleton, rootView);
      if (briefReminderSkeleton == null) {
        break missingId;
      }

      id = R.id.briefStatsCard;
      LinearLayout briefStatsCard = (LinearLayout) d0_2.L(R.id.briefStatsCard, rootView);
      if (briefStatsCard == null) {
        break missingId;
      }

      id = R.id.briefStatusBar;
      View briefStatusBar = d0_2.L(R.id.briefStatusBar, rootView);
      if (briefStatusBar == null) {
        break missingId;
      }

      id = R.id.briefSubInfo;
      TextView briefSubInfo = (TextView) d0_2.L(R.id.briefSubInfo, rootView);
      if (briefSubInfo == null) {
        break missingId;
      }

      id = R.id.briefTagsContainer;
      LinearLayout briefTagsContainer = (LinearLayout) d0_2.L(R.id.briefTagsContainer, rootView);
      if (briefTagsContainer == null) {
        break missingId;
      }

      id = R.id.briefTodoCount;
      TextView briefTodoCount = (TextView) d0_2.L(R.id.briefTodoCount, rootView);
      if (briefTodoCount == null) {
        break missingId;
      }

      id = R.id.briefTodosCard;
      LinearLayout briefTodosCard = (LinearLayout) d0_2.L(R.id.briefTodosCard, rootView);
      if (briefTodosCard == null) {
        break missingId;
      }

      id = R.id.briefTodosSkeleton;
      DailyBriefSectionSkeletonView briefTodosSkeleton = (DailyBriefSectionSkeletonView) d0_2.L(R.id.briefTodosSkeleton, rootView);
      if (briefTodosSkeleton == null) {
        break missingId;
      }

      id = R.id.briefTodosSubtitle;
      TextView briefTodosSubtitle = (TextView) d0_2.L(R.id.briefTodosSubtitle, rootView);
      if (briefTodosSubtitle == null) {
        break missingId;
      }

      id = R.id.briefTopBar;
      FrameLayout briefTopBar = (FrameLayout) d0_2.L(R.id.briefTopBar, rootView);
      if (briefTopBar == null) {
        break missingId;
      }

      id = R.id.briefTorch;
      GifImageView briefTorch = (GifImageView) d0_2.L(R.id.briefTorch, rootView);
      if (briefTorch == null) {
        break missingId;
      }

      id = R.id.briefTorchWrap;
      FrameLayout briefTorchWrap = (FrameLayout) d0_2.L(R.id.briefTorchWrap, rootView);
      if (briefTorchWrap == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityDailyBriefBinding((ConstraintLayout) rootView, briefAccompanyDay,
          briefBack, briefCompanionAvatar, briefCompanionText, briefDate, briefMascot,
          briefMeetingCount, briefMeetingsCard, briefMeetingsSkeleton, briefMeetingsSubtitle,
          briefReminderBody, briefReminderSkeleton, briefStatsCard, briefStatusBar, briefSubInfo,
          briefTagsContainer, briefTodoCount, briefTodosCard, briefTodosSkeleton,
          briefTodosSubtitle, briefTopBar, briefTorch, briefTorchWrap);
    }
    // Converts the numeric ID to its resource name, so the message reads as a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here at bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
