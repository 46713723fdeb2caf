/*
 * List adapter that inflates one layout per row and hands a ViewHolder over the row view to an
 * overridable binding chain: bindItem calls convert, which calls bindView. A subclass overrides
 * whichever level it likes; overriding a higher level bypasses the lower ones.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ViewHolder;

import java.util.List;

/**
 * 列表适配器
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {

    public List<T> items;

    public Context context;

    public LayoutInflater inflater;

    public int layoutId;

    public BaseViewHolderAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 判断是否是第一条数据
     *
     * @param index 索引
     * @return 结果
     */
    public boolean isFirstItem(int index) {
        return index == 0;
    }

    /**
     * 判断是否是最后一条数据
     *
     * @param index 索引
     * @return 结果
     */
    public boolean isLastItem(int index) {
        // Uses >= so any index past the end also counts as last; with an empty list getCount() - 1
        // is -1, so index 0 returns true.
        return index >= getCount() - 1;
    }

    @Override
    public int getCount() {
        // Null-safe, unlike getItem, which throws on a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without inflating, but a new ViewHolder wrapper is built on
        // every call; inflating with a null parent ignores the layout root's layout params.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
        }
        ViewHolder holder = new ViewHolder(convertView);
        bindItem(holder, getItem(position), position);
        return convertView;
    }


    /**
     * 绑定数据
     *
     * @param holder   视图
     * @param item     数据
     * @param position 位置
     */
    public void bindItem(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /**
     * 绑定数据（bindItem 的另一种叫法）
     */
    public void convert(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    /**
     * 绑定数据（bindItem 的另一种叫法）
     */
    public void bindView(ViewHolder holder, T item, int position) {

    }

}
