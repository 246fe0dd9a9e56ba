// Replacement for the Android FFmpeg wrapper library (see FFmpeg): hears one run of ffmpeg, on the
// main thread.
package com.github.hiteshsondhi88.libffmpeg;

public interface ExecuteBinaryResponseHandler {
    void onStart();

    /**
     * One line of ffmpeg's output.
     */
    void onProgress(String message);

    /**
     * The whole output of a run that exited with 0.
     */
    void onSuccess(String message);

    /**
     * The whole output of a run that exited otherwise, or why it could not start.
     */
    void onFailure(String message);

    void onFinish();
}
