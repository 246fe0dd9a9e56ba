/*
 * Runs the export path end to end: the editor's done button starts ffmpeg through the FFmpeg
 * class, which runs the ffmpeg program on this machine, and the test waits for the progress dialog
 * to close before reading the overlay PNG, the output video and the started activities. ffprobe
 * and ffmpeg must also be on the PATH, since probe and the frame check call them directly. A
 * second test feeds a picture through the gallery and crop screens and checks that the cut part
 * lands in the sticker view. Clicking and pixel reading reuse EditVideoActivityTest's helpers.
 */
package honey.comb.videoparnamelikhe.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.SampleVideo;
import honey.comb.videoparnamelikhe.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Colours expected in the output: YELLOW at the centre, where the picked sticker sits, and RED
     * at the corner once frame 1 is chosen.
     */
    static final int YELLOW = Color.rgb(250, 210, 0), RED = Color.rgb(220, 30, 30);

    /**
     * Presses done, takes the progress dialog that opened, and polls every 100 ms for up to 600
     * rounds, about a minute, idling the main looper each time so callbacks posted from ffmpeg's
     * thread can run and close the dialog; if it is still showing at the end the assertion fails.
     */
    static Dialog export(EditVideoActivity editor) throws InterruptedException {
        editor.findViewById(R.id.layDone).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        for (int i = 0; i < 600 && progress.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return progress;
    }

    /**
     * Returns ffprobe's headerless CSV of the first video stream's width and height and the format
     * duration, so two files can be compared for size and length; output is read to its end, and
     * the exit code is not checked.
     */
    static String probe(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", path).start();
        return new String(process.getInputStream().readAllBytes());
    }

    @Test
    public void failedRunKeepsEditorThenDoneExportsOverlayAndOpensPreview() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        editor.findViewById(R.id.addSticker).performClick();
        EditVideoActivityTest.click(editor.recyclerViewSticker, 0);
        String image = Environment.getExternalStorageDirectory() + "/VideoEffect/Image/image.png";

        // The program false exits with status 1, so the export run fails: the editor must stay
        // open and show its toast, yet the overlay image written for the run can still be checked.
        System.setProperty("ffmpeg.program", "false");
        try {
            export(editor);
        } finally {
            System.clearProperty("ffmpeg.program");
        }
        assertEquals("Select Any Frame", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        Bitmap overlay = BitmapFactory.decodeFile(image);
        assertEquals(SampleVideo.WIDTH, overlay.getWidth());
        assertEquals(SampleVideo.HEIGHT, overlay.getHeight());
        // No frame chosen yet: the corner is transparent and only the sticker colours the centre.
        assertEquals(0, overlay.getPixel(1, 1));
        assertEquals(YELLOW, overlay.getPixel(SampleVideo.WIDTH / 2, SampleVideo.HEIGHT / 2));

        // With frame 1 chosen, the corner takes the frame's red while the sticker still shows at
        // the centre.
        EditVideoActivityTest.click(editor.recyclerFrameEffect, 1);
        export(editor);
        overlay = BitmapFactory.decodeFile(image);
        assertEquals(RED, overlay.getPixel(1, 1));
        assertEquals(YELLOW, overlay.getPixel(SampleVideo.WIDTH / 2, SampleVideo.HEIGHT / 2));

        String output = EditVideoActivity.videoOutput;
        // The output is named video_ plus digits with .mp4 in VideoEffect/Video, and probing shows
        // it keeps the input's size and duration.
        assertTrue(output.matches(Environment.getExternalStorageDirectory() + "/VideoEffect/Video/video_\\d+\\.mp4"));
        assertEquals(probe(EditVideoActivity.videoInput), probe(output));
        File frame = new File(Environment.getExternalStorageDirectory(), "frame.png");
        // ffmpeg pulls the first frame to a PNG; the ranges are loose because encoding shifts
        // colours: red above 180 with blue below 80 at the corner, green above 160 at the centre
        // as in yellow, and blue above 180 a quarter across.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-i", output, "-frames:v", "1", frame.getPath())
                .inheritIO().start().waitFor());
        Bitmap exported = BitmapFactory.decodeFile(frame.getPath());
        assertTrue(Color.red(exported.getPixel(2, 2)) > 180 && Color.blue(exported.getPixel(2, 2)) < 80);
        assertTrue(Color.green(exported.getPixel(SampleVideo.WIDTH / 2, SampleVideo.HEIGHT / 2)) > 160);
        assertTrue(Color.blue(exported.getPixel(SampleVideo.WIDTH / 4, SampleVideo.HEIGHT / 2)) > 180);

        // On success the file goes to the media scanner, the preview activity starts and the
        // editor finishes; a preview built from that same intent plays the output path in the
        // VideoView that is the content's first child.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        VideoPreviewActivity previewActivity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        ViewGroup content = previewActivity.findViewById(android.R.id.content);
        assertEquals(output, shadowOf((android.widget.VideoView) content.getChildAt(0)).getVideoPath());
    }

    @Test
    public void pickedPictureIsCutToMarkAndAddedAsStickerAndBackAddsNothing() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        // A 100 by 50 picture, magenta on the left half and cyan on the right, is saved as PNG so
        // the later check can tell which half was kept.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        Paint paint = new Paint();
        paint.setColor(Color.CYAN);
        new Canvas(picture).drawRect(50, 0, 100, 50, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        editor.findViewById(R.id.addImage).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadow.getNextStartedActivity();

        ImageCutActivity back = Robolectric.buildActivity(ImageCutActivity.class, crop).setup().get();
        // Leaving the crop screen with Back passes its result code to the editor and must add no
        // sticker, so the centre stays transparent.
        back.onBackPressed();
        shadow.receiveResult(crop, shadowOf(back).getResultCode(), null);
        assertEquals(0, EditVideoActivityTest.stickerPixelAtCentre(editor));

        ImageCutActivity cut = Robolectric.buildActivity(ImageCutActivity.class, crop).setup().get();
        RectF rightHalf = new RectF(50, 0, 100, 50);
        // The right half is mapped from picture to screen coordinates by the view's image matrix
        // and marked with a drag that runs backwards, bottom-right to top-left, so the cut area
        // must not depend on drag direction.
        cut.imageView.getImageMatrix().mapRect(rightHalf);
        SampleVideo.touch(cut.imageView, MotionEvent.ACTION_DOWN, 0, rightHalf.right, rightHalf.bottom);
        SampleVideo.touch(cut.imageView, MotionEvent.ACTION_UP, 10, rightHalf.left, rightHalf.top);
        ((ViewGroup) cut.imageView.getParent()).getChildAt(1).performClick();
        // The second child of the image's parent acts as done; afterwards the result is OK,
        // Constants.RESULT_BITMAP is 50 by 50 give or take a pixel, and once the editor receives
        // the result the cyan right half shows at the centre.
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        assertEquals(50, Constants.RESULT_BITMAP.getWidth(), 1);
        assertEquals(50, Constants.RESULT_BITMAP.getHeight(), 1);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(Color.CYAN, EditVideoActivityTest.stickerPixelAtCentre(editor));
    }
}
