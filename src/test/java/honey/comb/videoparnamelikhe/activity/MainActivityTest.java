/*
 * Checks the launcher screen: opening the editor through SampleVideo leaves the Cut, Image and
 * Video folders under VideoEffect in external storage and plays the picked sample.mp4, and a
 * picker result of null opens no editor.
 */
package honey.comb.videoparnamelikhe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import honey.comb.videoparnamelikhe.SampleVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherMakesFoldersAndOpensEditorOnPickedVideo() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();

        for (String folder : new String[]{"Cut", "Image", "Video"}) {
            assertTrue(new File(Environment.getExternalStorageDirectory(), "VideoEffect/" + folder).isDirectory());
        }
        assertEquals(new File(Environment.getExternalStorageDirectory(), "sample.mp4").getPath(), shadowOf(editor.videoView).getVideoPath());
        assertTrue(editor.videoView.isPlaying());
    }

    @Test
    public void cancelledPickerOpensNothing() {
        // Passing null as the picker's result must give null rather than an editor.
        assertNull(SampleVideo.pickVideo(Robolectric.buildActivity(MainActivity.class).setup().get(), null));
    }
}
