/*
 * Drives streaming speech recognition through the Tencent AAI client and writes recognized
 * sentences into the shared AudioRecordDataManager map. Each public method only queues work on one
 * static single-thread executor, so start, pause, resume, restartAsr and stop run in call order,
 * off the main thread, across all AsrManager instances. Each recognition session gets a fresh UUID
 * prefix. Slice and segment results are posted to the main thread and stored under prefix plus
 * sequence number, so a later result for the same sentence overwrites the earlier text. The
 * volatile isStopped flag lets recognizer callbacks drop results once pause or stop has begun.
 */
package com.lorretia.app.ui.audio.asr;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorretia.app.App;
import com.lorretia.app.ext.Int_ExtKt;
import com.lorretia.app.http.entity.TenConfigEntity;
import com.lorretia.app.ui.audio.AudioRecordConfig;
import com.lorretia.app.ui.audio.data.AudioRecordDataManager;
import com.lorretia.app.ui.audio.service.AudioRecordManager;
import com.lorretia.app.ui.audio.translate.AudioRecordAsrTranslator;
import com.lorretia.app.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.log.LoggerListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsrManager {
    private static final String TAG = "AsrManager";
    /**
     * Static and single-threaded, so tasks queued by every instance run one at a time in
     * submission order. aaiClient is read and replaced only inside these tasks.
     */
    private static final ExecutorService workerThread = Executors.newSingleThreadExecutor();
    private AAIClient aaiClient;
    private final Gson gson;
    private final Handler mainHandler;
    /**
     * Replaced by a new UUID on every initAAIClient call, so map keys from different sessions stay
     * distinct even if sequence numbers repeat across sessions.
     */
    private String mapPrefix;
    /**
     * Volatile because the worker thread writes it and recognizer callbacks read it. pause and
     * stop set it to true; it is cleared only after a new recognition start has been issued.
     */
    private volatile boolean isStopped = false;

    @SuppressLint({"DefaultLocale"})
    public AsrManager() {
        this.gson = new Gson();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mapPrefix = "";
        // Silences the AAI SDK logger at all four levels and installs a listener that discards
        // every message.
        AAILogger.disableDebug();
        AAILogger.disableError();
        AAILogger.disableInfo();
        AAILogger.disableWarn();
        AAILogger.setLoggerListener(new LoggerListener() {
            @Override
            public void onLogInfo(String str) {
            }
        });
    }

    /**
     * Builds a fresh request, configuration and listeners, then queues the actual start. It runs
     * on the worker after prepare has created aaiClient. If no client exists when the queued start
     * runs, nothing is started.
     */
    private void initAAIClient() {
        AAIClient client = this.aaiClient;
        // Cancels any task still attached to the existing client before the new session prefix is
        // made; the returned value is only logged.
        if (client != null) {
            AAILogger.info(TAG, "taskExist=" + client.cancelAudioRecognize());
        }
        // sessionPrefix captures this session's prefix for the listener, so late callbacks from an
        // earlier session keep writing under their own old prefix, not under the newer one in
        // mapPrefix.
        this.mapPrefix = UUID.randomUUID().toString();
        final String sessionPrefix = this.mapPrefix;
        // The engine model type is read from the currently selected ASR language at each session
        // start, so a language change applies from the next start, resume or restart.
        String modelType = AudioRecordDataManager.INSTANCE.getAsrLanguage().getModelType();
        // Request options such as the 1000 VAD silence time, the 0.3 noise threshold and the 20000
        // max speak time are passed to the SDK as given, in the SDK's own units.
        AudioRecognizeRequest.Builder filterModal = new AudioRecognizeRequest.Builder().pcmAudioDataSource(new AudioRecordDataSource(false)).setEngineModelType(modelType).setFilterDirty(1).setFilterModal(2);
        AudioRecognizeRequest.Builder vadSilenceTime = filterModal.setFilterPunc(0).setConvert_num_mode(1).setVadSilenceTime(1000);
        AudioRecognizeRequest.Builder wordInfo = vadSilenceTime.setNeedvad(1).setWordInfo(1);
        AudioRecognizeRequest.Builder noiseThreshold = wordInfo.setNoiseThreshold(0.3f);
        AudioRecognizeRequest.Builder maxSpeakTime = noiseThreshold.setMaxSpeakTime(20000);
        // The hot-word list is read once per session, so hot-word edits take effect only when the
        // next session is built.
        AudioRecognizeRequest.Builder apiParam = maxSpeakTime.setApiParam("hotword_list", AsrHotWordManager.INSTANCE.getHotWordString());
        AudioRecognizeRequest audioRecognizeRequest = apiParam.build();
        // Client-side settings: 40 slice time, silent-detect timeout and its auto-stop both off, a
        // 5000 audio-flow silence timeout, an 80 minimum volume callback time, and compression on.
        AudioRecognizeConfiguration.Builder sliceTime = new AudioRecognizeConfiguration.Builder().sliceTime(40);
        AudioRecognizeConfiguration.Builder silentDetectTimeOut = sliceTime.setSilentDetectTimeOut(false);
        AudioRecognizeConfiguration.Builder silentDetectTimeOutAutoStop = silentDetectTimeOut.setSilentDetectTimeOutAutoStop(false);
        AudioRecognizeConfiguration.Builder audioFlowSilenceTimeOut = silentDetectTimeOutAutoStop.audioFlowSilenceTimeOut(5000);
        AudioRecognizeConfiguration.Builder minVolumeCallbackTime = audioFlowSilenceTimeOut.minVolumeCallbackTime(80);
        AudioRecognizeConfiguration.Builder isCompress = minVolumeCallbackTime.isCompress(true);
        AudioRecognizeConfiguration audioRecognizeConfiguration = isCompress.build();
        // Receives failures, slice results, segment results and completion for this session only,
        // through the captured sessionPrefix.
        AudioRecognizeResultListener audioRecognizeResultListener = new AudioRecognizeResultListener() {
            @Override
            public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
                if (response != null) {
                    AAILogger.info(AsrManager.TAG, "onFailure response.. :" + response);
                }
                if (clientException != null) {
                    AAILogger.info(AsrManager.TAG, "onFailure..:" + clientException);
                }
                if (serverException != null) {
                    AAILogger.info(AsrManager.TAG, "onFailure..:" + serverException);
                }
                if (clientException != null) {
                    if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                        AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFail("\u8bc6\u522b\u72b6\u6001\uff1a\u5931\u8d25,  " + clientException);
                    }
                    AAILogger.info(AsrManager.TAG, "\u8bc6\u522b\u72b6\u6001\uff1a\u5931\u8d25,  " + clientException);
                    return;
                }
                if (serverException != null) {
                    if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                        AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFail("\u8bc6\u522b\u72b6\u6001\uff1a\u5931\u8d25,  " + serverException);
                    }
                    AAILogger.info(AsrManager.TAG, "\u8bc6\u522b\u72b6\u6001\uff1a\u5931\u8d25,  " + serverException);
                }
            }

            @Override
            public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult audioRecognizeResult, int seq) {
                LogUtils.INSTANCE.e(AsrManager.TAG, "\u8bed\u97f3\u6d41on segment success seq=" + seq + " isStopped=" + AsrManager.this.isStopped);
                LogUtils.INSTANCE.d(AsrManager.TAG, "\u8bed\u97f3\u6d41segment seq =" + seq + "voiceid =" + audioRecognizeResult.getVoiceId() + "result = " + audioRecognizeResult.getText() + "startTime =" + audioRecognizeResult.getStartTime() + "endTime = " + audioRecognizeResult.getEndTime());
                LogUtils.INSTANCE.d(AsrManager.TAG, "\u8bed\u97f3\u6d41on segment success..   ResultJson =" + audioRecognizeResult.getResultJson());
                // Checked on the callback thread before posting, so a result posted just before
                // pause or stop sets the flag is still handled on the main thread afterwards.
                if (AsrManager.this.isStopped) {
                    LogUtils.INSTANCE.e(AsrManager.TAG, "\u7528\u6237\u5df2\u7ecf\u7ed3\u675f\uff0c\u4e22\u5f03\u8bc6\u522b\u7ed3\u679c");
                    return;
                }
                // Posting moves every map write and callback notification onto the main looper, so
                // this class writes the shared map only from the main thread.
                AsrManager.this.mainHandler.post(() -> handleSegmentResult(seq, audioRecognizeResult));
            }

            // Runs on the main thread: stores the final text of a sentence and notifies the callback.
            private void handleSegmentResult(int i, AudioRecognizeResult audioRecognizeResult) {
                AudioRecordDataManager dataManager = AudioRecordDataManager.INSTANCE;
                // While isShowAsrText is false, results are discarded rather than queued, so text
                // recognized during that time never reaches the map.
                if (dataManager.isShowAsrText()) {
                    String json = audioRecognizeResult.getResultJson().trim();
                    if (!json.isEmpty()) {
                        try {
                            // Only JsonSyntaxException is caught; a malformed payload is printed
                            // and that result is skipped. Blank or whitespace-only JSON is skipped
                            // before parsing by the isEmpty check.
                            TencentAsrVoiceResultInfo tencentAsrVoiceResultInfo = AsrManager.this.gson.fromJson(json, TencentAsrVoiceResultInfo.class);
                            if (tencentAsrVoiceResultInfo != null) {
                                TencentAsrVoiceTextInfo voiceTextInfo = tencentAsrVoiceResultInfo.result;
                                if (voiceTextInfo != null) {
                                    String voiceText = voiceTextInfo.voice_text_str;
                                    // Empty or whitespace-only sentence text is ignored, so an
                                    // existing entry under this key keeps its previous text.
                                    if (voiceText != null && !voiceText.trim().isEmpty()) {
                                        Map asrTextDataMap = dataManager.getAsrTextDataMap();
                                        // The key is the session UUID with the sequence number
                                        // appended. Every later slice or segment with seq 3 in
                                        // this session finds and updates the entry created for seq
                                        // 3.
                                        String key = sessionPrefix + i;
                                        AsrTextData asrTextData = (AsrTextData) asrTextDataMap.get(key);
                                        if (asrTextData == null) {
                                            asrTextData = new AsrTextData();
                                            asrTextData.setText(tencentAsrVoiceResultInfo.result.voice_text_str);
                                            // The start comes from the recorder's elapsed time
                                            // when the first result for this key is handled, not
                                            // from the recognizer's timestamps. For example, 65400
                                            // ms gives startSecond 65 through integer division,
                                            // and the formatted time is built from the same
                                            // millisecond value.
                                            asrTextData.setStartSecond((int) (AudioRecordManager.INSTANCE.getRecordMillSeconds() / 1000L));
                                            asrTextData.setTime(Int_ExtKt.millisecondFormatFullTime(AudioRecordManager.INSTANCE.getRecordMillSeconds()));
                                        } else {
                                            // Existing entries only get new text; their start
                                            // second and time stay as set by the first result, so
                                            // the sentence remains anchored where it first
                                            // appeared.
                                            asrTextData.setText(tencentAsrVoiceResultInfo.result.voice_text_str);
                                        }
                                        // Needed for new entries; for an existing entry it re-puts
                                        // the same object under the same key.
                                        asrTextDataMap.put(key, asrTextData);
                                        LogUtils.INSTANCE.e(AsrManager.TAG, "asrTextDataMap \u66f4\u65b02 map.size=" + asrTextDataMap.size());
                                        // Translation, when enabled, is requested again for each
                                        // update of the entry, using its latest text.
                                        if (dataManager.isTranslate()) {
                                            AudioRecordAsrTranslator.INSTANCE.translateText(asrTextData);
                                        }
                                        // updateOriginalText and updateContent run before the
                                        // callback, so listeners are notified only after the data
                                        // manager has processed the change.
                                        dataManager.updateOriginalText();
                                        dataManager.updateContent();
                                        // The callback receives the whole map, not just the
                                        // changed entry.
                                        if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                                            AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrFinalResult(asrTextDataMap);
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult audioRecognizeResult, int seq) {
                LogUtils.INSTANCE.w(AsrManager.TAG, "\u5206\u7247on slice success seq=" + seq + " isStopped=" + AsrManager.this.isStopped);
                LogUtils.INSTANCE.v(AsrManager.TAG, "\u5206\u7247on slice success.. " + AsrManager.this.mapPrefix);
                LogUtils.INSTANCE.v(AsrManager.TAG, "\u5206\u7247slice seq =" + seq + "voiceid =" + audioRecognizeResult.getVoiceId() + "result = " + audioRecognizeResult.getText() + "startTime =" + audioRecognizeResult.getStartTime() + "endTime = " + audioRecognizeResult.getEndTime());
                LogUtils.INSTANCE.v(AsrManager.TAG, "\u5206\u7247on slice success..   ResultJson =" + audioRecognizeResult.getResultJson());
                if (AsrManager.this.isStopped) {
                    LogUtils.INSTANCE.w(AsrManager.TAG, "\u7528\u6237\u5df2\u7ecf\u7ed3\u675f\uff0c\u4e22\u5f03\u8bc6\u522b\u7ed3\u679c");
                    return;
                }
                AsrManager.this.mainHandler.post(() -> handleSliceResult(seq, audioRecognizeResult));
            }

            // Runs on the main thread: stores the intermediate text of a sentence and notifies the callback.
            private void handleSliceResult(int i, AudioRecognizeResult audioRecognizeResult) {
                // Follows the same steps as handleSegmentResult and uses the same key scheme. It
                // differs only in log level and in notifying onTCAudioRecordAsrTempResult, so a
                // segment that arrives with the same seq updates this entry.
                AudioRecordDataManager dataManager = AudioRecordDataManager.INSTANCE;
                if (dataManager.isShowAsrText()) {
                    String json = audioRecognizeResult.getResultJson().trim();
                    if (!json.isEmpty()) {
                        try {
                            TencentAsrVoiceResultInfo tencentAsrVoiceResultInfo = AsrManager.this.gson.fromJson(json, TencentAsrVoiceResultInfo.class);
                            if (tencentAsrVoiceResultInfo != null) {
                                TencentAsrVoiceTextInfo voiceTextInfo = tencentAsrVoiceResultInfo.result;
                                if (voiceTextInfo != null) {
                                    String voiceText = voiceTextInfo.voice_text_str;
                                    if (voiceText != null && !voiceText.trim().isEmpty()) {
                                        Map asrTextDataMap = dataManager.getAsrTextDataMap();
                                        String key = sessionPrefix + i;
                                        AsrTextData asrTextData = (AsrTextData) asrTextDataMap.get(key);
                                        if (asrTextData == null) {
                                            asrTextData = new AsrTextData();
                                            asrTextData.setText(tencentAsrVoiceResultInfo.result.voice_text_str);
                                            asrTextData.setStartSecond((int) (AudioRecordManager.INSTANCE.getRecordMillSeconds() / 1000L));
                                            asrTextData.setTime(Int_ExtKt.millisecondFormatFullTime(AudioRecordManager.INSTANCE.getRecordMillSeconds()));
                                        } else {
                                            asrTextData.setText(tencentAsrVoiceResultInfo.result.voice_text_str);
                                        }
                                        asrTextDataMap.put(key, asrTextData);
                                        LogUtils.INSTANCE.w(AsrManager.TAG, "asrTextDataMap \u66f4\u65b01  map.size=" + asrTextDataMap.size());
                                        if (dataManager.isTranslate()) {
                                            AudioRecordAsrTranslator.INSTANCE.translateText(asrTextData);
                                        }
                                        dataManager.updateOriginalText();
                                        dataManager.updateContent();
                                        if (AudioRecordManager.INSTANCE.getAsrCallback() != null) {
                                            // Intermediate updates go to the temp-result method,
                                            // and final ones to the final-result method in
                                            // handleSegmentResult.
                                            AudioRecordManager.INSTANCE.getAsrCallback().onTCAudioRecordAsrTempResult(asrTextDataMap);
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(AudioRecognizeRequest request, String response) {
                // Only logs; the map and the ASR callback are left untouched when the SDK reports
                // completion.
                AAILogger.info(AsrManager.TAG, "\u8bc6\u522b\u7ed3\u675f, onSuccess..");
                AAILogger.info(AsrManager.TAG, "\u8bc6\u522b\u7ed3\u675f, result = " + response);
            }
        };
        // Only onSilentDetectTimeOut and the record start and stop events log anything; the
        // audio-data, decibel and volume callbacks are empty.
        AudioRecognizeStateListener audioRecognizeStateListener = new AudioRecognizeStateListener() {
            @Override
            public void onNextAudioData(short[] bytes, int len) {
            }

            @Override
            public void onSilentDetectTimeOut() {
                Log.d(AsrManager.TAG, "onSilentDetectTimeOut: ");
            }

            @Override
            public void onStartRecord(AudioRecognizeRequest request) {
                AAILogger.info(AsrManager.TAG, "onStartRecord..");
            }

            @Override
            public void onStopRecord(AudioRecognizeRequest request) {
                AAILogger.info(AsrManager.TAG, "onStopRecord..");
            }

            @Override
            public void onVoiceDb(float curDb) {
            }

            @Override
            public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
            }
        };
        // Queued rather than run directly, so the start waits until this worker task returns and
        // any tasks queued before it have run. If a stop was queued in between, it releases the
        // client first and this start then finds none.
        workerThread.execute(() -> startAudioRecognize(audioRecognizeResultListener, audioRecognizeRequest, audioRecognizeConfiguration, audioRecognizeStateListener));
    }

    /**
     * Does nothing when aaiClient is null, for example when prepare found no config or an earlier
     * stop released the client. In that case isStopped stays as it was.
     */
    private void startAudioRecognize(AudioRecognizeResultListener audioRecognizeResultListener, AudioRecognizeRequest audioRecognizeRequest, AudioRecognizeConfiguration audioRecognizeConfiguration, AudioRecognizeStateListener audioRecognizeStateListener) {
        AAIClient client = this.aaiClient;
        if (client != null) {
            client.startAudioRecognize(audioRecognizeRequest, audioRecognizeResultListener, audioRecognizeStateListener, audioRecognizeConfiguration);
            // Cleared only after the start call returns, so callbacks from the new session that
            // arrive before this line are still dropped if a pause or stop had set the flag.
            this.isStopped = false;
        }
    }

    /**
     * Sets isStopped first, so callbacks reject results before the client is cancelled and
     * stopped. The client object is not released here; resume's prepare releases it and creates a
     * new one.
     */
    private void pauseRecognition() {
        this.isStopped = true;
        LogUtils.INSTANCE.i(TAG, "pause ");
        AAIClient client = this.aaiClient;
        if (client != null) {
            client.cancelAudioRecognize();
            this.aaiClient.stopAudioRecognize();
        }
    }

    /**
     * Stops the current client without releasing it and waits 500 ms on the worker, which holds
     * back every queued task for that time. It then starts a new session with a fresh prefix on
     * the same client. isStopped is not reset here; startAudioRecognize clears it.
     */
    private void restartRecognition() {
        LogUtils.INSTANCE.i(TAG, "restartAsr ");
        AAIClient client = this.aaiClient;
        if (client != null) {
            client.stopAudioRecognize();
        }
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initAAIClient();
    }

    /**
     * Full restart: stops and releases any client, then prepare builds one from the current config
     * and initAAIClient starts a new session. If the config is null, prepare leaves aaiClient null
     * and nothing starts.
     */
    private void startRecognition() {
        LogUtils.INSTANCE.i(TAG, "start map.size=" + AudioRecordDataManager.INSTANCE.getAsrTextDataMap().size());
        AAIClient client = this.aaiClient;
        if (client != null) {
            client.stopAudioRecognize();
        }
        client = this.aaiClient;
        if (client != null) {
            client.release();
            this.aaiClient = null;
        }
        prepare();
        initAAIClient();
    }

    /**
     * Cancels, stops and releases the client. Afterwards aaiClient is null, so a queued start or a
     * later pause does nothing until start or resume runs prepare again.
     */
    private void stopRecognition() {
        this.isStopped = true;
        LogUtils.INSTANCE.i(TAG, "stop ");
        AAIClient client = this.aaiClient;
        if (client != null) {
            client.cancelAudioRecognize();
            this.aaiClient.stopAudioRecognize();
        }
        client = this.aaiClient;
        if (client != null) {
            client.release();
            this.aaiClient = null;
        }
    }

    /**
     * Without a config entity it returns, leaving aaiClient as it was. Otherwise it sets the
     * connect timeout to 3000 and the write timeout to 5000 on the SDK's ClientConfiguration class
     * rather than on one client, releases any existing client, and creates a new one from the
     * config's app id, secret id and secret key.
     */
    private void prepare() {
        TenConfigEntity tenConfigEntity = AudioRecordConfig.INSTANCE.getTenConfigEntity();
        if (tenConfigEntity == null) {
            return;
        }
        int appId = tenConfigEntity.getAppId();
        String secretId = tenConfigEntity.getSecretId();
        String secretKey = tenConfigEntity.getSecretKey();
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
        if (this.aaiClient != null) {
            this.aaiClient.release();
        }
        this.aaiClient = new AAIClient(App.Companion.getInstance(), appId, 0, secretId, new LocalCredentialProvider(secretKey));
    }

    public void pause() {
        // Returns at once; the pause takes effect only when the worker reaches this task.
        workerThread.execute(() -> pauseRecognition());
    }

    public void restartAsr() {
        // Returns at once; the 500 ms wait and the rebuild happen on the worker.
        workerThread.execute(() -> restartRecognition());
    }

    /**
     * Like the other public methods, this queues prepare and initAAIClient on the worker thread.
     * The final start call is queued behind them on the same worker.
     */
    public void resume() {
        // Unlike start, this does not stop the current client first; prepare only releases it
        // before creating the new one.
        LogUtils.INSTANCE.i(TAG, "resume ");
        workerThread.execute(() -> {
            prepare();
            initAAIClient();
        });
    }

    public void start() {
        // Works whether or not a client exists, so stop followed by start yields a fresh client
        // and a new session prefix.
        workerThread.execute(() -> startRecognition());
    }

    public void stop() {
        // Once this runs, late results are dropped through isStopped, and no client exists until
        // start or resume builds one.
        workerThread.execute(() -> stopRecognition());
    }
}
