/*
 * Shows recommended courses with a preview image, title, short description and learned marker, and
 * on tap fetches the course detail before opening the course screen. getView binds a row and
 * installs its click listener. loadAndOpenCourse shows a loading dialog and makes the request. On
 * either result it dismisses the dialog, then shows the error message as a toast or starts the
 * screen.
 */
package app.course.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseUtils;
import app.util.ImageLoader;

import java.util.List;

public class RecommendCourseAdapter extends BaseListAdapter<RecommendCourseVo> {

    /**
     * Both values are taken from preferences once per adapter and are passed to
     * CourseUtils.isCourseFinished for every row.
     */
    public String schoolId = UserPrefs.getUserId();
    public String memberId = CompanyPrefs.getCompanyVersion();

    public RecommendCourseAdapter(Context context, List<RecommendCourseVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when none is recycled, and ViewFinder.findView is called
            // for each of the four views on every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_recommend_course_item, null);
        }
        ImageView iv_prev = (ImageView) ViewFinder.findView(convertView, R.id.iv_preview);
        TextView tv_title = (TextView) ViewFinder.findView(convertView, R.id.tv_title);
        TextView tv_abstract = (TextView) ViewFinder.findView(convertView, R.id.tv_abstract);
        TextView mTvHadLearned = (TextView) ViewFinder.findView(convertView, R.id.mTvHadLearned);

        final RecommendCourseVo course = getItem(position);
        ImageLoader.displayWithLoading(iv_prev, course.getSmallIcon());
        tv_title.setText(course.getTitle());
        tv_abstract.setText(course.getMinDescription());

        if(CourseUtils.isCourseFinished(schoolId, memberId, course.getCourseId() + "")){
            mTvHadLearned.setVisibility(View.VISIBLE);
        }else{
            mTvHadLearned.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this row's course, so a recycled row
        // opens the right one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAndOpenCourse(course.getCourseId());
            }
        });
        return convertView;
    }

    public final void loadAndOpenCourse(final long courseId) {
        MessageUtils.showLoading(context);
        // The response body is not read, and success only means the screen opens with flag
        // "study". Failure shows the returned message as a toast and opens nothing.
        ApiRequests.getCourseDetail3(courseId, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MessageUtils.dismissDialog();
                MessageUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String jsonRootObject, int totalPages, String jsonArrayObjects) {
                MessageUtils.dismissDialog();
                Intent intent = new Intent(context, CourseInfoActivity.class);
                // The course id that was requested is passed on to the detail screen.
                intent.putExtra("courseId", courseId);
                intent.putExtra("flag", "study");
                context.startActivity(intent);
            }
        });
    }
}
