// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
