package com.lorretia.app.ui.chat;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import l1.s_2;
import l1.v0_2;

/**
 * Lambda 提取：ActivityResult 回调与 s_2 回调，均转发给 ChatActivity。
 */
public final class ChatActivityCallback implements s_2, ActivityResultCallback {
    /**
     * Receives both the activity-result callback and the insets callback, and forwards each to
     * ChatActivity.
     */
    public final ChatActivity activity;

    public ChatActivityCallback(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The launcher's raw Object is cast to ActivityResult. Any other type throws
     * ClassCastException.
     */
    @Override
    public final void onActivityResult(Object it) {
        ChatActivity.onTodoDetailResult(this.activity, (ActivityResult) it);
    }
    /**
     * Returns the insets from ChatActivity.onApplyImeInsets unchanged.
     */
    @Override
    public final v0_2 f(View view, v0_2 windowInsetsCompat) {
        return ChatActivity.onApplyImeInsets(this.activity, view, windowInsetsCompat);
    }
}
