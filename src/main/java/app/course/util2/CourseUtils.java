/*
 * Holds static helpers for course screens. They read and write int counters in a named preferences
 * file, check that required courses in earlier groups are finished, and report a course state to
 * the server. After a confirmed success, the report marks the course as read and posts an event on
 * the default EventBus.
 */
package app.course.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;

import app.api.request.ApiRequests;
import app.base.log.MessageUtils;
import app.model.toggle.Toggle;
import app.http.ResponseCallback;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 课程相关辅助类
 */
public class CourseUtils {

	/**
	 * 读取 key + "_1" 对应的 int 值，读取失败时返回 0
	 * @param context
	 * @param spName
	 * @param key
	 * @return
	 */
	public static int getStoredCountOne(Context context,String spName, String key) {
		int num = 0;
		try {
			// Mode 0 is private mode. For key "c12" the value stored under "c12_1" is read, and
			// any exception leaves the result at 0.
			SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(spName, 0);
			num = preferences.getInt(key+"_1", 0);
		} catch (Exception e) {
		}
		return num;
	}

	/**
	 * 读取 key + "_2" 对应的 int 值，读取失败时返回 0
	 * @param context
	 * @param spName
	 * @param key
	 * @return
	 */
	public static int getStoredCountTwo(Context context,String spName, String key) {
		int num = 0;
		try {
			SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(spName, 0);
			// This reads the "_2" sibling of the same key, so key "c12" reads "c12_2", with the
			// same fallback to 0.
			num = preferences.getInt(key+"_2", 0);
		} catch (Exception e) {
		}
		return num;
	}


	/**
	 * 检查开始时间更早的分组中的必修课是否都已完成，未完成时提示
	 * @Title:checkPreviousCompulsoryDone
	 * @param context
	 * @param position
	 * @param vos
	 */
	public static boolean checkPreviousCompulsoryDone(Context context, int position, List<CourseGroupVo> vos){
		// Only groups that start strictly earlier are checked, so the group itself and any group
		// with the same start time are skipped.
		long beginTime = vos.get(position).getStartTime();
		for (int i = 0; i < vos.size(); i++) {
			if (vos.get(i).getStartTime()<beginTime) {
				List<CourseItemVo> CurrentCourseVos = vos.get(i).getCourseItems();
				if(CurrentCourseVos!=null && CurrentCourseVos.size()>0){
					/** 是否必修 Y-是 */
					for (CourseItemVo vo : CurrentCourseVos) {
						// A course counts as required only when the flag is exactly "Y".
						if (!TextUtils.isEmpty(vo.getIsCompulsory()) && vo.getIsCompulsory().equals("Y")) {
							// State 2 counts as done. The first required course in any other state
							// shows the toast and stops the check.
							if (vo.getState() != 2){
								MessageUtils.showToast(context.getString(R.string.class_utils_001));
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * 上报课程状态，成功后将课程标记为已读
	 * @Title:markCourseRead
	 * @param state
	 * @param userId
	 */
	public static void markCourseRead(String courseId,int state, String classId, String userId, final CourseVo courseVo){
		ApiRequests.reportCourseItemState(userId, courseId, state, classId, new ResponseCallback() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				MessageUtils.showToast(strMsg);
			}

			@Override
			public void onSuccess(String results) {
				super.onSuccess(results);
				// Unparseable results are ignored, and the course is marked read only when the
				// response flag is true.
				JSONObject data = JsonUtils.parseObject(results);
				if (data == null)
					return;
				/** 是否成功 */
				if (data.optBoolean("flag")) {
					courseVo.setHasReaded(true);
					EventBus.getDefault().post(new Toggle(true));
				}
			}
		});

	}

	/**
	 * sharedPreferences存int
	 * @param context 上下文
	 * @param preferenceName sharedPreferences的名字
	 * @param key 关键字
	 * @param value 对应存储的int值
	 */
	public static void putIntPref(Context context, String preferenceName, String key, int value) {
		try {
			SharedPreferences.Editor editor =
					context.getSharedPreferences(preferenceName, 0).edit();
			editor.putInt(key, value);
			// commit writes synchronously on the calling thread, and failures are only printed.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
