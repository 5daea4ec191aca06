/*
 * Binds the activity_invite layout, a LinearLayout root with eleven required children: text views,
 * aspect-ratio text views, a GridLayout, an EditText, a LinearLayout and two RecyclerViews. Both
 * inflate overloads inflate the layout and delegate to bind. bind looks each child up in a fixed
 * order and builds the binding only when all eleven are found. Otherwise it throws with the
 * resource name of the first one missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityInviteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btn;

  public final AspectRatioTextView btnWx;

  public final AspectRatioTextView btnXhs;

  public final TextView dependCount;

  public final TextView dependEmpty;

  public final GridLayout dependGrid;

  public final EditText editText;

  public final LinearLayout inviteCodeView;

  public final RecyclerView rvRights1;

  public final RecyclerView rvRights2;

  public final TextView tvInviteCode;

  /**
   * Private, so only bind constructs instances, after checking that every argument is non-null.
   */
  private ActivityInviteBinding(LinearLayout rootView, TextView btn,
      AspectRatioTextView btnWx, AspectRatioTextView btnXhs,
      TextView dependCount, TextView dependEmpty,
      GridLayout dependGrid, EditText editText,
      LinearLayout inviteCodeView, RecyclerView rvRights1,
      RecyclerView rvRights2, TextView tvInviteCode) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnWx = btnWx;
    this.btnXhs = btnXhs;
    this.dependCount = dependCount;
    this.dependEmpty = dependEmpty;
    this.dependGrid = dependGrid;
    this.editText = editText;
    this.inviteCodeView = inviteCodeView;
    this.rvRights1 = rvRights1;
    this.rvRights2 = rvRights2;
    this.tvInviteCode = tvInviteCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityInviteBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityInviteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here even with a parent, so the parent supplies layout params only; addView
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInviteBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      // The cast needs the view with this id to be an AspectRatioTextView or a subclass; a plain
      // TextView here throws ClassCastException.
      AspectRatioTextView btnWx = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.btn_xhs;
      AspectRatioTextView btnXhs = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnXhs == null) {
        break missingId;
      }

      id = R.id.depend_count;
      TextView dependCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dependCount == null) {
        break missingId;
      }

      id = R.id.depend_empty;
      TextView dependEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dependEmpty == null) {
        break missingId;
      }

      id = R.id.depend_grid;
      GridLayout dependGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (dependGrid == null) {
        break missingId;
      }

      // R.id.editText is also looked up by ActivityImportLinkBinding; each bind searches only
      // under its own root, so the two never clash.
      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.invite_code_view;
      LinearLayout inviteCodeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeView == null) {
        break missingId;
      }

      // rv_rights_1 and rv_rights_2 are separate ids and are checked one after the other, so
      // losing the first is reported even if the second is also gone.
      id = R.id.rv_rights_1;
      RecyclerView rvRights1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights1 == null) {
        break missingId;
      }

      id = R.id.rv_rights_2;
      RecyclerView rvRights2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights2 == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout.
      return new ActivityInviteBinding((LinearLayout) rootView, btn, btnWx, btnXhs, dependCount,
          dependEmpty, dependGrid, editText, inviteCodeView, rvRights1, rvRights2, tvInviteCode);
    }
    // For example, if depend_grid and tv_invite_code are both missing, the break at depend_grid
    // leaves id on R.id.depend_grid, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
