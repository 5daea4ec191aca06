package com.lorretia.app.utils;

import java.util.function.Supplier;

/** Thread local whose initial value comes from a {@link LoggerSupplier}. */
public final class LoggerThreadLocal extends ThreadLocal {

    public final Supplier supplier;

    public LoggerThreadLocal(LoggerSupplier loggerSupplier) {
        this.supplier = loggerSupplier;
    }

    /**
     * Called on a thread's first get, and again on that thread only after remove.
     */
    @Override
    public final Object initialValue() {
        return this.supplier.get();
    }
}
