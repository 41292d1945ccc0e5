/*
 * Shares files to QQ and WeChat by building explicit send Intents aimed at those apps' share
 * activities, after checking that the app is installed; otherwise it shows a toast. QQ image paths
 * are parsed straight into Uris. WeChat files are first checked to exist, then wrapped in a
 * FileProvider content Uri on API 24+ or a file Uri below it. The ...ForResult variants use
 * startActivityForResult when request_code is positive, while the plain variants pass -1 so the
 * chooser starts without a result. showShare instead opens the app's ShareDialog.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rennobex.education.R;
import com.rennobex.education.bean.ShareMsg;
import com.rennobex.education.view.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * file_image_path is parsed as a Uri string exactly as given and is not wrapped through
     * FileProvider, so it must already be a Uri the receiving app can open.
     */
    public static void sendImageToQQForResult(Activity activity,String file_image_path,int request_code) {
        Uri uri = Uri.parse(file_image_path);
        ArrayList<Uri> imageUris = new ArrayList<>();
        imageUris.add(uri);
        sendFileToQQ(activity,imageUris,"image/*",request_code);
    }

    public static void sendImageToQQ(Activity activity,String file_image_path) {
        sendImageToQQForResult(activity,file_image_path,-1);
    }

    /**
     * Sends ACTION_SEND_MULTIPLE to QQ's JumpActivity inside a chooser, with every Uri in the
     * EXTRA_STREAM list.
     */
    public static void sendFileToQQ(Activity activity,ArrayList<Uri> imageUris, String type,int request_code) {
        if (isQQClientAvailable(activity)) {
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            share.setComponent(component);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            share.setType(type);
            // A zero or negative code, including the -1 from the plain variants, starts the
            // chooser without expecting a result.
            if (request_code > 0) {
                activity.startActivityForResult(Intent.createChooser(share, "发送"), request_code);
            } else {
                activity.startActivity(Intent.createChooser(share, "发送"));
            }
        } else {
            Toast.makeText(activity, "检测到您的手机未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Wraps the path in a File. If that file does not exist, shareWechatFriend leaves out the
     * stream extra.
     */
    public static void sendImageToWeiXinFriendForResult(Activity activity,String file_image_path,int request_code) {
        File file = new File(file_image_path);
        shareWechatFriend(activity,file,"image/*",request_code);
    }

    public static void sendImageToWeiXinFriend(Activity activity,String file_image_path) {
        sendImageToWeiXinFriendForResult(activity,file_image_path,-1);
    }

    /**
     * Sends one spreadsheet file with the legacy Excel MIME type.
     */
    public static void sendExcelToWeiXinFriendForResult(Activity activity,File file,int request_code) {
        shareWechatFriend(activity,file,"application/vnd.ms-excel",request_code);
    }

    public static void sendExcelToWeiXinFriend(Activity activity,File file) {
        sendExcelToWeiXinFriendForResult(activity, file,-1);
    }


    /**
     * Multi-file variant with no ForResult form; only existing files are attached.
     */
    public static void sendExcelsToWeiXinFriend(Activity activity,List<File> files) {
        shareWechatFriend(activity,files,"application/vnd.ms-excel");
    }

    /**
     * Sends the given Uris unchanged, with no FileProvider wrapping and no read-permission flag,
     * and without a chooser.
     */
    public static void sendImageToWeiXinFriend(Activity activity,ArrayList<Uri> imageUris) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "检测到您的手机未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Aims a single-file ACTION_SEND at WeChat's share-image activity. A null, missing or
     * non-regular file leaves EXTRA_STREAM unset, but the chooser still opens.
     */
    public static void shareWechatFriend(Activity activity, File picFile, String type ,int request_code) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(type);//"image/*"//application/vnd.ms-excel
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(activity, "com.rennobex.education.fileProvider", picFile);
                    //添加标记Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(picFile);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(request_code > 0){
                activity.startActivityForResult(Intent.createChooser(intent, "Share"), request_code);
            }else {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            }
        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the Uri list file by file and skips null, missing or non-regular entries. A null or
     * empty list still opens the chooser, with no EXTRA_STREAM.
     */
    public static void shareWechatFriend(Activity activity, List<File> picFiles, String type) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(type);//"image/*"//application/vnd.ms-excel
            if (picFiles != null && picFiles.size() != 0) {
                ArrayList<Uri> imageUris = new ArrayList<>();
                for (File f : picFiles){
                    if (f != null && f.isFile() && f.exists()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(activity, "com.rennobex.education.fileProvider", f);
                            // The flag is added again for each valid file; since flags are ORed
                            // together, repeating it has no further effect.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(f);
                        }
                        imageUris.add(uri);
                    }
                }
                // If every file was skipped, an empty list is still attached.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Looks for an exact match on com.tencent.mm across the installed packages, with the same
        // visibility limits as any getInstalledPackages call.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Matches either the lite or the standard QQ package, ignoring case. The QQ sends in this
     * class rely on this check rather than on QQUtil.isQQInstalled, which looks only for
     * com.tencent.mobileqq.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates and shows a bottom dialog in the dialog_bottom_full style carrying shareMsg. It
     * returns the dialog so the caller keeps a reference, for example to dismiss it.
     */
    public static ShareDialog showShare(Activity activity, ShareMsg shareMsg) {

        ShareDialog shareDialog = new ShareDialog(activity, R.style.dialog_bottom_full);
        shareDialog.setShareMsg(shareMsg);
        shareDialog.show();
        return shareDialog;
    }

}
