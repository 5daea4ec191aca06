// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}
