package honey.comb.videoparnamelikhe.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A strip or grid of one-view items: each item is bound by the subclass, and a tap on it is
 * handed to onClick with its position.
 */
abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    int layout;

    ItemAdapter(Activity activity, int layout) {
        this.activity = activity;
        this.layout = layout;
    }

    abstract void bind(View view, int position);

    abstract void onClick(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemAdapter.this.onClick(holder.getAdapterPosition());
            }
        });
    }
}
