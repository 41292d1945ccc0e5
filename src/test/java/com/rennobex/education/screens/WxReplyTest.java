/*
 * Plays WeChat's side of the SDK exchange: reply() packs a response into a bundle, delivers it
 * through the SDK's message channel to one of the app's entry activities, and builds that activity
 * from the intent the send produced. The tests check how those activities react: a login reply
 * either signs the user in or moves on to phone binding, and a pay reply closes an open
 * PayActivity only when it reports success.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.activity.registerlogin.WxRegisterActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.util.SpTools;
import com.rennobex.education.util.WXUtil;
import com.rennobex.education.wxapi.WXEntryActivity;
import com.rennobex.education.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WxReplyTest extends ScreenTest {

    /** WeChat's side: sends the reply to the app's entry activity through the SDK's own channel. */
    private static <T extends Activity> T reply(Class<T> entry, BaseResp resp) {
        // The response writes its own fields into the bundle, and the token key travels alongside
        // them.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets the app's own package and the given entry class, so the send starts that
        // activity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the started intent without launching it, so the entry activity is
        // built here from that intent, which runs its handling of the reply.
        return Robolectric.buildActivity(entry, nextStarted()).setup().get();
    }

    private static SendAuth.Resp auth(String code) {
        // A successful login response carrying the given code and a fixed state string.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "rennobex_login";
        return resp;
    }

    @Test
    public void aWechatLoginSignsInOrGoesOnToBindAPhone() throws Exception {
        SpTools.setInt(WXUtil.WX_TYPE_KEY, WXUtil.WX_TYPE_LOGIN); // as WXUtil.loginByWX leaves it
        // Code c1 resolves to openid wx_c1, which no user has, so the entry starts
        // WxRegisterActivity with that openid and the app stays signed out.
        WXEntryActivity unknown = reply(WXEntryActivity.class, auth("c1"));
        waitUntil(unknown::isFinishing);
        Intent bind = nextStarted();
        assertEquals(WxRegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx_c1", bind.getStringExtra(WxRegisterActivity.OPENID_EXTRA));
        assertFalse(SystemConfig.isLogin());

        // Giving user 1 the openid wx_c2 makes code c2 a known account, so its reply logs in as
        // user 1.
        server.find("users", "user_id", 1).addProperty("openid", "wx_c2");
        WXEntryActivity known = reply(WXEntryActivity.class, auth("c2"));
        waitUntil(known::isFinishing);
        assertTrue(SystemConfig.isLogin());
        assertEquals(1, SystemConfig.getUser_id());
    }

    @Test
    public void onlyASuccessfulPayReplyClosesPayActivity() {
        // A top-up PayActivity for order 7 and 100.0 is open while the replies arrive.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.PAY_TYPE, PayActivity.TYPE_PAY_FOR_CHONGZHI)
                .putExtra(PayActivity.ORDER_ID, 7).putExtra(PayActivity.PAY_MONEY, 100.0)).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Both replies close the entry activity; only the ERR_OK one also closes PayActivity.
        assertTrue(reply(WXPayEntryActivity.class, cancelled).isFinishing());
        assertFalse(pay.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(reply(WXPayEntryActivity.class, paid).isFinishing());
        assertTrue(pay.isFinishing());
    }
}
