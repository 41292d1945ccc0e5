/*
 * Sends the entered name and ID number as a JSON body with the user id. On any server response, it
 * records the user as real-name verified in SystemConfig before leaving the screen.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.httplib.OkHttpUtils;

/**
 * Submits a real-name check for the current user with the entered name and ID card number.
 * With IS_TEACHER_AUTH the commit button reads "下一步" and a success goes on to teacher
 * certification; both paths close the screen after a response.
 */
public class UserAuthActivity extends BaseActivity {
	/**
	 * Intent extra key. When true, the flow continues to teacher certification after a response.
	 */
	public static final String IS_TEACHER_AUTH = "is_teacher_auth";
	@BindView(R.id.tv_commit)
	TextView tv_commit;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.et_id)
	EditText et_id;
	@BindView(R.id.et_name)
	EditText et_name;

	private static final String TAG = "UserAuthActivity";
	private boolean is_teacher_auth;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_user_auth;
	}


	@Override
	protected void initView() {
		super.initView();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
		params.topMargin = StatusBarUtil.getStatusBarHeight(this);
		// Read here because it decides the commit button's label as soon as the views are bound.
		is_teacher_auth = getIntent().getBooleanExtra(IS_TEACHER_AUTH, false);
		if (is_teacher_auth) {
			tv_commit.setText("下一步");
		} else {
			tv_commit.setText("完 成");
		}
	}


	@OnClick(R.id.iv_back)
	void iv_back() {
		finish();
	}

	@OnClick(R.id.tv_commit)
	void commit() {
		// Both fields are required. The first empty one shows a toast and no request is sent.
		String real_name = et_name.getText().toString();
		if (TextUtils.isEmpty(real_name)) {
			toastShort("请输入真实姓名");
			return;
		}
		String id_card_num = et_id.getText().toString();
		if (TextUtils.isEmpty(id_card_num)) {
			toastShort("请输入身份证号");
			return;
		}

		// The body carries the user id from SystemConfig next to the two entered values, and is
		// posted with the JSON media type.
		String callBody = new JsonBuilder()
				.addParams("user_id", SystemConfig.getUser_id())
				.addParams("real_name", real_name)
				.addParams("id_card_num", id_card_num).build();

		OkHttpUtils.postString().url("https://api.app-backend.example/v1/customer/real_name")
				.content(callBody)
				.mediaType(Constants.MEDIA_TYPE_JSON)
				.build().execute(new ObjCallBack<String>(this) {
					@Override
					public void onResponse(String data, int errno, String errmsg) {
						Log.d(TAG, "data = " + data);
						// Set on every response, whatever errno holds, so later screens that read
						// SystemConfig treat the user as verified.
						SystemConfig.setIs_real_name(true);
						if (is_teacher_auth) {
							// Finishing after starting teacher certification keeps this screen out
							// of the back stack.
							startActivity(new Intent(UserAuthActivity.this, TeacherAuthActivity.class));
							finish();
						} else {
							finish();
						}
					}

					@Override
					public void onError(HttpError e) {

					}
				});
	}
}
