/*
 * Notifies the activity or fragment that owns an option popup when that popup is dismissed. kind
 * picks the owner's handler, and the dismissed window is passed along.
 */
package com.lorretia.app.ui.dadaSpace;

import android.widget.PopupWindow;

/**
 * Lambda 提取：PopupWindow 关闭回调，按 kind 分发。
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    /**
     * A DadaSpaceActivity when kind is 0, otherwise a DadaSpaceFragment; it is cast before the
     * call.
     */
    public final Object owner;
    public final PopupWindow window;

    public PopupDismissListener(Object owner, PopupWindow window, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.window = window;
    }

    @Override
    public final void onDismiss() {
        int kind = this.kind;
        PopupWindow window = this.window;
        Object owner = this.owner;
        // The handler receives the owner and the specific popup instance this listener was created
        // with.
        switch (kind) {
            case 0: DadaSpaceActivity.clearActivePopup((DadaSpaceActivity) owner, window); return;
            default: DadaSpaceFragment.clearActiveOptionPopup((DadaSpaceFragment) owner, window); return;
        }
    }
}
