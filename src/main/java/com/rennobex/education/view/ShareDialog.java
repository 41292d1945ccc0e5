/*
 * Bottom-anchored share sheet that sends a ShareMsg to a WeChat chat, the WeChat timeline, a QQ
 * chat or Qzone. WeChat shares first load a thumbnail through ImageUtils and then call WXUtil. QQ
 * shares go through QQUtil with the dialog's Tencent instance and the shared iUiListener, which
 * shows a toast with the result and dismisses. setShareMsg must be called before any share entry
 * is tapped, because the handlers read shareMsg fields directly, and the host must forward its
 * onActivityResult here so QQ results reach the listener.
 */
package com.rennobex.education.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.rennobex.education.R;
import com.rennobex.education.bean.ShareMsg;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.QQUtil;
import com.rennobex.education.util.WXUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Tencent mTencent;
    private ShareMsg shareMsg;


    public ShareDialog(Context context) {
        super(context);
        init(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // Each dialog creates its own Tencent instance from the app's QQ id; getTencent exposes it
        // to callers.
        mTencent = Tencent.createInstance(QQUtil.getQQAppId(), context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // The window is pinned to the bottom and, further down, sized to full width and content
        // height, so the sheet spans the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(context, R.layout.dialog_share, null);
        view.findViewById(R.id.ll_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_wx_time_line).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_qzone).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public Tencent getTencent() {
        return mTencent;
    }

    @Override
    public void onClick(View view) {
        // Branches are matched by view id; taps on any other view do nothing.
        if (view.getId() == R.id.ll_wx_friend) {
            // If the remote image fails to load (null), the app icon is used instead, so the
            // WeChat share always has a thumbnail. The last argument is the chat scene for the
            // friend entry and the timeline scene for the timeline entry.
            ImageUtils.loadShareImage(context, shareMsg.share_image_url, new ImageUtils.Callback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap == null) {
                        ImageUtils.localShareImage(context, R.mipmap.app_icon, new ImageUtils.Callback() {
                            @Override
                            public void onResult(Bitmap bitmap1) {
                                WXUtil.share2WX(context, shareMsg.share_title, shareMsg.share_desc, shareMsg.share_url, bitmap1, WXUtil.WX_SHARE_FLAG_WECHAT);
                            }
                        });
                    } else {
                        WXUtil.share2WX(context, shareMsg.share_title, shareMsg.share_desc, shareMsg.share_url, bitmap, WXUtil.WX_SHARE_FLAG_WECHAT);
                    }

                }
            });
        } else if (view.getId() == R.id.ll_wx_time_line) {
            // This uses the same null-thumbnail fallback as the friend entry, but passes the
            // timeline scene as the share target.
            ImageUtils.loadShareImage(context, shareMsg.share_image_url, new ImageUtils.Callback() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap == null) {
                        ImageUtils.localShareImage(context, R.mipmap.app_icon, new ImageUtils.Callback() {
                            @Override
                            public void onResult(Bitmap bitmap1) {
                                WXUtil.share2WX(context, shareMsg.share_title, shareMsg.share_desc, shareMsg.share_url, bitmap1, SendMessageToWX.Req.WXSceneTimeline);
                            }
                        });
                    } else {
                        WXUtil.share2WX(context, shareMsg.share_title, shareMsg.share_desc, shareMsg.share_url, bitmap, SendMessageToWX.Req.WXSceneTimeline);
                    }

                }
            });
        } else if (view.getId() == R.id.ll_qq_friend) {
            // QQ and Qzone shares report through iUiListener rather than a local callback, so
            // their outcome also depends on onActivityResult being forwarded.
            QQUtil.share2QQ(context, mTencent, shareMsg, iUiListener);
        } else if (view.getId() == R.id.ll_qq_qzone) {
            QQUtil.share2Qzone(context, mTencent, shareMsg, iUiListener);
        } else if (view.getId() == R.id.tv_cancel) {
            // Cancel only dismisses; the WeChat branches never dismiss the dialog themselves.
            dismiss();
        }
    }

    /**
     * Every outcome, including a user cancel, shows a toast and then dismisses; a cancel shows the
     * same failure text as an error.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toastShort("分享成功");
            dismiss();
        }

        @Override
        public void onError(UiError uiError) {
            toastShort("分享失败");
            dismiss();
        }

        @Override
        public void onCancel() {
            toastShort("分享失败");
            dismiss();
        }
    };


    private void toastShort(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message is read only when a share entry is tapped, so it can be set any time after
     * construction and before that tap.
     */
    public void setShareMsg(ShareMsg shareMsg2) {
        this.shareMsg = shareMsg2;
    }

    /**
     * Passes the activity result to the Tencent SDK along with iUiListener so it can deliver the
     * QQ share outcome; nothing happens if mTencent is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }
}
