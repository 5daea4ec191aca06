// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.log;

public interface LoggerListener {
    void onLogInfo(String message);
}
