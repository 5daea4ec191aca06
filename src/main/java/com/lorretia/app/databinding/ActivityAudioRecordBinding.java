/*
 * Holds typed, non-null references to the views of the activity_audio_record layout, so callers
 * can reach them without doing their own id lookups. A caller gets an instance from one of the
 * inflate overloads, which build the view tree from R.layout.activity_audio_record and hand its
 * root to bind, or by calling bind directly on a tree it already has. bind looks up each id
 * beneath the root in a fixed order and passes every view it finds to the private constructor,
 * which stores them in final fields. The first id not found stops the lookups and raises a
 * NullPointerException naming it. The root is kept privately and reached through getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.lorretia.app.R;
import com.lorretia.app.ui.audio.ip.IPCompanionView;
import com.lorretia.app.ui.audio.view.AudioRecordNetTipView;
import com.lorretia.app.ui.audio.view.BottomAwareRecyclerView;
import com.lorretia.app.ui.audio.view.NoteInputView;
import com.lorretia.app.ui.audio.view.RecordTabView;
import com.lorretia.app.ui.audio.view.RecordTimeBarsView;
import com.lorretia.app.ui.audio.view.SoundWaveView;
import com.lorretia.app.ui.detail.view.TemplateGuidePromptView;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.VolumeWaveView;
import com.lorretia.app.view.aspectratio.AspectRatioTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so code that works with any binding can ask for the root through getRoot.
 * The constructor is private and its only call is in bind, so every instance comes from there, and
 * each field is assigned once and never changed.
 */
