/*
 * Checks that the file provider declared under the authority honey.comb.videoparnamelikhe.provider
 * turns a file in the app's video folder into a content URI and that reading it through the
 * content resolver gives back the bytes written. createVideoFolders runs first so the folder
 * exists before the file is written.
 */
package honey.comb.videoparnamelikhe.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GenericFileProviderTest {

    @Test
    public void declaredProviderServesAppFileAsContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUtil.createVideoFolders();
        File file = new File(FileUtil.getMyVideo(), "video_1.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("data".getBytes());
        }
        Uri uri = GenericFileProvider.getUriForFile(context, "honey.comb.videoparnamelikhe.provider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals("data", new String(in.readAllBytes()));
        }
    }
}
