package honey.comb.videoparnamelikhe.color;

import android.graphics.Color;

/**
 * The text colours offered in the colour grid.
 */
public class ColorDataSet {
    public final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFF9C27B0};
}
