/*
 * Pulls remote settings from ConfigManager, returns them, and caches each non-empty value in the
 * private "DunCodeConfig" preferences file. String values are stored Base64-encoded (UTF-8, no
 * line wrap) by writeStringPref and decoded by readStringPref; booleans are stored as they are.
 * The fetch methods swallow most failures and fall back to fixed defaults, while getSignList and
 * isNoSign read only the cache. resetKeys hands all five keys to ConfigManager in one call.
 */
package com.qualerel.secguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ConfigStore {
    private static final String KEY_GUARD = "dunGuard";
    private static final String KEY_NO_SIGN = "dunNoSign";
    private static final String KEY_SIGN_LIST = "dunSignList";
    private static final String KEY_UPLOAD = "dunUpload";
    private static final String KEY_USE_OLD_REPORT = "dunUseOldReport";
    private static final String PREF_NAME = "DunCodeConfig";

    /**
     * Returns the negation of the remote no-sign flag, and true if the lookup throws.
     */
    public static boolean fetchSignEnabled(Context context) {
        try {
            boolean isNoSign = ConfigManager.getInstance().getBoolean(KEY_NO_SIGN);
            String str = KEY_NO_SIGN;
            writeBooleanPref(context, str, !isNoSign);
            return !isNoSign;
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * Returns "" both when the remote value is empty and on failure; only non-empty values
     * overwrite the cache, so an earlier cached value survives.
     */
    public static String fetchGuardConfig(Context context) {
        String guardConfig = "";
        try {
            String guardConfig2 = ConfigManager.getInstance().getString(KEY_GUARD);
            if (!TextUtils.isEmpty(guardConfig2)) {
                writeStringPref(context, KEY_GUARD, guardConfig2);
                return guardConfig2;
            }
        } catch (Exception unused) {
        }
        return guardConfig;
    }

    public static String fetchSignList(Context context) {
        String signList = "";
        try {
            String signList2 = ConfigManager.getInstance().getString(KEY_SIGN_LIST);
            if (!TextUtils.isEmpty(signList2)) {
                writeStringPref(context, KEY_SIGN_LIST, signList2);
                return signList2;
            }
        } catch (Exception unused) {
        }
        return signList;
    }

    public static int fetchUploadInterval(Context context) {
        // This lookup sits outside the try, so its exceptions reach the caller; an empty value or
        // one that is not an integer yields 15. The string is cached before parsing, so a value
        // like "abc" is stored even though 15 is returned.
        String upload = ConfigManager.getInstance().getString(KEY_UPLOAD);
        try {
            if (!TextUtils.isEmpty(upload)) {
                writeStringPref(context, KEY_UPLOAD, upload);
                return Integer.parseInt(upload);
            }
        } catch (Exception unused) {
            return 15;
        }
        return 15;
    }

    /**
     * Returns false when the lookup throws, and nothing is cached in that case.
     */
    public static boolean fetchUseOldReport(Context context) {
        try {
            boolean oldReport = ConfigManager.getInstance().getBoolean(KEY_USE_OLD_REPORT);
            String str = KEY_USE_OLD_REPORT;
            writeBooleanPref(context, str, oldReport);
            return oldReport;
        } catch (Exception unused) {
            return false;
        }
    }

    public static String getSignList(Context context) {
        return readStringPref(context, KEY_SIGN_LIST);
    }

    /**
     * Defaults to true when nothing has been cached under this key.
     */
    public static boolean isNoSign(Context context) {
        return readBooleanPref(context, KEY_NO_SIGN);
    }

    public static void resetKeys() {
        ConfigManager.getInstance().pullConfigs(new String[]{KEY_SIGN_LIST, KEY_NO_SIGN, KEY_GUARD, KEY_UPLOAD, KEY_USE_OLD_REPORT});
    }

    public static void writeStringPref(Context context, String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        try {
            // Flag 2 is Base64.NO_WRAP; a null value throws inside the try and leaves the
            // preference unchanged.
            String encodeToString = Base64.encodeToString(str2.getBytes(StandardCharsets.UTF_8), 2);
            edit.putString(str, encodeToString);
            edit.apply();
        } catch (Exception unused) {
        }
    }

    private static boolean readBooleanPref(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean(key, true);
    }

    private static void writeBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        try {
            edit.putBoolean(key, value);
            edit.apply();
        } catch (Exception unused) {
        }
    }

    /**
     * Empty or missing values come back as "" without decoding; a stored value that is not valid
     * Base64 makes decode throw out of this method.
     */
    public static String readStringPref(Context context, String key) {
        String stringValue = context.getSharedPreferences(PREF_NAME, 0).getString(key, "");
        return !TextUtils.isEmpty(stringValue) ? new String(Base64.decode(stringValue, 2), StandardCharsets.UTF_8) : stringValue;
    }
}
