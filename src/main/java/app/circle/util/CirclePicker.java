/*
 * Shows a horizontal, scrollable row of circles inside a caller-supplied LinearLayout and tracks
 * which one is selected. The constructor inflates the picker layout, adds it to the host and
 * attaches CircleAdapter. The adapter binds the icon, name and highlight of each item from the
 * shared circles list and selectedIndex. addCircles appends data and can move the selection by
 * group id, and tapping a different item notifies the listener, updates selectedIndex and redraws
 * the row.
 */
package app.circle.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.base.ViewFinder;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CirclePicker {
    public Context context;
    public RecyclerView recyclerView;
    public CircleAdapter adapter;
    public List<MyCircleVo> circles = new ArrayList<>();
    /**
     * This is a position in circles and starts at 0 even while the list is empty.
     * getSelectedCircle guards against that case.
     */
    public int selectedIndex = 0;
    public OnCircleSelectedListener listener;
    public LayoutInflater inflater;

    public CirclePicker(Context context, LinearLayout host) {
        this(context, host, new ArrayList<>());
    }

    public CirclePicker(Context context, LinearLayout host, List<MyCircleVo> circles) {
        this(context, host, circles, 0);
    }

    public CirclePicker(Context context, LinearLayout host, List<MyCircleVo> circles, int selectedIndex) {
        // The elements are copied into this picker's own list, so later changes to the caller's
        // list are not reflected.
        this.circles.addAll(circles);
        this.inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
        this.context = context;
        View v = inflater.inflate(R.layout.circle_picker, null);
        recyclerView = v.findViewById(R.id.recycle_view);
        // The row is added to the host on construction, so each new CirclePicker adds a further
        // row to the same host.
        host.addView(v);
        // 初始化 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleAdapter();
        recyclerView.setAdapter(adapter);
    }

    public MyCircleVo getSelectedCircle() {
        // Returns null when the index is past the end. For example, an empty list with the default
        // index 0 returns null.
        if (circles != null && selectedIndex < circles.size()) {
            return circles.get(selectedIndex);
        }
        return null;
    }

    /**
     * Appends rather than replaces, and the first circle whose group id matches becomes selected.
     * With 3 existing items and 2 added, a match on the second new item sets selectedIndex to 4.
     * An empty or unmatched id leaves the selection as it was.
     */
    public void addCircles(List<MyCircleVo> circles, String selectedId) {
        this.circles.addAll(circles);
        if (!TextUtils.isEmpty(selectedId)) {
            int size = this.circles.size();
            for (int i = 0; i < size; i++) {
                MyCircleVo vo = this.circles.get(i);
                if (selectedId.equals(vo.getGroupId())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls so that the selected item, possibly just moved by group id, is visible.
        recyclerView.scrollToPosition(selectedIndex);
    }

    // 选中监听接口
    public interface OnCircleSelectedListener {
        void onCircleSelected(MyCircleVo circle);
    }

    // 设置选中监听
    public CirclePicker setListener(OnCircleSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    // ViewHolder
    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public ImageView mask;  // 选中时的蒙版

        public CircleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            mask = itemView.findViewById(R.id.iv_mask);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    // Adapter
    public class CircleAdapter extends RecyclerView.Adapter<CircleViewHolder> {
        public CircleAdapter() {
        }

        @Override
        public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CircleViewHolder(inflater.inflate(R.layout.circle_picker_item, null));
        }

        @Override
        public void onBindViewHolder(CircleViewHolder holder, int position) {
            MyCircleVo item = circles.get(position);
            // 加载图标
            ImageLoader.displayWithOptions(ViewFinder.findView(holder.icon, R.id.iv_icon),
                    item.getIconURL(), R.drawable.pic_load_ing, R.drawable.circle_defaultpic);
            holder.nameView.setText(item.getName());
            // 处理选中效果
            if (position == selectedIndex) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_444444));
            } else {
                holder.mask.setVisibility(View.GONE);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }
            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because the holder can be rebound to another item. NO_POSITION and a tap on
                    // the already selected item are ignored.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION && selectedIndex != currentPosition) {
                        if (listener != null) {
                            // The listener runs before selectedIndex changes, so getSelectedCircle
                            // still returns the previous circle during the callback.
                            listener.onCircleSelected(circles.get(currentPosition));
                        }
                        selectedIndex = currentPosition;
                        // A full refresh rebinds both the old and the new item, which moves the
                        // mask and the text colour.
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(selectedIndex);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return circles.size();
        }
    }
}
