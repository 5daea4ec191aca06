/*
 * Supplier that LoggerThreadLocal calls on a thread's first read to create that thread's
 * LocalLogger value.
 */
package com.lorretia.app.utils;

import java.util.function.Supplier;

public final class LoggerSupplier implements Supplier {
    @Override
    public final Object get() {
        return LocalLogger.createThreadLocalValue();
    }
}
