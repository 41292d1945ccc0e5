/*
 * Shows a screen with two ways to add a student, and both open EditStudentActivity. One path flags
 * the new entry as the user themself and the other sends no flag. The back icon closes the screen.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.StatusBarUtil;

public class AddStudentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_student;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        // Pushes the back icon down by the status bar height so it sits below the bar. The cast
        // assumes the icon's parent is a LinearLayout.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @OnClick(R.id.ll_add_myself)
    void addMyself() {
        Intent intent = new Intent(this, EditStudentActivity.class);
        // This extra is the only difference from addStudent, which sends no extra.
        intent.putExtra("extra_is_self", true);
        startActivity(intent);
    }

    @OnClick(R.id.ll_add_student)
    void addStudent() {
        Intent intent = new Intent(this, EditStudentActivity.class);
        startActivity(intent);
    }

}
