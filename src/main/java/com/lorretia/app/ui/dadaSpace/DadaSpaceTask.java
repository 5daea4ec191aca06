/*
 * Packs the arguments for either positioning an option popup or writing a log entry into one
 * Runnable, then dispatches by kind on run. The first constructor takes the popup arguments with
 * an explicit kind. The second fixes kind at 2, so execution reaches the logging branch. The three
 * Object fields carry different meanings in the two cases.
 */
package com.lorretia.app.ui.dadaSpace;

import android.view.View;
import android.widget.PopupWindow;

import com.lorretia.app.utils.LocalLogger;

/**
 * Lambda 提取：按 kind 分发到弹窗定位或日志写入。
 */
public final class DadaSpaceTask implements Runnable {
    public final int kind;
    public final int code;
    public final Object anchor;
    public final Object content;
    /**
     * The PopupWindow for kinds 0 and 1, or the log message when built by the logging constructor.
     */
    public final Object popup;

    public DadaSpaceTask(int code, View anchor, View content, PopupWindow popup, int kind) {
        this.kind = kind;
        this.code = code;
        this.anchor = anchor;
        this.content = content;
        this.popup = popup;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int code = this.code;
        Object popup = this.popup;
        Object content = this.content;
        Object anchor = this.anchor;
        // code is the popup option code for kinds 0 and 1 and the attempt count when logging.
        switch (kind) {
            case 0: DadaSpaceActivity.positionOptionPopup(code, (View) anchor, (View) content, (PopupWindow) popup); return;
            case 1: DadaSpaceFragment.positionOptionPopup(code, (View) anchor, (View) content, (PopupWindow) popup); return;
            default: LocalLogger.writeNow((LocalLogger.Level) anchor, (String) content, (String) popup, code); return;
        }
    }

    /**
     * Stores level, tag and message in anchor, content and popup, in the order the default branch
     * casts them back.
     */
    public DadaSpaceTask(LocalLogger.Level level, String tag, String msg, int attempts) {
        this.kind = 2;
        this.anchor = level;
        this.content = tag;
        this.popup = msg;
        this.code = attempts;
    }
}
