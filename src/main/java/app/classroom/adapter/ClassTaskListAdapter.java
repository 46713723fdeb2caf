/*
 * Binds each ClassResVo in a class task list to a row that shows its name, a compulsory tag and a
 * type label. A click on a row starts navigation chosen by resType. convert fills the row and
 * attaches the click listener. setTypeText picks the label from the same resType codes the click
 * switch uses, so a new type needs a case in both places. On a click the code first checks
 * membership. For types 4 to 7 and 10 it then checks whether the item may be opened. Last, it
 * starts a screen with classId, eventResId and canFinishItem taken from the adapter fields.
 */
package app.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResVo;

import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.classes.resource.ClassResourceOpener;
import app.image.ViewHolder;
import app.workstation.editor.FormViewHelper;

import java.util.List;

public class ClassTaskListAdapter extends BaseViewHolderAdapter<ClassResVo> {

    /**
     * These three flags are public. The click listener reads them when the click happens, not when
     * the row is bound, so changing them affects the next click on rows already shown.
     */
    public long classId;
    public boolean canFinishItem;
    public boolean isMember;

    /**
     * Every row uses the lv_class_task_item layout, which must contain mTvTitle, mTvTag and
     * mTvType for convert to find.
     */
    public ClassTaskListAdapter(Context context, long classId, List<ClassResVo> mDatas, boolean canFinishItem, boolean isMember) {
        super(context, mDatas, R.layout.lv_class_task_item);
        this.classId = classId;
        this.canFinishItem = canFinishItem;
        this.isMember = isMember;
    }

