package honey.comb.videoparnamelikhe.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker that is just its drawable.
 */
public class DrawableSticker extends Sticker {

    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }
}
