/*
 * Shows a mixed list of departments and users for picking people, with one of two row layouts
 * chosen by each item's class. Department rows show a select-all box, a selected-of-total count
 * and a button to open the department. User rows show a selection or mandatory mark, the name with
 * the search keyword highlighted, a department label, an avatar and up to four tags. Selection
 * state is read from a SelectionTree that must be set before rows are drawn. Taps go to the
 * listener, which is left to change that state. Dividers and a last-worker note depend on the type
 * of the neighbouring item.
 */
package app.workstation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.base.ViewFinder;
import app.usertag.dialog.UserTagDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ThemeUtils;
import app.workstation.selection.SelectionTree;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WorkerSelectAdapter
 * @Description: 已选择用户, 总人数文本显示样式
 */
public class WorkerSelectAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    // 数据源
    public List<Object> items;
    // 检索条件
    public String keyword;
    // 选择树
    public SelectionTree selector;
    // 显示最后一人
    public boolean showLastWorker = false;
    // 显示单选
    public boolean showSelect = true;
    // 设置最列表必选人员
    public List<Long> mandatoryIds;

    // 更多按钮
    public Drawable moreIcon;

    // 事件监听器
    public OnWorkerSelectListener listener;

    /**
     * The more icon is loaded once and given bounds equal to its minimum size, because
     * setCompoundDrawables draws nothing for a drawable that has no bounds.
     */
    public WorkerSelectAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

        Resources res = context.getResources();
        moreIcon = res.getDrawable(R.drawable.v4_pic_label_icon_more);
        moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids follow list order rather than the items.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a DepartmentVo counts as a user row, and createWorkerView then
        // casts it to UserInfoVo.
        return (getItem(position) instanceof DepartmentVo) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns (0 and 1), so the list recycles
        // department rows and user rows separately.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Because of the view-type split, convertView here always comes from a row of the same
        // type, so each builder can reuse it without inflating the other layout.
        if (getItemViewType(position) == 0) {
            return createDepartmentView(position, convertView);
        }
        return createWorkerView(position, convertView);
    }

    /**
     * 创建 组织 满选/不满选
     */
    public final View createDepartmentView(int position, View convertView) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.worker_select_activity_item_group, null);
        }

        // 是否全选框
        ImageView mIvSelect = ViewFinder.findView(convertView, R.id.mIvSelect);

        // 部门名称
        TextView mTvTitle = ViewFinder.findView(convertView, R.id.mTvTitle);

        // 选中数
        TextView mTvCheckedCount = ViewFinder.findView(convertView, R.id.mTvCheckedCount);

        // 进入内层按钮
        TextView mTvInner = ViewFinder.findView(convertView, R.id.mTvInner);

        // 用户列表最后一条记录
        View mViewLastDivider = ViewFinder.findView(convertView, R.id.mViewLastDivider);

        final DepartmentVo department = (DepartmentVo) getItem(position);

        if (showSelect) {
            // 显示选择框, 用户多选
            mIvSelect.setVisibility(View.VISIBLE);
            // The box is marked when the selection tree reports the department as fully selected.
            // selector is dereferenced here, so setSelector must be called before the list is
            // drawn.
            mIvSelect.setSelected(selector.isDeptFullySelected(department));
        } else {
            mIvSelect.setVisibility(View.GONE);
        }

        // 用户部门 type=1表示企业 type=2表示岗位
        if (department.getType() == 1) {
            mTvCheckedCount.setTextColor(ThemeUtils.getAccentColor());
            // Only type 1 departments show a count. With 3 of 10 users selected, the title is the
            // bare name and the count view reads " (3/10)".
            int checkedCount = selector.countSelectedUsers(department);
            if (checkedCount > 0) {
                mTvTitle.setText(department.getName());
                mTvCheckedCount.setText(" (" + checkedCount + "/" + department.getUserTotal() + ")");
                mTvCheckedCount.setVisibility(View.VISIBLE);
                // The inner button is disabled once the selected count reaches the department
                // total, so at 10 of 10 it cannot be opened; at 9 of 10 it still can.
                mTvInner.setEnabled(checkedCount < department.getUserTotal());
            } else {
                // With nothing selected, the total moves into the title followed by a unit string,
                // and the separate count view is hidden.
                mTvTitle.setText(department.getName() + " (" + department.getUserTotal() + context.getString(R.string.worker_adapter_004) + ")");
                mTvCheckedCount.setVisibility(View.GONE);
                mTvInner.setEnabled(true);
            }
        } else {
            mTvTitle.setText(department.getName());
            mTvCheckedCount.setVisibility(View.GONE);
            mTvInner.setEnabled(true);
        }

        // The bottom divider shows unless the next row is a user. It therefore separates two
        // departments in a row, and on the last row of the list it always shows.
        if (position < getCount() - 1) {
            if (getItemViewType(position + 1) == 1) {
                mViewLastDivider.setVisibility(View.GONE);
            } else {
                mViewLastDivider.setVisibility(View.VISIBLE);
            }
        } else {
            mViewLastDivider.setVisibility(View.VISIBLE);
        }

        // Tapping the row selects the whole department when selection boxes are shown, and opens
        // it when they are not. The inner button below always opens it. Both listeners are
        // reattached on each bind so a reused view never acts on an earlier department.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showSelect) {
                    if (listener != null) {
                        listener.onDepartmentSelect(department);
                    }
                } else {
                    if (listener != null) {
                        listener.onDepartmentClick(department);
                    }
                }
            }
        });

        mTvInner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDepartmentClick(department);
                }
            }
        });

        return convertView;
    }

    /**
     * 创建 人员 checksbox 选中
     */
    public final View createWorkerView(final int position, View convertView) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.worker_select_activity_item_menber, null);
        }

        // 组织/岗位 底部条
        View mViewBigDivider = ViewFinder.findView(convertView, R.id.mViewBigDivider);

        // 组织最后一人
        View mTvLastWorker = ViewFinder.findView(convertView, R.id.mTvLastWorker);

        // 是否选中框
        ImageView mIvSelect = ViewFinder.findView(convertView, R.id.mIvSelect);

        // 头像
        ImageView mIvAvatar = ViewFinder.findView(convertView, R.id.mIvAvatar);

        // 人名
        TextView mTvName = ViewFinder.findView(convertView, R.id.mTvName);

        // 标签
        TextView mTvLabel = ViewFinder.findView(convertView, R.id.mTvLabel);

        // 标签1-4
        FlexboxLayout mLayoutTag = ViewFinder.findView(convertView, R.id.mLayoutTag);
        ColorTextView mTvTag1 = ViewFinder.findView(convertView, R.id.mTvTag1);
        ColorTextView mTvTag2 = ViewFinder.findView(convertView, R.id.mTvTag2);
        ColorTextView mTvTag3 = ViewFinder.findView(convertView, R.id.mTvTag3);
        ColorTextView mTvTag4 = ViewFinder.findView(convertView, R.id.mTvTag4);

        final UserInfoVo worker = (UserInfoVo) getItem(position);

        // A user right after a department starts a new block: it gets the big divider, and shows
        // the last-worker note when showLastWorker is set. The first row of the list gets the note
        // the same way but no divider, since nothing sits above it.
        if (position > 0) {
            if (getItemViewType(position - 1) == 0) {
                mViewBigDivider.setVisibility(View.VISIBLE);
                mTvLastWorker.setVisibility(showLastWorker ? View.VISIBLE : View.GONE);
            } else {
                mViewBigDivider.setVisibility(View.GONE);
                mTvLastWorker.setVisibility(View.GONE);
            }
        } else {
            mViewBigDivider.setVisibility(View.GONE);
            mTvLastWorker.setVisibility(showLastWorker ? View.VISIBLE : View.GONE);
        }

        // Mandatory users show a fixed icon whatever their selection state. All other users show
        // selected or unselected according to the tree. A null mandatory list means no user is
        // mandatory.
        if (mandatoryIds != null && mandatoryIds.contains(worker.getId())) {
            mIvSelect.setImageResource(R.drawable.v4_pic_workbench_icon_mandatory);
        } else {
            mIvSelect.setImageResource(selector.isUserSelected(worker) ? R.drawable.v4_pic_course_icon_selected : R.drawable.v4_pic_course_icon_unselected);
        }

        if (TextUtils.isEmpty(worker.getRealName())) {
            mTvName.setText(context.getString(R.string.worker_select_user_list_activity_004));
        } else {
            mTvName.setText(worker.getRealName());
        }
        // Highlighting works on the view, so it runs after the name text is in place. A blank name
        // shows the placeholder, which is then highlighted in the same way.
        CommonUtils.highlightKeyword(mTvName, keyword);

        mTvLabel.setText(worker.getDeptName());
        // User type 2 gets an extra suffix after the department name. The tag dialog below builds
        // its position text the same way.
        if (worker.getUserType() == 2) {
            mTvLabel.append(context.getString(R.string.worker_adapter_001));
        }

        ImageLoader.displayAvatar(mIvAvatar, worker.getAvatar(), worker.getSex());

        List<TagInfoVo> userTags = worker.getUserTagList();
        if (CommonUtils.isEmpty(userTags)) {
            mLayoutTag.setVisibility(View.GONE);
        } else {

            // The four fixed tag views take the first tags in order, and views past the tag count
            // are hidden. With five or more tags, the fourth view becomes a "more" button that
            // opens a dialog with the full tag list. So 6 tags show tags 1 to 3 plus "more", while
            // exactly 4 tags show all four as plain text.
            List<ColorTextView> textTags = new ArrayList<>();
            textTags.add(mTvTag1);
            textTags.add(mTvTag2);
            textTags.add(mTvTag3);
            textTags.add(mTvTag4);

            for (int i = 0; i < textTags.size(); i++) {

                TextView tv = textTags.get(i);
                if (i >= userTags.size()) {
                    tv.setVisibility(View.GONE);
                } else {
                    if (i == 3) {
                        if (userTags.size() > 4) {
                            tv.setText(context.getString(R.string.worker_adapter_005));
                            tv.setCompoundDrawables(null, null, moreIcon, null);
                            tv.setVisibility(View.VISIBLE);
                            // 显示详情对话框
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserTagDialog.Info info = new UserTagDialog.Info();
                                    info.setAvatarUrl(worker.getAvatar());
                                    info.setName(worker.getRealName());
                                    info.setAvatarRes(worker.getSex());
                                    StringBuilder builder = new StringBuilder(worker.getDeptName());
                                    if (worker.getUserType() == 2) {
                                        builder.append(context.getString(R.string.worker_adapter_001));
                                    }
                                    info.setPosition(builder.toString());
                                    info.setTagList(worker.getUserTagList());
                                    new UserTagDialog(context, info).show();
                                }
                            });
                            // continue skips the plain-tag setup below, which would otherwise
                            // overwrite the "more" label with the fourth tag's name.
                            continue;
                        } else {
                            // The icon, click handler and clickable flag are cleared because this
                            // view may be reused from a row whose fourth tag was the "more"
                            // button.
                            tv.setCompoundDrawables(null, null, null, null);
                            tv.setOnClickListener(null);
                            tv.setClickable(false);
                        }
                    }
                    tv.setText(userTags.get(i).getTagName());
                    tv.setVisibility(View.VISIBLE);
                }
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        }

        // A tap only reports the user. Any change to the selection, and the redraw, is left to the
        // listener.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWorkerClick(worker);
                }
            }
        });

        return convertView;
    }

    public void setShowLastWorker(boolean showLastWorker) {
        this.showLastWorker = showLastWorker;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    /**
     * Both row builders read this tree, so it must be set before the first getView.
     */
    public void setSelector(SelectionTree selector) {
        this.selector = selector;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(OnWorkerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Ids in this list are drawn with the mandatory icon instead of a selection state.
     */
    public void setMandatoryIds(List<Long> mandatoryIds) {
        this.mandatoryIds = mandatoryIds;
    }

    /**
     * onDepartmentSelect fires for row taps while selection boxes are shown. onDepartmentClick
     * fires for the inner button, or for row taps while boxes are hidden. onWorkerClick fires for
     * any tap on a user row.
     */
    public interface OnWorkerSelectListener {

        void onDepartmentSelect(DepartmentVo department);

        void onDepartmentClick(DepartmentVo department);

        void onWorkerClick(UserInfoVo worker);
    }
}
