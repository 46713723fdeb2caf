/*
 * Presents several lists as one continuous adapter: positions run through the first section, then
 * the second, and so on. Each lookup walks the sections, adding up their sizes until the position
 * falls inside one. Each section is its own view type, and subclasses build rows in bindView from
 * the section and the index within it.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class  GroupedListAdapter extends BaseAdapter {
	
	public  LayoutInflater inflater;
    public  Context context;
    
	/**
	 * Sections in display order; an empty section takes no positions. With sizes 2 and 3, global
	 * position 3 skips the first section (3 is not below 2) and lands at index 1 of the second.
	 */
	public List<Object>[] sections;

	public GroupedListAdapter(Context context,List<Object>... _sections) {
		this.context = context;
		sections = _sections;
		inflater = LayoutInflater.from(context);
	}
	
	public int getPositionInSection(int globalPosition) {
		int currentPosition = 0;
		for (int i = 0; i < sections.length; i++) {
			if (globalPosition < currentPosition + sections[i].size()) {
				return globalPosition - currentPosition;
			} else
				currentPosition += sections[i].size();
		}
		return -1;
	}
	
	public List<Object> getSection(int globalPosition) {
		int currentPosition = 0;
		for (int i = 0; i < sections.length; i++) {
			if (globalPosition < currentPosition + sections[i].size()) {
				return sections[i];
			} else
				currentPosition += sections[i].size();
		}
		return null;
	}

	abstract public View bindView(View view, List<Object> section,
			int positionInSection, int globalPosition);

	public int getCount() {
		int result = 0;
		for (int i = 0; i < sections.length; i++) {
			result += sections[i].size();
		}
		return result;
	}

	public Object getItem(int globalPosition) {
		int currentPosition = 0;
		for (int i = 0; i < sections.length; i++) {
			if (globalPosition < currentPosition + sections[i].size()) {
				return sections[i].get(globalPosition - currentPosition);
			} else {
				currentPosition += sections[i].size();
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The section index doubles as the view type, so the list only hands bindView a recycled view
	 * that came from a row of the same section.
	 */
	public int getItemViewType(int globalPosition) {
		int currentPosition = 0;
		for (int i = 0; i < sections.length; i++) {
			if (globalPosition < currentPosition + sections[i].size()) {
				return i;
			} else {
				currentPosition += sections[i].size();
			}
		}
		return super.getItemViewType(globalPosition);

	}

	@Override
	public int getViewTypeCount() {
		return sections == null ? 0 : sections.length;
	}

	public View getView(int globalPosition, View convertView, ViewGroup parent) {

		return bindView(convertView, getSection(globalPosition),
				getPositionInSection(globalPosition), globalPosition);
	}
}
