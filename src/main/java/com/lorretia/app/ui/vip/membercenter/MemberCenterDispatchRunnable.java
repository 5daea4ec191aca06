/*
 * Carries a selector and an untyped target so two member center tasks can be posted as one
 * Runnable type; run casts the target to the selected class and calls that class's static method.
 */
package com.lorretia.app.ui.vip.membercenter;

/** Runs a posted member center task on the target object, selected by {@code type}. */
public final class MemberCenterDispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public MemberCenterDispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                MemberCenterUsagePackFragment$onViewCreated$3.onUsagePackPosted((MemberCenterUsagePackFragment) target);
                return;
            // Any value other than 0 runs the payment check, so in that case the target must be a
            // MemberCenterPaymentController.
            default:
                MemberCenterPaymentController.runPaymentCheckTask((MemberCenterPaymentController) target);
                return;
        }
    }
}
