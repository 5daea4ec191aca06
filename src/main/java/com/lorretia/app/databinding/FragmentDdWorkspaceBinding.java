/*
 * Holds typed references to the views of the fragment_dd_workspace layout, so callers need no
 * lookups of their own. Either inflate overload creates the view tree and passes its root to bind.
 * bind finds each required child by ID, builds the nested schedule binding, and only then calls
 * the private constructor; the root must be a FrameLayout. If any required view is absent, bind
 * throws before an instance exists, so every public field of a constructed object is non-null. The
 * class keeps no state beyond these final references into a single view tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDdWorkspaceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object that workspaceRoot
   * holds.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a plain view: bind wraps the child found under schedule_view, so
   * this binding's own fields reach into that subtree.
   */
  @NonNull
  public final ViewDdScheduleTodoBinding scheduleView;

  /**
   * Typed as plain View because bind checks only that this ID exists, not its class.
   */
  @NonNull
  public final View workspaceBottomGradient;

  @NonNull
  public final TextView workspaceGreeting;

  @NonNull
  public final ImageView workspaceInputAudioBtn;

  @NonNull
  public final LinearLayout workspaceInputBar;

  @NonNull
  public final ImageView workspaceInputFuncMore;

  @NonNull
  public final TextView workspaceInputText;

  @NonNull
  public final ImageView workspaceIpGif;

  @NonNull
  public final LinearLayout workspaceLatestFileEmpty;

  @NonNull
  public final TextView workspaceLatestFileEmptyText;

  @NonNull
  public final RecyclerView workspaceLatestFileList;

  @NonNull
  public final TextView workspaceLatestFileLookmore;

  @NonNull
  public final FrameLayout workspaceLatestFileSection;

  @NonNull
  public final TextView workspaceLatestFileTitle;

  @NonNull
  public final TextView workspaceQueryText;

  @NonNull
  public final LinearLayout workspaceQueryView;

  @NonNull
  public final ImageView workspaceRecordBtn;

  @NonNull
  public final SwipeRefreshLayout workspaceRefresh;

  /**
   * Not found by a child lookup: bind casts the root itself, so this field and rootView always
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout workspaceRoot;

  @NonNull
  public final FrameLayout workspaceScheduleSection;

  @NonNull
  public final NestedScrollView workspaceScroll;

  @NonNull
  public final TextView workspaceSubtitle;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed its null
   * check by then; each reference is stored as given.
   */
  private FragmentDdWorkspaceBinding(@NonNull FrameLayout rootView,
      @NonNull ViewDdScheduleTodoBinding scheduleView, @NonNull View workspaceBottomGradient,
      @NonNull TextView workspaceGreeting, @NonNull ImageView workspaceInputAudioBtn,
      @NonNull LinearLayout workspaceInputBar, @NonNull ImageView workspaceInputFuncMore,
      @NonNull TextView workspaceInputText, @NonNull ImageView workspaceIpGif,
      @NonNull LinearLayout workspaceLatestFileEmpty,
      @NonNull TextView workspaceLatestFileEmptyText, @NonNull RecyclerView workspaceLatestFileList,
      @NonNull TextView workspaceLatestFileLookmore,
      @NonNull FrameLayout workspaceLatestFileSection,
      @NonNull TextView workspaceLatestFileTitle, @NonNull TextView workspaceQueryText,
      @NonNull LinearLayout workspaceQueryView, @NonNull ImageView workspaceRecordBtn,
      @NonNull SwipeRefreshLayout workspaceRefresh, @NonNull FrameLayout workspaceRoot,
      @NonNull FrameLayout workspaceScheduleSection, @NonNull NestedScrollView workspaceScroll,
      @NonNull TextView workspaceSubtitle) {
    this.rootView = rootView;
    this.scheduleView = scheduleView;
    this.workspaceBottomGradient = workspaceBottomGradient;
    this.workspaceGreeting = workspaceGreeting;
    this.workspaceInputAudioBtn = workspaceInputAudioBtn;
    this.workspaceInputBar = workspaceInputBar;
    this.workspaceInputFuncMore = workspaceInputFuncMore;
    this.workspaceInputText = workspaceInputText;
    this.workspaceIpGif = workspaceIpGif;
    this.workspaceLatestFileEmpty = workspaceLatestFileEmpty;
    this.workspaceLatestFileEmptyText = workspaceLatestFileEmptyText;
    this.workspaceLatestFileList = workspaceLatestFileList;
    this.workspaceLatestFileLookmore = workspaceLatestFileLookmore;
    this.workspaceLatestFileSection = workspaceLatestFileSection;
    this.workspaceLatestFileTitle = workspaceLatestFileTitle;
    this.workspaceQueryText = workspaceQueryText;
    this.workspaceQueryView = workspaceQueryView;
    this.workspaceRecordBtn = workspaceRecordBtn;
    this.workspaceRefresh = workspaceRefresh;
    this.workspaceRoot = workspaceRoot;
    this.workspaceScheduleSection = workspaceScheduleSection;
    this.workspaceScroll = workspaceScroll;
    this.workspaceSubtitle = workspaceSubtitle;
  }

  /**
   * Meets the ViewBinding contract with a covariant FrameLayout return, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * left detached for the caller to place.
   */
  @NonNull
  public static FragmentDdWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it, but attaching is deferred
    // with false. With true, inflate would return the parent instead of the layout root, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_dd_workspace, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation; a null parent
    // makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order inside a labeled block. The first null breaks out with
   * id still set to that view's ID, so only one missing view is reported even when several are
   * absent.
   */
  @NonNull
  public static FragmentDdWorkspaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.schedule_view;
      // findChildViewById searches the root's children but not the root itself, and returns the
      // first match in child order when an ID occurs more than once. A root that is not a
      // ViewGroup yields null here and is reported as a missing schedule_view.
      View scheduleView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleView == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, so any exception from
      // its own bind propagates ahead of the checks for later IDs.
      ViewDdScheduleTodoBinding binding_scheduleView = ViewDdScheduleTodoBinding.bind(scheduleView);

      id = R.id.workspace_bottom_gradient;
      View workspaceBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (workspaceBottomGradient == null) {
        break missingId;
      }

      id = R.id.workspace_greeting;
      // Each cast assumes the layout declares that view class. A different class under the same ID
      // fails with ClassCastException, not the missing-view error.
      TextView workspaceGreeting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceGreeting == null) {
        break missingId;
      }

      id = R.id.workspace_input_audio_btn;
      ImageView workspaceInputAudioBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceInputAudioBtn == null) {
        break missingId;
      }

      id = R.id.workspace_input_bar;
      LinearLayout workspaceInputBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceInputBar == null) {
        break missingId;
      }

      id = R.id.workspace_input_func_more;
      ImageView workspaceInputFuncMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceInputFuncMore == null) {
        break missingId;
      }

      id = R.id.workspace_input_text;
      TextView workspaceInputText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceInputText == null) {
        break missingId;
      }

      id = R.id.workspace_ip_gif;
      ImageView workspaceIpGif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceIpGif == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_empty;
      LinearLayout workspaceLatestFileEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileEmpty == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_empty_text;
      TextView workspaceLatestFileEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileEmptyText == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_list;
      RecyclerView workspaceLatestFileList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileList == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_lookmore;
      TextView workspaceLatestFileLookmore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileLookmore == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_section;
      FrameLayout workspaceLatestFileSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileSection == null) {
        break missingId;
      }

      id = R.id.workspace_latest_file_title;
      TextView workspaceLatestFileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceLatestFileTitle == null) {
        break missingId;
      }

      id = R.id.workspace_query_text;
      TextView workspaceQueryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceQueryText == null) {
        break missingId;
      }

      id = R.id.workspace_query_view;
      LinearLayout workspaceQueryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceQueryView == null) {
        break missingId;
      }

      id = R.id.workspace_record_btn;
      ImageView workspaceRecordBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceRecordBtn == null) {
        break missingId;
      }

      id = R.id.workspace_refresh;
      SwipeRefreshLayout workspaceRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceRefresh == null) {
        break missingId;
      }

      // The root cannot be found by a child lookup, so it is cast directly with no null check.
      // This cast runs before the last three lookups, so a non-FrameLayout root throws
      // ClassCastException even when those views are also missing.
      FrameLayout workspaceRoot = (FrameLayout) rootView;

      id = R.id.workspace_schedule_section;
      FrameLayout workspaceScheduleSection = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (workspaceScheduleSection == null) {
        break missingId;
      }

      id = R.id.workspace_scroll;
      NestedScrollView workspaceScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceScroll == null) {
        break missingId;
      }

      id = R.id.workspace_subtitle;
      TextView workspaceSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (workspaceSubtitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here, so the rootView
      // field and workspaceRoot end up as the same object.
      return new FragmentDdWorkspaceBinding((FrameLayout) rootView, binding_scheduleView,
          workspaceBottomGradient, workspaceGreeting, workspaceInputAudioBtn, workspaceInputBar,
          workspaceInputFuncMore, workspaceInputText, workspaceIpGif, workspaceLatestFileEmpty,
          workspaceLatestFileEmptyText, workspaceLatestFileList, workspaceLatestFileLookmore,
          workspaceLatestFileSection, workspaceLatestFileTitle, workspaceQueryText,
          workspaceQueryView, workspaceRecordBtn, workspaceRefresh, workspaceRoot,
          workspaceScheduleSection, workspaceScroll, workspaceSubtitle);
    }
    // Reached only through a break, so id names the first view that was not found. getResourceName
    // returns the full resource name. For example, a missing greeting gives "Missing required view
    // with ID: com.lorretia.app:id/workspace_greeting".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is typed as NullPointerException, so only the message, not the exception type,
    // tells it apart from other null errors.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
