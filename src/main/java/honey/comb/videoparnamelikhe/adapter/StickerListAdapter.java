package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.model.StickerData;

import java.util.ArrayList;

/**
 * The sticker category strip, each with its icon and name; the chosen one is marked. A tap hands
 * the category's position to the activity.
 */
public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StickerMenuCallback {
        void StickerMenuClick(int position);
    }

    Activity activity;
    ArrayList<StickerData> arrayList;
    StickerMenuCallback callback;
    int selection = 0;

    public StickerListAdapter(Activity activity, ArrayList<StickerData> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.callback = (StickerMenuCallback) activity;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(arrayList.get(position).getName());
        textView.setCompoundDrawablesWithIntrinsicBounds(0, arrayList.get(position).getDrawable(), 0, 0);
        textView.setBackgroundColor(position == selection ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.StickerMenuClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
