package com.rennobex.education.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.registerlogin.ResetPwdActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理 (signed in only): change phone, change password, close the account, sign out.
 */
public class AccountManagerActivity extends BaseTitleActivity {

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    private Dialog msgDialog;

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // Sign-out here or closing the account (ZhuXiaoActivity) ends the session: this screen goes too.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("账号管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = SystemConfig.getBindPhoneNum();
        tv_phone.setText(TextUtils.isEmpty(phone) ? "" : Utils.hidePhone(phone));
    }

    @OnClick(R.id.ll_reset_phone)
    void ll_reset_phone() {
        startActivity(new Intent(this, ResetPhoneActivity.class));
    }

    @OnClick(R.id.ll_reset_pwd)
    void ll_reset_pwd() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra(ResetPwdActivity.PAGE_TYPE, ResetPwdActivity.PAGE_TYPE_RESET);
        startActivity(intent);
    }

    @OnClick(R.id.ll_zhuxiao)
    void ll_zhuxiao() {
        startActivity(new Intent(this, ZhuXiaoActivity.class));
    }

    @OnClick(R.id.tv_logout)
    void tv_logout() {
        msgDialog = DialogUtil.createMsgDialog(this, "确定退出当前账号？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgDialog.dismiss();
            }
        }, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgDialog.dismiss();
                logout();
            }
        });
        msgDialog.show();
    }

    private void logout() {
        OkHttpUtils.postString().url("https://api.edu-platform.example/v1/customer/logout")
                .content(new JsonBuilder().build())
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<Object>(this, false, true) {
            @Override
            public void onResponse(Object data, int code, String message) {
                SystemConfig.logout();
            }

            @Override
            public void onError(HttpError e) {
                // The session ends on this device even when the server can't be told.
                SystemConfig.logout();
            }
        });
    }
}
