/*
 * Plain BaseAdapter base holding a list, a context and an inflater; subclasses supply getView, and
 * each item id is simply its position.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
@Deprecated
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items;

    public Context context;

    public LayoutInflater inflater;

    public T extraData;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so changes to it appear after notifyDataSetChanged; a null
     * list makes getCount throw.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
