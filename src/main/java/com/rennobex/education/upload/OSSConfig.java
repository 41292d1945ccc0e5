/*
 * Fetches temporary OSS credentials from the platform's token endpoint, saves the connection
 * details through SpTools and keeps one shared OSSClient built from them. init and
 * getOssClient(OSSClientCallBack) both lead into refreshOssToken, which makes an HTTP request and
 * then builds the client on a background thread. Success or a client-creation failure is posted to
 * the main thread via App.getHandler(). The static ossClient is replaced on each successful
 * refresh. isTokenValid reads the saved expiration back and compares it with the clock, but no
 * method here calls it before returning the cached client.
 */
package com.rennobex.education.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.rennobex.education.App;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.OssTokenResult;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.SpTools;
import com.rennobex.httplib.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OSSConfig {

    /**
     * SpTools keys, one per saved value; every getter below falls back to "" when its key was
     * never written.
     */
    private static final String SP_BUCKET_PUBLIC_NAME= "sp_bucket_public_name";
    private static final String SP_BUCKET_PRIVATE_NAME= "sp_bucket_private_name";
    private static final String SP_CONFIG_ACCESS_KEY="sp_config_access_key";
    private static final String SP_CONFIG_ACCESS_KEY_SECRET="sp_config_access_key_secret";
    private static final String SP_CONFIG_REGION="sp_config_region";
    private static final String SP_CONFIG_EXPIRATION="sp_config_expiration";
    private static final String SP_END_POINT="sp_end_point";
    private static final String TAG = "OSSHelper";
    private static Context mContext;
    /**
     * Stays null until a refresh succeeds, then holds the latest client; it is assigned on the
     * worker thread started in refreshOssToken.
     */
    private static OSSClient ossClient;

    public static void init(Context context){

        mContext = context;

        // The refresh is skipped when logged out; with a null callback, refreshOssToken would
        // report nothing in that case anyway.
        if(SystemConfig.isLogin()) {
            refreshOssToken(null);
        }

    }

    /**
     * Callers use OssTokenCallBack to learn whether a refresh finished and OSSClientCallBack to
     * receive the client itself.
     */
    public interface OssTokenCallBack{
        void onSucceed();
        void onError(String  msg);
    }

    public interface OSSClientCallBack{
        void onSucceed(OSSClient client);
        void onError(String  msg);
    }

    public static OSSClient getOssClient(){
        return ossClient;
    }

    /**
     * A cached client is returned at once, with no check of its token's expiration; only a null
     * client triggers a network refresh.
     */
    public static void getOssClient(final OSSClientCallBack callBack){
        if(ossClient != null){
            callBack.onSucceed(ossClient);
        }else{
            refreshOssToken(new OssTokenCallBack() {
                @Override
                public void onSucceed() {
                    // By the time this runs, refreshOssToken has already stored the new client in
                    // ossClient, so the fresh instance is what gets passed on.
                    if(callBack != null) {
                        callBack.onSucceed(ossClient);
                    }
                }

                @Override
                public void onError(String msg) {
                    if(callBack != null) {
                        callBack.onError(msg);
                    }
                }
            });
        }
    }

    /**
     * When not logged in this reports onError to callBack, if any, and returns without a request.
     */
    public static void refreshOssToken(final OssTokenCallBack callBack) {
        if (!SystemConfig.isLogin()) {
            if (callBack != null) {
                callBack.onError("not logged in");
            }
            return;
        }

        OkHttpUtils.get().url("https://api.edu-platform.example/v1/oss/token")
                .build().execute(new ObjCallBack<OssTokenResult>(App.getContext(),false,false) {
            @Override
            public void onResponse(OssTokenResult obj, int code, String message) {
                // The server response supplies the key pair, security token, expiration, endpoint,
                // both bucket names and the region.
                final String    ak =   obj.getAccess_key_id();
                final String    sk =   obj.getAccess_key_secret();
                final String   token = obj.getSecurity_token();
                final String   expiration = obj.getExpiration();
                final String end_point = obj.getEnd_point();
                final String public_bucket_name = obj.getPublic_bucket_name();
                final String private_bucket_name = obj.getPrivate_bucket_name();

               final String   region = obj.getRegion();
                // Saving happens before the client is built, so the getters return the new values
                // even if OSSClient creation then fails; the security token is not saved and lives
                // only in the federation token below.
                setEnd_point(end_point);
                setBucket_public_name(public_bucket_name);
                setBucket_private_name(private_bucket_name);
                setRegion(region);
                setExpiration(expiration);
                setAccessKey(ak);
                setAccessKeySecret(sk);



                // The expiration string is handed to the SDK exactly as received, in the same form
                // isTokenValid later parses.
                OSSFederationToken ossFederationToken = new OSSFederationToken(ak, sk, token, expiration);
                final OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossFederationToken);

                final ClientConfiguration conf = new ClientConfiguration();

                // Connection and socket timeouts of 60 000 ms, at most 5 parallel requests and 2
                // retries per failed request.
                conf.setConnectionTimeout(60 * 1000);
                conf.setSocketTimeout(60 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                conf.setHttpDnsEnable(false);

                // The client is created off the main thread; results are posted back to it.
                new Thread(){

                    @Override
                    public void run() {
                        super.run();

                        try {
                            // The field is assigned before the success runnable is posted, so
                            // callbacks on the main thread see the new client.
                            ossClient=new OSSClient(App.getContext(), end_point, ossStsTokenCredentialProvider, conf);
                            App.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack!=null){
                                        callBack.onSucceed();
                                    }
                                }
                            });

                        }catch (final Exception e){
                            e.printStackTrace();
                            App.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if(callBack!=null){
                                        callBack.onError(e.getMessage());
                                    }
                                }
                            });

                        }


                    }
                }.start();


            }

            @Override
            public void onError(HttpError e) {
                // An HTTP failure leaves both the saved values and ossClient unchanged.
                if(callBack!=null){
                    callBack.onError(e.getMessage());
                }
            }
        });


    }

    /**
     * Despite the parameter name, the argument is the expiration string and is stored under the
     * expiration key.
     */
    public static void setExpiration(String region) {
        SpTools.setString(SP_CONFIG_EXPIRATION, region);
    }

    public static String getExpiration() {
        return SpTools.getString(SP_CONFIG_EXPIRATION, "");
    }
    public static void setRegion(String region) {
        SpTools.setString(SP_CONFIG_REGION, region);
    }

    public static String getRegion() {
        return SpTools.getString(SP_CONFIG_REGION, "");
    }
    public static void setAccessKeySecret(String AccessKeySecret) {
        SpTools.setString(SP_CONFIG_ACCESS_KEY_SECRET, AccessKeySecret);
    }

    public static String getAccessKeySecret() {
        return SpTools.getString(SP_CONFIG_ACCESS_KEY_SECRET, "");
    }
    public static void setAccessKey(String accessKey) {
        SpTools.setString(SP_CONFIG_ACCESS_KEY, accessKey);
    }

    public static String getAccessKey() {
        return SpTools.getString(SP_CONFIG_ACCESS_KEY, "");
    }

    public static void setEnd_point(String end_point) {
        SpTools.setString(SP_END_POINT, end_point);
    }

    public static String getBucket_public_name() {
        return SpTools.getString(SP_BUCKET_PUBLIC_NAME, "");
    }
    public static void setBucket_public_name(String bucket_name) {
        SpTools.setString(SP_BUCKET_PUBLIC_NAME, bucket_name);
    }
    public static String getBucket_private_name() {
        return SpTools.getString(SP_BUCKET_PRIVATE_NAME, "");
    }
    public static void setBucket_private_name(String bucket_name) {
        SpTools.setString(SP_BUCKET_PRIVATE_NAME, bucket_name);
    }

    public static String getEnd_point() {
        return SpTools.getString(SP_END_POINT, "");
    }


    /**
     * Returns true only when a saved expiration exists, parses as a UTC "yyyy-MM-dd'T'HH:mm:ss"
     * time and is still in the future; an empty or unparsable value yields false.
     */
    public static boolean isTokenValid() {

        String expirationStr=getExpiration();
        if(!TextUtils.isEmpty(expirationStr)){
            try {
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                // The pattern has no zone field, so without UTC the time would be read in the
                // device zone and shifted by its offset.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // DateFormat.parse(String) ignores text after the pattern, so "...T12:00:00Z" or
                // "...T12:00:00.000Z" parses as 12:00:00 UTC.
                Date date = sdf.parse(expirationStr);
                long expiration=date.getTime();
                long currentTimeMillis =System.currentTimeMillis();

                // These formatted strings feed only the debug logs and do not affect the result.
                String dateStr= DateUtil.getDateStr(expiration);
                String current_str= DateUtil.getDateStr(currentTimeMillis);
                Log.d("isTokenValid","isTokenValid  dateStr = "+dateStr);
                Log.d("isTokenValid","isTokenValid  current = "+current_str);
                // An expiration equal to the current millisecond already counts as expired.
                if(currentTimeMillis < expiration){
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
