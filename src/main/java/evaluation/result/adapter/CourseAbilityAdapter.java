/*
 * Lists courses in a list view, each row showing icon, title, read count and a learned marker. The
 * marker comes from CourseUtils' completion check for the current user ID and company version.
 * Rows are recycled through convertView, so each call sets every field the row shows.
 */
package evaluation.result.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseUtils;
import app.util.ImageLoader;

import java.util.List;

/**
 * @description 适应能力课程列表adapter
 */
public class CourseAbilityAdapter extends BaseListAdapter<CourseItemBean> {

    /**
     * Both keys are read when the adapter is created, so a later user or company change is not
     * seen until a new adapter is built.
     */
    public String userKey = UserPrefs.getUserId();

    public String tenantKey = CompanyPrefs.getCompanyVersion();

    public CourseAbilityAdapter(Context context, List<CourseItemBean> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // item layout's root.
            convertView = inflater.inflate(R.layout.act_ablility_course_item, null);
        }

        CourseItemBean item = getItem(position);

        ImageView iv = (ImageView) ViewFinder.findView(convertView, R.id.mIvIcon);
        ImageLoader.displayWithLoading(iv, item.getSmallIcon());
        TextView tv = ViewFinder.findView(convertView, R.id.mTvTitle);
        TextView mTvHadLearned = ViewFinder.findView(convertView, R.id.mTvHadLearned);
        tv.setText(item.getTitle());
        // The course ID is concatenated into a string because the completion check takes a string
        // key; the marker is hidden otherwise so recycled rows don't keep it.
        if (CourseUtils.isCourseFinished(userKey,tenantKey, item.getCourseId() + "")) {
            mTvHadLearned.setVisibility(View.VISIBLE);
        } else {
            mTvHadLearned.setVisibility(View.GONE);
        }


        tv = ViewFinder.findView(convertView, R.id.mTvCommentCount);
        tv.setText(item.getReadNum() + "");


        tv = ViewFinder.findView(convertView, R.id.mTvDesc);
        // The description is cleared on each bind so a recycled row never keeps old text.
        tv.setText("");
        return convertView;
    }
}
