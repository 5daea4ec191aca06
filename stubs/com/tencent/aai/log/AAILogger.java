// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.log;

public class AAILogger {
    public static void disableDebug() {
    }

    public static void disableError() {
    }

    public static void disableInfo() {
    }

    public static void disableWarn() {
    }

    public static void setLoggerListener(LoggerListener listener) {
    }

    public static void info(String tag, String message) {
    }
}
