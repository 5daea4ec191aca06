/*
 * Reads and writes one client id string in the private "secd" preferences file; getCid returns
 * null until saveCid has stored a value, and saveCid writes asynchronously through apply.
 */
package com.qualerel.secguard;

import android.content.Context;

public final class ClientIdStore {
    private static final String KEY_CID = "cid";
    private static final String PREF_NAME = "secd";

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREF_NAME, 0).getString(KEY_CID, null);
    }

    public static void saveCid(Context context, String clientId) {
        context.getSharedPreferences(PREF_NAME, 0).edit().putString(KEY_CID, clientId).apply();
    }
}
