package app.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base RecyclerView adapter; subclasses supply the layout per view type and fill each row in
 * bindItem.
 */
public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public Context context;
    /**
     * May be null, which getItemCount reports as zero rows.
     */
    public List<T>  items;

    public RecyclerListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    // Returns the item at the position clamped into the list's range, or null for an empty list
    public T getItem(int position) {
        // Clamping means a position of -3 returns the first item and 99 on a 5-item list returns
        // the fifth.
        if (null == items || items.size() < 1) return null;
        if (position < 0) {
            position = 0;
        } else if (position >= items.size()) {
            position = items.size() - 1;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Unlike getItem this does not clamp, so position must lie inside the list.
        bindItem(holder, items.get(position), position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still using the parent's
        // layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }


    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    public abstract int getLayoutId(int viewType);
}
