package com.qualerel.secguard;

public final class BuildConfig {

    public static final boolean DEBUG           = false;
    public static final String  APPLICATION_ID  = "com.qualerel.secguard";
    public static final String  BUILD_TYPE      = "release";
    public static final boolean LOG_ENABLED     = false;
}
