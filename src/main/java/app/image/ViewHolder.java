/*
 * Caches a row's child views by id in a SparseArray kept as a tag on the row view, so a new
 * ViewHolder made for a recycled row reuses the earlier lookups; each setter fetches its child
 * through findView and changes one property on it.
 */
package app.image;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

/**
 * 这是ListView处理重用View的一个类，在声明Adapter时可以生成一个ViewHolder负责取出View及对View的初始化
 * 可以减少调用findViewById()的次数，提高效率
 */
public class ViewHolder {

    public SparseArray<View> views;
    public View itemView;

    public ViewHolder(View view) {
        itemView = view;
        // A row seen before already carries the cache under this key.
        views = (SparseArray<View>) itemView.getTag(R.id.view_holder_key_id);
        if (views == null) {
            views = new SparseArray<>();
            itemView.setTag(R.id.view_holder_key_id, views);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // On a miss the result of findViewById is cached; an id missing from the row caches null,
        // which the next call looks up again, and the setters then throw NullPointerException.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);

            views.put(id, view);
        }

        // Unchecked: asking for the wrong view type throws ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public View getConvertView() {
        return itemView;
    }

    public Object getViewTag(int id) {
        View v = findView(id);
        return v.getTag();
    }

    public void setViewEnabled(@IdRes int id, boolean enabled) {
        View v = findView(id);
        v.setEnabled(enabled);
    }

    public void setImageRes(@IdRes int id, int resId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(resId);
    }

    public void setViewSelected(@IdRes int id, boolean selected) {
        View v = findView(id);
        v.setSelected(selected);
    }

    public void setViewTag(int id, Object tag) {
        View v = findView(id);
        v.setTag(tag);
    }

    public void setTextRes(@IdRes int id, int resId) {
        TextView t = findView(id);
        t.setText(t.getContext().getString(resId));
    }

    public void setText2(@IdRes int id, String text) {
        TextView t = findView(id);
        t.setText(text);
    }

    public void setText(@IdRes int id, String text) {
        setText2(id, text);
    }

    public void setTextColor2(@IdRes int id, int color) {
        TextView t = findView(id);
        t.setTextColor(color);
    }

    public void setVisible(@IdRes int id, boolean visible) {
        View v = findView(id);
        // Hiding uses GONE, so the view also gives up its layout space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
