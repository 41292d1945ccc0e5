/*
 * Builds WeChat SDK requests for web-page sharing and for OAuth login. Each call creates and
 * registers a fresh IWXAPI with the id from getWeixinAppId. Before sending, each method records
 * its request kind under WX_TYPE_KEY in SpTools, so the stored value always names the kind of
 * request sent last.
 */
package com.rennobex.education.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.rennobex.education.App;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {


    //微信分享标识符
    public static final String WX_TYPE_KEY = "wx_type_key";

    /**
     * Values stored under WX_TYPE_KEY.
     */
    public static final int WX_TYPE_SHARE = 1;
    public static final int WX_TYPE_LOGIN = 2;
    public static final int WX_TYPE_PAY = 3;

    /**
     * 微信分享场景 scene 值
     */
    public static final int WX_SHARE_FLAG_WECHAT = 0x00;

    /**
     * 微信分享场景 scene 值
     */
    public static final int WX_SHARE_FLAG_WECHATFAVORITE = SendMessageToWX.Req.WXSceneFavorite;

    public static final String wx_access_token = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String wx_userinfo = "https://api.weixin.qq.com/sns/userinfo";

    public static void share2WX (Context context, String share_title, String share_desc, String share_url, Bitmap share_bitmap, int flag) {

        // Recorded before the install check, so the key reads share even when WeChat is missing;
        // loginByWX records its type only after that check.
        SpTools.setInt(WXUtil.WX_TYPE_KEY, WX_TYPE_SHARE);
        IWXAPI WXApi = WXAPIFactory.createWXAPI(context, getWeixinAppId(), true);
        WXApi.registerApp(getWeixinAppId());
        if (!WXApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share_url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share_title;
        msg.description = share_desc;
        msg.setThumbImage(share_bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so its response can be matched; two
        // shares within the same millisecond would carry the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A WeChat scene: WX_SHARE_FLAG_WECHAT, the timeline scene or WX_SHARE_FLAG_WECHATFAVORITE.
        req.scene = flag;
        WXApi.sendReq(req);
    }

    //登录 微信
    public static void loginByWX (Context context) {
        IWXAPI WXApi = WXAPIFactory.createWXAPI(context, getWeixinAppId(), true);
        WXApi.registerApp(getWeixinAppId());

        if (!WXApi.isWXAppInstalled()) {
            Toast.makeText(App.getContext(), "您未安裝微信!", Toast.LENGTH_SHORT).show();
            return;
        }
        SpTools.setInt(WXUtil.WX_TYPE_KEY, WX_TYPE_LOGIN);
        //调微信登录
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile as well as login. WeChat returns
        // the state string unchanged with the result, so it can be compared there.
        req.scope = "snsapi_userinfo";
        req.state = "rennobex_login";
        WXApi.sendReq(req);
    }



    //微信appId
    public static String getWeixinAppId (){
        return "YOUR_WX_APP_ID";
    }
}
