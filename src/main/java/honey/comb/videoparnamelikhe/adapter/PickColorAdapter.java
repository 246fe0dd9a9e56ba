package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import honey.comb.videoparnamelikhe.R;
import honey.comb.videoparnamelikhe.color.ColorDataSet;

/**
 * The colour grid; a tap hands the colour value itself, not its position, to the activity.
 */
public class PickColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ColorCallback {
        void ColorClick(int color);
    }

    Activity activity;
    ColorDataSet colorDataSet;
    ColorCallback callback;

    public PickColorAdapter(Activity activity, ColorDataSet colorDataSet) {
        this.activity = activity;
        this.colorDataSet = colorDataSet;
        this.callback = (ColorCallback) activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colorDataSet.colors[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.ColorClick(colorDataSet.colors[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorDataSet.colors.length;
    }
}
