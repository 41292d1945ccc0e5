/*
 * Runs the entry screen that offers registration, phone login or WX login. register and login only
 * start RegisterActivity and LoginActivity. The screen subscribes to the event bus in init and
 * unsubscribes in onDestroy; while subscribed it finishes itself when a LoginSuccessEvent arrives,
 * so a login that succeeds on a later screen also closes this one.
 */
package com.rennobex.education.activity.registerlogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.WXUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginAndRegisterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccessEvent event){
        finish();
    }
    @Override
    protected void initView() {
        super.initView();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv_back.getLayoutParams();
        // Same status bar offset as LoginActivity, with the same rule that iv_back's parent must
        // be a LinearLayout.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registration must happen before LoginActivity can post its success event, and it is
        // paired with the unregister in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_and_register;
    }

    @OnClick(R.id.tv_register)
    void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.tv_login)
    void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }



    @OnClick(R.id.iv_wx_login)
    void wx_login() {

        // The WX login flow is handed to WXUtil, with this activity passed in.
        WXUtil.loginByWX(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
