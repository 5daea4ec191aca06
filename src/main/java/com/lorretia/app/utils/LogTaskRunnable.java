/*
 * Lets either of two no-argument static tasks be posted as a Runnable; type 0 runs the local
 * logger task, and every other value calls DunCode.a.
 */
package com.lorretia.app.utils;

import com.qualerel.secguard.DunCode;

/** Runs a background task, selected by {@code type}. */
public final class LogTaskRunnable implements Runnable {

    public final int type;

    public LogTaskRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LocalLogger.runLogTask();
                return;
            default:
                DunCode.a();
                return;
        }
    }
}
