/*
 * Holds typed references into the activity_debug layout, whose root is a ScrollView, so callers
 * reach its fifteen child views through public final fields instead of repeated id lookups. Both
 * inflate overloads hand the new tree to bind. bind resolves every child by id in a fixed order,
 * then either builds the instance through the private constructor or throws with the first id it
 * could not find. Nothing changes after construction, and each field points into the same tree
 * that getRoot returns.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.MarkerEditText;
import com.lorretia.app.view.TCSeekBar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityDebugBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ScrollView so callers get the scrolling container without a cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnAddMarker;

    @NonNull
    public final Button btnFileManager;

    @NonNull
    public final Button btnOpenNotify;

    @NonNull
    public final Button btnPause;

    @NonNull
    public final Button btnResume;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final Button btnStop;

    @NonNull
    public final Button btnUpload;

    @NonNull
    public final Button btnUploadLog;

    @NonNull
    public final TextView editText;

    @NonNull
    public final MarkerEditText markerEditText;

    @NonNull
    public final TCSeekBar seekbar1;

    @NonNull
    public final TCSeekBar seekbar2;

    @NonNull
    public final TextView tvInternalAsr;

    @NonNull
    public final TextView tvUploadState;

    /**
     * Private so that instances come only from bind, which has already confirmed that every view
     * exists; the constructor stores the references without checking them again.
     */
    private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull Button btnAddMarker,
            @NonNull Button btnFileManager, @NonNull Button btnOpenNotify, @NonNull Button btnPause,
            @NonNull Button btnResume, @NonNull Button btnStart, @NonNull Button btnStop,
            @NonNull Button btnUpload, @NonNull Button btnUploadLog, @NonNull TextView editText,
            @NonNull MarkerEditText markerEditText, @NonNull TCSeekBar seekbar1,
            @NonNull TCSeekBar seekbar2, @NonNull TextView tvInternalAsr,
            @NonNull TextView tvUploadState) {
        this.rootView = rootView;
        this.btnAddMarker = btnAddMarker;
        this.btnFileManager = btnFileManager;
        this.btnOpenNotify = btnOpenNotify;
        this.btnPause = btnPause;
        this.btnResume = btnResume;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.btnUpload = btnUpload;
        this.btnUploadLog = btnUploadLog;
        this.editText = editText;
        this.markerEditText = markerEditText;
        this.seekbar1 = seekbar1;
        this.seekbar2 = seekbar2;
        this.tvInternalAsr = tvInternalAsr;
        this.tvUploadState = tvUploadState;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutParams declared on the layout's root are not applied and
     * the returned root is left unattached for the caller to place.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater while attachToRoot stays false lets it build LayoutParams for
     * the root that match parent's type without attaching it. Attaching happens only through the
     * explicit addView below. When attachToParent is true, parent must be non-null because addView
     * is called on it.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ScrollView only after all lookups succeed, so a root of another type
     * passes every lookup and then fails with ClassCastException. Each child's declared type is
     * likewise checked by a cast at its assignment.
     */
    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Every break missingId leaves the block with id still holding the failed lookup, skipping
        // the return and landing on the error path below. Lookups stop at the first miss: if both
        // btnStart and seekbar2 were absent, id would hold R.id.btnStart and only that view would
        // be reported.
        missingId: {
            id = R.id.btn_add_marker;
            Button btnAddMarker = ViewBindings.findChildViewById(rootView, R.id.btn_add_marker);
            if (btnAddMarker == null) {
                break missingId;
            }

            id = R.id.btn_file_manager;
            Button btnFileManager = ViewBindings.findChildViewById(rootView, R.id.btn_file_manager);
            if (btnFileManager == null) {
                break missingId;
            }

            id = R.id.btn_open_notify;
            Button btnOpenNotify = ViewBindings.findChildViewById(rootView, R.id.btn_open_notify);
            if (btnOpenNotify == null) {
                break missingId;
            }

            id = R.id.btnPause;
            Button btnPause = ViewBindings.findChildViewById(rootView, R.id.btnPause);
            if (btnPause == null) {
                break missingId;
            }

            id = R.id.btnResume;
            Button btnResume = ViewBindings.findChildViewById(rootView, R.id.btnResume);
            if (btnResume == null) {
                break missingId;
            }

            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, R.id.btnStart);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btnStop;
            Button btnStop = ViewBindings.findChildViewById(rootView, R.id.btnStop);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btn_upload;
            Button btnUpload = ViewBindings.findChildViewById(rootView, R.id.btn_upload);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.btn_upload_log;
            Button btnUploadLog = ViewBindings.findChildViewById(rootView, R.id.btn_upload_log);
            if (btnUploadLog == null) {
                break missingId;
            }

            id = R.id.editText;
            TextView editText = ViewBindings.findChildViewById(rootView, R.id.editText);
            if (editText == null) {
                break missingId;
            }

            id = R.id.markerEditText;
            MarkerEditText markerEditText = ViewBindings.findChildViewById(rootView, R.id.markerEditText);
            if (markerEditText == null) {
                break missingId;
            }

            id = R.id.seekbar1;
            TCSeekBar seekbar1 = ViewBindings.findChildViewById(rootView, R.id.seekbar1);
            if (seekbar1 == null) {
                break missingId;
            }

            id = R.id.seekbar2;
            TCSeekBar seekbar2 = ViewBindings.findChildViewById(rootView, R.id.seekbar2);
            if (seekbar2 == null) {
                break missingId;
            }

            id = R.id.tv_internal_asr;
            TextView tvInternalAsr = ViewBindings.findChildViewById(rootView, R.id.tv_internal_asr);
            if (tvInternalAsr == null) {
                break missingId;
            }

            id = R.id.tv_upload_state;
            TextView tvUploadState = ViewBindings.findChildViewById(rootView, R.id.tv_upload_state);
            if (tvUploadState == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views.
            return new ActivityDebugBinding((ScrollView) rootView, btnAddMarker, btnFileManager,
                    btnOpenNotify, btnPause, btnResume, btnStart, btnStop, btnUpload, btnUploadLog,
                    editText, markerEditText, seekbar1, seekbar2, tvInternalAsr, tvUploadState);
        }
        // getResourceName turns the numeric id into package:type/entry form, so a missing btnPause
        // yields the message Missing required view with ID: followed by the package name and
        // :id/btnPause.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
