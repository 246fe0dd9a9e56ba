/*
 * Lists the sticker categories as text rows, with each category's icon drawn above its name and
 * the row at selection shaded light grey. A tap only reports the position through
 * StickerMenuCallback. The shading moves only when setSelection is called.
 */
package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.model.StickerData;

import java.util.ArrayList;

/**
 * The sticker category strip, each with its icon and name; the chosen one is marked. A tap hands
 * the category's position to the activity.
 */
public class StickerListAdapter extends ItemAdapter {

    public interface StickerMenuCallback {
        void StickerMenuClick(int position);
    }

    ArrayList<StickerData> arrayList;
    /**
     * Starts on the first category; a value outside the list shades no row.
     */
    int selection = 0;

    public StickerListAdapter(Activity activity, ArrayList<StickerData> arrayList) {
        super(activity, R.layout.item_text);
        this.arrayList = arrayList;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // Rebinds every row, so the old shading is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    void bind(View view, int position) {
        TextView textView = (TextView) view;
        textView.setText(arrayList.get(position).getName());
        // The icon goes in the top slot of the compound drawables, at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, arrayList.get(position).getDrawable(), 0, 0);
        textView.setBackgroundColor(position == selection ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    void onClick(int position) {
        ((StickerMenuCallback) activity).StickerMenuClick(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
