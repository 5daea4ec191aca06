// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.config;

public class ClientConfiguration {
    public static void setAudioRecognizeConnectTimeout(int millis) {
    }

    public static void setAudioRecognizeWriteTimeout(int millis) {
    }
}
