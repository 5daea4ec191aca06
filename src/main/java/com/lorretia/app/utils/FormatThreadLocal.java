package com.lorretia.app.utils;

import java.util.function.Supplier;

/** Thread local whose initial value comes from a {@link LogSupplier}. */
public final class FormatThreadLocal extends ThreadLocal {

    public final Supplier supplier;

    public FormatThreadLocal(LogSupplier logSupplier) {
        this.supplier = logSupplier;
    }

    /**
     * Called on a thread's first get, and again on that thread only after remove.
     */
    @Override
    public final Object initialValue() {
        return this.supplier.get();
    }
}
