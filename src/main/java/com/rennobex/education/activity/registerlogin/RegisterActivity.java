/*
 * Runs a phone-number sign-up form. initView sizes the header and masks both password fields.
 * sendCode asks CodeHelper to send a verification code to whatever number is typed at that moment.
 * commit checks the form step by step and posts it as JSON. On success it stores the returned user
 * through SystemConfig, marks the session logged in, calls IMUtils.login, opens
 * RegisterSuccessActivity, posts a LoginSuccessEvent and closes this screen. The two ishidePwd
 * flags track the masking of each password field so the eye icons can toggle it.
 */
package com.rennobex.education.activity.registerlogin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView        iv_bg;
    @BindView(R.id.et_phone)
    EditText         et_phone;
    @BindView(R.id.et_code)
    EditText         et_code;
    @BindView(R.id.et_pwd1)
    EditText         et_pwd1;
    @BindView(R.id.bt_send_code)
    Button           bt_send_code;
    @BindView(R.id.et_pwd2)
    EditText         et_pwd2;
    @BindView(R.id.iv_show_pwd1)
    ImageView        iv_show_pwd1;
    @BindView(R.id.iv_show_pwd2)
    ImageView        iv_show_pwd2;
    @BindView(R.id.tv_commit)
    TextView         tv_commit;
    @BindView(R.id.cb_xieyi)
    CheckBox         cb_xieyi;
    @BindView(R.id.iv_back)
    ImageView        iv_back;

    private static final String TAG = "RegisterActivity";
    /**
     * True while et_pwd1 is masked. hidePwd1 keeps it in step with the field and its icon so
     * showPwd1 can flip it.
     */
    private boolean ishidePwd1;
    private boolean ishidePwd2;
    /**
     * Built on the first send-code tap with the send button, a time of 60 and the "register" type,
     * then reused; later taps only replace the phone number.
     */
    private CodeHelper codeHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast requires iv_back to sit in a LinearLayout. A top margin of the status-bar
        // height keeps the back icon below the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        // Background height is the screen height minus 385 dp in pixels; for example, a 2000 px
        // screen where dip2px(385) returns 1155 gives 845 px.
        iv_bg.getLayoutParams().height = App.getScreenHeight() - Utils.dip2px(385);

        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        // setCompoundDrawables uses the drawable's bounds as they are, so they must be set first;
        // this fixes the checkbox image at 40 by 40 pixels.
        drawable.setBounds(0, 0, 40, 40);
        cb_xieyi.setCompoundDrawables(drawable, null, null, null);
        // Both fields start masked, which also sets the flags and icons to match.
        hidePwd1(true);
        hidePwd2(true);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * tiaokuan and yingsi both call Utils.openXieyi with this activity.
     */
    @OnClick(R.id.tv_tiaokuan)
    void tiaokuan() {
        Utils.openXieyi(this);
    }

    @OnClick(R.id.tv_yingsi)
    void yingsi() {
        Utils.openXieyi(this);
    }

    @OnClick(R.id.bt_send_code)
    void sendCode() {
        // The number is read as typed, with no format check, so an empty or partial number is
        // handed to CodeHelper unchanged.
        String phone = et_phone.getText().toString();
        if (codeHelper == null) {
            codeHelper = new CodeHelper().context(this)
                    .button(bt_send_code, "获取验证码")
                    .phone(phone)
                    .time(60)
                    .type("register");
        }
        // Needed on every tap because the builder above runs only once; without it, a number
        // edited after the first tap would not be used.
        codeHelper.phone(phone);
        codeHelper.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {

            }

            @Override
            public void onError(HttpError e) {

            }
        });


    }

    @OnClick(R.id.tv_commit)
    void commit() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            toastShort("请输入正确的手机号");
            return;
        }
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        String pwd1 = et_pwd1.getText().toString();
        if (TextUtils.isEmpty(pwd1)) {
            toastShort("请输入密码");
            return;
        }
        String pwd2 = et_pwd2.getText().toString();
        if (TextUtils.isEmpty(pwd2)) {
            toastShort("请输入确认密码");
            return;
        }
        // Exact comparison, so "abc " and "abc" count as different.
        if (!pwd1.equals(pwd2)) {
            toastShort("两次输入的密码不一致");
            return;
        }
        if (!cb_xieyi.isChecked()) {
            toastShort("请阅读并同意相关条款和隐私政策");
            return;
        }

        // Sends the phone as phone_number, the code as captcha, and both password copies as
        // password and re_password.
        String json = new JsonBuilder()
                .addParams("phone_number", phone)
                .addParams("captcha", code)
                .addParams("password", pwd1)
                .addParams("re_password", pwd2)
                .build();

        // Posts the JSON string with Constants.MEDIA_TYPE_JSON; the ObjCallBack is typed so that
        // onResponse receives the result as a UserInfo.
        OkHttpUtils.postString()
                .url("https://api.edu-app.example/v1/customer/register/by/phone")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<UserInfo>(this) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        toastShort(message);
                        // The user is saved and the login flag set before the IM login, the
                        // navigation and the LoginSuccessEvent that follow.
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);

                        IMUtils.login();

                        Intent intent = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
                        startActivity(intent);
                        EventBusUtils.post(new LoginSuccessEvent());
                        // Closing this screen means that leaving the success screen does not
                        // return to the filled-in form.
                        finish();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    /**
     * Masks with PasswordTransformationMethod or shows plain text with
     * HideReturnsTransformationMethod, records the choice in ishidePwd1 and swaps the icon between
     * biyan (masked) and zhengyan (shown).
     */
    private void hidePwd1(boolean isHide) {
        if (isHide) {
            et_pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ishidePwd1 = true;
            iv_show_pwd1.setImageResource(R.mipmap.biyan);
        } else {
            et_pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ishidePwd1 = false;
            iv_show_pwd1.setImageResource(R.mipmap.zhengyan);
        }
    }

    private void hidePwd2(boolean isHide) {
        if (isHide) {
            et_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ishidePwd2 = true;
            iv_show_pwd2.setImageResource(R.mipmap.biyan);
        } else {
            et_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ishidePwd2 = false;
            iv_show_pwd2.setImageResource(R.mipmap.zhengyan);
        }
    }

    /**
     * Flips the current masking state.
     */
    @OnClick(R.id.iv_show_pwd1)
    void showPwd1() {
        hidePwd1(!ishidePwd1);
        // Puts the cursor back at the end of the text after the transformation changes.
        et_pwd1.setSelection(et_pwd1.length());
    }

    /**
     * Same toggle for the confirmation field, with the cursor moved to its end.
     */
    @OnClick(R.id.iv_show_pwd2)
    void showPwd2() {
        hidePwd2(!ishidePwd2);
        et_pwd2.setSelection(et_pwd2.length());
    }
}
