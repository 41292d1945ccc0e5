/*
 * Requests an SMS verification code for a phone number and then counts down on a button. The
 * setters each return this so they chain; context, button and phone must be set before sendCode,
 * which uses all three. The Runnable tick and the field left share the countdown state, and left
 * stays above zero while a countdown runs.
 */
package com.rennobex.education.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.rennobex.education.App;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.API;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.BaseCallBack;
import com.rennobex.httplib.OkHttpUtils;

/**
 * 发送短信验证码并在按钮上倒计时。type tells the server what the code is for ("login", "register",
 * "modify_pwd", "pay", ...). While the button counts down it is disabled and further sends are ignored.
 */
public class CodeHelper {
    private Context context;
    private Button button;
    private String defaultText;
    private String phone;
    private String type;
    private int time = 60;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing before the test makes 1s the last value shown. When left reaches 0, the
            // button gets its default text back and is enabled again instead of another tick being
            // posted.
            if (--left > 0) {
                button.setText(left + "s");
                App.getHandler().postDelayed(this, 1000);
            } else {
                button.setText(defaultText);
                button.setEnabled(true);
            }
        }
    };

    public CodeHelper context(Context context) {
        this.context = context;
        return this;
    }

    public CodeHelper button(Button button, String defaultText) {
        this.button = button;
        this.defaultText = defaultText;
        return this;
    }

    public CodeHelper phone(String phone) {
        this.phone = phone;
        return this;
    }

    public CodeHelper time(int seconds) {
        this.time = seconds;
        return this;
    }

    public CodeHelper type(String type) {
        this.type = type;
        return this;
    }

    public void sendCode(final CallBack callBack) {
        // A running countdown blocks a new request.
        if (left > 0) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so the button cannot be pressed again while it is in flight.
        button.setEnabled(false);
        String json = new JsonBuilder()
                .addParams("phone_number", phone)
                .addParams("type", type)
                .build();
        OkHttpUtils.postString()
                .url(API.get_captcha_code)
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new BaseCallBack(context) {
                    @Override
                    public void onResponse(String data, int code, String message) {
                        // Counts down from time: "60s", "59s" ... then the default text again.
                        left = time + 1;
                        // left starts one above time because tick decrements first: with time 60,
                        // left becomes 61 and the first run shows 60s.
                        tick.run();
                        callBack.onSuccess(data, code, message);
                    }

                    @Override
                    public void onError(HttpError error) {
                        // On failure no countdown starts and left stays 0, so the user can press
                        // again at once. callBack must be non-null, as both paths call it.
                        button.setEnabled(true);
                        callBack.onError(error);
                    }
                });
    }

    public interface CallBack {
        void onSuccess(String data, int code, String message);

        void onError(HttpError error);
    }
}
