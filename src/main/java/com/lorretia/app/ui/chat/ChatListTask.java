/*
 * Runs one of two ChatListAdapter callbacks with the stored target. kind 0 calls runCallback, and
 * any other value calls the AiVH nested callback.
 */
package com.lorretia.app.ui.chat;

/**
 * Lambda 提取：按 kind 分发到 ChatListAdapter 的回调。
 */
public final class ChatListTask implements Runnable {
    public final int kind;
    /**
     * Passed unchanged to whichever callback kind selects.
     */
    public final rc.a_2 target;

    public ChatListTask(int kind, rc.a_2 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        rc.a_2 target = this.target;
        switch (kind) {
            case 0: ChatListAdapter.runCallback(target); return;
            default: ChatListAdapter.AiVH.invokeNestedCallback(target); return;
        }
    }
}
