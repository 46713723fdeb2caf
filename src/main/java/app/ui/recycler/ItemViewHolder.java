/*
 * Row holder that caches child views by id in a SparseArray, so repeated lookups skip
 * findViewById. It also offers helpers that set selection, text and visibility on a child view.
 */
package app.ui.recycler;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views = new SparseArray<View>();

    public ItemViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A null result is cached too, and get returns null for it, so an id missing from the row
        // is searched again on every call.
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
    
    public void setViewSelected(@IdRes int id, boolean selected) {
        findView(id).setSelected(selected);
    }
    
    public void setViewText(@IdRes int id, String text) {
        ((TextView) findView(id)).setText(text);
    }
    
    public void setViewVisible(@IdRes int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


}
