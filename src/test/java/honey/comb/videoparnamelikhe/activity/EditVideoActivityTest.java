/*
 * Drives the video editor screen through Robolectric as a user would, clicking its buttons and
 * list rows, tapping its views and pressing Back, then checks visible state, the static frame
 * bitmap and the pixels drawn by the sticker view. Each test opens a fresh editor through
 * SampleVideo.openEditor, and the static helpers item, click, addText and stickerPixelAtCentre are
 * also called from ExportTest. Playback, the frame list, the sticker and text tabs, editing a text
 * sticker in place, the order in which Back closes panels, the ad containers and a failing ffmpeg
 * check are covered in turn.
 */
package honey.comb.videoparnamelikhe.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.SampleVideo;
import honey.comb.videoparnamelikhe.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditVideoActivityTest {

    /**
     * Returns the item view at an adapter position. A RecyclerView binds no view holders until it
     * has been measured and laid out, so it is measured and laid out at 2000 by 2000 first. A
     * position that is still not bound gives null from findViewHolderForAdapterPosition, and this
     * then throws NullPointerException.
     */
    static View item(RecyclerView recyclerView, int position) {
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 2000, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the row view's click listener through performClick, relying on item to make the row
     * exist first.
     */
    static void click(RecyclerView recyclerView, int position) {
        item(recyclerView, position).performClick();
    }

    /**
     * Goes through the whole text flow: opens the text tab, types the text, presses done and
     * returns the editor's textSticker field as it stands after done, so the caller can follow
     * that sticker's bounds.
     */
    static TextSticker addText(EditVideoActivity editor, String text) {
        editor.findViewById(R.id.addText).performClick();
        editor.editText.setText(text);
        editor.findViewById(R.id.layTextDone).performClick();
        return editor.textSticker;
    }

    /**
     * Reads the colour at the middle of the sticker view as rendered by SampleVideo.render. A
     * value of 0 is fully transparent, which the tests use to show that nothing was drawn there.
     */
    static int stickerPixelAtCentre(EditVideoActivity editor) {
        return SampleVideo.render(editor.stickerView).getPixel(editor.stickerView.getWidth() / 2, editor.stickerView.getHeight() / 2);
    }

    @Test
    public void tapPausesAndResumesAtSameSpotAndScreenPauseKeepsIt() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        // Robolectric's VideoView does not advance by itself: this stands for playback so far.
        editor.videoView.seekTo(500);
        SampleVideo.tap(editor.videoView, 10, 10);
        // Gives delayed main-looper callbacks up to 400 ms to run before the playback state is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(editor.videoView.isPlaying());
        assertEquals(View.VISIBLE, editor.ic_play.getVisibility());

        SampleVideo.tap(editor.videoView, 10, 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(editor.videoView.isPlaying());
        assertEquals(View.GONE, editor.ic_play.getVisibility());
        // Resuming must continue from the 500 ms seeked to above, not restart from 0.
        assertEquals(500, editor.videoView.getCurrentPosition());

        // onPause and onResume are called directly, as when the screen goes to the background and
        // back, and playback must still be running at the same spot.
        editor.onPause();
        editor.onResume();
        assertTrue(editor.videoView.isPlaying());
        assertEquals(500, editor.videoView.getCurrentPosition());
    }

    @Test
    public void frameTapLaysFrameAndFirstEntryClearsIt() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        // Three frame entries; entry 0 is the no-frame choice checked in the second half of the
        // test.
        assertEquals(3, editor.recyclerFrameEffect.getAdapter().getItemCount());

        click(editor.recyclerFrameEffect, 1);
        assertNotNull(editor.mIvFrame.getDrawable());
        // The chosen frame is kept in the static bitmapBorder, sized to match the video at
        // SampleVideo.WIDTH by SampleVideo.HEIGHT.
        assertEquals(SampleVideo.WIDTH, EditVideoActivity.bitmapBorder.getWidth());
        assertEquals(SampleVideo.HEIGHT, EditVideoActivity.bitmapBorder.getHeight());

        click(editor.recyclerFrameEffect, 0);
        // Clearing leaves a BitmapDrawable in the image view but with a null bitmap, and sets
        // bitmapBorder back to null; the cast holds only while the drawable stays a
        // BitmapDrawable.
        assertNull(((BitmapDrawable) editor.mIvFrame.getDrawable()).getBitmap());
        assertNull(EditVideoActivity.bitmapBorder);
    }

    @Test
    public void stickerTabSwitchesCategoryAndAddsSticker() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        editor.findViewById(R.id.addSticker).performClick();
        assertEquals(View.VISIBLE, editor.layStickerTab.getVisibility());
        // Five category rows; row 2 is picked below and compared with row 0.
        assertEquals(5, editor.recyclerViewStickerMenu.getAdapter().getItemCount());

        click(editor.recyclerViewStickerMenu, 2);
        View love = item(editor.recyclerViewStickerMenu, 2), emoji = item(editor.recyclerViewStickerMenu, 0);
        // The picked category row gets a different background colour from row 0; both backgrounds
        // must be ColorDrawable for the casts to hold.
        assertNotEquals(((ColorDrawable) love.getBackground()).getColor(), ((ColorDrawable) emoji.getBackground()).getColor());
        // The chosen category lists two stickers.
        assertEquals(2, editor.recyclerViewSticker.getAdapter().getItemCount());

        click(editor.recyclerViewSticker, 0);
        assertEquals(View.GONE, editor.layStickerTab.getVisibility());
        // Picking a sticker closes the tab and draws it over the view's centre, where its colour
        // rgb(230, 20, 60) must show.
        assertEquals(Color.rgb(230, 20, 60), stickerPixelAtCentre(editor));
    }

    @Test
    public void textTabNeedsTextThenStylesAndAddsTextSticker() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        editor.findViewById(R.id.addText).performClick();
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        // 24 fonts are listed.
        assertEquals(24, editor.recyclerViewFont.getAdapter().getItemCount());

        // With the text box still empty, choosing a font or a colour only shows a toast.
        // ShadowToast.reset between the two makes the second check prove the colour click showed
        // its own toast rather than passing on the earlier one.
        click(editor.recyclerViewFont, 3);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        editor.findViewById(R.id.layColor).performClick();
        click(editor.recyclerViewColor, 2);
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());

        // Done on empty text closes the tab and adds nothing.
        editor.findViewById(R.id.layTextDone).performClick();
        assertEquals(View.GONE, editor.layTextTab.getVisibility());
        // 0, fully transparent, shows no sticker was drawn at the centre.
        assertEquals(0, stickerPixelAtCentre(editor));

        editor.findViewById(R.id.addText).performClick();
        editor.editText.setText("Hello");
        click(editor.recyclerViewFont, 3);
        // With text present the font and colour are applied to the edit box, and done copies text,
        // colour and the very same Typeface object onto the new sticker, as assertSame checks.
        assertNotNull(editor.editText.getTypeface());
        click(editor.recyclerViewColor, 2);
        // Colour entry 2 gives Color.RED.
        assertEquals(Color.RED, editor.editText.getCurrentTextColor());
        editor.findViewById(R.id.layTextDone).performClick();
        assertEquals("Hello", editor.textSticker.getText());
        assertEquals(Color.RED, editor.textSticker.getTextColor());
        assertSame(editor.editText.getTypeface(), editor.textSticker.getTypeface());
    }

    @Test
    public void doubleTappedTextStickerIsChangedInPlaceAndNextTextIsNew() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        TextSticker first = addText(editor, "Hello");
        // The sticker's on-screen centre, taken from its mapped bound, is where the pairs of taps
        // below land to make a double tap.
        float x = first.getMappedBound().centerX(), y = first.getMappedBound().centerY();

        SampleVideo.tap(editor.stickerView, x, y);
        SampleVideo.tap(editor.stickerView, x, y);
        // A double tap on a text sticker reopens the text tab filled with that sticker's current
        // text.
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        assertEquals("Hello", editor.editText.getText().toString());
        editor.editText.setText("Bye");
        editor.findViewById(R.id.layTextDone).performClick();
        // Done after a double tap changes the same object instead of adding one, and its centre
        // stays within half a pixel of where it was.
        assertEquals("Bye", first.getText());
        assertEquals(x, first.getMappedBound().centerX(), 0.5f);

        // Leaving the edit with Back, then adding text, makes a new sticker.
        SampleVideo.tap(editor.stickerView, x, y);
        SampleVideo.tap(editor.stickerView, x, y);
        editor.onBackPressed();
        editor.findViewById(R.id.addText).performClick();
        editor.editText.setText("New");
        editor.findViewById(R.id.layTextDone).performClick();
        // The first sticker still reads Bye, so the new text did not overwrite it.
        assertEquals("Bye", first.getText());
        assertEquals("New", editor.textSticker.getText());
    }

    @Test
    public void touchingAnotherStickerDuringTextEditKeepsBoth() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        TextSticker first = addText(editor, "Hello");
        float x = first.getMappedBound().centerX(), y = first.getMappedBound().centerY();
        // Explicit down, move and up events drag the text sticker 80 pixels left and 60 up, away
        // from where it was first placed.
        long time = SystemClock.uptimeMillis();
        SampleVideo.touch(editor.stickerView, MotionEvent.ACTION_DOWN, time, x, y);
        SampleVideo.touch(editor.stickerView, MotionEvent.ACTION_MOVE, time + 50, x - 80, y - 60);
        SampleVideo.touch(editor.stickerView, MotionEvent.ACTION_UP, time + 100, x - 80, y - 60);
        float movedX = first.getMappedBound().centerX(), movedY = first.getMappedBound().centerY();
        editor.findViewById(R.id.addSticker).performClick();
        click(editor.recyclerViewSticker, 0);
        // The centre pixel after adding the second sticker is the baseline that must not change.
        int centre = stickerPixelAtCentre(editor);

        SampleVideo.tap(editor.stickerView, movedX, movedY);
        SampleVideo.tap(editor.stickerView, movedX, movedY);
        // A single tap at the old spot comes while the text tab is open for the first sticker.
        // Done must still change only that text sticker, leave it where it was dragged, and leave
        // the centre pixel as it was, so neither sticker is replaced or removed.
        SampleVideo.tap(editor.stickerView, x, y);
        editor.editText.setText("Bye");
        editor.findViewById(R.id.layTextDone).performClick();
        assertEquals("Bye", first.getText());
        assertEquals(movedY, first.getMappedBound().centerY(), 0.5f);
        assertEquals(centre, stickerPixelAtCentre(editor));
    }

    @Test
    public void backClosesStickerTabThenTextTabThenScreen() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        editor.findViewById(R.id.addText).performClick();
        editor.findViewById(R.id.addSticker).performClick();

        // The on-screen back button and the system Back close the panel opened last first, the
        // sticker tab and then the text tab, and only with none open does Back finish the
        // activity.
        editor.findViewById(R.id.layBack).performClick();
        assertEquals(View.GONE, editor.layStickerTab.getVisibility());
        assertEquals(View.VISIBLE, editor.layTextTab.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.layTextTab.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adContainersGetOneStandInViewEachAndNoFillBreaksNothing() throws Exception {
        EditVideoActivity editor = SampleVideo.openEditor();
        // Each tab is opened twice: its banner is replaced, not stacked.
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.addSticker).performClick();
            editor.findViewById(R.id.addText).performClick();
        }
        // Each of the three banner containers must hold exactly one child, an AdView; the AdView
        // here reports every load as an error, so this also shows a failed load leaves the
        // container in place.
        for (int id : new int[]{R.id.banner_container, R.id.banner_containerSticker, R.id.banner_containerText}) {
            ViewGroup container = editor.findViewById(id);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        // onDestroy is called directly to check that tearing down the ads after a failed load
        // throws nothing.
        editor.onDestroy();
    }

    @Test
    public void missingFfmpegShowsUnsupportedDialogAndOkClosesEditor() throws Exception {
        // A path that cannot run makes the ffmpeg check fail while the editor opens, so the
        // device-not-supported dialog is expected as the latest AlertDialog.
        System.setProperty("ffmpeg.program", "/nonexistent/ffmpeg");
        try {
            EditVideoActivity editor = SampleVideo.openEditor();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(editor.getString(R.string.device_not_supported), shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets any work queued by the OK click run before isFinishing is checked.
            shadowOf(getMainLooper()).idle();
            assertTrue(editor.isFinishing());
        } finally {
            // Cleared even when an assertion fails, because the property is process-wide and would
            // make every later ffmpeg run in this JVM fail.
            System.clearProperty("ffmpeg.program");
        }
    }
}
