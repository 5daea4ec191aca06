/*
 * Inflates or wraps the activity_audio_detail_v2 layout, whose root is a FrameLayout, and resolves
 * fifteen descendants, most of them custom view classes, into public final fields. Control runs
 * from either inflate overload into bind, and from bind into the private constructor, the only
 * place the fields are set; after that the object is read-only. bind needs all fifteen children
 * and checks them one at a time, stopping at the first absent one. The class attaches no listeners
 * or adapters and links no views to each other; it only hands references to its caller.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioDetailBottomBar;
import com.lorretia.app.ui.detail.view.AudioDetailNavBar;
import com.lorretia.app.ui.detail.view.RecordPlayBarView;
import com.lorretia.app.ui.detail.view.RecordResultCapsuleTabView;
import com.lorretia.app.ui.detail.view.RecordResultSubTabView;
import com.lorretia.app.ui.detail.view.SummaryInputBarView;
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView;
import com.lorretia.app.ui.detail.view.TiltHandleView;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.tablayout.SlidingTabVp2Layout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityAudioDetailV2Binding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the LinearLayout roots of the other bindings, so getRoot returns a
   * FrameLayout and bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioDetailBottomBar bottomBar;

  @NonNull
  public final RecordResultCapsuleTabView capsuleTab;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final AppCompatImageView editTitleIcon;

  /**
   * itcDate and itcDuration share a view class and differ only by their ids, itc_date and
   * itc_duration.
   */
  @NonNull
  public final IconTextCompoundView itcDate;

  @NonNull
  public final IconTextCompoundView itcDuration;

  @NonNull
  public final AudioDetailNavBar navBar;

  @NonNull
  public final RecordPlayBarView recordPlayBar;

  @NonNull
  public final RecordResultSubTabView subTab;

  @NonNull
  public final SummaryInputBarView summaryInputBar;

  @NonNull
  public final SlidingTabVp2Layout tabLayout;

  @NonNull
  public final TemplateGuidePromptView templateGuide;

  @NonNull
  public final TiltHandleView tiltHandle;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Sixteen positional arguments. Several share a type, such as itcDate and itcDuration, so
   * swapping two of them still compiles; the order in bind's call must match the assignments
   * below.
   */
  private ActivityAudioDetailV2Binding(@NonNull FrameLayout rootView,
      @NonNull AudioDetailBottomBar bottomBar,
      @NonNull RecordResultCapsuleTabView capsuleTab, @NonNull LinearLayout cardContainer,
      @NonNull AppCompatImageView editTitleIcon,
      @NonNull IconTextCompoundView itcDate, @NonNull IconTextCompoundView itcDuration,
      @NonNull AudioDetailNavBar navBar, @NonNull RecordPlayBarView recordPlayBar,
      @NonNull RecordResultSubTabView subTab, @NonNull SummaryInputBarView summaryInputBar,
      @NonNull SlidingTabVp2Layout tabLayout, @NonNull TemplateGuidePromptView templateGuide,
      @NonNull TiltHandleView tiltHandle, @NonNull TextView tvAudioName,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.capsuleTab = capsuleTab;
    this.cardContainer = cardContainer;
    this.editTitleIcon = editTitleIcon;
    this.itcDate = itcDate;
    this.itcDuration = itcDuration;
    this.navBar = navBar;
    this.recordPlayBar = recordPlayBar;
    this.subTab = subTab;
    this.summaryInputBar = summaryInputBar;
    this.tabLayout = tabLayout;
    this.templateGuide = templateGuide;
    this.tiltHandle = tiltHandle;
    this.tvAudioName = tvAudioName;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent makes parent.addView throw
   * NullPointerException, so attaching needs a real parent.
   */
  @NonNull
  public static ActivityAudioDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child that has the right id but an unexpected class fails its cast with ClassCastException,
   * not with the missing-view error. A root that is not a FrameLayout fails the final cast in the
   * same way. Each lookup searches the whole subtree under the root, so these views need not be
   * direct children.
   */
  @NonNull
  public static ActivityAudioDetailV2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // bottom_bar is looked up first, so an empty or unrelated layout always reports bottom_bar
      // as the missing id.
      id = R.id.bottom_bar;
      AudioDetailBottomBar bottomBar = (AudioDetailBottomBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.capsule_tab;
      RecordResultCapsuleTabView capsuleTab = (RecordResultCapsuleTabView) ViewBindings.findChildViewById(rootView, id);
      if (capsuleTab == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.edit_title_icon;
      AppCompatImageView editTitleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.itc_date;
      IconTextCompoundView itcDate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDate == null) {
        break missingId;
      }

      id = R.id.itc_duration;
      IconTextCompoundView itcDuration = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDuration == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      AudioDetailNavBar navBar = (AudioDetailNavBar) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.record_play_bar;
      RecordPlayBarView recordPlayBar = (RecordPlayBarView) ViewBindings.findChildViewById(rootView, id);
      if (recordPlayBar == null) {
        break missingId;
      }

      id = R.id.sub_tab;
      RecordResultSubTabView subTab = (RecordResultSubTabView) ViewBindings.findChildViewById(rootView, id);
      if (subTab == null) {
        break missingId;
      }

      id = R.id.summary_input_bar;
      SummaryInputBarView summaryInputBar = (SummaryInputBarView) ViewBindings.findChildViewById(rootView, id);
      if (summaryInputBar == null) {
        break missingId;
      }

      // tabLayout and viewPager2 use camel-case ids, so their R.id names match the field names
      // exactly, while the other ids are snake case and map to camel-case fields.
      id = R.id.tabLayout;
      SlidingTabVp2Layout tabLayout = (SlidingTabVp2Layout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.template_guide;
      TemplateGuidePromptView templateGuide = (TemplateGuidePromptView) ViewBindings.findChildViewById(rootView, id);
      if (templateGuide == null) {
        break missingId;
      }

      id = R.id.tilt_handle;
      TiltHandleView tiltHandle = (TiltHandleView) ViewBindings.findChildViewById(rootView, id);
      if (tiltHandle == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views; the root is then cast to
      // FrameLayout.
      return new ActivityAudioDetailV2Binding((FrameLayout) rootView, bottomBar,
          capsuleTab, cardContainer, editTitleIcon, itcDate, itcDuration, navBar,
          recordPlayBar, subTab, summaryInputBar, tabLayout, templateGuide, tiltHandle, tvAudioName,
          viewPager2);
    }
    // Example: with only viewPager2 missing, the fourteen earlier lookups succeed and the thrown
    // message is the fixed prefix followed by a name of the form package:id/viewPager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
