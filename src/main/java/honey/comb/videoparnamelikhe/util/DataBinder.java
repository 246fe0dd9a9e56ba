/*
 * Supplies catalogue lists: sticker categories pairing labels with drawable ids, font names paired
 * with font file names, and bitmaps decoded from each file in an asset folder. Every call builds a
 * new list, so a caller can change it without affecting later calls. The asset loaders list the
 * folder, then open and decode each entry in turn, and on any exception stop silently, returning
 * only what was decoded before it.
 */
package honey.comb.videoparnamelikhe.util;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.model.StickerData;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class DataBinder {

    /**
     * Insertion order is fixed, so position i always names the same category.
     */
    public static ArrayList<StickerData> stickerMenuArrayList() {
        ArrayList<StickerData> arrayList = new ArrayList<>();
        arrayList.add(new StickerData("Emoji", R.drawable.s_emoji));
        arrayList.add(new StickerData("Summer", R.drawable.s_summer));
        arrayList.add(new StickerData("Love", R.drawable.s_love));
        arrayList.add(new StickerData("Couple", R.drawable.s_couple));
        arrayList.add(new StickerData("Food", R.drawable.s_food));
        return arrayList;
    }

    /**
     * Works exactly like bitmapArrayList(activity, "Border").
     */
    public static ArrayList<Bitmap> borderArrayList(Activity activity) {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        try {
            AssetManager assetManager = activity.getAssets();
            String dir = "Border";
            // Names come back relative to dir, so each is joined to the folder before opening; an
            // entry b1.png in Border opens as Border/b1.png.
            String[] imgPath = assetManager.list(dir);
            for (int i = 0; i < imgPath.length; i++) {
                // try-with-resources closes each stream even if decoding throws; any exception
                // jumps to the outer catch, ending the loop so later entries are skipped.
                try (InputStream is = assetManager.open(dir + File.separator + imgPath[i])) {
                    // decodeStream gives null for data it cannot decode, so such a file adds a
                    // null entry instead of being skipped.
                    arrayList.add(BitmapFactory.decodeStream(is));
                }
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    public static ArrayList<Bitmap> bitmapArrayList(Activity activity, String dir) {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        try {
            AssetManager assetManager = activity.getAssets();
            String[] imgPath = assetManager.list(dir);
            for (int i = 0; i < imgPath.length; i++) {
                try (InputStream is = assetManager.open(dir + File.separator + imgPath[i])) {
                    arrayList.add(BitmapFactory.decodeStream(is));
                }
            }
        } catch (Exception e) {

        }
        // Empty when the folder has no entries or the first entry fails.
        return arrayList;
    }

    /**
     * Extensions differ, for example font_3.otf beside font_2.ttf, so the stored file name must be
     * used as given rather than rebuilt from the position.
     */
    public static ArrayList<FontStyle> fontArrayList() {
        ArrayList<FontStyle> arrayList = new ArrayList<>();
        arrayList.add(new FontStyle("Akadora", "font_1.ttf"));
        arrayList.add(new FontStyle("Atelas", "font_2.ttf"));
        arrayList.add(new FontStyle("Beatles", "font_3.otf"));
        arrayList.add(new FontStyle("Blkchry", "font_4.ttf"));
        arrayList.add(new FontStyle("Corbel", "font_5.ttf"));
        arrayList.add(new FontStyle("Damion", "font_6.ttf"));
        arrayList.add(new FontStyle("Great Vibes", "font_7.ttf"));
        arrayList.add(new FontStyle("Greenpil", "font_8.ttf"));
        arrayList.add(new FontStyle("Grinched", "font_9.ttf"));
        arrayList.add(new FontStyle("Indie Flower", "font_10.ttf"));
        arrayList.add(new FontStyle("Libertango", "font_11.ttf"));
        arrayList.add(new FontStyle("Lobster", "font_12.ttf"));
        arrayList.add(new FontStyle("Niconne", "font_13.ttf"));
        arrayList.add(new FontStyle("Parry Hotter", "font_14.ttf"));
        arrayList.add(new FontStyle("Playball", "font_15.ttf"));
        arrayList.add(new FontStyle("Strato", "font_16.ttf"));
        arrayList.add(new FontStyle("Satisfy", "font_17.ttf"));
        arrayList.add(new FontStyle("Laine", "font_18.ttf"));
        arrayList.add(new FontStyle("Desyrel", "font_19.otf"));
        arrayList.add(new FontStyle("Binz", "font_20.ttf"));
        arrayList.add(new FontStyle("Blunt", "font_21.otf"));
        arrayList.add(new FontStyle("Jester", "font_22.otf"));
        arrayList.add(new FontStyle("Waltograph", "font_23.ttf"));
        arrayList.add(new FontStyle("Windsong", "font_24.ttf"));
        return arrayList;
    }
}
