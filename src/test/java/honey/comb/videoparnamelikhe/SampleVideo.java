/*
 * Test helpers that drive the app the way a user would. make() writes the video with an external
 * ffmpeg process and registers a blank frame for its path. pickVideo() plays out the launcher's
 * button-and-picker round trip through Robolectric's activity shadow. openEditor() chains the two
 * and builds the editor from the intent the launcher started. touch(), tap() and render() feed
 * motion events to a view and draw it into a bitmap.
 */
package honey.comb.videoparnamelikhe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import honey.comb.videoparnamelikhe.activity.EditVideoActivity;
import honey.comb.videoparnamelikhe.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * A one-second blue sample video made by ffmpeg and registered with Robolectric's frame retriever,
 * which cannot decode files, and the editor opened on it from the launcher.
 */
public class SampleVideo {
    /**
     * Used for both the encoded video and the registered frame, which keeps the two the same size.
     */
    public static final int WIDTH = 160, HEIGHT = 120;

    public static String make() throws Exception {
        String path = new File(Environment.getExternalStorageDirectory(), "sample.mp4").getPath();
        // A non-zero exit code from ffmpeg fails the test here; if ffmpeg cannot be started at
        // all, start() throws instead.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "color=c=blue:s=" + WIDTH + "x" + HEIGHT + ":d=1", "-pix_fmt", "yuv420p", path)
                .inheritIO().start().waitFor());
        // The shadow's getFrameAtTime() asks for the frame at time 1.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        return path;
    }

    /**
     * Clicks the launcher's button and answers its picker with the video.
     */
    public static Intent pickVideo(MainActivity launcher, Intent result) {
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        // The first started activity is the picker. A null result answers it as cancelled, the
        // launcher then starts nothing, and the following getNextStartedActivity returns null.
        shadow.receiveResult(shadow.getNextStartedActivity(), result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return shadow.getNextStartedActivity();
    }

    public static EditVideoActivity openEditor() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passes a file: Uri, so the launcher's getPath takes the path straight from the Uri
        // without querying the media store.
        Intent editor = pickVideo(launcher, new Intent().setData(Uri.fromFile(new File(make()))));
        return Robolectric.buildActivity(EditVideoActivity.class, editor).setup().get();
    }

    public static void touch(View view, int action, long time, float x, float y) {
        // Both downTime and eventTime are set to time, with metaState 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, time, x, y);
        // Down and up are at the same point, 50 ms apart, so a view that uses touch slop sees a
        // click, not a drag.
        touch(view, MotionEvent.ACTION_UP, time + 50, x, y);
    }

    public static Bitmap render(View view) {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
