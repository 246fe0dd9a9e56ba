/*
 * Exercises the sticker view's touch handling and drawing on the view taken from a freshly opened
 * editor. Before each test one green 40 by 20 bitmap sticker is added, and helpers drag it from
 * its centre or send two-pointer events; checks read its mapped bound, its matrix values or pixels
 * rendered from the view. Covered are dragging with clamping to the view's edges, pinch zoom with
 * rotation, the flip icon, the locked state and replacing a sticker.
 */
package honey.comb.videoparnamelikhe.sticker;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.SampleVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    StickerView stickerView;
    Sticker sticker;

    @Before
    public void addSticker() throws Exception {
        stickerView = SampleVideo.openEditor().findViewById(R.id.stickerView);
        sticker = sticker(Color.GREEN);
        stickerView.addSticker(sticker);
    }

    /**
     * Makes a 40 by 20 sticker of one colour, so any pixel inside it shows that colour.
     */
    Sticker sticker(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new DrawableSticker(new BitmapDrawable(stickerView.getResources(), bitmap));
    }

    /**
     * Drags as one pointer: down, move, up. The bound is read once first, so all three events use
     * the starting centre, and move and up both sit at that centre plus dx, dy.
     */
    void drag(float dx, float dy) {
        RectF bound = sticker.getMappedBound();
        SampleVideo.touch(stickerView, ACTION_DOWN, 0, bound.centerX(), bound.centerY());
        SampleVideo.touch(stickerView, ACTION_MOVE, 10, bound.centerX() + dx, bound.centerY() + dy);
        SampleVideo.touch(stickerView, ACTION_UP, 20, bound.centerX() + dx, bound.centerY() + dy);
    }

    @Test
    public void dragMovesStickerAndKeepsItInsideTheView() {
        RectF before = sticker.getMappedBound();
        drag(10, 5);
        assertEquals(before.left + 10, sticker.getMappedBound().left, 0.01f);
        assertEquals(before.top + 5, sticker.getMappedBound().top, 0.01f);

        // A drag far past the edges stops with right and bottom on the view's edges, and back the
        // other way at left and top 0, so the sticker stays wholly inside the view.
        drag(5000, 5000);
        assertEquals(stickerView.getWidth(), sticker.getMappedBound().right, 0.01f);
        assertEquals(stickerView.getHeight(), sticker.getMappedBound().bottom, 0.01f);
        drag(-5000, -5000);
        assertEquals(0, sticker.getMappedBound().left, 0.01f);
        assertEquals(0, sticker.getMappedBound().top, 0.01f);
    }

    /**
     * Sends one event with two pointers, ids 0 and 1, at the given points, built by
     * MotionEvent.obtain with down time 0, event time 10 and unit pressure and size.
     */
    void twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[0].id = 0;
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void twoFingersZoomAndRotate() {
        RectF bound = sticker.getMappedBound();
        float x = bound.centerX(), y = bound.centerY();
        SampleVideo.touch(stickerView, ACTION_DOWN, 0, x - 10, y);
        // The second finger lands 20 pixels from the first, across the centre; the move puts them
        // 40 apart on a vertical line, so the distance doubles and the line between them turns a
        // quarter turn.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        twoFingers(ACTION_MOVE, x, y - 20, x, y + 20);
        // Twice the distance and a quarter turn: the sticker is twice as large and upright.
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        // At 90 degrees the matrix's x scale term is cos 90, i.e. 0, and the bound's sides swap
        // and double: a mapped bound of w by h becomes 2h wide and 2w high.
        assertEquals(0, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(bound.height() * 2, sticker.getMappedBound().width(), 0.1f);
        assertEquals(bound.width() * 2, sticker.getMappedBound().height(), 0.1f);
    }

    @Test
    public void flipIconMirrorsStickerInPlace() {
        SampleVideo.render(stickerView);
        RectF before = sticker.getMappedBound();
        // The tap lands on the bound's bottom-right corner; afterwards a negative x scale with
        // positive y scale means a horizontal mirror, and the unchanged bound means it flipped
        // where it stood.
        SampleVideo.tap(stickerView, before.right, before.bottom);
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);
        assertTrue(values[Matrix.MSCALE_Y] > 0);
        assertEquals(before, sticker.getMappedBound());
    }

    @Test
    public void lockedViewDrawsNoBorderOrIconAndTakesNoTouch() {
        RectF bound = sticker.getMappedBound();
        // 3 pixels beyond the bottom-right corner is outside the sticker but drawn on while
        // unlocked, so it is non-zero then and transparent once locked, while the body still draws
        // green and a down event is not taken.
        int x = (int) bound.right + 3, y = (int) bound.bottom + 3;
        assertNotEquals(0, SampleVideo.render(stickerView).getPixel(x, y));

        stickerView.setLocked(true);
        assertEquals(0, SampleVideo.render(stickerView).getPixel(x, y));
        assertEquals(Color.GREEN, SampleVideo.render(stickerView).getPixel((int) bound.centerX(), (int) bound.centerY()));
        assertFalse(stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, bound.centerX(), bound.centerY(), 0)));
    }

    @Test
    public void replaceKeepsPosition() {
        // Both stickers are 40 by 20, so the replacement's bound can only equal the dragged one if
        // position and scale carry over, and its red then shows at the old centre.
        drag(30, 10);
        RectF moved = sticker.getMappedBound();
        Sticker replacement = sticker(Color.RED);
        stickerView.replace(replacement);
        assertEquals(moved, replacement.getMappedBound());
        assertEquals(Color.RED, SampleVideo.render(stickerView).getPixel((int) moved.centerX(), (int) moved.centerY()));
    }
}
