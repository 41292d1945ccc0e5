/*
 * Serves both the forgot-password and the change-password flow with one form; the PAGE_TYPE extra
 * only picks the heading text. sendCode uses CodeHelper with the "modify_pwd" type. commit checks
 * phone, code and both passwords in order, then sends phone, code and a single password as JSON in
 * a PUT request. A successful reply is shown as a toast and closes the screen. Password masking
 * uses a flag and an icon per field, toggled from the eye icons.
 */
package com.rennobex.education.activity.registerlogin;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class ResetPwdActivity extends BaseActivity {
    /**
     * Intent extra key whose value is PAGE_TYPE_FORGOT (1) or PAGE_TYPE_RESET (2).
     */
    public static final String PAGE_TYPE = "page_type";
    public static final int PAGE_TYPE_FORGOT = 1;
    public static final int PAGE_TYPE_RESET = 2;
    @BindView(R.id.tv_reset_forgot)
    TextView  tv_reset_forgot;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_show_pwd1)
    ImageView iv_show_pwd1;
    @BindView(R.id.et_phone)
    EditText  et_phone;
    @BindView(R.id.et_code)
    EditText  et_code;
    @BindView(R.id.et_pwd1)
    EditText  et_pwd1;
    @BindView(R.id.et_pwd2)
    EditText  et_pwd2;
    @BindView(R.id.iv_show_pwd2)
    ImageView iv_show_pwd2;
    @BindView(R.id.tv_commit)
    TextView  tv_commit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_send_code)
    Button    bt_send_code;

    private boolean ishidePwd1;
    private boolean ishidePwd2;
    /**
     * Holds the PAGE_TYPE extra; it is read only in initView to choose the heading.
     */
    private int     page_type;
    private static final String TAG = "ResetPwdActivity";
    private CodeHelper codeHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);

        // Background height is the screen height minus 385 dp converted to pixels, as in the
        // registration screen.
        iv_bg.getLayoutParams().height = App.getScreenHeight() - Utils.dip2px(385);
        // A missing extra defaults to 1, the forgot flow. Any value other than 1, not only 2,
        // shows the second heading.
        page_type = getIntent().getIntExtra(PAGE_TYPE, 1);
        if (page_type == PAGE_TYPE_FORGOT) {
            tv_reset_forgot.setText("忘记密码");
        } else {
            tv_reset_forgot.setText("修改密码");
        }
        hidePwd1(true);
        hidePwd2(true);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.bt_send_code)
    void sendCode() {
        String phone = et_phone.getText().toString();
        if (codeHelper == null) {
            codeHelper = new CodeHelper().context(this)
                    .button(bt_send_code, "获取验证码")
                    .phone(phone)
                    .time(60)
                    .type("modify_pwd");
        }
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
        // The confirmation is only compared here; just pwd1 goes into the request.
        if (!pwd1.equals(pwd2)) {
            toastShort("两次输入的密码不一致");
            return;
        }

        String json = new JsonBuilder()
                .addParams("phone_number", phone)
                .addParams("captcha", code)
                .addParams("password", pwd1)
                .build();

        // Sent as a PUT with requestBody and no explicit media type, unlike the registration post.
        OkHttpUtils.put()
                .url("https://api.edu-app.example/v1/customer/pwd/modify")
                .requestBody(json)
                .build()
                .execute(new ObjCallBack<String>(this) {
                    // The reply body is typed as String; only the message is shown before the
                    // screen closes.
                    @Override
                    public void onResponse(String data, int code, String message) {
                        toastShort(message);
                        finish();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    /**
     * Switches et_pwd1 between masked and plain text, stores the state in ishidePwd1 and sets the
     * matching biyan or zhengyan icon.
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

    /**
     * Same as hidePwd1, for the confirmation field and ishidePwd2.
     */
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
     * Flips masking and moves the cursor to the end, because the transformation change would
     * otherwise leave it elsewhere.
     */
    @OnClick(R.id.iv_show_pwd1)
    void showPwd1() {
        hidePwd1(!ishidePwd1);
        et_pwd1.setSelection(et_pwd1.length());
    }

    /**
     * Same toggle for the confirmation field.
     */
    @OnClick(R.id.iv_show_pwd2)
    void showPwd2() {
        hidePwd2(!ishidePwd2);
        et_pwd2.setSelection(et_pwd2.length());
    }
}
