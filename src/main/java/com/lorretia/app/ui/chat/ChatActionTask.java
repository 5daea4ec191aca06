/*
 * Runs one of five callbacks when executed, chosen by kind. The stored payload is cast to the type
 * that callback needs and passed to it.
 */
package com.lorretia.app.ui.chat;

/**
 * Lambda 提取：按 kind 分发到对应的 Runnable 回调。
 */
public final class ChatActionTask implements Runnable {
    /**
     * 0 and 1 go to the save-failure handlers of the chat and graphic-text screens, 2 and 3 to
     * chat list callbacks, and any other value to ZoomableImageView.
     */
    public final int kind;
    public final Object payload;

    public ChatActionTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: ChatActivity$downloadGraphicTextImage$2.runSaveFailureCallback((ChatActivity) payload); return;
            case 1: GraphicTextImageActivity$download$2.showSaveFailure((GraphicTextImageActivity) payload); return;
            case 2: ChatListAdapter.AiVH.runPendingMarkdownRender((ChatListAdapter.AiVH) payload); return;
            case 3: ChatListAdapter.AiVH.notifyStreamingLaidOut((ChatListAdapter) payload); return;
            default: ZoomableImageView.runPendingAction((ZoomableImageView) payload); return;
        }
    }
}
