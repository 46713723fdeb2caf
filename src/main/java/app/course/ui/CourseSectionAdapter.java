/*
 * Fills one list row per course section item with a zero-padded number and the item's title. The
 * title gets the v4_text_999999 colour when CourseUtils.isCourseFinished returns true for the
 * item's object id, the stored user id and the company version, and v4_text_111111 otherwise.
 */
package app.course.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseUtils;

import java.util.List;

public class CourseSectionAdapter extends BaseListAdapter<CourseSectionItemVo> {

    /**
     * Both values are read once, when the adapter is built, so later changes to the prefs are not
     * seen by this adapter.
     */
    public String  userId     = UserPrefs.getUserId();
    public String  sectionKey = CompanyPrefs.getCompanyVersion();

    public CourseSectionAdapter(Context context, List<CourseSectionItemVo> itemVos) {
        super(context, itemVos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView when given; a new row is inflated without a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lv_course_section_course_item, null);
        }

        TextView mCourseNum = ViewFinder.findView(convertView, R.id
                .mCourseNum);
        TextView mCourse1Title = ViewFinder.findView(convertView, R.id
                .mCourse1Title);
        CourseSectionItemVo itemVo = getItem(position);

        // Pads positions below 9: position 0 shows "01.", 8 shows "09.", and 9 shows "10.".
        if (position < 9) {
            mCourseNum.setText("0" + (position + 1) + ".");
        } else {
            mCourseNum.setText((position + 1) + ".");
        }
        mCourse1Title.setText(itemVo.getObjName());
        // The object id becomes a string by concatenation before the check.
        if (CourseUtils.isCourseFinished(userId, sectionKey, itemVo.getObjId() + "")) {
            mCourse1Title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else {
            mCourse1Title.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
        }

        return convertView;
    }

}
