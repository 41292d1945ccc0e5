/*
 * Shows the settings screen and sends each row tap to another activity. The ll_zhanghao,
 * ll_emergency_contact and ll_feed_back rows check SystemConfig.isLogin() first and open
 * LoginAndRegisterActivity instead when nobody is logged in. The ll_about and ll_version rows open
 * their screens with no check. The activity registers on EventBus in init and unregisters in
 * onDestroy, so a LogoutEvent posted while it exists closes it.
 */
package com.rennobex.education.activity.settings;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseTitleActivity {

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // Pairs with the unregister in onDestroy; without that call, the bus would keep a
        // reference to the destroyed activity.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置");
    }

    @OnClick(R.id.ll_zhanghao)
    void ll_zhanghao() {
        // The login state is read at tap time, so a login or logout done on another screen takes
        // effect without recreating this one.
        if(SystemConfig.isLogin()){
            startActivity(new Intent(this,AccountManagerActivity.class));
        }else{
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
        }
    }

    @OnClick(R.id.ll_about)
    void ll_about() {
        startActivity(new Intent(this,AboutUsActivity.class));
    }

    @OnClick(R.id.ll_emergency_contact)
    void ll_emergency_contact() {
        if(SystemConfig.isLogin()){
            startActivity(new Intent(this,SetEmergencyContactActivity.class));
        }else{
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
        }
    }

    @OnClick(R.id.ll_feed_back)
    void ll_feed_back() {
        if(SystemConfig.isLogin()){
            startActivity(new Intent(this,FeedBackActivity.class));
        }else{
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
        }
    }

    @OnClick(R.id.ll_version)
    void ll_version() {
        startActivity(new Intent(this,VersionActivity.class));
    }
}
