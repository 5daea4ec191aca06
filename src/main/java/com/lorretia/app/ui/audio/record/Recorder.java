/*
 * Declares the recorder lifecycle: prepare an output file, then start, pause, resume, stop and
 * release.
 */
package com.lorretia.app.ui.audio.record;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

@Keep
public interface Recorder {

    void pause();

    void prepare(File outputFile) throws IOException;

    void release();

    void resume();

    void start();

    void stop();
}
