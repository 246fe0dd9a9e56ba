/*
 * Shows each bitmap of the list as an image from R.layout.item_image. On a tap it passes the
 * hosting activity both the position and the bitmap at that position; the activity must implement
 * FrameCallback.
 */
package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import honey.comb.videoparnamelikhe.R;

import java.util.ArrayList;

/**
 * The frame strip; a tap hands the frame's position and bitmap to the activity.
 */
public class FrameAdapter extends ItemAdapter {

    /**
     * The bitmap is read from the list when the tap is handled, so it reflects the list at that
     * moment.
     */
    public interface FrameCallback {
        void FrameClick(int position, Bitmap bitmap);
    }

    ArrayList<Bitmap> arrayList;

    public FrameAdapter(Activity activity, ArrayList<Bitmap> arrayList) {
        super(activity, R.layout.item_image);
        this.arrayList = arrayList;
    }

    @Override
    void bind(View view, int position) {
        ((ImageView) view).setImageBitmap(arrayList.get(position));
    }

    @Override
    void onClick(int position) {
        ((FrameCallback) activity).FrameClick(position, arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
