/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. A response goes on only when the saved WeChat
 * request type is login and it is a SendAuth reply. A chain of three requests then runs: the code
 * is exchanged for an access token and openid, the token fetches the profile, and the profile
 * signs in at the backend. A failure in the first two steps shows a toast and closes; the backend
 * answer leads either to phone registration or to a saved session.
 */
package com.rennobex.education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.rennobex.education.activity.registerlogin.WxRegisterActivity;
import com.rennobex.education.activity.user.EditUserInfoActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.JsonUtil;
import com.rennobex.education.util.SpTools;
import com.rennobex.education.util.WXUtil;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.StringCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

/**
 * WeChat's replies to WXUtil's login and share requests. A login reply's code is exchanged for the
 * WeChat identity (WXUtil's two OAuth URLs), which signs in through v1/customer/login/by/wx, or,
 * when that identity has no phone yet, goes on to WxRegisterActivity. A share reply only closes this.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The app secret registered with WeChat beside WXUtil's app id.
     */
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    /** The OAuth answers (WeChat's own JSON, no envelope). */
    static class WxToken {
        /**
         * Field names are the JSON keys. A failed answer is recognised by a missing openid, not by
         * errcode.
         */
        String access_token;
        String openid;
        int errcode;
        String errmsg;
    }

    /**
     * Only the profile fields the backend login sends are kept.
     */
    static class WxUser {
        String openid;
        String nickname;
        String headimgurl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXUtil.getWeixinAppId(), false);
        // false means the intent is not a WeChat callback, so there is nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback rather than the one that started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat to the app are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The saved type is 0 when nothing is stored. Share replies, and any other kind of reply,
        // close at once without a message.
        boolean login = SpTools.getInt(WXUtil.WX_TYPE_KEY, 0) == WXUtil.WX_TYPE_LOGIN
                && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        if (!login) {
            finish();
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A cancel gets its own toast; every other error code shares one failure toast.
            toast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败");
            finish();
            return;
        }
        // The cast holds because the reply type was checked as COMMAND_SENDAUTH above.
        getAccessToken(((SendAuth.Resp) resp).code);
    }

    private void getAccessToken(String code) {
        OkHttpUtils.get().url(WXUtil.wx_access_token)
                .addParams("appid", WXUtil.getWeixinAppId())
                .addParams("secret", WX_APP_SECRET)
                .addParams("code", code)
                .addParams("grant_type", "authorization_code")
                .build().execute(new WxCallback() {
            @Override
            public void onResponse(String response, int id) {
                WxToken token = JsonUtil.toObj(response, WxToken.class);
                // An answer without an openid, such as one carrying only errcode and errmsg, ends
                // the login.
                if (token == null || TextUtils.isEmpty(token.openid)) {
                    fail();
                    return;
                }
                getUserInfo(token);
            }
        });
    }

    /**
     * Needs both the access token and the openid from the previous step.
     */
    private void getUserInfo(WxToken token) {
        OkHttpUtils.get().url(WXUtil.wx_userinfo)
                .addParams("access_token", token.access_token)
                .addParams("openid", token.openid)
                .build().execute(new WxCallback() {
            @Override
            public void onResponse(String response, int id) {
                WxUser user = JsonUtil.toObj(response, WxUser.class);
                if (user == null || TextUtils.isEmpty(user.openid)) {
                    fail();
                    return;
                }
                loginByWx(user);
            }
        });
    }

    /**
     * The WeChat identity is sent as a JSON body; nickname and avatar go as they came and may be
     * missing.
     */
    private void loginByWx(final WxUser wxUser) {
        String json = new JsonBuilder()
                .addParams("openid", wxUser.openid)
                .addParams("nick_name", wxUser.nickname)
                .addParams("avatar_url", wxUser.headimgurl).build();
        OkHttpUtils.postString().url("https://api.edu-app.example/v1/customer/login/by/wx")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<UserInfo>(this) {
            @Override
            public void onResponse(UserInfo data, int code, String message) {
                // An empty or null bound phone sends the user to registration, carrying the
                // nickname, avatar and openid as extras. In this case nothing is saved here.
                if (TextUtils.isEmpty(data.getBind_phone_num())) {
                    // No account has this WeChat identity yet: it is bound to a phone first.
                    Intent intent = new Intent(WXEntryActivity.this, WxRegisterActivity.class);
                    intent.putExtra(WxRegisterActivity.NICK_NAME_EXTRA, wxUser.nickname);
                    intent.putExtra(WxRegisterActivity.AVATAR_URL_EXTRA, wxUser.headimgurl);
                    intent.putExtra(WxRegisterActivity.OPENID_EXTRA, wxUser.openid);
                    startActivity(intent);
                } else {
                    // A bound account is signed in here. The profile editor is opened only when
                    // SystemConfig reports the info as incomplete, and LoginSuccessEvent is posted
                    // in both cases.
                    SystemConfig.save(data);
                    SystemConfig.setLogin(true);
                    IMUtils.login();
                    if (!SystemConfig.isInfo_complete()) {
                        startActivity(new Intent(WXEntryActivity.this, EditUserInfoActivity.class));
                    }
                    EventBusUtils.post(new LoginSuccessEvent());
                }
                // Finishes on both branches, after any next screen has been started.
                finish();
            }

            @Override
            public void onError(HttpError e) {
                // Unlike fail, no toast is shown here.
                finish();
            }
        });
    }

    /**
     * Network and HTTP errors of both WeChat requests go to fail, so each step only has to
     * implement onResponse.
     */
    private abstract class WxCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            fail();
        }
    }

    private void fail() {
        toast("微信登录失败");
        finish();
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
