/*
 * Gathers four unrelated posted tasks behind one Runnable class. The constructor keeps a selector
 * and an untyped target, and run casts the target to the class the selector picks before calling
 * that class's static method.
 */
package com.lorretia.app.ui.setting;

import com.lorretia.app.view.CustomDialog;

import common.ThrowingTarget;

/** Runs a posted task on the target object, selected by {@code type}. */
public final class SettingDispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public SettingDispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                RoastActivity.runRoastTask((RoastActivity) target);
                return;
            case 1:
                CustomDialog.runDialogTask((CustomDialog) target);
                return;
            case 2:
                ThrowingTarget.runTarget((ThrowingTarget) target);
                return;
            // Any type other than 0, 1 or 2 ends here and requires a c_2 target for the static b
            // call; any other target fails at the cast.
            default:
                com.hihonor.push.sdk.c_2.b((com.hihonor.push.sdk.c_2) target);
                return;
        }
    }
}
