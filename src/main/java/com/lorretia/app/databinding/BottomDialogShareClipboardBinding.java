/*
 * Wraps the bottom_dialog_share_clipboard layout in sixteen typed, final view references under a
 * FrameLayout root. They include text views, icons, banner and card containers, a ProgressBar, an
 * action TextView, and the dim view, drag zone and panel containers. The inflate overloads build
 * the view tree and pass its root to bind, which fetches the sixteen children one by one in a
 * fixed order. Only when every lookup succeeds does bind call the private constructor; the first
 * failure throws a NullPointerException naming that ID.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogShareClipboardBinding implements ViewBinding {
    /**
     * Private. getRoot returns it as a FrameLayout, which is distinct from
     * shareClipboardPanelRoot, a LinearLayout found beneath it.
     */
    private final FrameLayout rootView;

    public final TextView btnAction;
    public final ImageView ivDurationIcon;
    public final ImageView ivErrorIcon;
    public final ImageView ivTimeIcon;
    public final LinearLayout layoutErrorBanner;
    public final FrameLayout layoutInfoCard;
    public final LinearLayout layoutInfoContent;
    public final ProgressBar progressLoading;
    public final View shareClipboardDimView;
    public final LinearLayout shareClipboardDragZone;
    public final LinearLayout shareClipboardPanelRoot;
    public final TextView tvDuration;
    public final TextView tvErrorBanner;
    public final TextView tvFileName;
    public final TextView tvShareTime;
    public final TextView tvTitle;

    /**
     * Takes seventeen parameters: the root, then the sixteen children in the same order bind looks
     * them up. Nothing is validated here, so the private modifier leaves bind as the only caller
     * that supplies them.
     */
    private BottomDialogShareClipboardBinding(FrameLayout rootView,
            TextView btnAction,
            ImageView ivDurationIcon,
            ImageView ivErrorIcon,
            ImageView ivTimeIcon,
            LinearLayout layoutErrorBanner,
            FrameLayout layoutInfoCard,
            LinearLayout layoutInfoContent,
            ProgressBar progressLoading,
            View shareClipboardDimView,
            LinearLayout shareClipboardDragZone,
            LinearLayout shareClipboardPanelRoot,
            TextView tvDuration,
            TextView tvErrorBanner,
            TextView tvFileName,
            TextView tvShareTime,
            TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivDurationIcon = ivDurationIcon;
        this.ivErrorIcon = ivErrorIcon;
        this.ivTimeIcon = ivTimeIcon;
        this.layoutErrorBanner = layoutErrorBanner;
        this.layoutInfoCard = layoutInfoCard;
        this.layoutInfoContent = layoutInfoContent;
        this.progressLoading = progressLoading;
        this.shareClipboardDimView = shareClipboardDimView;
        this.shareClipboardDragZone = shareClipboardDragZone;
        this.shareClipboardPanelRoot = shareClipboardPanelRoot;
        this.tvDuration = tvDuration;
        this.tvErrorBanner = tvErrorBanner;
        this.tvFileName = tvFileName;
        this.tvShareTime = tvShareTime;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the root has no container layout params and stays
     * detached.
     */
    public static BottomDialogShareClipboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomDialogShareClipboardBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root instead of parent, while
        // passing parent lets it create layout params for the root. The manual addView below needs
        // parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_dialog_share_clipboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogShareClipboardBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // The sixteen checks run in declaration order, and a break skips straight to the throw.
        // For example, if only tv_title is absent, fifteen lookups succeed, the sixteenth breaks,
        // and id still holds R.id.tv_title for the message.
        missingId: {
            id = R.id.btn_action;
            // Each cast happens before its null test, so an existing view of the wrong type throws
            // ClassCastException rather than the missing-view exception.
            TextView btnAction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.iv_duration_icon;
            ImageView ivDurationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDurationIcon == null) {
                break missingId;
            }

            id = R.id.iv_error_icon;
            ImageView ivErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = R.id.iv_time_icon;
            ImageView ivTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTimeIcon == null) {
                break missingId;
            }

            id = R.id.layout_error_banner;
            LinearLayout layoutErrorBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutErrorBanner == null) {
                break missingId;
            }

            id = R.id.layout_info_card;
            FrameLayout layoutInfoCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutInfoCard == null) {
                break missingId;
            }

            id = R.id.layout_info_content;
            LinearLayout layoutInfoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutInfoContent == null) {
                break missingId;
            }

            id = R.id.progress_loading;
            ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.share_clipboard_dim_view;
            // Typed as a plain View, so any view class under this ID satisfies the lookup.
            View shareClipboardDimView = ViewBindings.findChildViewById(rootView, id);
            if (shareClipboardDimView == null) {
                break missingId;
            }

            id = R.id.share_clipboard_drag_zone;
            LinearLayout shareClipboardDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareClipboardDragZone == null) {
                break missingId;
            }

            id = R.id.share_clipboard_panel_root;
            // Found under the root by ID like the others. It is not the view getRoot returns.
            LinearLayout shareClipboardPanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareClipboardPanelRoot == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_error_banner;
            TextView tvErrorBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvErrorBanner == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_share_time;
            TextView tvShareTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShareTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every child has passed its null check at this point. The remaining failure is the
            // root cast, which throws ClassCastException if the top view is not a FrameLayout.
            return new BottomDialogShareClipboardBinding((FrameLayout) rootView,
                    btnAction,
                    ivDurationIcon,
                    ivErrorIcon,
                    ivTimeIcon,
                    layoutErrorBanner,
                    layoutInfoCard,
                    layoutInfoContent,
                    progressLoading,
                    shareClipboardDimView,
                    shareClipboardDragZone,
                    shareClipboardPanelRoot,
                    tvDuration,
                    tvErrorBanner,
                    tvFileName,
                    tvShareTime,
                    tvTitle);
        }
        // Reached only via break. getResourceName gives a name of the form package:id/entry, so
        // the message identifies which layout ID was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
