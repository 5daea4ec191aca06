/*
 * Stateless touch listener that selects one of three static handlers by mode. Mode 0 uses
 * InviteActivity's gyroscope-dialog touch handler, 1 a VipActivity view handler, and any other
 * value a MemberCenterMemberContentFragment content handler.
 */
package com.lorretia.app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.lorretia.app.ui.vip.VipActivity;
import com.lorretia.app.ui.vip.membercenter.MemberCenterMemberContentFragment;

public final class InviteTouchListener implements View.OnTouchListener {
    public final int mode;

    public InviteTouchListener(int mode) {
        this.mode = mode;
    }

    /**
     * The handler's result is returned as is. A handler returning false on the down event
     * therefore stops this view from receiving the rest of the gesture.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return InviteActivity.gyroscopeDialog$lambda$11$lambda$9$lambda$7$lambda$5(view, motionEvent);
            case 1:
                return VipActivity.vipView$lambda$28$lambda$27$lambda$23$lambda$13(view, motionEvent);
            default:
                return MemberCenterMemberContentFragment.mContentView$lambda$32$lambda$23(view, motionEvent);
        }
    }
}