public final class ActivityAudioRecordBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it was given to ConstraintLayout before storing it
   * here, so this is the same object the caller passed to bind or that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout asrContainer;

  @NonNull
  public final LinearLayout asrLangView;

  /**
   * Same object as rootView: bind casts the root view itself instead of searching for a child.
   * This field and getRoot therefore return one instance, and changes made through either show on
   * both.
   */
  @NonNull
  public final ConstraintLayout audioRecordRoot;

  /**
   * Held as a ConstraintLayout Guideline; bind still requires it to be found beneath the root,
   * like every other field.
   */
  @NonNull
  public final Guideline bottomFadeGuideline;

  @NonNull
  public final FrameLayout bottomPanel;

  /**
   * Typed only as View, so bind applies no cast when it finds it, and a view of any class with
   * this id is accepted.
   */
  @NonNull
  public final View bottomTopGradient;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final VolumeWaveView bottomVolumeView;

  @NonNull
  public final ImageView iconMode;

  /**
   * The eight IconTextCompoundView fields from itcBottomAsr to itcInternalTip share one type and
   * differ only by id. Swapping two of these ids in the layout would swap the fields without any
   * error at bind time.
   */
  @NonNull
  public final IconTextCompoundView itcBottomAsr;

  @NonNull
  public final IconTextCompoundView itcBottomCamera;

  @NonNull
  public final IconTextCompoundView itcBottomFloating;

  @NonNull
  public final IconTextCompoundView itcBottomHotword;

  @NonNull
  public final IconTextCompoundView itcBottomNote;

  @NonNull
  public final IconTextCompoundView itcBottomTranslate;

  @NonNull
  public final IconTextCompoundView itcDateView;

  @NonNull
  public final IconTextCompoundView itcInternalTip;

  @NonNull
  public final ImageView ivAsrLang;

  @NonNull
  public final ImageView ivScrollBottom;

  @NonNull
  public final FrameLayout layoutAsr;

  @NonNull
  public final AppCompatImageView markerIcon;

  @NonNull
  public final TemplateGuidePromptView moreFeatureGuide;

  @NonNull
  public final AudioRecordNetTipView netTipView;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final TemplateGuidePromptView noteEntryGuide;

  @NonNull
  public final NoteInputView noteInputView;

  @NonNull
  public final RecyclerView noteRvImgs;

  @NonNull
  public final FrameLayout playIcon;

  @NonNull
  public final AppCompatImageView playIconImage;

  @NonNull
  public final TextView playIconText;

  @NonNull
  public final AppCompatImageView recordBackButton;

  /**
   * A ViewPager2. recordContentPagerInner is a separate LinearLayout found under its own id, not a
   * view taken from the pager.
   */
  @NonNull
  public final ViewPager2 recordContentPager;

  @NonNull
  public final LinearLayout recordContentPagerInner;

  @NonNull
  public final LinearLayout recordLeftActionContainer;

  @NonNull
  public final AppCompatImageView recordMoreButton;

  @NonNull
  public final FrameLayout recordSummaryView;

  @NonNull
  public final RecordTabView recordTabView;

  /**
   * The left and right fields share the RecordTimeBarsView type and are told apart only by their
   * ids, record_time_bars_left and record_time_bars_right.
   */
  @NonNull
  public final RecordTimeBarsView recordTimeBarsLeft;

  @NonNull
  public final RecordTimeBarsView recordTimeBarsRight;

  /**
   * Typed as BottomAwareRecyclerView, so the cast in bind targets that class. The other list
   * fields, rvImgs, noteRvImgs and rvRecordNotes, are cast to plain RecyclerView.
   */
  @NonNull
  public final BottomAwareRecyclerView rvAsr;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final RecyclerView rvRecordNotes;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final LinearLayout stopIcon;

  /**
   * summaryIpView and transcriptionIpView are two separate IPCompanionView instances, each found
   * under its own id.
   */
  @NonNull
  public final IPCompanionView summaryIpView;

  /**
   * A Lottie animation view. The binding only holds the reference; starting or stopping the
   * animation is up to the code that uses the binding.
   */
  @NonNull
  public final LottieAnimationView summaryLoading;

  @NonNull
  public final FrameLayout summaryLoadingContainer;

  @NonNull
  public final TemplateGuidePromptView summaryReadyGuide;

  @NonNull
  public final LinearLayout summaryWaitingContainer;

  /**
   * A platform WebView that the binding neither configures nor loads; it only stores the reference
   * found by id.
   */
  @NonNull
  public final WebView summaryWebview;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final IPCompanionView transcriptionIpView;

  @NonNull
  public final TextView tvAsrLang;

  @NonNull
  public final TextView tvDurationBottom;

  /**
   * Held as AspectRatioTextView, so bind casts the found view to that class. A plain TextView
   * under this id would fail that cast with a ClassCastException.
   */
  @NonNull
  public final AspectRatioTextView tvMarkerCount;

  @NonNull
  public final TextView tvRecordingName;

  @NonNull
  public final TextView tvStatusBottom;

  @NonNull
  public final TextView tvSummaryTip;

  /**
   * Takes one argument per field, in the same order bind passes them. All are non-null when called
   * from bind, because bind leaves its labeled block before reaching this call whenever a lookup
   * returns null.
   */
  private ActivityAudioRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout asrContainer, @NonNull LinearLayout asrLangView,
      @NonNull ConstraintLayout audioRecordRoot, @NonNull Guideline bottomFadeGuideline,
      @NonNull FrameLayout bottomPanel, @NonNull View bottomTopGradient,
      @NonNull FrameLayout bottomView, @NonNull VolumeWaveView bottomVolumeView,
      @NonNull ImageView iconMode, @NonNull IconTextCompoundView itcBottomAsr,
      @NonNull IconTextCompoundView itcBottomCamera, @NonNull IconTextCompoundView itcBottomFloating,
      @NonNull IconTextCompoundView itcBottomHotword, @NonNull IconTextCompoundView itcBottomNote,
      @NonNull IconTextCompoundView itcBottomTranslate, @NonNull IconTextCompoundView itcDateView,
      @NonNull IconTextCompoundView itcInternalTip, @NonNull ImageView ivAsrLang,
      @NonNull ImageView ivScrollBottom, @NonNull FrameLayout layoutAsr,
      @NonNull AppCompatImageView markerIcon, @NonNull TemplateGuidePromptView moreFeatureGuide,
      @NonNull AudioRecordNetTipView netTipView, @NonNull LinearLayout noteContainer,
      @NonNull TemplateGuidePromptView noteEntryGuide, @NonNull NoteInputView noteInputView,
      @NonNull RecyclerView noteRvImgs, @NonNull FrameLayout playIcon,
      @NonNull AppCompatImageView playIconImage, @NonNull TextView playIconText,
      @NonNull AppCompatImageView recordBackButton, @NonNull ViewPager2 recordContentPager,
      @NonNull LinearLayout recordContentPagerInner, @NonNull LinearLayout recordLeftActionContainer,
      @NonNull AppCompatImageView recordMoreButton, @NonNull FrameLayout recordSummaryView,
      @NonNull RecordTabView recordTabView, @NonNull RecordTimeBarsView recordTimeBarsLeft,
      @NonNull RecordTimeBarsView recordTimeBarsRight, @NonNull BottomAwareRecyclerView rvAsr,
      @NonNull RecyclerView rvImgs, @NonNull RecyclerView rvRecordNotes,
      @NonNull SoundWaveView soundWaveView, @NonNull LinearLayout stopIcon,
      @NonNull IPCompanionView summaryIpView, @NonNull LottieAnimationView summaryLoading,
      @NonNull FrameLayout summaryLoadingContainer,
      @NonNull TemplateGuidePromptView summaryReadyGuide,
      @NonNull LinearLayout summaryWaitingContainer, @NonNull WebView summaryWebview,
      @NonNull TCToolbar toolbar, @NonNull IPCompanionView transcriptionIpView,
      @NonNull TextView tvAsrLang, @NonNull TextView tvDurationBottom,
      @NonNull AspectRatioTextView tvMarkerCount, @NonNull TextView tvRecordingName,
      @NonNull TextView tvStatusBottom, @NonNull TextView tvSummaryTip) {
    // Plain assignments with no checks. The @NonNull annotations are not enforced at run time, so
    // the non-null guarantee rests on bind having checked each lookup.
    this.rootView = rootView;
    this.asrContainer = asrContainer;
    this.asrLangView = asrLangView;
    this.audioRecordRoot = audioRecordRoot;
    this.bottomFadeGuideline = bottomFadeGuideline;
    this.bottomPanel = bottomPanel;
    this.bottomTopGradient = bottomTopGradient;
    this.bottomView = bottomView;
    this.bottomVolumeView = bottomVolumeView;
    this.iconMode = iconMode;
    this.itcBottomAsr = itcBottomAsr;
    this.itcBottomCamera = itcBottomCamera;
    this.itcBottomFloating = itcBottomFloating;
    this.itcBottomHotword = itcBottomHotword;
    this.itcBottomNote = itcBottomNote;
    this.itcBottomTranslate = itcBottomTranslate;
    this.itcDateView = itcDateView;
    this.itcInternalTip = itcInternalTip;
    this.ivAsrLang = ivAsrLang;
    this.ivScrollBottom = ivScrollBottom;
    this.layoutAsr = layoutAsr;
    this.markerIcon = markerIcon;
    this.moreFeatureGuide = moreFeatureGuide;
    this.netTipView = netTipView;
    this.noteContainer = noteContainer;
    this.noteEntryGuide = noteEntryGuide;
    this.noteInputView = noteInputView;
    this.noteRvImgs = noteRvImgs;
    this.playIcon = playIcon;
    this.playIconImage = playIconImage;
    this.playIconText = playIconText;
    this.recordBackButton = recordBackButton;
    this.recordContentPager = recordContentPager;
    this.recordContentPagerInner = recordContentPagerInner;
    this.recordLeftActionContainer = recordLeftActionContainer;
    this.recordMoreButton = recordMoreButton;
    this.recordSummaryView = recordSummaryView;
    this.recordTabView = recordTabView;
    this.recordTimeBarsLeft = recordTimeBarsLeft;
    this.recordTimeBarsRight = recordTimeBarsRight;
    this.rvAsr = rvAsr;
    this.rvImgs = rvImgs;
    this.rvRecordNotes = rvRecordNotes;
    this.soundWaveView = soundWaveView;
    this.stopIcon = stopIcon;
    this.summaryIpView = summaryIpView;
    this.summaryLoading = summaryLoading;
    this.summaryLoadingContainer = summaryLoadingContainer;
    this.summaryReadyGuide = summaryReadyGuide;
    this.summaryWaitingContainer = summaryWaitingContainer;
    this.summaryWebview = summaryWebview;
    this.toolbar = toolbar;
    this.transcriptionIpView = transcriptionIpView;
    this.tvAsrLang = tvAsrLang;
    this.tvDurationBottom = tvDurationBottom;
    this.tvMarkerCount = tvMarkerCount;
    this.tvRecordingName = tvRecordingName;
    this.tvStatusBottom = tvStatusBottom;
    this.tvSummaryTip = tvSummaryTip;
  }

  /**
   * Returns the ConstraintLayout the binding was built from. For inflate callers this is the newly
   * inflated tree; for bind callers it is the view they supplied.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the new tree is not attached anywhere and its root gets no
   * layout parameters from a parent. Delegates to the three-argument overload with parent null and
   * attachToParent false.
   */
  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When parent is given, LayoutInflater uses it only to
   * build the root's layout parameters; attaching happens afterwards, and only when attachToParent
   * is true.
   */
  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater so that the returned view is the layout's own root and
    // not the parent. With true the inflater would return parent, and bind would then search from
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
    // Attaches the root as the last child of parent only on request. This runs before bind, so a
    // layout that is missing an id is still added to parent before the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups; a missing id surfaces from here as a NullPointerException.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree. Each id is searched for beneath rootView with
   * ViewBindings.findChildViewById and cast to its field's type. A missing view ends the search at
   * once, while a view of the wrong class fails its cast with a ClassCastException instead of
   * producing the missing-id message.
   */
  @NonNull
  public static ActivityAudioRecordBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each search so that, after a break, it still
    // names the view that was not found.
    int id;
    // A labeled block used as an early exit. Every failed lookup breaks out of it to the error
    // code that follows, and the block's only normal exit is the return at its end.
    missingId: {
      id = R.id.asr_container;
      // findChildViewById goes through the children of rootView and searches each one by id, so a
      // match must be a descendant of the root. A root that is not a ViewGroup gives null for
      // every id.
      LinearLayout asrContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no view with this id beneath the root. id still holds
      // R.id.asr_container, so the error message will name that resource.
      if (asrContainer == null) {
        break missingId;
      }

      id = R.id.asr_lang_view;
      LinearLayout asrLangView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (asrLangView == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field. The cast is unchecked, so a root that is
      // not a ConstraintLayout throws ClassCastException at this step, after the first two ids
      // have already been found.
      ConstraintLayout audioRecordRoot = (ConstraintLayout) rootView;

      // The checks continue in the same order as the constructor's parameters, so when several ids
      // are missing only the first in this order is reported. For example, if both bottom_panel
      // and tv_summary_tip are absent, the message names bottom_panel.
      id = R.id.bottom_fade_guideline;
      Guideline bottomFadeGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomFadeGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      FrameLayout bottomPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bottom_top_gradient;
      // No cast here because the field is typed View; only the view's presence is checked.
      View bottomTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomTopGradient == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      FrameLayout bottomView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_volume_view;
      VolumeWaveView bottomVolumeView = (VolumeWaveView) ViewBindings.findChildViewById(rootView, id);
      if (bottomVolumeView == null) {
        break missingId;
      }

      id = R.id.icon_mode;
      ImageView iconMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMode == null) {
        break missingId;
      }

      id = R.id.itc_bottom_asr;
      IconTextCompoundView itcBottomAsr = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomAsr == null) {
        break missingId;
      }

      id = R.id.itc_bottom_camera;
      IconTextCompoundView itcBottomCamera = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomCamera == null) {
        break missingId;
      }

      id = R.id.itc_bottom_floating;
      IconTextCompoundView itcBottomFloating = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomFloating == null) {
        break missingId;
      }

      id = R.id.itc_bottom_hotword;
      IconTextCompoundView itcBottomHotword = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomHotword == null) {
        break missingId;
      }

      id = R.id.itc_bottom_note;
      IconTextCompoundView itcBottomNote = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomNote == null) {
        break missingId;
      }

      id = R.id.itc_bottom_translate;
      IconTextCompoundView itcBottomTranslate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcBottomTranslate == null) {
        break missingId;
      }

      id = R.id.itc_date_view;
      IconTextCompoundView itcDateView = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDateView == null) {
        break missingId;
      }

      id = R.id.itc_internal_tip;
      IconTextCompoundView itcInternalTip = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcInternalTip == null) {
        break missingId;
      }

      id = R.id.iv_asr_lang;
      ImageView ivAsrLang = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAsrLang == null) {
        break missingId;
      }

      id = R.id.iv_scroll_bottom;
      ImageView ivScrollBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScrollBottom == null) {
        break missingId;
      }

      id = R.id.layout_asr;
      FrameLayout layoutAsr = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAsr == null) {
        break missingId;
      }

      id = R.id.marker_icon;
      AppCompatImageView markerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.more_feature_guide;
      TemplateGuidePromptView moreFeatureGuide = (TemplateGuidePromptView) ViewBindings.findChildViewById(rootView, id);
      if (moreFeatureGuide == null) {
        break missingId;
      }

      id = R.id.net_tip_view;
      AudioRecordNetTipView netTipView = (AudioRecordNetTipView) ViewBindings.findChildViewById(rootView, id);
      if (netTipView == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.note_entry_guide;
      TemplateGuidePromptView noteEntryGuide = (TemplateGuidePromptView) ViewBindings.findChildViewById(rootView, id);
      if (noteEntryGuide == null) {
        break missingId;
      }

      // R.id.note_inputView refers to the id declared with exactly this spelling, mixed case
      // included, as does R.id.soundWaveView further down.
      id = R.id.note_inputView;
      NoteInputView noteInputView = (NoteInputView) ViewBindings.findChildViewById(rootView, id);
      if (noteInputView == null) {
        break missingId;
      }

      id = R.id.note_rv_imgs;
      RecyclerView noteRvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (noteRvImgs == null) {
        break missingId;
      }

      id = R.id.play_icon;
      FrameLayout playIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_icon_image;
      AppCompatImageView playIconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIconImage == null) {
        break missingId;
      }

      id = R.id.play_icon_text;
      TextView playIconText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playIconText == null) {
        break missingId;
      }

      id = R.id.record_back_button;
      AppCompatImageView recordBackButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordBackButton == null) {
        break missingId;
      }

      id = R.id.record_content_pager;
      ViewPager2 recordContentPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (recordContentPager == null) {
        break missingId;
      }

      id = R.id.record_content_pager_inner;
      LinearLayout recordContentPagerInner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordContentPagerInner == null) {
        break missingId;
      }

      id = R.id.record_left_action_container;
      LinearLayout recordLeftActionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordLeftActionContainer == null) {
        break missingId;
      }

      id = R.id.record_more_button;
      AppCompatImageView recordMoreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordMoreButton == null) {
        break missingId;
      }

      id = R.id.record_summary_view;
      FrameLayout recordSummaryView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordSummaryView == null) {
        break missingId;
      }

      id = R.id.record_tab_view;
      RecordTabView recordTabView = (RecordTabView) ViewBindings.findChildViewById(rootView, id);
      if (recordTabView == null) {
        break missingId;
      }

      id = R.id.record_time_bars_left;
      RecordTimeBarsView recordTimeBarsLeft = (RecordTimeBarsView) ViewBindings.findChildViewById(rootView, id);
      if (recordTimeBarsLeft == null) {
        break missingId;
      }

      id = R.id.record_time_bars_right;
      RecordTimeBarsView recordTimeBarsRight = (RecordTimeBarsView) ViewBindings.findChildViewById(rootView, id);
      if (recordTimeBarsRight == null) {
        break missingId;
      }

      id = R.id.rv_asr;
      BottomAwareRecyclerView rvAsr = (BottomAwareRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAsr == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.rv_record_notes;
      RecyclerView rvRecordNotes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecordNotes == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      LinearLayout stopIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.summary_ip_view;
      IPCompanionView summaryIpView = (IPCompanionView) ViewBindings.findChildViewById(rootView, id);
      if (summaryIpView == null) {
        break missingId;
      }

      id = R.id.summary_loading;
      LottieAnimationView summaryLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (summaryLoading == null) {
        break missingId;
      }

      id = R.id.summary_loading_container;
      FrameLayout summaryLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryLoadingContainer == null) {
        break missingId;
      }

      id = R.id.summary_ready_guide;
      TemplateGuidePromptView summaryReadyGuide = (TemplateGuidePromptView) ViewBindings.findChildViewById(rootView, id);
      if (summaryReadyGuide == null) {
        break missingId;
      }

      id = R.id.summary_waiting_container;
      LinearLayout summaryWaitingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryWaitingContainer == null) {
        break missingId;
      }

      id = R.id.summary_webview;
      WebView summaryWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (summaryWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transcription_ip_view;
      IPCompanionView transcriptionIpView = (IPCompanionView) ViewBindings.findChildViewById(rootView, id);
      if (transcriptionIpView == null) {
        break missingId;
      }

      id = R.id.tv_asr_lang;
      TextView tvAsrLang = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAsrLang == null) {
        break missingId;
      }

      id = R.id.tv_duration_bottom;
      TextView tvDurationBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDurationBottom == null) {
        break missingId;
      }

      id = R.id.tv_marker_count;
      AspectRatioTextView tvMarkerCount = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerCount == null) {
        break missingId;
      }

      id = R.id.tv_recording_name;
      TextView tvRecordingName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingName == null) {
        break missingId;
      }

      id = R.id.tv_status_bottom;
      TextView tvStatusBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBottom == null) {
        break missingId;
      }

      id = R.id.tv_summary_tip;
      TextView tvSummaryTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTip == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is cast to ConstraintLayout again
      // for the private rootView field, and audioRecordRoot passes the same object, so both fields
      // refer to it.
      return new ActivityAudioRecordBinding((ConstraintLayout) rootView, asrContainer, asrLangView,
          audioRecordRoot, bottomFadeGuideline, bottomPanel, bottomTopGradient, bottomView,
          bottomVolumeView, iconMode, itcBottomAsr, itcBottomCamera, itcBottomFloating,
          itcBottomHotword, itcBottomNote, itcBottomTranslate, itcDateView, itcInternalTip,
          ivAsrLang, ivScrollBottom, layoutAsr, markerIcon, moreFeatureGuide, netTipView,
          noteContainer, noteEntryGuide, noteInputView, noteRvImgs, playIcon, playIconImage,
          playIconText, recordBackButton, recordContentPager, recordContentPagerInner,
          recordLeftActionContainer, recordMoreButton, recordSummaryView, recordTabView,
          recordTimeBarsLeft, recordTimeBarsRight, rvAsr, rvImgs, rvRecordNotes, soundWaveView,
          stopIcon, summaryIpView, summaryLoading, summaryLoadingContainer, summaryReadyGuide,
          summaryWaitingContainer, summaryWebview, toolbar, transcriptionIpView, tvAsrLang,
          tvDurationBottom, tvMarkerCount, tvRecordingName, tvStatusBottom, tvSummaryTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of
    // package, type and entry, for example one ending in id/bottom_panel.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries a fixed prefix followed by the full resource name. No binding is
    // returned, and none of the views already found is kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
