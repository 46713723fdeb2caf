/*
 * Looks up a child view once and caches it in a SparseArray stored as a tag on the parent, so
 * repeat lookups for the same id skip findViewById; the cast to T is unchecked.
 */
package app.base;

import android.util.SparseArray;
import android.view.View;

import com.sylefen.manager_jinka.R;

public class ViewFinder {
    public static <T extends View> T findView(View view, int viewId) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.view_holder_key_id);
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(R.id.view_holder_key_id, viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }
}
