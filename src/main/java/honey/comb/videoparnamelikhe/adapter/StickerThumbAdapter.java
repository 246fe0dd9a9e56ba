/*
 * Shows the bitmaps of one sticker category as images from R.layout.item_image. On a tap it passes
 * only the position to the activity, which must implement StickerCallback and look up the sticker
 * itself.
 */
package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import honey.comb.videoparnamelikhe.R;

import java.util.ArrayList;

/**
 * The sticker grid of one category; a tap hands the sticker's position to the activity.
 */
public class StickerThumbAdapter extends ItemAdapter {

    public interface StickerCallback {
        void StickerClick(int position);
    }

    /**
     * Read at bind time, so changes to this list appear once the adapter is told to rebind.
     */
    ArrayList<Bitmap> arrayList;

    public StickerThumbAdapter(Activity activity, ArrayList<Bitmap> arrayList) {
        super(activity, R.layout.item_image);
        this.arrayList = arrayList;
    }

    @Override
    void bind(View view, int position) {
        ((ImageView) view).setImageBitmap(arrayList.get(position));
    }

    @Override
    void onClick(int position) {
        ((StickerCallback) activity).StickerClick(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
