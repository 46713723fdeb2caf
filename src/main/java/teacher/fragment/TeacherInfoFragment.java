/*
 * Shows the teacher's description from the "teacher" argument inside a scroll view that is set up
 * in initData.
 */
package teacher.fragment;

import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.base.CancellableFragment;
import app.util.CommonUtils;

/**
 * <pre>
 * 名师详情-介绍
 * </pre>
 */
public class TeacherInfoFragment extends CancellableFragment {
	private ScrollView scrollView;

	@Override
	public void initView() {
		scrollView = (ScrollView) findViewById(R.id.mScrollView);
	}

	@Override
	public void loadData() {
		TeacherVo teacherEntity = (TeacherVo) getArguments().getSerializable("teacher");
		// A missing teacher leaves the text view as the layout defines it.
		if (teacherEntity != null) {
			TextView tv_tea_info = (TextView) findViewById(R.id.tv_tea_info);
			tv_tea_info.setText(teacherEntity.getDescription());
		}
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupScrollView(scrollView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_teacher_info_standard;
	}
}
