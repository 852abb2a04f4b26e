package app.ui.list.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows pick their layout per item: the layout id is the view type, and
 * createViewHolder picks the holder for it. A row click goes to the listener with its holder.
 */
public abstract class MultiTypeAdapter<T extends MultiItem> extends RecyclerView.Adapter<MultiTypeAdapter.ViewHolder<T>> {

    public final ItemClickListener<T> listener;
    public final List<T> items = new ArrayList<>();

    public MultiTypeAdapter(ItemClickListener<T> listener, Context context) {
        this.listener = listener;
    }

    public abstract int getLayoutId(T item);

    public abstract ViewHolder<T> createViewHolder(View itemView, int viewType);

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        T item = items.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** Fills the row from the item. */
        public abstract void bind(T item);
    }
}
