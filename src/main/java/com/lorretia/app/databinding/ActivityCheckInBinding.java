/*
 * Holds typed references to the views of the activity_check_in layout, whose root is a
 * FrameLayout: bg, the btnCheckIn TextView, the dayLabelsRow LinearLayout with seven TextViews
 * tvDay1 to tvDay7, a DayProgressView, a GifImageView, the inviteView row, an
 * IconTextCompoundView, a task RecyclerView, a TCToolbar and tvDays. The inflate overloads produce
 * the view tree and pass its root to bind. bind resolves all seventeen child ids one after another
 * and constructs the binding only if none is missing. Each field is final and set once by the
 * private constructor, so a binding refers to one fixed tree.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.checkin.DayProgressView;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityCheckInBinding implements ViewBinding {

  /**
   * Exposed through getRoot as a FrameLayout; bind casts the incoming root, so a layout with a
   * different root class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btnCheckIn;

  @NonNull
  public final LinearLayout dayLabelsRow;

  @NonNull
  public final DayProgressView dayProgressView;

  @NonNull
  public final GifImageView iconBox;

  @NonNull
  public final LinearLayout inviteView;

  @NonNull
  public final IconTextCompoundView itcHistory;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final TCToolbar toolbar;

  /**
   * tvDay1 to tvDay7 are separate fields, not an array, and each has its own lookup in bind, so a
   * layout lacking any one of them fails the whole binding.
   */
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvDay5;

  @NonNull
  public final TextView tvDay6;

  @NonNull
  public final TextView tvDay7;

  @NonNull
  public final TextView tvDays;

  /**
   * Only stores the views that bind has already checked for null.
   */
  private ActivityCheckInBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btnCheckIn, @NonNull LinearLayout dayLabelsRow,
      @NonNull DayProgressView dayProgressView, @NonNull GifImageView iconBox,
      @NonNull LinearLayout inviteView, @NonNull IconTextCompoundView itcHistory,
      @NonNull RecyclerView taskRecyclerView, @NonNull TCToolbar toolbar, @NonNull TextView tvDay1,
      @NonNull TextView tvDay2, @NonNull TextView tvDay3, @NonNull TextView tvDay4,
      @NonNull TextView tvDay5, @NonNull TextView tvDay6, @NonNull TextView tvDay7,
      @NonNull TextView tvDays) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCheckIn = btnCheckIn;
    this.dayLabelsRow = dayLabelsRow;
    this.dayProgressView = dayProgressView;
    this.iconBox = iconBox;
    this.inviteView = inviteView;
    this.itcHistory = itcHistory;
    this.taskRecyclerView = taskRecyclerView;
    this.toolbar = toolbar;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDay4 = tvDay4;
    this.tvDay5 = tvDay5;
    this.tvDay6 = tvDay6;
    this.tvDay7 = tvDay7;
    this.tvDays = tvDays;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for it; attaching is always done
    // separately below.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id naming the missing view. Example: if tv_day_5 is absent,
    // the thirteen lookups before it succeed, id stays at R.id.tv_day_5, and tv_day_6, tv_day_7
    // and tv_days are never looked up.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The id btn_checkIn and the field btnCheckIn are spelled differently; the lookup goes by
      // the R.id constant, so renaming the id in the layout breaks this line.
      id = R.id.btn_checkIn;
      TextView btnCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.dayLabelsRow;
      LinearLayout dayLabelsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayLabelsRow == null) {
        break missingId;
      }

      id = R.id.dayProgressView;
      // The cast needs the layout to declare this exact DayProgressView class or a subclass;
      // anything else throws ClassCastException.
      DayProgressView dayProgressView = (DayProgressView) ViewBindings.findChildViewById(rootView, id);
      if (dayProgressView == null) {
        break missingId;
      }

      id = R.id.icon_box;
      GifImageView iconBox = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBox == null) {
        break missingId;
      }

      id = R.id.invite_view;
      LinearLayout inviteView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.itc_history;
      IconTextCompoundView itcHistory = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcHistory == null) {
        break missingId;
      }

      id = R.id.task_recyclerView;
      RecyclerView taskRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_day_1;
      TextView tvDay1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_day_3;
      TextView tvDay3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay3 == null) {
        break missingId;
      }

      id = R.id.tv_day_4;
      TextView tvDay4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay4 == null) {
        break missingId;
      }

      id = R.id.tv_day_5;
      TextView tvDay5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay5 == null) {
        break missingId;
      }

      id = R.id.tv_day_6;
      TextView tvDay6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay6 == null) {
        break missingId;
      }

      id = R.id.tv_day_7;
      TextView tvDay7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay7 == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      // The root cast happens only after all seventeen child lookups succeed.
      return new ActivityCheckInBinding((FrameLayout) rootView, bg, btnCheckIn, dayLabelsRow,
          dayProgressView, iconBox, inviteView, itcHistory, taskRecyclerView, toolbar, tvDay1, tvDay2,
          tvDay3, tvDay4, tvDay5, tvDay6, tvDay7, tvDays);
    }
    // Converts the id left by the failing lookup into its resource name so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
