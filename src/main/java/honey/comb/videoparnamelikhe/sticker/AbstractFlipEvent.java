package honey.comb.videoparnamelikhe.sticker;

import android.view.MotionEvent;

/**
 * Flips the current sticker when the icon is let go, in the direction the subclass gives.
 */
public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * 1 flips horizontally, anything else vertically.
     */
    protected abstract int getFlipDirection();
}
