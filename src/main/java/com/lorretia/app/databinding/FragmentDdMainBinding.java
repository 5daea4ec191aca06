/*
 * Binds R.layout.fragment_dd_main, whose root is a DrawerLayout, to typed fields. These are plain
 * views found by id plus a nested ViewDdDadaDrawerBinding for the dada_drawer child. inflate
 * inflates the layout detached, adds it to the parent when asked, and passes the root to bind.
 * bind checks ids in a fixed order, building the nested drawer binding as soon as its view is
 * found, and throws a NullPointerException naming the first absent id. Only when every lookup
 * succeeds does bind call the private constructor.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.ThreeBarsWaveView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDdMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the binding built from the dada_drawer child by ViewDdDadaDrawerBinding.bind, not the
   * child view itself.
   */
  @NonNull
  public final ViewDdDadaDrawerBinding dadaDrawer;

  @NonNull
  public final ImageView homeBgImage;

  @NonNull
  public final ImageView homeBtnDadaMenu;

  @NonNull
  public final TextView homeBtnMine;

  /**
   * Same object as rootView, since both come from casting the argument of bind.
   */
  @NonNull
  public final DrawerLayout homeDrawer;

  /**
   * Typed as plain View, so any view class under this id passes; homeSegmentIndicator works the
   * same way.
   */
  @NonNull
  public final View homeKnowledgeBgOverlay;

  @NonNull
  public final ViewPager2 homePager;

  @NonNull
  public final FrameLayout homeRecordingBg;

  @NonNull
  public final TextView homeRecordingLabel;

  @NonNull
  public final ThreeBarsWaveView homeRecordingWave;

  /**
   * Found by a lookup beneath the root, unlike homeDrawer, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final View homeSegmentIndicator;

  @NonNull
  public final TextView homeSegmentKnowledge;

  @NonNull
  public final LinearLayout homeSegmentTab;

  @NonNull
  public final TextView homeSegmentWorkspace;

  @NonNull
  public final Space homeStatusBarSpace;

  /**
   * Private so that only bind, after its null checks, can create an instance; arguments follow the
   * field order.
   */
  private FragmentDdMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ViewDdDadaDrawerBinding dadaDrawer, @NonNull ImageView homeBgImage,
      @NonNull ImageView homeBtnDadaMenu, @NonNull TextView homeBtnMine,
      @NonNull DrawerLayout homeDrawer, @NonNull View homeKnowledgeBgOverlay,
      @NonNull ViewPager2 homePager, @NonNull FrameLayout homeRecordingBg,
      @NonNull TextView homeRecordingLabel, @NonNull ThreeBarsWaveView homeRecordingWave,
      @NonNull ConstraintLayout homeRoot, @NonNull View homeSegmentIndicator,
      @NonNull TextView homeSegmentKnowledge, @NonNull LinearLayout homeSegmentTab,
      @NonNull TextView homeSegmentWorkspace, @NonNull Space homeStatusBarSpace) {
    this.rootView = rootView;
    this.dadaDrawer = dadaDrawer;
    this.homeBgImage = homeBgImage;
    this.homeBtnDadaMenu = homeBtnDadaMenu;
    this.homeBtnMine = homeBtnMine;
    this.homeDrawer = homeDrawer;
    this.homeKnowledgeBgOverlay = homeKnowledgeBgOverlay;
    this.homePager = homePager;
    this.homeRecordingBg = homeRecordingBg;
    this.homeRecordingLabel = homeRecordingLabel;
    this.homeRecordingWave = homeRecordingWave;
    this.homeRoot = homeRoot;
    this.homeSegmentIndicator = homeSegmentIndicator;
    this.homeSegmentKnowledge = homeSegmentKnowledge;
    this.homeSegmentTab = homeSegmentTab;
    this.homeSegmentWorkspace = homeSegmentWorkspace;
    this.homeStatusBarSpace = homeStatusBarSpace;
  }

  /**
   * Returns the DrawerLayout root, the same object held in homeDrawer.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentDdMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_dd_main, parent, false);
    // True with a null parent throws a NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // dada_drawer is looked up and bound first, so the nested binding exists before any other id
      // is checked.
      id = R.id.dada_drawer;
      View dadaDrawer = ViewBindings.findChildViewById(rootView, id);
      if (dadaDrawer == null) {
        break missingId;
      }
      // Runs only once dadaDrawer is known to be non-null.
      ViewDdDadaDrawerBinding binding_dadaDrawer = ViewDdDadaDrawerBinding.bind(dadaDrawer);

      id = R.id.home_bg_image;
      ImageView homeBgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeBgImage == null) {
        break missingId;
      }

      id = R.id.home_btn_dada_menu;
      ImageView homeBtnDadaMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeBtnDadaMenu == null) {
        break missingId;
      }

      id = R.id.home_btn_mine;
      TextView homeBtnMine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeBtnMine == null) {
        break missingId;
      }

      // Not a lookup, so this step can never break out of the block. A root that is not a
      // DrawerLayout throws a ClassCastException here, part way through the checks.
      DrawerLayout homeDrawer = (DrawerLayout) rootView;

      id = R.id.home_knowledge_bg_overlay;
      // No cast is applied, so only absence, never class, can fail this step.
      View homeKnowledgeBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (homeKnowledgeBgOverlay == null) {
        break missingId;
      }

      id = R.id.home_pager;
      ViewPager2 homePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_recording_bg;
      FrameLayout homeRecordingBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeRecordingBg == null) {
        break missingId;
      }

      id = R.id.home_recording_label;
      TextView homeRecordingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeRecordingLabel == null) {
        break missingId;
      }

      id = R.id.home_recording_wave;
      ThreeBarsWaveView homeRecordingWave = (ThreeBarsWaveView) ViewBindings.findChildViewById(rootView, id);
      if (homeRecordingWave == null) {
        break missingId;
      }

      id = R.id.home_root;
      // home_root must be a ConstraintLayout below the root, or the cast throws a
      // ClassCastException.
      ConstraintLayout homeRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeRoot == null) {
        break missingId;
      }

      id = R.id.home_segment_indicator;
      View homeSegmentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeSegmentIndicator == null) {
        break missingId;
      }

      id = R.id.home_segment_knowledge;
      TextView homeSegmentKnowledge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeSegmentKnowledge == null) {
        break missingId;
      }

      id = R.id.home_segment_tab;
      LinearLayout homeSegmentTab = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeSegmentTab == null) {
        break missingId;
      }

      id = R.id.home_segment_workspace;
      TextView homeSegmentWorkspace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeSegmentWorkspace == null) {
        break missingId;
      }

      id = R.id.home_status_bar_space;
      // The cast requires android.widget.Space or a subclass under this id.
      Space homeStatusBarSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (homeStatusBarSpace == null) {
        break missingId;
      }

      // The first and sixth arguments are the same DrawerLayout object, cast from rootView twice.
      return new FragmentDdMainBinding((DrawerLayout) rootView, binding_dadaDrawer, homeBgImage,
          homeBtnDadaMenu, homeBtnMine, homeDrawer, homeKnowledgeBgOverlay, homePager,
          homeRecordingBg, homeRecordingLabel, homeRecordingWave, homeRoot, homeSegmentIndicator,
          homeSegmentKnowledge, homeSegmentTab, homeSegmentWorkspace, homeStatusBarSpace);
    }
    // id here is the last one assigned before the break. home_drawer can never be named, because
    // it is never assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with both home_pager and home_root missing, home_pager is checked first, so its
    // name is the one in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
