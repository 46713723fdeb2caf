/*
 * Serves a fixed list of ready-made views. getView ignores convertView and returns the same view
 * object for a position on every call, and the position doubles as the id.
 */
package app.course.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ViewListAdapter extends BaseAdapter {

    public List<View> views;

    public ViewListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position);
    }
}
