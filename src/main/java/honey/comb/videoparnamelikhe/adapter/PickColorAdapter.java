/*
 * Paints each cell from R.layout.item_image with one colour of the ColorDataSet, in array order.
 * On a tap it passes the ARGB value at that position to the activity, which must implement
 * ColorCallback.
 */
package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.view.View;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.color.ColorDataSet;

/**
 * The colour grid; a tap hands the colour value itself, not its position, to the activity.
 */
public class PickColorAdapter extends ItemAdapter {

    public interface ColorCallback {
        void ColorClick(int color);
    }

    ColorDataSet colorDataSet;

    public PickColorAdapter(Activity activity, ColorDataSet colorDataSet) {
        super(activity, R.layout.item_image);
        this.colorDataSet = colorDataSet;
    }

    @Override
    void bind(View view, int position) {
        view.setBackgroundColor(colorDataSet.colors[position]);
    }

    @Override
    void onClick(int position) {
        ((ColorCallback) activity).ColorClick(colorDataSet.colors[position]);
    }

    @Override
    public int getItemCount() {
        // One cell per entry of the colour array, which is twelve cells for the set shown.
        return colorDataSet.colors.length;
    }
}
