/*
 * Binds layout dialog_dd_function_area, whose FrameLayout root holds six LinearLayout action
 * entries, a drag bar view and an inner FrameLayout panel. inflate creates the tree, attaches it
 * only when asked, and calls bind, which resolves the eight ids in order and either returns a
 * holder with every field set or throws, naming the first missing id. Each action entry is a
 * LinearLayout, so a caller works with the whole row rather than with a single child inside it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogDdFunctionAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout funcBtnFastRec;

  @NonNull
  public final LinearLayout funcBtnImport;

  @NonNull
  public final LinearLayout funcBtnMobileRec;

  @NonNull
  public final LinearLayout funcBtnNote;

  @NonNull
  public final LinearLayout funcBtnTransRec;

  @NonNull
  public final LinearLayout funcBtnUrlTxt;

  /**
   * Declared as a plain View, so bind does no cast for it and accepts any view type that carries
   * this id.
   */
  @NonNull
  public final View funcPanelDragBar;

  /**
   * Looked up by its own id and kept in a separate field from rootView; getRoot returns the outer
   * FrameLayout, not this one.
   */
  @NonNull
  public final FrameLayout funcPanelRoot;

  /**
   * Private; only bind constructs it, after all eight lookups have returned non-null.
   */
  private DialogDdFunctionAreaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout funcBtnFastRec, @NonNull LinearLayout funcBtnImport,
      @NonNull LinearLayout funcBtnMobileRec, @NonNull LinearLayout funcBtnNote,
      @NonNull LinearLayout funcBtnTransRec, @NonNull LinearLayout funcBtnUrlTxt,
      @NonNull View funcPanelDragBar, @NonNull FrameLayout funcPanelRoot) {
    this.rootView = rootView;
    this.funcBtnFastRec = funcBtnFastRec;
    this.funcBtnImport = funcBtnImport;
    this.funcBtnMobileRec = funcBtnMobileRec;
    this.funcBtnNote = funcBtnNote;
    this.funcBtnTransRec = funcBtnTransRec;
    this.funcBtnUrlTxt = funcBtnUrlTxt;
    this.funcPanelDragBar = funcPanelDragBar;
    this.funcPanelRoot = funcPanelRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDdFunctionAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params come from a container, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDdFunctionAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dd_function_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDdFunctionAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups go from func_btn_fast_rec down to func_panel_root, and id always holds the
      // current one. Example: if func_btn_import is missing, the exception names it and none of
      // the six later views are looked up.
      id = R.id.func_btn_fast_rec;
      LinearLayout funcBtnFastRec = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnFastRec == null) {
        break missingId;
      }

      id = R.id.func_btn_import;
      LinearLayout funcBtnImport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnImport == null) {
        break missingId;
      }

      id = R.id.func_btn_mobile_rec;
      LinearLayout funcBtnMobileRec = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnMobileRec == null) {
        break missingId;
      }

      id = R.id.func_btn_note;
      LinearLayout funcBtnNote = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnNote == null) {
        break missingId;
      }

      id = R.id.func_btn_trans_rec;
      LinearLayout funcBtnTransRec = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnTransRec == null) {
        break missingId;
      }

      id = R.id.func_btn_url_txt;
      LinearLayout funcBtnUrlTxt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcBtnUrlTxt == null) {
        break missingId;
      }

      id = R.id.func_panel_drag_bar;
      // There is no cast here, matching the plain View type of the field.
      View funcPanelDragBar = ViewBindings.findChildViewById(rootView, id);
      if (funcPanelDragBar == null) {
        break missingId;
      }

      id = R.id.func_panel_root;
      FrameLayout funcPanelRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (funcPanelRoot == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a FrameLayout; any other type gives
      // ClassCastException.
      return new DialogDdFunctionAreaBinding((FrameLayout) rootView, funcBtnFastRec, funcBtnImport,
          funcBtnMobileRec, funcBtnNote, funcBtnTransRec, funcBtnUrlTxt, funcPanelDragBar,
          funcPanelRoot);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
