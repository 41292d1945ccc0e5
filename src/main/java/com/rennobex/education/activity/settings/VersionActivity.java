/*
 * Shows the version screen and runs an update flow through one button whose label also serves as
 * its state. A check asks UpdateManager for upgrade info and then sets the label to UPLOAD_VERSION
 * or CONFIRM_VERSION. The next tap either closes the screen or downloads the APK. The download
 * waits for the storage permission and shows a cancellable progress dialog. The finished file then
 * goes to the system installer once the install permission is granted. mUpgradeInfo, requestCall,
 * progressDialog and msgDialog are fields because several download callbacks share them.
 */
package com.rennobex.education.activity.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.entity.DDVersionInfo;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.UpdateManager;
import com.rennobex.education.view.ProgressDialog;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.FileCallBack;
import com.rennobex.httplib.request.RequestCall;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class VersionActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version_desc)
    TextView tv_version_desc;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_check_version)
    TextView tv_check_version;
    @BindView(R.id.ll_content_msg)
    LinearLayout ll_content_msg;
    /**
     * These labels are also the states that tv_check_version() compares against, so editing a
     * label's text changes which branch a tap takes.
     */
    private static final String UPLOAD_VERSION = "立即更新";
    private static final String CHECK_VERSION = "检查更新";
    private static final String CONFIRM_VERSION = "确 定";

    /**
     * Kept so that the cancel choice in the confirmation dialog can cancel the running download.
     */
    private RequestCall requestCall;
    private ProgressDialog progressDialog;
    private Dialog msgDialog;
    /**
     * Set by loadUpgradeInfo(); until then the download callback does nothing.
     */
    private DDVersionInfo mUpgradeInfo;
    private String apkFilePath;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("当前版本");
        // The version shown here is a fixed string, not read from the package info.
        tv_version.setText(String.format("哆点芸 V%s","1.0_BetaV1.0.6"));
        tv_check_version.setText(CHECK_VERSION);
    }

    @OnClick(R.id.tv_check_version)
    void tv_check_version() {
        // The label decides the action. CHECK_VERSION runs a check and UPLOAD_VERSION starts the
        // download. Any other text closes the screen, and CONFIRM_VERSION is the only other label
        // this class sets.
        String versionType = tv_check_version.getText().toString();
        if(CHECK_VERSION.equals(versionType)){
            loadUpgradeInfo();
        }else if(UPLOAD_VERSION.equals(versionType)){
            downLoad();
        }else{
            finish();
        }
    }

    private void downLoad(){
        // All file and network work sits inside the callback passed with WRITE_EXTERNAL_STORAGE,
        // so nothing is written until gotPermissions is called.
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                if(mUpgradeInfo != null){
                    String apkUrl = mUpgradeInfo.getDownload_link();
                    File fileDir = new File(Constants.APK_DOWNLOAD_PATH);
                    // mkdirs also creates missing parent directories, so a first run with no
                    // download folder still works.
                    if(!fileDir.exists()){
                        fileDir.mkdirs();
                    }

                    // For version_name 1.2 and version_code 8, the name is rennobex_v1.2_8.apk, so
                    // each release gets its own file name.
                    String file_name = String.format("rennobex_v%s_%s.apk",mUpgradeInfo.getVersion_name(),String.valueOf(mUpgradeInfo.getVersion_code()));

                    File file = new File(Constants.APK_DOWNLOAD_PATH, file_name);
                    // A leftover file with the same name is deleted first, so the download always
                    // starts from a new file.
                    if(file.exists()){
                        file.delete();
                    }

                    requestCall = OkHttpUtils.get().url(apkUrl).build();
                    requestCall.execute(new FileCallBack(Constants.APK_DOWNLOAD_PATH,file_name) {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            Log.d("inProgress","inProgress  progress = "+progress+"   total = "+total);
                            // progressDialog is created in onBefore; this call relies on that
                            // callback having already run.
                            progressDialog.setProgress(progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A cancel from the confirmation dialog also lands here; checking
                            // isCanceled keeps that case silent and shows the toast only for other
                            // failures.
                            if (call == null || !call.isCanceled()) {
                                toastShort("下载失败，请重试");
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The response is the finished file in APK_DOWNLOAD_PATH, and
                            // installing waits for a second grant through
                            // InstallApkPermissionCallBack.
                            apkFilePath = response.getAbsolutePath();
                            request(new BaseActivity.InstallApkPermissionCallBack() {
                                @Override
                                public void gotPermissions() {
                                    install(response.getAbsolutePath());
                                }
                            });


                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // A new dialog is made for each download. Its close button opens a
                            // confirmation instead of closing at once, so the download keeps
                            // running until the user chooses to cancel.
                            progressDialog = new ProgressDialog(VersionActivity.this);
                            progressDialog.setTitle("正在下载...");
                            progressDialog.setOnCloseClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    msgDialog = DialogUtil.createMsgDialog(VersionActivity.this,
                                            "是否取消下载？",
                                            "取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (msgDialog != null && msgDialog.isShowing()) {
                                                        msgDialog.dismiss();
                                                    }
                                                    // Cancelling the call makes onError see a cancelled
                                                    // call, so it skips its failure toast.
                                                    if (requestCall != null) {
                                                        requestCall.cancel();
                                                    }

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            },
                                            "继续", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (msgDialog != null && msgDialog.isShowing()) {
                                                        msgDialog.dismiss();
                                                    }
                                                }
                                            });
                                    msgDialog.show();
                                }
                            });
                            progressDialog.show();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Closes the progress dialog, and any confirmation dialog still open,
                            // when the request ends.
                            progressDialog.dismiss();

                            if(msgDialog != null && msgDialog.isShowing()){
                                msgDialog.dismiss();
                            }
                        }
                    });
                }
            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void install(String apkPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.rennobex.education.fileProvider", new File(apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces all flags, so it must come before addFlags; in the reverse order
            // the read grant the installer needs would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    private void loadUpgradeInfo() {
        // The result arrives in onResult, where a null upgradeInfo means no newer version was
        // offered.
        UpdateManager.checkUpgrade(this, false, false, new UpdateManager.UpgradeCallBack() {
            @Override
            public void onResult(DDVersionInfo upgradeInfo) {
                if (upgradeInfo == null) {
                    toastShort("已是最新版本");
                }else{
                    mUpgradeInfo = upgradeInfo;
                    // Only a version_code above 6 counts as an update. With 7, the details are
                    // shown and the button becomes UPLOAD_VERSION. With 6, the no-update text is
                    // shown, the button becomes CONFIRM_VERSION and tv_version is rewritten. In
                    // both cases mUpgradeInfo is already stored.
                    if(upgradeInfo.getVersion_code() > 6){
                        StringBuilder show_msg = new StringBuilder();
                        show_msg.append("版本更新");
                        show_msg.append("\n");
                        show_msg.append("版本名称：V"+upgradeInfo.getVersion_name());
                        show_msg.append("\n");
                        show_msg.append("版本号："+upgradeInfo.getVersion_code());
                        show_msg.append("\n");
                        show_msg.append("更新日期："+upgradeInfo.getUpdate_time());
                        show_msg.append("\n");
                        show_msg.append("更新日志：");
                        show_msg.append("\n");
                        String version_desc = upgradeInfo.getVersion_desc();
                        if(!TextUtils.isEmpty(version_desc)){
                            // The description uses && as its line separator: "Fix login&&Faster
                            // video" becomes two lines. An empty or null description adds no lines
                            // under the log heading.
                            String[] logs = version_desc.split("&&");
                            for(int i = 0;i <logs.length;i++){
                                show_msg.append(logs[i]);
                                show_msg.append("\n");
                            }
                        }

                        tv_version_desc.setText(show_msg.toString());
                        tv_version_desc.setVisibility(View.VISIBLE);
                        ll_content_msg.setVisibility(View.VISIBLE);
                        tv_check_version.setText(UPLOAD_VERSION);
                    }else{
                        tv_version_desc.setText("暂无更新");
                        tv_version_desc.setVisibility(View.VISIBLE);
                        ll_content_msg.setVisibility(View.VISIBLE);
                        tv_check_version.setText(CONFIRM_VERSION);
                        tv_version.setText(String.format("已是最新版本 V%s","1.0_BetaV1.0.6"));
                    }
                }
            }
        });
    }
}
