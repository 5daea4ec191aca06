/*
 * Serves as the per-thread value factory: FormatThreadLocal calls get on a thread's first read,
 * and the selector decides whether LocalLogFormat or LocalLogger creates the value.
 */
package com.lorretia.app.utils;

import java.util.function.Supplier;

/** Supplies a per-thread logging value, selected by {@code type}. */
public final class LogSupplier implements Supplier {

    public final int type;

    public LogSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        Object value;
        switch (this.type) {
            case 0:
                value = LocalLogFormat.createFormat();
                break;
            default:
                value = LocalLogger.createThreadValue();
                break;
        }
        return value;
    }
}
