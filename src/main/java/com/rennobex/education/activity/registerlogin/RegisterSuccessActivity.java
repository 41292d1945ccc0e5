/*
 * Shows the screen that follows a successful registration, with three ways out. Back and tv_jump
 * just close it; tv_wanshan opens EditUserInfoActivity and then closes this screen. initView reads
 * the user id from the USER_ID_EXTRA extra, falling back to -1 when it is absent.
 */
package com.rennobex.education.activity.registerlogin;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.EditUserInfoActivity;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.StatusBarUtil;

public class RegisterSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private int user_id;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register_success;
    }

    public static final String USER_ID_EXTRA = "user_id_extra";

    @Override
    protected void initView() {
        super.initView();
        user_id = getIntent().getIntExtra(USER_ID_EXTRA, -1);
        // Pushes the back icon below the status bar; the cast requires a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_wanshan)
    void wanshan() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        startActivity(intent);
        // Closing after the start means that leaving the edit screen does not return here.
        finish();
    }

    @OnClick(R.id.tv_jump)
    void jump() {
        finish();
    }
}
