/*
 * Records microphone audio into an AAC ADTS file through MediaRecorder and, while recording is
 * active, reports a decibel level to a listener every 100 ms on the main thread. The isRecording
 * and isPaused flags gate start, pause, resume and stop, so repeated or out-of-order calls are
 * ignored instead of reaching MediaRecorder; the same flags also gate the polling runnable.
 * Callers prepare a file, then start, may pause and resume, stop, and finally release; the
 * lifecycle methods are synchronized.
 */
package com.lorretia.app.ui.audio.record;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class RecorderAac implements Recorder {

    private static final int UPDATE_INTERVAL = 100; // 每100ms更新一次

    /**
     * One MediaRecorder is reused across recordings because prepare resets it; after release it
     * can no longer be used.
     */
    private final MediaRecorder mAacRecorder;
    private boolean isRecording = false;
    private boolean isPaused = false;
    /**
     * May be null, in which case polling continues but no level is reported.
     */
    private OnAudioRecordAmplitudeListener mAmplitudeListener;
    private Handler mHandler;
    private Runnable mAmplitudeRunnable;


    public RecorderAac() {
        mAacRecorder = new MediaRecorder();

        // Bound to the main looper, so the listener runs on the UI thread whichever thread started
        // recording.
        mHandler = new Handler(Looper.getMainLooper());
        mAmplitudeRunnable = new Runnable() {
            @Override
            public void run() {
                if (isRecording && !isPaused && mAmplitudeListener != null) {
                    int amplitude = getMaxAmplitude();
                    mAmplitudeListener.onAudioRecordAmplitude(amplitude);
                }
                // Reposts itself unconditionally, so the loop only ends when stop, pause or
                // release removes it; the check above only skips the callback.
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        };

    }

    /**
     * Converts MediaRecorder's peak amplitude since the previous read to 20·log10, for example
     * 1000 gives 60 and 32767 gives 90. A zero reading or any exception gives 0, and each read
     * resets the recorder's peak.
     */
    public int getMaxAmplitude() {
        int maxAmplitude = 0;
        try {
            int amplitude = mAacRecorder.getMaxAmplitude();
            if (amplitude > 0) {
                // 将振幅转换为dB值
                maxAmplitude = (int) (20 * Math.log10(amplitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxAmplitude;
    }

    @Override
    public synchronized void pause() {
        // Only acts on an active, unpaused recording; if pause throws, isPaused stays false and
        // polling continues.
        if (isRecording && !isPaused) {
            try {
                mAacRecorder.pause();
                isPaused = true;
                mHandler.removeCallbacks(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void prepare(File outputFile) throws IOException {
        // reset returns the recorder to its initial state so the setters below are accepted again
        // after an earlier stop. MediaRecorder requires source, then format, then encoder, in this
        // order.
        mAacRecorder.reset();
        // 设置音源
        mAacRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // 设置输出格式
        mAacRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);

        // 设置音频编码
        mAacRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // Mono at 16 kHz with a target bitrate of 16000 × 2 = 32000 bit/s.
        int channelCount = 1;
        mAacRecorder.setAudioChannels(channelCount);

        mAacRecorder.setAudioSamplingRate(16000);

        mAacRecorder.setAudioEncodingBitRate(16000 * 2);

        // 设置输出文件路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The File overload exists only from API 26; older versions need the path string.
            mAacRecorder.setOutputFile(outputFile);
        } else {
            mAacRecorder.setOutputFile(outputFile.getAbsolutePath());
        }

        // 准备录音
        mAacRecorder.prepare();
    }

    @Override
    public synchronized void release() {
        try {
            // Polling is removed first, and the flags are cleared in finally, so they are reset
            // even if release throws.
            mHandler.removeCallbacks(mAmplitudeRunnable);
            mAacRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRecording = false;
            isPaused = false;
        }
    }

    @Override
    public synchronized void resume() {
        // Only acts on a paused recording.
        if (isRecording && isPaused) {
            try {
                mAacRecorder.resume();
                isPaused = false;
                // Clearing every pending message before posting leaves exactly one polling loop
                // running.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mAmplitudeRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not synchronized; the polling runnable reads this field on the main thread.
     */
    public void setOnAmplitudeListener(OnAudioRecordAmplitudeListener listener) {
        this.mAmplitudeListener = listener;
    }

    @Override
    public synchronized void start() {
        // A second start while recording is ignored. Without a prior prepare, MediaRecorder throws
        // IllegalStateException, which is caught here and leaves isRecording false; other
        // exceptions are not caught.
        if (!isRecording) {
            try {
                mAacRecorder.start();
                isRecording = true;
                isPaused = false;
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(mAmplitudeRunnable);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void stop() {
        // MediaRecorder.stop throws a RuntimeException if no valid audio was captured. The
        // exception is caught, and finally still clears both flags and stops polling.
        if (isRecording) {
            try {
                mAacRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isRecording = false;
                isPaused = false;
                mHandler.removeCallbacks(mAmplitudeRunnable);
            }
        }
    }

    /**
     * Receives the value from getMaxAmplitude, from 0 to about 90, on the main thread.
     */
    public interface OnAudioRecordAmplitudeListener {
        void onAudioRecordAmplitude(int amplitude);
    }

}
