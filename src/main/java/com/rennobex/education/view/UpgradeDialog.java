/*
 * Shows a centered upgrade prompt built from a DDVersionInfo and, on confirmation, downloads and
 * installs the new APK. The upgrade button chains two BaseActivity permission requests, storage
 * first and then package install. After that, downloadApk fetches the file through OkHttpUtils
 * into Constants.APK_DOWNLOAD_PATH while a ProgressDialog shows progress, and a finished download
 * goes to the system installer. Outside touches never cancel the dialog and the back key is
 * consumed, so its cancel button is its own way out, and forced upgrades hide that button.
 */
package com.rennobex.education.view;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.entity.DDVersionInfo;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    private final DDVersionInfo upgradeInfo;
    private final BaseActivity context;
    private TextView tv_version,tv_date, tv_msg,tv_cancel,tv_upgrade;

    private ProgressDialog progressDialog;

    public UpgradeDialog(BaseActivity activity, DDVersionInfo info) {
        super(activity, R.style.dialog_center_full);
        context = activity;
        upgradeInfo = info;

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the inflated layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View view = View.inflate(context, R.layout.dialog_upgrade, null);

        tv_version = view.findViewById(R.id.tv_version);
        tv_date = view.findViewById(R.id.tv_date);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_upgrade = view.findViewById(R.id.tv_upgrade);

        tv_cancel.setOnClickListener(this);
        tv_upgrade.setOnClickListener(this);

        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back key events with repeat count zero are consumed before the dialog handles
                // them, so back does not close it.
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });
        if (info != null) {
            // A force code above 6 hides the cancel button, leaving no on-screen way to close the
            // prompt.
            if (needForceUpgrade(info)) {
                setCanceledOnTouchOutside(false);
                tv_cancel.setVisibility(View.GONE);
            }
            tv_version.setText(String.format("版本：V%s", info.getVersion_name()));
            tv_date.setText(String.format("更新日期：%s", info.getUpdate_time()));
            String version_desc = info.getVersion_desc();
            StringBuilder show_msg = new StringBuilder();
            if (!TextUtils.isEmpty(version_desc)) {
                // Description lines are separated by "&&", and each part ends with a newline, so
                // "Fix A&&Fix B" shows as two lines.
                String[] split = version_desc.split("&&");
                for (int i = 0; i < split.length; i++) {
                    show_msg.append(split[i]);
                    show_msg.append("\n");
                }
            }
            tv_msg.setText(show_msg.toString());
        }
    }

    /**
     * Null info never forces an upgrade.
     */
    private boolean needForceUpgrade(DDVersionInfo info) {
        return info != null && info.getForce_code() > 6;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }else if (view.getId() == R.id.tv_upgrade) {
            // Install permission is requested only after storage permission is granted, and the
            // download starts only after both.
            context.request(new BaseActivity.PermissionCallBack() {
                                @Override
                                public void gotPermissions() {
                                    context.request(new BaseActivity.InstallApkPermissionCallBack() {
                                        @Override
                                        public void gotPermissions() {
                                            downloadApk();
                                        }
                                    });
                                }
                            },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void downloadApk() {
        if (upgradeInfo == null) {
            return;
        }
        String apkUrl = upgradeInfo.getDownload_link();
        // Creates the download folder if it is missing. A leftover file with the same name is
        // deleted so the download writes a fresh one; e.g. version name 2.1 with code 21 gives
        // "rennobex_v2.1_21.apk".
        File file = new File(Constants.APK_DOWNLOAD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String file_name = String.format("rennobex_v%s_%s.apk", upgradeInfo.getVersion_name(), String.valueOf(upgradeInfo.getVersion_code()));
        File file2 = new File(Constants.APK_DOWNLOAD_PATH, file_name);
        if (file2.exists()) {
            file2.delete();
        }
        OkHttpUtils.get()
                .url(apkUrl)
                .build()
                .execute(new FileCallBack(Constants.APK_DOWNLOAD_PATH, file_name) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // A new progress dialog is built for each download here, and onAfter
                        // dismisses it.
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setTitle("正在下载...");
                        progressDialog.setCloseable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressDialog != null) {
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only shows a toast; the upgrade dialog stays open, so the user
                        // can tap upgrade again.
                        Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (response != null) {
                            install(response.getAbsolutePath());
                        }
                    }
                });
    }

    private void install(String apkPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.rennobex.education.fileProvider", new File(apkPath));
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
            // setFlags replaces any flags with NEW_TASK, then the read grant is added on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
