/*
 * Holds gallery and crop request codes, a temporary photo file name, and public mutable statics
 * that share a video path, an image path and a bitmap.
 */
package honey.comb.videoparnamelikhe.util;

import android.graphics.Bitmap;

public class Constants {

    public static final int REQUEST_CODE_GALLERY = 0x2;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int REQUEST_CODE_CROP_IMAGE = 0x4;
    public static String videoPath = "";
    public static String IMAGE_PATH = "";//selected image path
    public static Bitmap RESULT_BITMAP = null;
}
