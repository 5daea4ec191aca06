/*
 * One View.OnTouchListener serves five screens. The mode picks which static touch handler receives
 * the view and event, and the stored target is cast to the type that handler expects. The
 * handler's boolean is returned unchanged, so the chosen handler alone decides whether the touch
 * is consumed.
 */
package com.lorretia.app.ui.detail.summary;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.easynote.EasyNoteListAdapter;
import com.lorretia.app.ui.home.dada.HomeBottomOverscrollHandler;
import com.lorretia.app.ui.home.dada.LatestFileAdapter;
import com.lorretia.app.view.CustomDialog;

public final class SummaryMultiTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    /**
     * The mode must match the target's runtime type. For example, mode 1 needs a GestureDetector
     * and mode 3 a LatestFileAdapter.VH. A mismatch throws ClassCastException on the first touch,
     * not at construction.
     */
    public SummaryMultiTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int currentMode = this.mode;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                return AudioSummaryTemplatePreviewPopupView.mDragTouchListener$lambda$1((AudioSummaryTemplatePreviewPopupView) currentTarget, view, motionEvent);
            case 1:
                return EasyNoteListAdapter._init_$lambda$1((GestureDetector) currentTarget, view, motionEvent);
            case 2:
                return HomeBottomOverscrollHandler.onInstall$lambda$11$lambda$7$lambda$5((HomeBottomOverscrollHandler) currentTarget, view, motionEvent);
            case 3:
                return LatestFileAdapter.VH.createProgressOverlay$lambda$15((LatestFileAdapter.VH) currentTarget, view, motionEvent);
            // Every mode outside 0 to 3, including negative values, routes here, so the target
            // must then be a CustomDialog.
            default:
                return CustomDialog.mTouchListener$lambda$0((CustomDialog) currentTarget, view, motionEvent);
        }
    }
}
