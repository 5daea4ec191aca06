/*
 * Holds one recognition result that wraps a single recognized text segment.
 */
package com.lorretia.app.ui.audio.asr;

public class TencentAsrVoiceResultInfo {
    public TencentAsrVoiceTextInfo result;
}
