/*
 * Shows the user's joined circles in a pull-to-refresh list and lets them reorder the rows or
 * leave a circle. loadJoinedCircles fills `circles`, which is the list shown and the one handed to
 * the adapter, and also fills `savedCircles`, a snapshot of the same rows. The adjust button
 * toggles an edit mode, tracked by the drag flag in ItemMoveCallback. Entering edit mode
 * re-snapshots the list, and dragging a row's handle reorders it. Submitting sends the new order
 * only when it differs from the snapshot, and stopping the fragment while editing puts the
 * snapshot back. Outside edit mode, rows whose group type is not "AT00" offer an exit action that
 * asks for confirmation before calling the server.
 */
package app.circle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.circle.model.MyCircleArgs;
import app.dialog.ConfirmDialog;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已加入的圈子Fragment
 */

public class JoinedCircleFragment extends CancellableFragment {
    @BindView (id = R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout  refreshLayout;   //刷新控制器
    @BindView (id = R.id.mListView)
    private RecyclerView        recyclerView;    //数据列表控件
    @BindView (id = R.id.mEmptyView)
    private EmptyView           emptyView;       //空提示视图
    @BindView (id = R.id.mTvAdjust)
    private TextView            adjustButton;    //调整按钮

    //适配器与数据集合
    private JoinedCircleAdapter adapter;
    /**
     * Snapshot of the row order, taken after each load and again on entering edit mode;
     * submitChanges compares against it, and onStop restores it to undo an unsubmitted reorder.
     */
    private List<MyCircleVo>    savedCircles;
    /**
     * Handed to the adapter in initView; the lists are only ever cleared and refilled, never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private List<MyCircleVo>    circles;

    /**
     * Its dragEnabled flag doubles as the fragment's edit-mode state, read by the adjust button
     * and by onStop.
     */
    private ItemMoveCallback    touchCallback;   //item移动触摸事件
    /**
     * Kept as a field so the drag handle bound in JoinedCircleAdapter.bindItem can call startDrag
     * on it.
     */
    private ItemTouchHelper     itemTouchHelper; //item触摸控制器

    /**
     * 构造方法
     */
    public JoinedCircleFragment() {
        savedCircles = new ArrayList<>();
        circles = new ArrayList<>();
    }

    /**
     * 加载已加入圈子数据
     * 网络请求
     */
    private void loadJoinedCircles() {
        // On success both lists are cleared and refilled from the same parsed array, so the
        // snapshot matches what is displayed; on failure both lists keep their old contents and
        // only the loading state is reset.
        addTask(ApiRequests.getPageRecords(1, 0, new JsonCallback() {
            @Override
            public void onSuccess(String json, int totalItems, String extraData) {
                circles.clear();
                savedCircles.clear();
                List<MyCircleVo> array = JsonUtils.parseArray(json, MyCircleVo[].class);
                circles.addAll(array);
                savedCircles.addAll(array);
                adapter.notifyDataSetChanged();
                refreshViewStateAfterLoad();
            }

            @Override
            public void onFailure(int errCode, String message) {
                refreshViewStateAfterLoad();
                showToast(message);
            }
        }));
    }

    /**
     * 判断两个圈子集合的数据是否相同
     */
    private boolean isSameCircleList(List<MyCircleVo> list1, List<MyCircleVo> list2) {
        // The comparison depends on order: [A,B] against [B,A] fails at index 0 because A is not
        // equal to B, so a pure reorder counts as a change.
        if (list1.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i)
                    .equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 刷新数据加载后视图状态
     */
    private void refreshViewStateAfterLoad() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // Runs after both success and failure, so a failed first load with no rows still shows the
        // empty view.
        emptyView.setVisibility(CommonUtils.isEmpty(circles) ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置编辑模式
     */
    private void setEditMode(boolean editMode) {
        // Pull-to-refresh is disabled while editing so a reload cannot replace the rows mid-drag,
        // and the snapshot is retaken so submitChanges compares against the order at the moment
        // editing began.
        if (editMode) {
            touchCallback.setDragEnabled(true);
            adapter.setEditMode(true);
            refreshLayout.setEnabled(false);
            adjustButton.setText(getString(R.string.joined_circle_fragment_003));
            savedCircles.clear();
            savedCircles.addAll(circles);
            adapter.notifyDataSetChanged();
        }else {
            // Leaving edit mode does not touch either list; after a successful submit, the
            // reordered `circles` stays on screen as the new order.
            touchCallback.setDragEnabled(false);
            adapter.setEditMode(false);
            refreshLayout.setEnabled(true);
            adjustButton.setText(getString(R.string.joined_circle_fragment_002));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交调整之后数据
     */
    private void submitChanges() {
        // If nothing moved, no request is sent and edit mode simply ends.
        if (isSameCircleList(circles, savedCircles)) {
            setEditMode(false);
            return;
        }

        showLoading();
        // The full current order is sent as a list of group IDs in display order.
        List<String> list = new ArrayList<>();
        for (MyCircleVo circle : circles) {
            list.add(circle.getGroupId());
        }
        addTask(ApiRequests.fetchByIdList(list, new JsonCallback(){
            @Override
            public void onSuccess(String json, int totalItems, String extraData) {
                dismissLoading();
                // Edit mode ends only on success; on failure the user stays in edit mode with the
                // reordered rows and can tap again to retry.
                setEditMode(false);
                EventPoster.postRefreshListEvent();
            }

            @Override
            public void onFailure(int errCode, String message) {
                dismissLoading();
                showToast(message);
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.joined_circle_fragment;
    }

    @Override
    public void initView() {
        // The load callbacks use `adapter`, so a load must not complete before this has run.
        adapter = new JoinedCircleAdapter(context, circles);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        // The adapter is passed as the OnItemMoveListener, so drag moves reorder its rows
        // directly.
        touchCallback = new ItemMoveCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button enters edit mode on the first tap and submits on the next.
                if (touchCallback.isDragEnabled()) {
                    submitChanges();
                } else {
                    setEditMode(true);
                }
            }
        });

        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadJoinedCircles();
            }
        });
    }

 
    @Override
    public void loadData() {
        // Registering here is what lets onEventMainThread receive MyCircleArgs events.
        registerEventBus();
        showLoading();
        loadJoinedCircles();
    }


    @Override
    public void initData() {
        super.initData();
    }

 
    /**
     * 事件订阅与处理
     */
    public void onEventMainThread(MyCircleArgs event) {
        // Any non-null event triggers a full reload, whatever it contains; this also overwrites
        // the snapshot.
        if (event != null) {
            loadJoinedCircles();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same UI reset as setEditMode(false), but it also copies the snapshot back into
        // `circles`, so a reorder that was never submitted is discarded when the fragment stops.
        if (touchCallback.isDragEnabled()) {
            touchCallback.setDragEnabled(false);
            adapter.setEditMode(false);
            refreshLayout.setEnabled(true);
            adjustButton.setText(getString(R.string.joined_circle_fragment_002));
            circles.clear();
            circles.addAll(savedCircles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * item触摸事件回调
     */
    private class ItemMoveCallback extends ItemTouchHelper.Callback {
        private OnItemMoveListener listener; //监听器
        /**
         * When false, isLongPressDragEnabled returns false, so rows cannot be picked up by long
         * press outside edit mode.
         */
        private boolean            dragEnabled = false;

        /**
         * 构造方法
         */
        public ItemMoveCallback(OnItemMoveListener listener) {
            this.listener = listener;
        }

        public boolean isDragEnabled() {
            return dragEnabled;
        }

        public void setDragEnabled(boolean dragEnabled) {
            this.dragEnabled = dragEnabled;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            // Resets the row to white when a drag ends, undoing the highlight set in
            // onSelectedChanged.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
            super.clearView(recyclerView, holder);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so the user
            // can only start drags.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder,
                RecyclerView.ViewHolder targetHolder) {
            // Rows with different view types are never swapped with each other.
            if (sourceHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            if (listener != null) {
                // Returning true tells ItemTouchHelper that the move has been applied to the
                // adapter.
                listener.onItemMove(sourceHolder.getAdapterPosition(),
                        targetHolder.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Highlights the row while it is being dragged; the IDLE state is left alone because
            // clearView handles the reset.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.v4_sup_f2f4f7));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /**
     * Item移动监听器接口
     * onItemMove()方法，移动回调
     */
    public interface OnItemMoveListener {
        /**
         * Implemented by JoinedCircleAdapter; positions are adapter positions of the dragged row
         * and the row under it.
         */
        public boolean onItemMove(int fromPosition, int toPosition);
    }

    /**
     * 已加入圈子适配器
     */
    private class JoinedCircleAdapter extends RecyclerListAdapter<MyCircleVo> implements OnItemMoveListener {
        private boolean editMode = false; //编辑模式

        /**
         * 构造方法
         */
        public JoinedCircleAdapter(Context context, List<MyCircleVo> list) {
            super(context, list);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.lv_joined_circle_item;
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Moves the item with adjacent swaps so the other rows keep their relative order; for
            // example, moving from 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // ItemMoveCallback.onMove ignores this return value.
            return false;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void bindItem(ItemViewHolder holder, MyCircleVo circle, final int position) {
            ImageView iconImg = (ImageView) holder.findView(R.id.mIvIcon);
            TextView titleText = (TextView) holder.findView(R.id.mTvTitle);
            TextView descText = (TextView) holder.findView(R.id.mTvDesc);
            TextView exitText = (TextView) holder.findView(R.id.mTvExit);
            ImageView adjustImg = (ImageView) holder.findView(R.id.mIvAdjust);

            ImageLoader.displayWithOptions(iconImg, circle.getIconURL(),
                    R.drawable.pic_load_ing, R.drawable.circle_defaultpic);

            titleText.setText(circle.getName());
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.circle_list_adapter_001) + circle.getSubjectsCount() + "　");

            // "AT00" groups show a fixed label instead of a member count, and below they also get
            // no exit action.
            if ("AT00".equals(circle.getGroupType())) {
                builder.append(context.getString(R.string.circle_list_adapter_002));
            } else {
                builder.append(context.getString(R.string.circle_list_adapter_003) + circle.getMembersCount());
            }
            descText.setText(builder.toString());

            if (editMode) {
                exitText.setVisibility(View.GONE);
                adjustImg.setVisibility(View.VISIBLE);
                adjustImg.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing the handle starts a drag at once, without a long press;
                        // returning false lets the touch continue to other handlers.
                        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN) && (itemTouchHelper != null)) {
                            itemTouchHelper.startDrag(holder);
                        }
                        return false;
                    }
                });
            } else {
                if ("AT00".equals(circle.getGroupType())) {
                    exitText.setVisibility(View.GONE);
                } else {
                    exitText.setVisibility(View.VISIBLE);
                    exitText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time is what the dialog later removes,
                            // which is why removal rebinds the following rows.
                            showExitConfirmDialog(position);
                        }
                    });
                }
                adjustImg.setVisibility(View.GONE);
            }
        }

        /**
         * 显示退出确认对话框
         */
        private void showExitConfirmDialog(final int position) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.joined_circle_fragment_004),
                    new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            // getItem may return null for a position that no longer holds a row,
                            // so the user sees an error toast instead of a request being sent.
                            final MyCircleVo vo = getItem(position);
                            if (vo == null) {
                                showToast(getString(R.string.scho_data_error));
                                return;
                            }

                            showLoading();
                            addTask(ApiRequests.quitDiscussGroup(vo.getGroupId(), new JsonCallback() {
                                @Override
                                public void onSuccess(String json, int totalItems, String extraData) {
                                    dismissLoading();
                                    showToast(getString(R.string.joined_circle_fragment_005));
                                    EventPoster.postCircleEvent(vo);
                                    // Removes the row only after the server confirms. The range
                                    // notify rebinds every later row so that its exit listener
                                    // captures its new position.
                                    items.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, items.size() - position);
                                }

                                @Override
                                public void onFailure(int errCode, String message) {
                                    dismissLoading();
                                    showToast(message);
                                }
                            }));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.show();
        }

        /**
         * 设置编辑状态
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }
    }

}
