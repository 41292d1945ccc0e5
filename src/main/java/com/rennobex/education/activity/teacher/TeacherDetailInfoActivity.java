/*
 * Displays a teacher's profile. initView reads the ids from the intent, and initData requests the
 * teacher record using teacher_id. setData renders the response and keeps the record in
 * teacherInfo. openHead reads that stored record, so tapping the avatar does nothing until a
 * non-null response with a non-empty avatar URL has arrived.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.TeacherDetailInfo;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

public class TeacherDetailInfoActivity extends BaseTitleActivity {

	public static final String USER_ID_EXTRA = "user_id_extra";
	public static final String TEACHER_ID_EXTRA = "teacher_id_extra";

	@BindView(R.id.iv_head)
	ImageView iv_head;
	@BindView(R.id.tv_school)
	TextView tv_school;
	@BindView(R.id.tv_xueli)
	TextView tv_xueli;
	@BindView(R.id.tv_zhuanye)
	TextView tv_zhuanye;
	@BindView(R.id.tv_biye_shijian)
	TextView tv_biye_shijian;

	@BindView(R.id.tv_kexiao_num)
	TextView tv_kexiao_num;
	@BindView(R.id.tv_student_num)
	TextView tv_student_num;
	@BindView(R.id.tv_pingfen)
	TextView tv_pingfen;

	@BindView(R.id.ll_zhengshu)
	LinearLayout ll_zhengshu;

	private int user_id;
	private int teacher_id;

	private TeacherDetailInfo teacherInfo;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_teacher_info_detail;
	}

	@Override
	protected void initView() {
		super.initView();
		user_id = getIntent().getIntExtra(USER_ID_EXTRA, -1);
		// Both ids default to -1 when absent; only teacher_id is sent with the request.
		teacher_id = getIntent().getIntExtra(TEACHER_ID_EXTRA, -1);
		ll_title.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void initData() {
		super.initData();
		// The request completes asynchronously; onError leaves the screen as it is, so the views
		// keep their layout contents.
		OkHttpUtils.get().url("https://api.edu-platform.example/v1/teacher/info/get").addParams("teacher_id", String.valueOf(teacher_id)).build().execute(new ObjCallBack<TeacherDetailInfo>(this) {
			@Override
			public void onError(HttpError error) {

			}

			@Override
			public void onResponse(TeacherDetailInfo info, int code, String message) {
				setData(info);
			}
		});
	}

	@OnClick(R.id.iv_head)
	void openHead() {
		// Covers both a response that has not arrived yet and a record without an avatar URL.
		if (teacherInfo != null && !TextUtils.isEmpty(teacherInfo.getAvatar_url())) {
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("img_url", teacherInfo.getAvatar_url());
			startActivity(intent);
		}
	}

	/**
	 * A null info returns before teacherInfo is touched, so an earlier record and its display stay
	 * in place.
	 */
	private void setData(TeacherDetailInfo info) {
		if (info == null) {
			return;
		}
		teacherInfo = info;

		Utils.loadAvatar(this, info.getAvatar_url(), iv_head);

		// String.format writes a null field as the text "null" after the label.
		tv_school.setText(String.format("毕业院校：%s", info.getGraduate_school()));
		tv_xueli.setText(String.format("学          历：%s", info.getAcademic_career()));
		tv_zhuanye.setText(String.format("专          业：%s", info.getProfession()));
		tv_biye_shijian.setText(String.format("毕业时间：%s", info.getGraduate_time()));

		tv_kexiao_num.setText(String.valueOf(info.getSales()));
		tv_student_num.setText(String.valueOf(info.getStudent_num()));
		tv_pingfen.setText(String.valueOf(info.getScore()));

		List<String> certificates = info.getCertificates();
		// Cleared first so a repeated setData replaces the rows instead of appending duplicates;
		// with a null or empty list the container is left empty.
		ll_zhengshu.removeAllViews();
		if (certificates != null && certificates.size() != 0) {
			for (int i = 0; i < certificates.size(); i++) {
				TextView textView = new TextView(this);
				textView.setText(certificates.get(i));
				textView.setTextColor(Color.parseColor("#ff333333"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				// Each entry becomes one full-width row 60 dp tall, converted to pixels by
				// Utils.dip2px; for example three certificates give three stacked rows.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(60));
				ll_zhengshu.addView(textView, layoutParams);
			}
		}

	}

}
