/*
 * Handles touch on a layout inside one of four dialogs. kind picks the dialog class whose drag
 * handler receives the dialog, the layout, the touched view and the event. That handler's boolean
 * is returned directly, so both drag behaviour and event consumption are decided there.
 */
package com.lorretia.app.ui.detail.edit;

import android.view.View;

import com.lorretia.app.ui.detail.share.AudioShareLinkDialog;
import com.lorretia.app.ui.detail.share.ShareStatementAlertDialog;
import com.lorretia.app.ui.home.clipboard.ShareClipboardAlertDialog;

/**
 * Lambda 提取：对话框内布局的触摸回调，按 kind 分发。
 */
public final class EditTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Downcast to the dialog class matching kind: EditFindReplaceDialog for 0,
     * AudioShareLinkDialog for 1, ShareStatementAlertDialog for 2, and ShareClipboardAlertDialog
     * for any other value.
     */
    public final android.app.Dialog dialog;
    /**
     * Passed to each handler as its second argument, ahead of the touched view and the event.
     */
    public final android.widget.LinearLayout layout;

    public EditTouchListener(android.app.Dialog dialog, android.widget.LinearLayout layout, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent e) {
        int kind = this.kind;
        android.widget.LinearLayout layout = this.layout;
        android.app.Dialog dialog = this.dialog;
        // All four branches share one argument order, so adding a dialog only needs a static
        // handler with the same signature and a new case.
        switch (kind) {
            case 0: return EditFindReplaceDialog.handleDragTouch((EditFindReplaceDialog) dialog, layout, view, e);
            case 1: return AudioShareLinkDialog.handleDragTouch((AudioShareLinkDialog) dialog, layout, view, e);
            case 2: return ShareStatementAlertDialog.onDragTouch((ShareStatementAlertDialog) dialog, layout, view, e);
            default: return ShareClipboardAlertDialog.onDragTouch((ShareClipboardAlertDialog) dialog, layout, view, e);
        }
    }
}
