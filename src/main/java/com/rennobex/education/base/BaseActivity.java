/*
 * Base for the app's activities: onCreate runs a fixed sequence of overridable hooks
 * (setStatusBar, init, bindContentView, initView, initData) around chat-session setup, so
 * subclasses fill in steps instead of overriding onCreate. It also offers two permission flows.
 * Runtime permissions go through RxPermissions. The install-unknown-apps flow passes through
 * onRequestPermissionsResult and onActivityResult before it reaches the stored callback. Shared
 * helpers cover a reusable waiting dialog, toasts, screen size and the app-wide video cache proxy.
 */
package com.rennobex.education.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created lazily by the first showWaitingDialog call and reused for the rest of the activity's
     * life.
     */
    private Dialog mWaitingDialog;
    /**
     * Created on the first runtime permission request and reused afterwards.
     */
    private RxPermissions rxPermissions;

    public abstract int getLayoutResId();

    private static final int INSTALL_APK_REQUESTCODE = 1112;
    private static final int GET_UNKNOWN_APP_SOURCES = 1113;
    /**
     * Holds the callback from the latest install request; a second request made before the first
     * completes replaces it, so only the newer caller is notified.
     */
    private InstallApkPermissionCallBack installApkPermissionCallBack;

    /**
     * One static listener shared by every activity; it only shows a long toast when the account is
     * signed in elsewhere or its signature expires, with no navigation.
     */
    private static IMEventListener mIMEventListener = new IMEventListener() {
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
        }

        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage("账号已过期，请重新登录");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered only while logged in and removed otherwise, so logged-out
        // screens show no session toasts.
        if (SystemConfig.isLogin()) {
            TUIKit.addIMEventListener(mIMEventListener);
        } else {
            TUIKit.removeIMEventListener(mIMEventListener);
        }
        Drawable drawable = getResources().getDrawable(R.color.page_bg);
        getWindow().setBackgroundDrawable(drawable);
        setStatusBar();
        // init runs before the content view exists, so overrides must not touch views there.
        init(savedInstanceState);
        bindContentView();
        // Starts the chat login when the app session exists but the chat session does not.
        if (SystemConfig.isLogin() && !IMUtils.isIMLogin()) {
            IMUtils.login();
        }
        // initView and initData run after binding, so bound fields are already set when they run.
        initView();
        initData();
    }


    /**
     * gotPermissions is reached by one of three routes: at once below Android 8.0 or when installs
     * are already allowed, after a granted request, or after the user returns from the
     * unknown-sources settings screen.
     */
    public void request(InstallApkPermissionCallBack installApkPermissionCallBack) {
        this.installApkPermissionCallBack = installApkPermissionCallBack;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //获取未知来源应用安装权限
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                if (this.installApkPermissionCallBack != null) {
                    this.installApkPermissionCallBack.gotPermissions();
                }
            } else {
                // The result arrives in onRequestPermissionsResult under INSTALL_APK_REQUESTCODE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
            }
        } else {
            if (this.installApkPermissionCallBack != null) {
                this.installApkPermissionCallBack.gotPermissions();
            }
        }
    }

    /**
     * 权限请求成功回调接口
     */
    public interface PermissionCallBack {
        void gotPermissions();
    }

    /**
     * 权限请求成功回调接口
     */
    public interface InstallApkPermissionCallBack {
        void gotPermissions();
    }

    /**
     * RxPermissions emits one Boolean, which is true only when every listed permission is granted,
     * so a single denial in the set takes the failure branch.
     */
    public void request(PermissionCallBack callBack, String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) { // 请求成功
                    if (callBack != null) {
                        callBack.gotPermissions();
                    }
                } else { // 请求失败
                    // On failure the callback is not called; instead a toast is shown and this
                    // app's system details page is opened so the user can enable the permissions
                    // by hand.
                    toastShort("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * @description 设置状态栏颜色
     */
    public void setStatusBarColor(@ColorInt int color) {
        StatusBarUtil.setColor(this, color, 0);
    }

    protected void bindContentView() {
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
    }

    protected void init(Bundle savedInstanceState) {

    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels; getScreenHeight below does the same for height.
        return wm.getDefaultDisplay().getWidth();
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 显示等待的对话框
     */
    public Dialog showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = DialogUtil.createWaitingDialog(this);
        }
        // Shows only when the dialog is not already showing and the activity is not finishing, so
        // no window is attached to a finishing activity; the dialog is returned either way.
        if (mWaitingDialog.getContext() != null && !mWaitingDialog.isShowing() && !isFinishing()) {
            mWaitingDialog.show();
        }
        return mWaitingDialog;
    }

    public void dismissWaitingDialog() {
        // Uses the same guards as showing; any exception from dismiss is logged and swallowed, not
        // rethrown.
        if (mWaitingDialog != null && mWaitingDialog.isShowing() && !isFinishing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception e) {
                Log.w("BASE ACTIVITY", "Dismiss dialog error", e);
            }
        }
    }


    protected HttpProxyCacheServer getProxy() {
        return App.getProxy();
    }

    protected void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the install request is handled here; other request codes go to super alone.
        if (requestCode == INSTALL_APK_REQUESTCODE) {
            // An empty result array, as from a cancelled request, counts as denial and sends the
            // user to the unknown-sources settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (installApkPermissionCallBack != null) {
                    installApkPermissionCallBack.gotPermissions();
                }
            } else {
                // 引导用户打开开关
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // The user's return comes back through onActivityResult with
                // GET_UNKNOWN_APP_SOURCES.
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback runs for any resultCode; the install setting is not checked again here.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (installApkPermissionCallBack != null) {
                installApkPermissionCallBack.gotPermissions();
            }
        }
    }
}
