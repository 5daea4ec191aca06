/*
 * Lets one object serve a ChatActivity as both its activity-result callback and its window-insets
 * listener. Each event is forwarded, together with the held activity, to a static handler on
 * ChatActivity.
 */
package com.lorretia.app.ui.chat;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * ChatActivity 的待办详情页结果回调与窗口 insets 回调，均转发给 ChatActivity。
 */
public final class ChatActivityCallback implements OnApplyWindowInsetsListener, ActivityResultCallback {
    public final ChatActivity activity;

    public ChatActivityCallback(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The incoming result is cast to ActivityResult, so this callback must be registered for a
     * contract that produces ActivityResult.
     */
    @Override
    public final void onActivityResult(Object it) {
        ChatActivity.onTodoDetailResult(this.activity, (ActivityResult) it);
    }
    /**
     * The insets returned here are whatever ChatActivity's handler returns, so that handler
     * decides what is consumed.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ChatActivity.onApplyImeInsets(this.activity, view, windowInsetsCompat);
    }
}
