/*
 * Lets one Runnable class carry work for eight unrelated screens and views. The constructor stores
 * a selector and an untyped target, and run casts the target to the class the selector names, then
 * calls that class's static task method. Callers must pair each type with a target of the matching
 * class, because nothing checks the pairing before the cast.
 */
package com.lorretia.app.ui.scan;

import android.widget.PopupWindow;

import com.lorretia.app.ui.schedule.WheelPickerView;
import com.lorretia.app.ui.todo.TodoCreateActivity;
import com.lorretia.app.ui.vip.InfiniteScrollImageView;
import com.lorretia.app.ui.vip.membercenter.MemberCenterPaymentController;
import com.lorretia.app.ui.vip.membercenter.NewUserRedPacketPopView;
import com.lorretia.app.ui.web.WebViewActivity;
import com.lorretia.app.view.SpeechBubble;

/** Runs a posted task on the target object, selected by {@code type}. */
public final class ScanDispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public ScanDispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        // Types 0 to 6 each map to one class by position, so renumbering a case silently reroutes
        // every caller that posts that number.
        switch (type) {
            case 0:
                ScanConfirmLoginActivity.runConfirmDelayed((ScanConfirmLoginActivity) target);
                return;
            case 1:
                WheelPickerView.runWheelLayoutTask((WheelPickerView) target);
                return;
            case 2:
                TodoCreateActivity.runTodoCreateTask((TodoCreateActivity) target);
                return;
            case 3:
                InfiniteScrollImageView.runInfiniteScrollTask((InfiniteScrollImageView) target);
                return;
            case 4:
                MemberCenterPaymentController.runPaymentTask((MemberCenterPaymentController) target);
                return;
            case 5:
                NewUserRedPacketPopView.runRedPacketTask((NewUserRedPacketPopView) target);
                return;
            case 6:
                WebViewActivity.runWebViewTask((WebViewActivity) target);
                return;
            // Any other type, negative values included, is treated as a popup dismissal, so an
            // out-of-range selector reaches this cast and throws ClassCastException unless the
            // target is a PopupWindow.
            default:
                SpeechBubble.dismissPopup((PopupWindow) target);
                return;
        }
    }
}
