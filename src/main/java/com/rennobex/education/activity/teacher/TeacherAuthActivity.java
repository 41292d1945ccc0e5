/*
 * Shows the teacher certification entry screen, with a back button and two choices, online and
 * offline teaching. Each choice shows a toast and opens ChooseSubjectTypeActivity in select mode
 * for a result, tagged with its own request code. onActivityResult uses that code to decide where
 * the chosen subject goes: 1001 forwards extra_subject_id to TeacherAuthOnlineActivity, and 1002
 * forwards it to TeacherAuthOfflineActivity. A result that is not RESULT_OK, or that carries no
 * data, starts nothing.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.StatusBarUtil;

/**
 * @desc:我要认证
 */

public class TeacherAuthActivity extends BaseActivity {


    /**
     * The two codes must differ, since the request code is the only thing that tells
     * onActivityResult which option opened the subject picker.
     */
    private static final int KECHEN_REQUEST_CODE_ONLINE = 1001;
    private static final int KECHEN_REQUEST_CODE_OFFLINE = 1002;


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teacher_auth;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes the back button down by the status bar height; the cast requires iv_back's layout
        // params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    //我要认证-在线教学
    @OnClick(R.id.ll_auth_online)
    void auth_online() {
        toastLong("请选择教师认证的科目");
        Intent intentOnline = new Intent(TeacherAuthActivity.this, ChooseSubjectTypeActivity.class);
        intentOnline.putExtra("extra_is_select_mode", true);
        startActivityForResult(intentOnline, KECHEN_REQUEST_CODE_ONLINE);
    }

    //我要认证-线下教学
    @OnClick(R.id.ll_auth_offline)
    void auth_offline() {
        toastLong("请选择教师认证的科目");
        Intent intentOffline = new Intent(TeacherAuthActivity.this, ChooseSubjectTypeActivity.class);
        intentOffline.putExtra("extra_is_select_mode", true);
        startActivityForResult(intentOffline, KECHEN_REQUEST_CODE_OFFLINE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == KECHEN_REQUEST_CODE_ONLINE) {
                if (data != null) {
                    Intent intent = new Intent(TeacherAuthActivity.this, TeacherAuthOnlineActivity.class);
                    // If the picker returns no subject id, the value defaults to -1 and is still
                    // forwarded.
                    int subject_id = data.getIntExtra("extra_subject_id", -1);
                    intent.putExtra("extra_subject_id", subject_id);
                    startActivity(intent);
                }
            } else if (requestCode == KECHEN_REQUEST_CODE_OFFLINE) {
                if (data != null) {
                    Intent intent = new Intent(TeacherAuthActivity.this, TeacherAuthOfflineActivity.class);
                    int subject_id = data.getIntExtra("extra_subject_id", -1);
                    intent.putExtra("extra_subject_id", subject_id);
                    startActivity(intent);
                }
            }
        }
    }
}
