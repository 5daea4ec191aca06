// Stand-in for the Android_CN_OAID library's factory (com.github.gzuliyujiang.oaid.OAIDFactory, not served): no device here offers an OAID.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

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
