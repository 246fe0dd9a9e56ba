/*
 * Builds paths to the VideoEffect folder under external storage and to its Cut, Image and Video
 * subfolders, creating them when absent, and deletes files and folder contents recursively. The
 * getters create only the last folder with mkdir, which fails when VideoEffect is missing.
 * createVideoFolders uses mkdirs and builds the whole chain, so calling it first lets the getters'
 * folders exist.
 */
package honey.comb.videoparnamelikhe.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    public static final String VIDEO_DIR = "/VideoEffect";

    public static final String MY_VIDEO = "/Video";
    public static final String CUT_VIDEO = "/Cut";
    public static final String IMAGE = "/Image";

    public static void createVideoFolders() {
        String[] subDataFolder = new String[]{CUT_VIDEO, IMAGE, MY_VIDEO};
        for (int j = 0; j < subDataFolder.length; j++) {
            File videoEffectDir = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + subDataFolder[j]);
            if (!videoEffectDir.exists()) {
                videoEffectDir.mkdirs();
            }
        }

    }

    public static String getMyVideo() {
        File videoEffectDir = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO);
        if (!videoEffectDir.exists()) {
            videoEffectDir.mkdir();
        }
        // The path string is returned even when mkdir failed, so callers cannot tell from it
        // whether the folder exists.
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + MY_VIDEO;
    }

    public static String getCutVideo() {
        File videoEffectDir = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO);
        if (!videoEffectDir.exists()) {
            videoEffectDir.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + CUT_VIDEO;
    }

    public static String getImage() {
        File imageDir = new File(Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        return Environment.getExternalStorageDirectory() + VIDEO_DIR + IMAGE;
    }

    public static void deleteFile(File file) {
        // An unwritable child is skipped, and its parent's delete then fails because File.delete
        // only removes empty directories.
        if (file == null || !file.canWrite() || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        // Runs after the children are gone; its boolean result is ignored.
        file.delete();
    }

    /**
     * Empties a directory but keeps it; a plain file or a missing path is left alone.
     */
    public static void deleteFileInDir(File file) {
        if (file == null || !file.canWrite() || !file.exists() || !file.isDirectory()) {
            return;
        }

        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }

    }

    public static void deleteFileInDir(String path) {
        if (TextUtils.isEmpty(path))
            return;
        deleteFileInDir(new File(path));
    }
}
