/*
 * Screen that binds a phone number to an account identified by an openid, nick name and avatar URL
 * taken from the launching intent. initView reads those extras and keeps the input area above the
 * soft keyboard. sendCode asks CodeHelper to send a verification code and puts the send button on
 * a 60-second countdown. tv_commit checks the phone and code, then posts all five values as JSON
 * to the bind endpoint. On success it stores the returned user, marks the session logged in, logs
 * into IM, may open RegisterSuccessActivity, broadcasts LoginSuccessEvent and closes.
 */
package com.rennobex.education.activity.registerlogin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.rennobex.education.util.SoftKeyBoardListener;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class WxRegisterActivity extends BaseActivity {

    private static final String TAG = "WxRegisterActivity";
    /**
     * Intent keys that callers must use to pass the account data read in initView.
     */
    public static final String NICK_NAME_EXTRA = "nick_name_extra";
    public static final String AVATAR_URL_EXTRA = "avatar_url_extra";
    public static final String OPENID_EXTRA = "openid_extra";
    /**
     * Each of these stays null if its extra was not supplied, and is then sent as-is in the bind
     * request.
     */
    private String nick_name;
    private String wx_avatar_url;
    private String openid;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_send_code)
    Button bt_send_code;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wx_register;
    }

    @Override
    protected void initView() {
        super.initView();
        nick_name = getIntent().getStringExtra(NICK_NAME_EXTRA);
        wx_avatar_url = getIntent().getStringExtra(AVATAR_URL_EXTRA);
        openid = getIntent().getStringExtra(OPENID_EXTRA);
        // The keyboard starts hidden when the screen opens, and the window resizes rather than
        // pans when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Lift the input area above the soft keyboard while it is shown
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "setListener 输入法打开 height = " + height);
                Log.d(TAG, "输入法打开 keyboardHeight = " + height);
                // The cast assumes ll_input sits directly in a RelativeLayout; any other parent
                // throws ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
                // The margin equals the reported keyboard height. For example, a height of 800
                // lifts ll_input 800 px off the bottom of root.
                layoutParams.bottomMargin = height;
                // Changing the params object in place does not trigger layout by itself, so root
                // is asked to lay out again.
                root.requestLayout();
                root.forceLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "setListener 键盘隐藏 height = " + height);
                Log.d(TAG, "输入法关闭");
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
                // Puts the input area back against the bottom edge.
                layoutParams1.bottomMargin = 0;
                root.requestLayout();
                root.forceLayout();
            }
        });
    }

    /**
     * Checks run in order: empty phone, then phone format, then empty code. The first failure
     * shows a toast and returns without sending any request.
     */
    @OnClick(R.id.tv_commit)
    void tv_commit() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            toastShort("手机号格式不对");
            return;
        }
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }
        // Keys sent to the bind endpoint. The three account values come from the intent extras
        // read in initView.
        String mParams = new JsonBuilder().addParams("phone_number", phone).addParams("captcha", code)
                .addParams("openid", openid)
                .addParams("avatar_url", wx_avatar_url)
                .addParams("nick_name", nick_name)
                .build();
        OkHttpUtils.postString()
                .url("https://api.edu-app.example/v1/customer/phone/bind")
                .content(mParams)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<UserInfo>(this) {
                    @Override
                    public void onResponse(UserInfo data, int code, String message) {
                        Log.d(TAG, "data = " + data);
                        SystemConfig.save(data);
                        SystemConfig.setLogin(true);
                        IMUtils.login();
                        // RegisterSuccessActivity opens only when SystemConfig reports incomplete
                        // info. In both cases the event is posted and this screen finishes.
                        if (!SystemConfig.isInfo_complete()) {
                            startActivity(new Intent(WxRegisterActivity.this, RegisterSuccessActivity.class));
                        }
                        EventBusUtils.post(new LoginSuccessEvent());
                        finish();
                    }

                    @Override
                    public void onError(HttpError e) {
                    }
                });
    }

    /**
     * Created on the first tap and then reused, so the button countdown and its settings carry
     * over between taps.
     */
    private CodeHelper codeHelper;

    @OnClick(R.id.bt_send_code)
    void sendCode() {
        String phone = et_phone.getText().toString();
        // The builder settings are applied only once: the button label to restore, a 60-second
        // wait and the "bind_phone" code type.
        if (codeHelper == null) {
            codeHelper = new CodeHelper()
                    .context(this)
                    .button(bt_send_code, "获取验证码")
                    .phone(phone)
                    .time(60)
                    .type("bind_phone");
        }
        // Runs on every tap because the user may have edited the number since the helper was
        // built.
        codeHelper.phone(phone);
        codeHelper.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {
                // Shows the server's message text rather than a fixed string.
                toastShort(message);
            }

            @Override
            public void onError(HttpError error) {
            }

        });
    }

}
