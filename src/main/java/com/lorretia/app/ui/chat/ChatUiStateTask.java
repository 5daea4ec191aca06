/*
 * Runs a deferred UI step. kind 0 calls ChatActivity's scroll-to-bottom handler, and any other
 * kind calls PasscodeSuccessVH's laid-out binding.
 */
package com.lorretia.app.ui.chat;

/**
 * Lambda 提取：按 kind 分发到对应的 Runnable 回调。
 */
public final class ChatUiStateTask implements Runnable {
    public final int kind;
    public final Object payload;

    public ChatUiStateTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        // payload is cast per branch, so it must be a ChatActivity for kind 0 and a
        // PasscodeSuccessVH otherwise.
        switch (kind) {
            case 0: ChatActivity$observeUiState$1$1.runScrollToBottom((ChatActivity) payload); return;
            default: ChatListAdapter.PasscodeSuccessVH.bindLaidOut((ChatListAdapter.PasscodeSuccessVH) payload); return;
        }
    }
}
