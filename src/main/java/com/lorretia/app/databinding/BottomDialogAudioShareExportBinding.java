/*
 * Binds the bottom_dialog_audio_share_export layout, whose root is a FrameLayout, to seventeen
 * typed public fields: text views, a back ImageView, FrameLayout and LinearLayout containers, a
 * HorizontalScrollView, a plain dim View and three SwitchButton views. Both inflate overloads
 * build the tree and pass the root to bind, which also accepts a root inflated elsewhere. bind
 * looks the ids up one after another in a fixed order and stops at the first absent one. As a
 * result, the private constructor only ever receives non-null views, and a caller gets either a
 * complete binding or an exception.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private; every field therefore refers
 * to a view that was found under the root passed to bind.
 */
public final class BottomDialogAudioShareExportBinding implements ViewBinding {
    public final TextView btnExport;
    public final TextView dialogTitle;
    public final View exportDimView;
    public final FrameLayout exportDragZone;
    public final LinearLayout exportPanelRoot;
    public final TextView formatTxt;
    public final TextView formatWord;
    public final ImageView ivBack;
    public final FrameLayout optionSpeaker;
    public final FrameLayout optionTime;
    public final FrameLayout optionTranslate;
    /**
     * The FrameLayout handed to bind, returned unchanged by getRoot; it is private while the
     * seventeen child views are public.
     */
    private final FrameLayout rootView;
    public final LinearLayout summaryTemplateContainer;
    public final TextView summaryTemplateLabel;
    public final HorizontalScrollView summaryTemplateScroll;
    /**
     * bind only finds the three SwitchButton views and sets nothing on them, so their starting
     * state is whatever the layout gives them until a caller changes it.
     */
    public final SwitchButton switchSpeaker;
    public final SwitchButton switchTime;
    public final SwitchButton switchTranslate;

    /**
     * Called only from bind. Several parameters share a type, such as the five TextView and four
     * child FrameLayout ones, so swapping two arguments would still compile and silently bind the
     * wrong views; keep the argument order in bind matching this list.
     */
    private BottomDialogAudioShareExportBinding(FrameLayout rootView, TextView btnExport, TextView dialogTitle, View exportDimView, FrameLayout exportDragZone, LinearLayout exportPanelRoot, TextView formatTxt, TextView formatWord, ImageView ivBack, FrameLayout optionSpeaker, FrameLayout optionTime, FrameLayout optionTranslate, LinearLayout summaryTemplateContainer, TextView summaryTemplateLabel, HorizontalScrollView summaryTemplateScroll, SwitchButton switchSpeaker, SwitchButton switchTime, SwitchButton switchTranslate) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.dialogTitle = dialogTitle;
        this.exportDimView = exportDimView;
        this.exportDragZone = exportDragZone;
        this.exportPanelRoot = exportPanelRoot;
        this.formatTxt = formatTxt;
        this.formatWord = formatWord;
        this.ivBack = ivBack;
        this.optionSpeaker = optionSpeaker;
        this.optionTime = optionTime;
        this.optionTranslate = optionTranslate;
        this.summaryTemplateContainer = summaryTemplateContainer;
        this.summaryTemplateLabel = summaryTemplateLabel;
        this.summaryTemplateScroll = summaryTemplateScroll;
        this.switchSpeaker = switchSpeaker;
        this.switchTime = switchTime;
        this.switchTranslate = switchTranslate;
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the root typed as FrameLayout, narrowing the View return type declared by
        // ViewBinding, so callers need no cast.
        return this.rootView;
    }

    public static BottomDialogAudioShareExportBinding inflate(LayoutInflater layoutInflater) {
        // Same as inflate(layoutInflater, null, false): the root stays detached, and with no
        // parent it gets no LayoutParams from the layout file's width and height until it is added
        // to a container.
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioShareExportBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is applied by hand below rather than forwarded. Inflating with attach set
        // to true would return viewGroup instead of the new root, and bind would then search and
        // cast the parent.
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_share_export, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so viewGroup must then be non-null; the root
            // is added as the parent's last child.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogAudioShareExportBinding bind(View view) {
        // The ids are tried in alphabetical order of their names, and id is moved forward before
        // each lookup. Example: if btn_export through format_txt resolve but format_word does not,
        // id still equals R.id.format_word when control leaves the nesting. That is the name
        // reported, and the ten ids after it are never tried.
        int id = R.id.btn_export;
        TextView btnExport = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnExport != null) {
            id = R.id.dialog_title;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (dialogTitle != null) {
                id = R.id.export_dim_view;
                // Kept as a plain View with no cast, so any view type with this id is accepted;
                // each other lookup also fails with ClassCastException if its view has the wrong
                // type.
                View exportDimView = ViewBindings.findChildViewById(view, id);
                if (exportDimView != null) {
                    id = R.id.export_drag_zone;
                    FrameLayout exportDragZone = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (exportDragZone != null) {
                        id = R.id.export_panel_root;
                        LinearLayout exportPanelRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (exportPanelRoot != null) {
                            id = R.id.format_txt;
                            TextView formatTxt = (TextView) ViewBindings.findChildViewById(view, id);
                            if (formatTxt != null) {
                                id = R.id.format_word;
                                TextView formatWord = (TextView) ViewBindings.findChildViewById(view, id);
                                if (formatWord != null) {
                                    id = R.id.iv_back;
                                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (ivBack != null) {
                                        id = R.id.option_speaker;
                                        FrameLayout optionSpeaker = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (optionSpeaker != null) {
                                            id = R.id.option_time;
                                            FrameLayout optionTime = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (optionTime != null) {
                                                id = R.id.option_translate;
                                                FrameLayout optionTranslate = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                if (optionTranslate != null) {
                                                    id = R.id.summary_template_container;
                                                    LinearLayout summaryTemplateContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (summaryTemplateContainer != null) {
                                                        id = R.id.summary_template_label;
                                                        TextView summaryTemplateLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (summaryTemplateLabel != null) {
                                                            id = R.id.summary_template_scroll;
                                                            HorizontalScrollView summaryTemplateScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                                            if (summaryTemplateScroll != null) {
                                                                id = R.id.switch_speaker;
                                                                SwitchButton switchSpeaker = (SwitchButton) ViewBindings.findChildViewById(view, id);
                                                                if (switchSpeaker != null) {
                                                                    id = R.id.switch_time;
                                                                    SwitchButton switchTime = (SwitchButton) ViewBindings.findChildViewById(view, id);
                                                                    if (switchTime != null) {
                                                                        id = R.id.switch_translate;
                                                                        SwitchButton switchTranslate = (SwitchButton) ViewBindings.findChildViewById(view, id);
                                                                        if (switchTranslate != null) {
                                                                            // The root is cast to FrameLayout only after all
                                                                            // seventeen children are found; a root of another
                                                                            // type throws ClassCastException here even though
                                                                            // every child was present.
                                                                            return new BottomDialogAudioShareExportBinding((FrameLayout) view, btnExport, dialogTitle, exportDimView, exportDragZone, exportPanelRoot, formatTxt, formatWord, ivBack, optionSpeaker, optionTime, optionTranslate, summaryTemplateContainer, summaryTemplateLabel, summaryTemplateScroll, switchSpeaker, switchTime, switchTranslate);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name, for example "Missing required view with ID:
        // com.lorretia.app:id/btn_export". getResourceName throws Resources.NotFoundException if id
        // is not a valid resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
