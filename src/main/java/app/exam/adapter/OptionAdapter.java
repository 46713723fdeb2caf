/*
 * Shows the options of one question as list rows, each labelled with a letter from its position,
 * highlighted when its id is in the selected set and, while showResult is on, marked right or
 * wrong. Rows are recycled through an OptionViewHolder kept as the view's tag. getItemId returns
 * option ids, the same key the selected set holds. Options of type "2" also load an image from
 * their remark, and tapping that image opens a picture viewer.
 */
package app.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;

import app.base.BaseListAdapter;
import app.util.ImageLoader;

import java.util.List;
import java.util.Set;

/**
 * 考题的选项列表适配
 */
@Deprecated
public class OptionAdapter extends BaseListAdapter<ExamQuestionOptionVo> {

    /**
     * setOptions clears it and nothing in this class sets it true, so it is switched on from
     * outside.
     */
    public boolean showResult = false;// 是否显示正确答案标记
    /**
     * Null means no option is selected.
     */
    public Set<Long> selectedIds;// 选中的选项id

    public OptionAdapter(Context context) {
        super(context);
    }

    /**
     * 重置选项，包括设置选项和选中选项的列表
     *
     * @param options
     */
    public void setOptions(List<ExamQuestionOptionVo> options, Set<Long> selectedIds) {
        // Keeps the caller's list and set themselves, turns result marks off, then redraws.
        this.items = options;
        this.showResult = false;
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    /**
     * 设置选中列表
     *
     * @param selectedIds
     */
    public void setSelected(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        ExamQuestionOptionVo option = getItem(position);
        // Returns the option's own id rather than the position, which is what selectedIds is
        // checked against.
        return option.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder;
        // New rows are inflated once and keep their holder as the tag; recycled rows reuse it and
        // every field is set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_exam_option_item, null);
            holder = new OptionViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        final ExamQuestionOptionVo option = getItem(position);
        holder.labelView.setText(indexToLetter(position));
        holder.contentView.setText(option.getContent());
        // A null set counts as nothing selected.
        bindState(holder, selectedIds != null && selectedIds.contains(getItemId(position)),
                option.isCorrectAnswer());
        // 类型 "2" 为图片选项
        if ("2".equals(option.getType())) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.VISIBLE);
            // The remark is the picture source both here and in the viewer opened by a tap.
            ImageLoader.displayWithOptions(holder.imageView, option.getRemark(), R.drawable.pic_load_ing,
                    R.drawable.none);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.GONE);
        }
        // Set on every bind, but for text options the image is hidden and cannot be tapped.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PictureViewerActivity.startSingleViewer(context, option.getRemark(), false);
            }
        });
        return convertView;
    }

    public class OptionViewHolder {
        public TextView labelView;// 标签
        public ImageView imageView;// 图片选项
        public TextView contentView;// 文字选项
        public ImageView answerIcon;
        public View spaceView;

        public void bindViews(View view) {
            labelView = (TextView) view.findViewById(R.id.tv_choose);
            contentView = (TextView) view.findViewById(R.id.tv_choose_dec);
            imageView = (ImageView) view.findViewById(R.id.iv_image_content);
            answerIcon = (ImageView) view.findViewById(R.id.mIvAnswer);
            spaceView = view.findViewById(R.id.mViewSpace);
        }
    }

    /**
     * 绑定状态（选中和展示正确、错误）
     *
     * @param holder
     * @param selected
     * @param correct
     */
    public final void bindState(OptionViewHolder holder, boolean selected, boolean correct) {
        // 首先绑定选中或没选中状态
        if (selected) {
            holder.labelView.setBackgroundResource(R.drawable.pass_optin_selected);
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
            holder.contentView.setTextColor(Color.parseColor("#70ace7"));
        } else {
            holder.labelView.setBackgroundResource(R.drawable.pass_optin_unselected);
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
            holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
        }
        // Result marks run after the selection colours and override the content colour: a correct
        // option always gets the right icon, a wrong one only when selected. Every path sets the
        // icon's visibility, so recycled rows lose old marks.
        if (showResult) {
            // 绑定正确、错误
            if (correct) {
                holder.answerIcon.setVisibility(View.VISIBLE);
                holder.answerIcon.setImageResource(R.drawable.icon_right);
                holder.contentView.setTextColor(Color.parseColor("#55BD31"));
            } else if (selected) {
                holder.answerIcon.setVisibility(View.VISIBLE);
                holder.answerIcon.setImageResource(R.drawable.icon_error);
                holder.contentView.setTextColor(Color.parseColor("#F65E2D"));
            } else {
                holder.answerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.answerIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a column-style label, with 65 being the code of A: 0 gives A, 25 gives Z, 26 gives AA
     * (count 1, order 0), 52 gives BA. Labels stay letters up to 701, ZZ; from 702 the prefix runs
     * past Z.
     */
    public final String indexToLetter(int position) {
        int a = 65;
        int order = position % 26;
        int count = position / 26;
        String zm = "";
        if (count > 0) {
            zm = String.valueOf((char) (count - 1 + a));
        }
        return zm + String.valueOf((char) (a + order));
    }
}
