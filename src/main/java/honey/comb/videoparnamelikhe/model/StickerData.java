package honey.comb.videoparnamelikhe.model;

/**
 * A sticker category: its title, which is also its assets folder, and its icon.
 */
public class StickerData {
    String name;
    int drawable;

    public StickerData(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
