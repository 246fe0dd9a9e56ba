/*
 * Keeps the stickers in a list that is drawn in order, so the last sticker lies on top and is also
 * the first one a touch finds. One sticker at a time is the handling sticker: it gets the white
 * outline and the flip icon at its mapped right-bottom corner, and every drag, zoom or flip acts
 * on it. A gesture saves that sticker's matrix into downMatrix and rebuilds the matrix from the
 * saved copy on each move, so changes do not pile up. Each step is reported to the listener, which
 * must be set before stickers are added or touched.
 */
package honey.comb.videoparnamelikhe.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import honey.comb.videoparnamelikhe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers laid over the video. One finger drags the sticker under it, two fingers zoom
 * and rotate it, a double tap on it is reported, and the flip icon at the selected sticker's
 * corner mirrors it. While locked it takes no touches and draws only the stickers.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * NONE ignores moves, DRAG moves the sticker with one finger, ZOOM scales and turns it with
     * two, and ICON routes the touch to flipEvent.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable flipIcon;
    /**
     * Receives the down, move and up of a touch that starts on the flip icon.
     */
    private final StickerIconEvent flipEvent = new FlipHorizontallyEvent();
    /**
     * The handling sticker's matrix at the start of a drag or zoom; each move starts over from it.
     */
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    /**
     * constrained keeps dragged stickers inside the view; locked hides the outline and icon and
     * makes the view ignore touches.
     */
    private boolean locked, constrained;
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker handlingSticker, lastClickedSticker;
    /**
     * Event time of the last single click, kept with lastClickedSticker to detect a double tap.
     */
    private long lastClickTime;
    private int mode = NONE;
    /**
     * downX and downY are where the first finger went down. midX, midY, oldDistance and
     * oldRotation are the two-finger state taken when the second finger goes down.
     */
    private float downX, downY, midX, midY, oldDistance, oldRotation;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        // Context.getDrawable(int) needs API 21 or later.
        flipIcon = context.getDrawable(R.drawable.ic_flip);
        // How far in pixels a finger may move and still count as a click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    /**
     * Places the sticker in the middle of the view at half its size, and selects it.
     */
    public void addSticker(Sticker sticker) {
        // Fits the sticker into half the view. For a 1000x800 view and a 400x200 sticker, the
        // scale is min(500/400, 400/200) = 1.25, giving 500x250. Before layout the width is 0, and
        // so is the scale.
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.getMatrix().setScale(scale, scale);
        // Centres the sticker. With the numbers above it is shifted by ((1000-500)/2, (800-250)/2)
        // = (250, 275).
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Puts the sticker where the selected one is, in its place among the others. A sticker that
     * is already shown stays where it is, whichever one is selected.
     */
    public void replace(Sticker sticker) {
        Sticker old = stickers.contains(sticker) ? sticker : handlingSticker;
        if (old == null) {
            return;
        }
        // Copying the old matrix keeps position, scale, turn and flip, but they now apply to the
        // new sticker's own width and height.
        sticker.getMatrix().set(old.getMatrix());
        // Keeps the same index, so the stacking order is unchanged.
        stickers.set(stickers.indexOf(old), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * Mirrors the selected sticker about its centre: 1 horizontally, anything else vertically.
     */
    public void flipCurrentSticker(int direction) {
        boolean horizontal = direction == 1;
        // preScale about the sticker's own centre mirrors it in its own frame, so a turned sticker
        // flips along its own axis rather than the screen's.
        handlingSticker.getMatrix().preScale(horizontal ? -1 : 1, horizontal ? 1 : -1,
                handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
        onStickerOperationListener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // All stickers are drawn first, so the outline and icon lie above every sticker.
        if (locked || handlingSticker == null) {
            return;
        }
        float[] corners = handlingSticker.getMappedCorners();
        // Joins each corner to the next one, and % 8 wraps from left-bottom back to left-top.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
        }
        // Centres the icon on the right-bottom corner. A touch-down hit-tests against the bounds
        // set by the most recent draw.
        int radius = flipIcon.getIntrinsicWidth() / 2;
        flipIcon.setBounds((int) corners[4] - radius, (int) corners[5] - radius,
                (int) corners[4] + radius, (int) corners[5] + radius);
        flipIcon.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass to views underneath.
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // The icon is tested before any sticker, so a touch on it keeps the current
                // sticker even when another sticker lies under it.
                if (handlingSticker != null && flipIcon.getBounds().contains((int) x, (int) y)) {
                    mode = ICON;
                    flipEvent.onActionDown(this, event);
                    return true;
                }
                // Touching empty space deselects; returning false then gives up the rest of the
                // gesture.
                handlingSticker = findStickerAt(x, y);
                invalidate();
                if (handlingSticker == null) {
                    mode = NONE;
                    return false;
                }
                mode = DRAG;
                downMatrix.set(handlingSticker.getMatrix());
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger with no sticker selected is accepted but changes nothing.
                if (handlingSticker != null) {
                    mode = ZOOM;
                    // Each further finger down restarts the zoom from pointers 0 and 1 and the
                    // current matrix.
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    downMatrix.set(handlingSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON) {
                    flipEvent.onActionMove(this, event);
                } else if (mode == DRAG) {
                    // Resetting to downMatrix and then adding the whole offset from the down point
                    // keeps the move exact, however many move events arrive.
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                    if (constrained) {
                        // Runs after the move, so the correction wins wherever the sticker would
                        // leave the view.
                        constrain(handlingSticker);
                    }
                } else if (mode == ZOOM) {
                    // Two fingers 100 px apart at the start and 150 px apart now give a scale of
                    // 1.5. Turning the line between them from 0 to 30 degrees turns the sticker 30
                    // degrees. Both happen about the starting midpoint.
                    float scale = distance(event) / oldDistance;
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postScale(scale, scale, midX, midY);
                    handlingSticker.getMatrix().postRotate(rotation(event) - oldRotation, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                // After a finger lifts, the remaining finger no longer drags until a new touch
                // begins.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    flipEvent.onActionUp(this, event);
                } else if (mode == DRAG) {
                    // Only a drag reaches up(); a zoom has already ended at the pointer-up.
                    up(event);
                }
                mode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Ends a one-finger touch: a drag, a click, or the second click of a double tap.
     */
    private void up(MotionEvent event) {
        // Moving farther than the touch slop from the down point counts as a drag, not a click.
        if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            onStickerOperationListener.onStickerDragFinished(handlingSticker);
            return;
        }
        onStickerOperationListener.onStickerClicked(handlingSticker);
        // Two clicks on the same sticker within the double-tap timeout, measured between the up
        // events, make a double tap. onStickerClicked still fires for both clicks.
        if (handlingSticker == lastClickedSticker
                && event.getEventTime() - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // Clearing this prevents a third quick click from counting as another double tap.
            lastClickedSticker = null;
            onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
        } else {
            lastClickedSticker = handlingSticker;
            lastClickTime = event.getEventTime();
        }
    }

    private Sticker findStickerAt(float x, float y) {
        // Searches from the end of the list, which holds the sticker drawn last, so the topmost
        // sticker under the point wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Moves the sticker back inside the view where it sticks out.
     */
    private void constrain(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        // If the sticker sticks out on the left, it moves right by the overhang. If it sticks out
        // 30 px on the right, getWidth() - right is -30, so it moves 30 px left. When the sticker
        // is inside, min gives 0.
        float dx = bound.left < 0 ? -bound.left : Math.min(0, getWidth() - bound.right);
        float dy = bound.top < 0 ? -bound.top : Math.min(0, getHeight() - bound.bottom);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180.
        // Because y grows downward, a growing angle turns the sticker clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
