/*
 * Deferred-action Runnable shared by several screens. The mode selects one static handler, and the
 * single stored target is cast to that handler's owner type. Modes 0 to 7 each name a handler in a
 * different class, from Launch6Fragment to MemberCenterTabView.
 */
package com.lorretia.app.ui.guide.launch;

import com.lorretia.app.ui.home.WebEntranceBottomPopView;
import com.lorretia.app.ui.home.clipboard.InviteCodeAlertDialog;
import com.lorretia.app.ui.home.mine.UsageDetailTabView;
import com.lorretia.app.ui.scan.ScanCodeActivity;
import com.lorretia.app.ui.schedule.ScheduleCreateActivity;
import com.lorretia.app.ui.vip.membercenter.MemberCenterPaymentController;
import com.lorretia.app.ui.vip.membercenter.MemberCenterTabView;

/**
 * The target field keeps its fragment, view, dialog or activity reachable for as long as a pending
 * instance of this runnable exists.
 */
public final class LaunchRunnable implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * The target must be an instance of the class named in the case for this mode. Otherwise run
     * throws ClassCastException when it finally executes, which can be long after construction.
     */
    public LaunchRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns straight after its call, so one handler runs per execution.
        switch (this.mode) {
            case 0:
                Launch6Fragment.scheduleNavigateToMain$lambda$6((Launch6Fragment) this.target);
                return;
            case 1:
                WebEntranceBottomPopView.destroy$lambda$9$lambda$8((WebEntranceBottomPopView) this.target);
                return;
            case 2:
                InviteCodeAlertDialog.dismiss$lambda$9$lambda$7$lambda$5((InviteCodeAlertDialog) this.target);
                return;
            case 3:
                UsageDetailTabView.showIndicator$lambda$5((UsageDetailTabView) this.target);
                return;
            case 4:
                ScanCodeActivity._init_$lambda$7((ScanCodeActivity) this.target);
                return;
            case 5:
                ScheduleCreateActivity.initClickListeners$lambda$8$lambda$7$lambda$3((ScheduleCreateActivity) this.target);
                return;
            case 6:
                MemberCenterPaymentController.showPayBtnEffect$lambda$10((MemberCenterPaymentController) this.target);
                return;
            case 7:
                MemberCenterTabView.refreshTabDataIfNeed$lambda$8((MemberCenterTabView) this.target);
                return;
            default:
                ((q6.a_2) this.target).getClass();
                throw null;
        }
    }
}
