/*
 * Builds the FFmpeg arguments that burn a PNG overlay onto a video. It flattens the sticker bitmap
 * with the border when one is set, and writes the result to the image folder. The returned
 * arguments composite that image at the top-left corner, re-encode the video as MPEG-4 and copy
 * the audio.
 */
package honey.comb.videoparnamelikhe.util;

import android.graphics.Bitmap;

import honey.comb.videoparnamelikhe.activity.EditVideoActivity;

public class FFmpegCmdUtil {

    public static final String linkImage = FileUtil.getImage() + "/image.png";

    public static String[] cmdMakeVideo(String inputVideo, String outPathVideo) {
        Bitmap bitmap;

        if (EditVideoActivity.bitmapBorder == null) {
            bitmap = EditVideoActivity.bitmapSticker;//no border: the stickers alone
        } else {
            bitmap = BitmapUtil.overlay(EditVideoActivity.bitmapSticker, EditVideoActivity.bitmapBorder);
        }

        // Must run before the save, otherwise the new image.png would be deleted along with any
        // older files.
        FileUtil.deleteFileInDir(FileUtil.getImage());
        BitmapUtil.saveBitmapNoCompression(bitmap, linkImage);
        return new String[]{
                "-i",
                inputVideo,
                "-i",
                linkImage,
                "-filter_complex",
                "[0:v][1:v]overlay=0:0",
                "-vcodec",
                "mpeg4",
                "-q:v",
                "3",
                "-acodec",
                "copy",
                outPathVideo
        };

    }
}
