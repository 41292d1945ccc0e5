/*
 * Runs the phone login screen, which has two modes: phone plus SMS captcha, or phone plus
 * password. The only record of the current mode is which input row is visible; selectPwd and
 * selectPhone switch it, and login reads it back. login checks the phone number, then the chosen
 * path checks its own field and posts a JSON body to its endpoint through httpRequlst. On success
 * the user data is saved, the login flag is set, the IM session is started, the profile editor may
 * be opened, LoginSuccessEvent is posted and the screen finishes. A soft keyboard listener lifts
 * the input panel above the keyboard while it is open.
 */
package com.rennobex.education.activity.registerlogin;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.EditUserInfoActivity;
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
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.et_phone)
    EditText et_phone;//用于发送验证码和密码登录


    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_show_pwd)
    ImageView iv_show_pwd;


    @BindView(R.id.tv_login_by_pwd)
    TextView tv_login_by_pwd;
    @BindView(R.id.tv_login_by_phone)
    TextView tv_login_by_phone;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_send_code)
    Button bt_send_code;

    private static final String TAG = "LoginActivity";
    /**
     * True while et_pwd masks its text; initView sets it and showPwd flips it, always together
     * with the eye icon, so the flag and the icon stay in step.
     */
    boolean ishidePwd;

    /**
     * Built the first time a code is sent and then reused, so its button, text, timer and type are
     * set only once; each later tap only refreshes the phone number.
     */
    private CodeHelper codeHelper;
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast holds only while iv_back's parent is a LinearLayout; the top margin pushes the
        // back button below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv_back.getLayoutParams();
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);

        //    *****************输入框位置始终随软键盘改变  start ****************
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Uses bottomMargin to lift ll_input by the keyboard height, which needs ll_input to sit
        // directly in a RelativeLayout because of the cast below.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "setListener 输入法打开 height = " + height);
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
                // For example, a reported height of 800 px gives a bottom margin of 800 px, so the
                // panel rests on top of the keyboard.
                params.bottomMargin = height;
                // Editing the LayoutParams fields in place does not trigger a layout pass on its
                // own, so the root is asked to lay out again.
                root.requestLayout();
                root.forceLayout();
            }
            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "setListener 键盘隐藏 height = " + height);
                RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) ll_input.getLayoutParams();
                // Reset to 0 whatever height is reported, so the panel goes back to the bottom.
                params.bottomMargin = 0;

                root.requestLayout();
                root.forceLayout();
            }
        });
        //    ****************输入框位置始终随软键盘改变  end ****************


            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The screen starts with the password masked, to match the closed-eye icon set on the
            // next line.
            ishidePwd = true;
            iv_show_pwd.setImageResource(R.mipmap.biyan);

        // Captcha login is the default mode on opening.
        selectPhone();
    }

    @OnClick(R.id.tv_forgot_pwd)
    void forgot_pwd() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        // Hands the currently stored user id to the reset screen under the key "user_id_extra".
        intent.putExtra("user_id_extra", SystemConfig.getUser_id());
        startActivity(intent);
    }

    @OnClick(R.id.iv_show_pwd)
    void showPwd() {
        //true表示隐藏输入，否则相反
        if (ishidePwd) {
            // HideReturnsTransformationMethod shows the password as plain text; replacing the
            // transformation also moves the cursor, which is why the selection is reset after the
            // if/else.
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            ishidePwd = false;
            iv_show_pwd.setImageResource(R.mipmap.zhengyan);
        } else {
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

            ishidePwd = true;
            iv_show_pwd.setImageResource(R.mipmap.biyan);
        }

        //光标停留在文字之后
        et_pwd.setSelection(et_pwd.length());

    }


    @OnClick(R.id.tv_login_by_pwd)
    void selectPwd() {
        tv_login_by_pwd.setTextColor(Color.parseColor("#ffff6a8d"));
        tv_login_by_phone.setTextColor(Color.parseColor("#ff666666"));
        // The row visibility set here is the mode login reads back, so these two lines decide
        // which request is sent.
        ll_pwd.setVisibility(View.VISIBLE);
        ll_code.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_login_by_phone)
    void selectPhone() {
        tv_login_by_pwd.setTextColor(Color.parseColor("#ff666666"));
        tv_login_by_phone.setTextColor(Color.parseColor("#ffff6a8d"));
        ll_pwd.setVisibility(View.GONE);
        ll_code.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tv_login)
    void login() {
        String phone = et_phone.getText().toString();
        // The empty check comes first so that blank input and a badly formatted number each get
        // their own message.
        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入手机号");
            return;
        }

        if (!Utils.isMobileNO(phone)) {
            toastShort("手机号格式不对");
            return;
        }

        // The mode comes from visibility: after selectPwd, ll_code is GONE and the password path
        // runs; after selectPhone or on start, the captcha path runs.
        if (ll_code.getVisibility() == View.VISIBLE) {
            loginByCode(phone);
        } else {
            loginByPWD(phone);
        }
    }



    private void loginByPWD(String phone) {
        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            toastShort("请输入密码");
            return;
        }

        // The body carries the keys phone_number and password, built into a JSON string.
        JsonBuilder builder = new JsonBuilder()
                .addParams("phone_number", phone)
                .addParams("password", pwd);

        String json = builder.build();

        httpRequlst("https://api.app.example/v1/customer/login/by/phone", json);

    }

    private void loginByCode(String phone) {
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入验证码");
            return;
        }

        // Same as the password path, except the second key is captcha and it takes the et_code
        // text.
        JsonBuilder builder = new JsonBuilder()
                .addParams("phone_number", phone)
                .addParams("captcha", code);

        String json = builder.build();

        httpRequlst("https://api.app.example/v1/customer/login/by/captcha", json);

    }

    private void httpRequlst(String url, String requestJson) {
        // Posts the raw JSON string with the JSON media type; ObjCallBack is typed to UserInfo, so
        // onResponse receives the parsed user object.
        OkHttpUtils.postString().url(url).content(requestJson).mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(this) {
            @Override
            public void onResponse(UserInfo data, int code, String message) {
                Log.d(TAG, "data = " + data);
                // Steps run in order: save the user, mark logged in, start the IM login, then
                // decide whether the profile editor is needed.
                SystemConfig.save(data);

                SystemConfig.setLogin(true);
                IMUtils.login();
                // When the profile is incomplete the editor is started before this activity
                // finishes, so the user lands on the editor instead of the previous screen.
                if (!SystemConfig.isInfo_complete()) {
                    Intent intent = new Intent(LoginActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }
                // Subscribers such as LoginAndRegisterActivity close themselves when this event
                // arrives, so the whole login flow is dismissed at once.
                EventBusUtils.post(new LoginSuccessEvent());

                finish();

            }

            @Override
            public void onError(HttpError e) {

            }
        });

    }

    @OnClick(R.id.bt_send_code)
    void sendCode() {
        // The number is not checked here; it goes to CodeHelper as typed.
        String phone = et_phone.getText().toString();

        if (codeHelper == null) {
            codeHelper = new CodeHelper()
                    .context(this)
                    .button(bt_send_code, "获取验证码")
                    .phone(phone)
                    .time(60)
                    .type("login");
        }
        // Set on every tap because the user may change the number after the helper has been built.
        codeHelper.phone(phone);
        codeHelper.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {
                // Shows the server's message text as a short toast.
                toastShort(message);
            }

            @Override
            public void onError(HttpError e) {
            }
        });
    }
}
