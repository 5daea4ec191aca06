/*
 * Binds the activity_dada_space layout to typed references for its 30 child views, so callers
 * never look them up themselves. Both inflate overloads inflate the layout, optionally attach it
 * to a parent and then call bind. bind can also be called directly on a tree inflated elsewhere.
 * bind resolves each child by resource ID, casts it to its field's class and, only when every
 * lookup returns a view, passes all of them to the private constructor. A missing child stops the
 * search and raises an exception that names that child's resource.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class ActivityDadaSpaceBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts its argument
   * to NestedScrollView, so the layout must keep a NestedScrollView at its root or bind throws
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is final and set once by the constructor from a lookup that bind has
   * already checked for null, so code holding an instance may dereference them without null
   * checks.
   */
  @NonNull
  public final LinearLayout actionDress;

  @NonNull
  public final LinearLayout actionHaha;

  @NonNull
  public final LinearLayout actionMemory;

  @NonNull
  public final LinearLayout actionWork;

  @NonNull
  public final GridLayout calendarGrid;

  @NonNull
  public final ImageView ivActionDress;

  @NonNull
  public final ImageView ivActionHaha;

  @NonNull
  public final ImageView ivActionMemory;

  @NonNull
  public final ImageView ivActionWork;

  @NonNull
  public final ImageView ivCalendarBottomStatus;

  @NonNull
  public final ImageView ivDadaIp;

  @NonNull
  public final ImageView ivLevelHeart;

  @NonNull
  public final ImageView ivLevelInfo;

  /**
   * Typed as GifImageView from the pl.droidsonroids.gif library rather than a plain ImageView; the
   * layout must declare that widget class at this ID or the cast in bind fails.
   */
  @NonNull
  public final GifImageView ivTorchStatus;

  @NonNull
  public final LinearLayout layoutLevelRow;

  @NonNull
  public final FrameLayout layoutLevelTrack;

  @NonNull
  public final TextView tvCalendarBottomText;

  /**
   * Despite its prefix, bind casts this ID to LinearLayout, so it is a container here and not a
   * TextView; calling TextView methods on it will not compile.
   */
  @NonNull
  public final LinearLayout tvCalendarBottomTip;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvCompanyDays;

  @NonNull
  public final TextView tvDadaName;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvLatestMeeting;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelProgress;

  /**
   * Also bound as an ImageView, not a TextView, whatever the prefix suggests.
   */
  @NonNull
  public final ImageView tvMonthSummary;

  @NonNull
  public final TextView tvTorchDesc;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvTotalTimes;

  /**
   * Kept as a plain View because bind stores the lookup result without a cast, so any widget class
   * at this ID is accepted.
   */
  @NonNull
  public final View viewLevelProgressFill;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every field is
   * non-null; neighbouring parameters share types, so a swapped argument would still compile but
   * wire the wrong view to a field.
   */
  private ActivityDadaSpaceBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actionDress, @NonNull LinearLayout actionHaha,
      @NonNull LinearLayout actionMemory, @NonNull LinearLayout actionWork,
      @NonNull GridLayout calendarGrid, @NonNull ImageView ivActionDress,
      @NonNull ImageView ivActionHaha, @NonNull ImageView ivActionMemory,
      @NonNull ImageView ivActionWork, @NonNull ImageView ivCalendarBottomStatus,
      @NonNull ImageView ivDadaIp, @NonNull ImageView ivLevelHeart, @NonNull ImageView ivLevelInfo,
      @NonNull GifImageView ivTorchStatus, @NonNull LinearLayout layoutLevelRow,
      @NonNull FrameLayout layoutLevelTrack, @NonNull TextView tvCalendarBottomText,
      @NonNull LinearLayout tvCalendarBottomTip, @NonNull TextView tvCalendarTitle,
      @NonNull TextView tvCompanyDays, @NonNull TextView tvDadaName, @NonNull TextView tvDateTitle,
      @NonNull TextView tvLatestMeeting, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelProgress, @NonNull ImageView tvMonthSummary,
      @NonNull TextView tvTorchDesc, @NonNull TextView tvTotalDuration,
      @NonNull TextView tvTotalTimes, @NonNull View viewLevelProgressFill) {
    this.rootView = rootView;
    this.actionDress = actionDress;
    this.actionHaha = actionHaha;
    this.actionMemory = actionMemory;
    this.actionWork = actionWork;
    this.calendarGrid = calendarGrid;
    this.ivActionDress = ivActionDress;
    this.ivActionHaha = ivActionHaha;
    this.ivActionMemory = ivActionMemory;
    this.ivActionWork = ivActionWork;
    this.ivCalendarBottomStatus = ivCalendarBottomStatus;
    this.ivDadaIp = ivDadaIp;
    this.ivLevelHeart = ivLevelHeart;
    this.ivLevelInfo = ivLevelInfo;
    this.ivTorchStatus = ivTorchStatus;
    this.layoutLevelRow = layoutLevelRow;
    this.layoutLevelTrack = layoutLevelTrack;
    this.tvCalendarBottomText = tvCalendarBottomText;
    this.tvCalendarBottomTip = tvCalendarBottomTip;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvCompanyDays = tvCompanyDays;
    this.tvDadaName = tvDadaName;
    this.tvDateTitle = tvDateTitle;
    this.tvLatestMeeting = tvLatestMeeting;
    this.tvLevel = tvLevel;
    this.tvLevelProgress = tvLevelProgress;
    this.tvMonthSummary = tvMonthSummary;
    this.tvTorchDesc = tvTorchDesc;
    this.tvTotalDuration = tvTotalDuration;
    this.tvTotalTimes = tvTotalTimes;
    this.viewLevelProgressFill = viewLevelProgressFill;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, the same object bind received, so
   * callers can pass it to setContentView or use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * One-argument form with no parent and no attachment, so the returned root carries no
   * parent-derived layout params and the caller must add it to a window or view itself.
   */
  @NonNull
  public static ActivityDadaSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls parent.addView
   * directly; with a null parent and false, this behaves like the one-argument form.
   */
  @NonNull
  public static ActivityDadaSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build the root's
    // layout params from the XML; the attach happens explicitly below, before binding.
    View root = inflater.inflate(R.layout.activity_dada_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree of this layout; the search covers the descendants of rootView
   * through ViewBindings.findChildViewById, and rootView itself must be a NestedScrollView for the
   * final cast to succeed.
   */
  @NonNull
  public static ActivityDadaSpaceBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // The labelled block gives a single exit: each failed lookup breaks out to the throw below,
    // and only the path where all 30 lookups succeed reaches the return inside the block.
    missingId: {
      // id is written before each lookup so that, on break, it still holds the view that failed;
      // lookups run in the alphabetical order of the ID names, so if both tvLevel and tvTotalTimes
      // were absent only tvLevel would be reported.
      id = R.id.actionDress;
      // The cast runs before the null check, so a view of the wrong class at this ID raises
      // ClassCastException rather than the missing-view error; a null result passes the cast
      // without error.
      LinearLayout actionDress = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionDress);
      if (actionDress == null) {
        break missingId;
      }

      id = R.id.actionHaha;
      LinearLayout actionHaha = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionHaha);
      if (actionHaha == null) {
        break missingId;
      }

      id = R.id.actionMemory;
      LinearLayout actionMemory = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionMemory);
      if (actionMemory == null) {
        break missingId;
      }

      id = R.id.actionWork;
      LinearLayout actionWork = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionWork);
      if (actionWork == null) {
        break missingId;
      }

      id = R.id.calendarGrid;
      GridLayout calendarGrid = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.calendarGrid);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.ivActionDress;
      ImageView ivActionDress = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivActionDress);
      if (ivActionDress == null) {
        break missingId;
      }

      id = R.id.ivActionHaha;
      ImageView ivActionHaha = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivActionHaha);
      if (ivActionHaha == null) {
        break missingId;
      }

      id = R.id.ivActionMemory;
      ImageView ivActionMemory = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivActionMemory);
      if (ivActionMemory == null) {
        break missingId;
      }

      id = R.id.ivActionWork;
      ImageView ivActionWork = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivActionWork);
      if (ivActionWork == null) {
        break missingId;
      }

      id = R.id.ivCalendarBottomStatus;
      ImageView ivCalendarBottomStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCalendarBottomStatus);
      if (ivCalendarBottomStatus == null) {
        break missingId;
      }

      id = R.id.ivDadaIp;
      ImageView ivDadaIp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivDadaIp);
      if (ivDadaIp == null) {
        break missingId;
      }

      id = R.id.ivLevelHeart;
      ImageView ivLevelHeart = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLevelHeart);
      if (ivLevelHeart == null) {
        break missingId;
      }

      id = R.id.ivLevelInfo;
      ImageView ivLevelInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLevelInfo);
      if (ivLevelInfo == null) {
        break missingId;
      }

      id = R.id.ivTorchStatus;
      GifImageView ivTorchStatus = (GifImageView) ViewBindings.findChildViewById(rootView, R.id.ivTorchStatus);
      if (ivTorchStatus == null) {
        break missingId;
      }

      id = R.id.layoutLevelRow;
      LinearLayout layoutLevelRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutLevelRow);
      if (layoutLevelRow == null) {
        break missingId;
      }

      id = R.id.layoutLevelTrack;
      FrameLayout layoutLevelTrack = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layoutLevelTrack);
      if (layoutLevelTrack == null) {
        break missingId;
      }

      id = R.id.tvCalendarBottomText;
      TextView tvCalendarBottomText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCalendarBottomText);
      if (tvCalendarBottomText == null) {
        break missingId;
      }

      id = R.id.tvCalendarBottomTip;
      LinearLayout tvCalendarBottomTip = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tvCalendarBottomTip);
      if (tvCalendarBottomTip == null) {
        break missingId;
      }

      id = R.id.tvCalendarTitle;
      TextView tvCalendarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCalendarTitle);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      id = R.id.tvCompanyDays;
      TextView tvCompanyDays = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCompanyDays);
      if (tvCompanyDays == null) {
        break missingId;
      }

      id = R.id.tvDadaName;
      TextView tvDadaName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDadaName);
      if (tvDadaName == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDateTitle);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvLatestMeeting;
      TextView tvLatestMeeting = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLatestMeeting);
      if (tvLatestMeeting == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLevel);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelProgress;
      TextView tvLevelProgress = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLevelProgress);
      if (tvLevelProgress == null) {
        break missingId;
      }

      id = R.id.tvMonthSummary;
      ImageView tvMonthSummary = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tvMonthSummary);
      if (tvMonthSummary == null) {
        break missingId;
      }

      id = R.id.tvTorchDesc;
      TextView tvTorchDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTorchDesc);
      if (tvTorchDesc == null) {
        break missingId;
      }

      id = R.id.tvTotalDuration;
      TextView tvTotalDuration = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTotalDuration);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.tvTotalTimes;
      TextView tvTotalTimes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTotalTimes);
      if (tvTotalTimes == null) {
        break missingId;
      }

      id = R.id.viewLevelProgressFill;
      // The only lookup here with no cast, matching the field's plain View type.
      View viewLevelProgressFill = ViewBindings.findChildViewById(rootView, R.id.viewLevelProgressFill);
      if (viewLevelProgressFill == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast is the last check, so a root that
      // is not a NestedScrollView fails here after every child was found.
      return new ActivityDadaSpaceBinding((NestedScrollView) rootView, actionDress, actionHaha,
          actionMemory, actionWork, calendarGrid, ivActionDress, ivActionHaha, ivActionMemory,
          ivActionWork, ivCalendarBottomStatus, ivDadaIp, ivLevelHeart, ivLevelInfo, ivTorchStatus,
          layoutLevelRow, layoutLevelTrack, tvCalendarBottomText, tvCalendarBottomTip,
          tvCalendarTitle, tvCompanyDays, tvDadaName, tvDateTitle, tvLatestMeeting, tvLevel,
          tvLevelProgress, tvMonthSummary, tvTorchDesc, tvTotalDuration, tvTotalTimes,
          viewLevelProgressFill);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like com.lorretia.app:id/tvLevel instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException at bind time rather than at some later use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
