package com.github.gzuliyujiang.oaid;

import android.content.Context;

/** Stand-in for Android_CN_OAID's factory (not served here): no device here offers an OAID. */
public final class OAIDFactory {
    private OAIDFactory() {}

    public static IOAID create(Context context) {
        return new IOAID() {
            @Override
            public boolean supported() {
                return false;
            }

            @Override
            public void doGet(IGetter getter) {
                getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported"));
            }
        };
    }
}
