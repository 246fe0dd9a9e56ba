// Replacement for the Android FFmpeg wrapper library (see FFmpeg): ffmpeg cannot serve this device.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
