package honey.comb.videoparnamelikhe.sticker;

import android.view.MotionEvent;

/**
 * Listener for actions on a sticker icon.
 * the onActionDown , onActionMove , onActionUp will be callback when  user action on the icon .
 */
public interface StickerIconEvent {
    /**
     * Each callback gets the StickerView holding the icon and the raw touch event.
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);

}
