package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import honey.comb.videoparnamelikhe.R;

import java.util.ArrayList;

/**
 * The sticker grid of one category; a tap hands the sticker's position to the activity.
 */
public class StickerThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StickerCallback {
        void StickerClick(int position);
    }

    Activity activity;
    ArrayList<Bitmap> arrayList;
    StickerCallback callback;

    public StickerThumbAdapter(Activity activity, ArrayList<Bitmap> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.callback = (StickerCallback) activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(arrayList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.StickerClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
