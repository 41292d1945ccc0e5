/*
 * Lets the logged-in user request a verification code for the bound phone number and send it to a
 * server endpoint. After that, the local session is logged out. initView moves the back button
 * below the status bar, sizes the background image from the screen height and shows the masked
 * phone number. sendCode lazily builds one CodeHelper tied to the send button. commit posts the
 * code only when it is non-empty and the agreement checkbox is ticked.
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
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class ZhuXiaoActivity extends BaseActivity  {

    private static final String TAG = "ZhuXiaoActivity";

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.bt_send_code)
    Button bt_send_code;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private CodeHelper codeHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected void initView() {
        super.initView();
        //修改标题栏距顶部高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        // Moves the back button down by the status bar height so it sits below the status bar.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);

        // The image height is the screen height minus 385 dp, which dip2px converts to pixels
        // first.
        iv_bg.getLayoutParams().height = App.getScreenHeight() - Utils.dip2px(385);

        tv_phone.setText(Utils.hidePhone(SystemConfig.getBindPhoneNum()));

        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_style);
        // setCompoundDrawables draws the drawable at the bounds it already has, so they must be
        // set first; here the checkbox icon is 40 by 40 pixels.
        drawable.setBounds(0,0,40,40);
        cb_xieyi.setCompoundDrawables(drawable,null,null,null);
    }

    @OnClick(R.id.close)
    void close(){
        finish();
    }

    @OnClick(R.id.tiaokuan)
    void tiaokuan(){
        // The terms link and the privacy link both open the same page through Utils.openXieyi.
        Utils.openXieyi(this);
    }

    @OnClick(R.id.yingsi)
    void yingsi(){
        Utils.openXieyi(this);
    }

    @OnClick(R.id.bt_send_code)
    void sendCode(){
        String phone = SystemConfig.getBindPhoneNum();
        // Built once and reused across taps, with time(60) and type "logout" fixed at creation;
        // only the phone number is refreshed before each send.
        if(codeHelper == null){
            codeHelper = new CodeHelper().context(this).button(bt_send_code,"获取验证码").phone(phone).time(60).type("logout");
        }
        codeHelper.phone(phone);
        codeHelper.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String message) {

            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    @OnClick(R.id.tv_commit)
    void commit(){
        String code = et_code.getText().toString();
        // The checks run in order: an empty code stops first, then an unticked checkbox, so at
        // most one toast appears.
        if(TextUtils.isEmpty(code)){
            toastShort("请输入验证码");
            return;
        }
        if(!cb_xieyi.isChecked()){
            toastShort("请阅读并同意相关条款和隐私政策");
            return;
        }

        // The request body is a JSON object with a single key, captcha, holding the entered code.
        String json = new JsonBuilder()
                .addParams("captcha",code)
                .build();
        OkHttpUtils.postString().url("https://api.service.example/v1/customer/close/account")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build().execute(new ObjCallBack<String>(this) {
            @Override
            public void onError(HttpError e) {

            }

            @Override
            public void onResponse(String obj, int reqcode, String message) {
                toastShort(message);
                SystemConfig.logout();
                finish();
            }
        });

    }
}
