/*
 * Runs one of three page callbacks when executed. It passes the held activity plus a payload whose
 * type depends on kind: a Bitmap for the two image-save results, a String for the mind-map node
 * edit.
 */
package com.lorretia.app.ui.chat;

import android.graphics.Bitmap;

import com.lorretia.app.base.TCBaseActivity;

/**
 * Lambda 提取：按 kind 分发到对应页面的 Runnable 回调。
 */
public final class ChatDownloadTask implements Runnable {
    public final int kind;
    public final TCBaseActivity activity;
    /**
     * A Bitmap for kinds 0 and 1 and a String for any other kind; the switch casts it to match.
     */
    public final Object payload;

    public ChatDownloadTask(TCBaseActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        TCBaseActivity activity = this.activity;
        // The activity must be the subclass that matches kind, because each branch downcasts it
        // before the call.
        switch (kind) {
            case 0: ChatActivity$downloadGraphicTextImage$1.runSaveCallback((ChatActivity) activity, (Bitmap) payload); return;
            case 1: GraphicTextImageActivity$download$1.showSaveResult((GraphicTextImageActivity) activity, (Bitmap) payload); return;
            default: MindMapFullscreenActivity.AndroidMindMap.startNodeEdit((MindMapFullscreenActivity) activity, (String) payload); return;
        }
    }
}
