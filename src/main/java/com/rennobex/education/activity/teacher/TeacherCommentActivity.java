/*
 * Shows one EvaluateFragment inside fl_tag for the user id passed in the USER_ID int extra, under
 * a fixed title.
 */
package com.rennobex.education.activity.teacher;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.EvaluateFragment;

public class TeacherCommentActivity extends BaseTitleActivity {

	public static final String USER_ID = "user_id";

	private int user_id;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_teacher_comment;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("教师评价");
		// A missing extra yields -1, which is handed to the fragment unchanged.
		user_id = getIntent().getIntExtra(USER_ID, -1);
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// replace removes any fragment already in fl_tag, so fl_tag ends up with one fragment;
		// commit schedules the change rather than applying it at once.
		transaction.replace(R.id.fl_tag, new EvaluateFragment(user_id));
		transaction.commit();
	}
	
}
