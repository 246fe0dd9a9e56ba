// Replacement for the Android FFmpeg wrapper library (see FFmpeg): hears that ffmpeg cannot be run.
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
    void onFailure();
}
