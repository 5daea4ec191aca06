// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    public String getResultJson() {
        return "";
    }

    public String getText() {
        return "";
    }

    public String getVoiceId() {
        return "";
    }

    public long getStartTime() {
        return 0L;
    }

    public long getEndTime() {
        return 0L;
    }
}
