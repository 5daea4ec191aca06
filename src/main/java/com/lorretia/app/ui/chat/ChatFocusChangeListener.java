/*
 * Forwards focus changes to one of two handlers, passing the stored owner, the view and whether
 * focus was gained.
 */
package com.lorretia.app.ui.chat;

import android.view.View;

import com.lorretia.app.ui.guide.launch.Launch6Fragment;

/**
 * Lambda 提取：焦点变化回调，按 kind 分发。
 */
public final class ChatFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * A ChatInputBar when kind is 0, otherwise a Launch6Fragment.
     */
    public final Object payload;

    public ChatFocusChangeListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean z) {
        int kind = this.kind;
        Object payload = this.payload;
        // z is true when the view gained focus and false when it lost it.
        switch (kind) {
            case 0: ChatInputBar.onEditFocusChange((ChatInputBar) payload, view, z); return;
            default: Launch6Fragment.onNicknameFocusChanged((Launch6Fragment) payload, view, z); return;
        }
    }
}