    /**
     * Runs for each shown row. Rows are recycled, so each call sets the title text and colour, the
     * tag visibility and the type label again. It then replaces the click listener with one bound
     * to this row's vo.
     */
    @Override
    public void convert(ViewHolder holder, final ClassResVo vo, int position) {

        final TextView tvTitle = holder.findView(R.id.mTvTitle);
        ColorTextView tvTag = holder.findView(R.id.mTvTag);
        ColorTextView tvType = holder.findView(R.id.mTvType);

        tvTitle.setText(vo.getResName());
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.txt_grey_1));
        // Only isCompulsory == 1 shows the tag. 0 or any other value hides it.
        tvTag.setVisibility(vo.getIsCompulsory() == 1 ? View.VISIBLE : View.GONE);
        setTypeText(tvType, vo);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Non-members get a toast and nothing opens, whatever the resource type or finish
                // state.
                if (!isMember) {
                    MessageUtils.showToast(context.getString(R.string.class_matter_activity_022));
                    return;
                }
                // Unknown codes, such as 8 or 9, fall to the default toast. Codes 4 to 7 follow
                // one pattern and differ in examType and the raffle extras.
                switch (vo.getResType()) {
                    case 1:
                        Intent intentCourse = new Intent(context, CourseInfoActivity.class);
                        // Course detail gets the course id plus classId, eventResId and
                        // canFinishItem. mIsShareProhibit is true here and in the package case.
                        intentCourse.putExtra("courseId", vo.getResId());
                        intentCourse.putExtra("flag", "smartClass");
                        intentCourse.putExtra("classId", classId);
                        intentCourse.putExtra("eventResId", vo.getEventResId());
                        intentCourse.putExtra("canFinishItem", canFinishItem);
                        intentCourse.putExtra("mIsShareProhibit", true);
                        context.startActivity(intentCourse);
                        break;
                    case 2:
                        // Type 2 is handed to ClassResourceOpener with the same class, event and
                        // canFinishItem values that the intents carry.
                        ClassResourceOpener.openResource(context, vo.getResId(), classId, vo.getEventResId(), canFinishItem);
                        break;
                    case 3:
                        // Course packages get only the id and mIsShareProhibit. No classId,
                        // eventResId or canFinishItem is passed.
                        Intent intentPackage = new Intent(context, CoursePackageInfoActivity.class);
                        intentPackage.putExtra("courseId", vo.getResId());
                        intentPackage.putExtra("mIsShareProhibit", true);
                        context.startActivity(intentPackage);
                        break;
                    case 4:
                        // Opening is allowed when canFinishItem is true or finishState is 2. For
                        // example, canFinishItem false with state 2 opens the screen, while state
                        // 1 or 0 shows the class_task_list_adapter_001 toast.
                        if (canFinishItem || vo.getFinishState() == 2) {
                            Intent intentKS = new Intent(context, TaskAndClassDetailActivity.class);
                            intentKS.putExtra("classId", classId);
                            intentKS.putExtra("eventResId", vo.getEventResId());
                            intentKS.putExtra("classTaskState", vo.getFinishState());
                            intentKS.putExtra("objId", vo.getResId());
                            // fromWhere is 6 for types 4 to 7. examType counts up from 2 for type
                            // 4 to 5 for type 7.
                            intentKS.putExtra("fromWhere", 6);
                            intentKS.putExtra("examType", 2);
                            intentKS.putExtra("canFinishItem", canFinishItem);
                            intentKS.putExtra("raffleEnterObjectType", "KS");
                            // The raffle object id is sent as a string, so resId 42 becomes "42".
                            intentKS.putExtra("raffleEnterObjectId", vo.getResId() + "");
                            context.startActivity(intentKS);
                        } else {
                            MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
                        }
                        break;
                    case 5:
                        if (canFinishItem || vo.getFinishState() == 2) {
                            Intent intentlx = new Intent(context, TaskAndClassDetailActivity.class);
                            intentlx.putExtra("classId", classId);
                            intentlx.putExtra("eventResId", vo.getEventResId());
                            intentlx.putExtra("classTaskState", vo.getFinishState());
                            intentlx.putExtra("objId", vo.getResId());
                            intentlx.putExtra("fromWhere", 6);
                            intentlx.putExtra("examType", 3);
                            intentlx.putExtra("canFinishItem", canFinishItem);
                            intentlx.putExtra("raffleEnterObjectType", "LX");
                            intentlx.putExtra("raffleEnterObjectId", vo.getResId() + "");
                            context.startActivity(intentlx);
                        } else {
                            MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
                        }
                        break;
                    case 6:
                        if (canFinishItem || vo.getFinishState() == 2) {
                            Intent intentdy = new Intent(context, TaskAndClassDetailActivity.class);
                            intentdy.putExtra("classId", classId);
                            intentdy.putExtra("eventResId", vo.getEventResId());
                            intentdy.putExtra("classTaskState", vo.getFinishState());
                            intentdy.putExtra("objId", vo.getResId());
                            intentdy.putExtra("fromWhere", 6);
                            intentdy.putExtra("examType", 4);
                            intentdy.putExtra("canFinishItem", canFinishItem);
                            intentdy.putExtra("raffleEnterObjectType", "DY");
                            intentdy.putExtra("raffleEnterObjectId", vo.getResId() + "");
                            context.startActivity(intentdy);
                        } else {
                            MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
                        }
                        break;
                    case 7:
                        if (canFinishItem || vo.getFinishState() == 2) {
                            Intent intentyj = new Intent(context, TaskAndClassDetailActivity.class);
                            intentyj.putExtra("classId", classId);
                            intentyj.putExtra("eventResId", vo.getEventResId());
                            intentyj.putExtra("classTaskState", vo.getFinishState());
                            intentyj.putExtra("objId", vo.getResId());
                            intentyj.putExtra("fromWhere", 6);
                            intentyj.putExtra("examType", 5);
                            intentyj.putExtra("canFinishItem", canFinishItem);
                            context.startActivity(intentyj);
                        } else {
                            MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
                        }
                        break;
                    case 10:
                        // Type 10 uses the same gate, then opens a form by resource id only,
                        // without the class or event ids.
                        if (canFinishItem || vo.getFinishState() == 2) {
                            FormViewHelper.open(context, vo.getResId());
                        } else {
                            MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
                        }
                        break;
                    case 11:
                        // Type 11 skips the finish gate and opens for any member.
                        openDisplayHtml(vo);
                        break;
                    default:
                        MessageUtils.showToast(context.getString(R.string.class_task_list_adapter_002));
                        break;
                }
            }
        });
    }

    /**
     * Sets the type label for a resource code. Code 1 uses the column name when there is one. With
     * no column name it shows string 003, the same label as code 3. Unknown codes hide the view
     * instead of setting text.
     */
    public void setTypeText(TextView tvType, ClassResVo item) {
        switch (item.getResType()) {
            case 1:
                final String title = item.getColumnName();
                // TextUtils.isEmpty treats both null and a zero-length name as empty, so a missing
                // column name falls back to the plain label.
                if (TextUtils.isEmpty(title)) {
                    tvType.setText(context.getString(R.string.class_task_list_adapter_003));
                } else {
                    tvType.setText(context.getString(R.string.class_task_list_adapter_004, title));
                }
                break;
            case 2:
                tvType.setText(context.getString(R.string.class_task_list_adapter_005));
                break;
            case 3:
                tvType.setText(context.getString(R.string.class_task_list_adapter_003));
                break;
            case 4:
                tvType.setText(context.getString(R.string.class_task_list_adapter_006));
                break;
            case 5:
                tvType.setText(context.getString(R.string.class_task_list_adapter_007));
                break;
            case 6:
                tvType.setText(context.getString(R.string.class_task_list_adapter_008));
                break;
            case 7:
                tvType.setText(context.getString(R.string.class_task_list_adapter_009));
                break;
            case 10:
                tvType.setText(context.getString(R.string.class_task_list_adapter_010));
                break;
            case 11:
                tvType.setText(context.getString(R.string.class_task_list_adapter_012));
                break;
            default:
                tvType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens HTML resources in DisplayHtmlActivity with the resource URL and name. Unlike the other
     * launches, it passes resType as the string "11" and sets watermark to true. It is public, so
     * callers outside the click listener can use it, and it still uses the adapter's classId and
     * canFinishItem.
     */
    public final void openDisplayHtml(ClassResVo vo) {
        Intent intent = new Intent(context, DisplayHtmlActivity.class);
        intent.putExtra("title", vo.getResName());
        intent.putExtra("classId", classId);
        intent.putExtra("eventResId", vo.getEventResId());
        intent.putExtra("canFinishItem", canFinishItem);
        intent.putExtra("resUrl", vo.getResUrl());
        intent.putExtra("resType", "11");
        intent.putExtra("watermark", true);
        context.startActivity(intent);
    }
}
