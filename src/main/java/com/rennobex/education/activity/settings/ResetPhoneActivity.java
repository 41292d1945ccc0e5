/*
 * Changes the phone number bound to the account. The screen shows the last four digits of the
 * stored number and lets the user request a verification code for that number and another for a
 * newly entered number. Commit checks that both codes and the new number are present and that the
 * agreement box is ticked. It then PUTs the three values as JSON, and on success stores the new
 * number locally and closes. Each send button has its own `CodeHelper`, which is created on first
 * use and reused afterwards.
 */
package com.rennobex.education.activity.settings;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class ResetPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_send_code)
    Button bt_send_code;
    @BindView(R.id.et_phone_new)
    EditText et_phone_new;
    @BindView(R.id.et_code_new)
    EditText et_code_new;
    @BindView(R.id.bt_send_code_new)
    Button bt_send_code_new;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_old_phone)
    TextView tv_old_phone;
    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;
    /**
     * One helper per send button, each built with its own button and the same "modify_phone" type.
     */
    private CodeHelper codeHelper1;
    private CodeHelper codeHelper2;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_reset_phone;
    }


    @Override
    protected void initView() {
        super.initView();
        ((LinearLayout.LayoutParams) iv_back.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(this);
        // The background takes whatever height is left after 385dp is reserved for the form below
        // it.
        iv_bg.getLayoutParams().height =
                App.getScreenHeight() - Utils.dip2px(385);

        String phone = SystemConfig.getBindPhoneNum();
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the last four characters. For example, a stored number ending in "5678" yields
            // "5678", which is then placed into the hint text.
            String phoneLast4 = phone.substring(phone.length() - 4, phone.length());
            tv_old_phone.setText(String.format("将发送验证码至手机尾号为%s", phoneLast4));
        }

        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        // `setCompoundDrawables` draws using the drawable's own bounds, so without this 40x40 px
        // box the checkbox icon would have no size.
        drawable.setBounds(0, 0, 40, 40);
        cb_xieyi.setCompoundDrawables(drawable, null, null, null);

    }

    @OnClick(R.id.iv_back)
    void close() {
        finish();
    }

    @OnClick(R.id.tv_tiaokuan)
    void tiaokuan() {
        // Both the terms link and the privacy link open the same page through `Utils.openXieyi`.
        Utils.openXieyi(this);
    }

    @OnClick(R.id.tv_yingsi)
    void yingsi() {
        Utils.openXieyi(this);

    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        // The checks run in order and stop at the first failure, so only one toast shows per tap.
        String oldPhonecode = et_code.getText().toString();
        if (TextUtils.isEmpty(oldPhonecode)) {
            toastShort("请输入原手机验证码");
            return;
        }
        String newPhone = et_phone_new.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            toastShort("请输入新手机号");
            return;
        }
        String code = et_code_new.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toastShort("请输入新手机验证码");
            return;
        }
        // Submission requires the agreement box to be ticked even when all fields are filled.
        if (!cb_xieyi.isChecked()) {
            toastShort("请阅读并同意相关条款和隐私政策");
            return;
        }
        String json = new JsonBuilder()
                .addParams("old_phone_captcha", oldPhonecode)
                .addParams("new_phone", newPhone)
                .addParams("new_phone_captcha", code)
                .build();
        // The body is the same three fields in JSON, sent with PUT rather than POST.
        OkHttpUtils.put()
                .url("https://api.school-app.example/v1/customer/phone/modify")
                .requestBody(json)
                .build().execute(new ObjCallBack<String>(ResetPhoneActivity.this) {
            @Override
            public void onError(HttpError e) {

            }

            @Override
            public void onResponse(String data, int code, String message) {
                // Keeps the new number (codes for closing the account or paying go to it), shows
                // whatever message the server returned, then closes the screen.
                SystemConfig.setBindPhoneNum(newPhone);
                toastShort(message);
                finish();
            }
        });
    }

    @OnClick(R.id.bt_send_code)
    void sendCode() {
        // The old-number code goes to the locally stored number, which is read fresh on every tap.
        String phone = SystemConfig.getBindPhoneNum();
        if (codeHelper1 == null) {
            codeHelper1 = new CodeHelper().context(this).button(bt_send_code, "获取验证码")
                    .phone(phone).time(60)
                    .type("modify_phone");
        }
        // The number is set again on every call because it may have changed since the helper was
        // built.
        codeHelper1.phone(phone);
        codeHelper1.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {

            }

            @Override
            public void onError(HttpError e) {


            }
        });

    }

    @OnClick(R.id.bt_send_code_new)
    void sendCodeNew() {
        String phone = et_phone_new.getText().toString();
        // Only emptiness is checked here; the new number's format is not validated before the code
        // is requested.
        if (TextUtils.isEmpty(phone)) {
            toastShort("请输入新手机号");
            return;
        }
        if (codeHelper2 == null) {
            codeHelper2 = new CodeHelper().context(this).button(bt_send_code_new, "获取验证码")
                    .phone(phone).time(60)
                    .type("modify_phone");
        }
        // The helper keeps the number from its first creation, so this updates it to whatever is
        // typed now.
        codeHelper2.phone(phone);
        codeHelper2.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {

            }

            @Override
            public void onError(HttpError e) {


            }
        });

    }
}
