package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.util.FontStyle;

import java.util.ArrayList;

/**
 * The font list, a row with each font's name; a tap hands the font's position to the activity.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FontCallback {
        void FontClick(int position);
    }

    Activity activity;
    ArrayList<FontStyle> arrayList;
    FontCallback callback;

    public FontStyleAdapter(Activity activity, ArrayList<FontStyle> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.callback = (FontCallback) activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(arrayList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.FontClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
