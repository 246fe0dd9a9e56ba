/*
 * Binds each FontStyle's name into a text row from R.layout.item_text and passes a tapped row's
 * position to the hosting activity. That activity must implement FontCallback, or the cast in
 * onClick fails.
 */
package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.util.FontStyle;

import java.util.ArrayList;

/**
 * The font list, a row with each font's name; a tap hands the font's position to the activity.
 */
public class FontStyleAdapter extends ItemAdapter {

    /**
     * Implemented by the activity given to the constructor; the position indexes the same list
     * this adapter shows.
     */
    public interface FontCallback {
        void FontClick(int position);
    }

    ArrayList<FontStyle> arrayList;

    public FontStyleAdapter(Activity activity, ArrayList<FontStyle> arrayList) {
        super(activity, R.layout.item_text);
        this.arrayList = arrayList;
    }

    @Override
    void bind(View view, int position) {
        ((TextView) view).setText(arrayList.get(position).getName());
    }

    @Override
    void onClick(int position) {
        ((FontCallback) activity).FontClick(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
