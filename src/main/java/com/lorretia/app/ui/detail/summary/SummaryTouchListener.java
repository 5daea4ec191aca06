/*
 * Stateless View.OnTouchListener that forwards the view and event to one of four static handlers
 * picked by mode and returns that handler's result as the consumed flag. Modes 0, 1 and 2 select
 * the ref-source popup, InviteActivity and VipActivity handlers, and any other value selects
 * MemberCenterMemberContentFragment.
 */
package com.lorretia.app.ui.detail.summary;

import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.invite.InviteActivity;
import com.lorretia.app.ui.vip.VipActivity;
import com.lorretia.app.ui.vip.membercenter.MemberCenterMemberContentFragment;

public final class SummaryTouchListener implements View.OnTouchListener {
    public final int mode;

    /**
     * No target is stored, so each handler has only the passed view to work from.
     */
    public SummaryTouchListener(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return AudioSummaryRefSourcePopupView.mTouchListener$lambda$1(view, motionEvent);
            case 1:
                return InviteActivity._init_$lambda$2(view, motionEvent);
            case 2:
                return VipActivity.vipView$lambda$28$lambda$27$lambda$21$lambda$19(view, motionEvent);
            default:
                return MemberCenterMemberContentFragment.mContentView$lambda$32$lambda$20(view, motionEvent);
        }
    }
}
