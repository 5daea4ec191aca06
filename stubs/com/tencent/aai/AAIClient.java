// Stand-in for the Tencent Cloud AAI speech SDK (speech_release.aar, not served by any registry): called members only.
package com.tencent.aai;

import android.content.Context;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

/**
 * Every method is empty, so no recognition starts and neither listener is ever called.
 */
public class AAIClient {
    public AAIClient(Context context, int appId, int projectId, String secretId, LocalCredentialProvider credentialProvider) {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
    }

    public boolean cancelAudioRecognize() {
        return false;
    }

    public void stopAudioRecognize() {
    }

    public void release() {
    }
}
