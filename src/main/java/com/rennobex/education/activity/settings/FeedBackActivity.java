/*
 * Collects feedback text and up to MAX_IMG pictures, then posts them together as JSON. Each picked
 * picture is uploaded through OSSHelper first. Only the URL the upload returns is kept, in
 * img_urls, next to a thumbnail inserted into ll_imgs. addImg and a thumbnail's tap handler change
 * img_urls and ll_imgs together, so the URL list that tv_commit sends follows the pictures on
 * screen.
 */
package com.rennobex.education.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: a text and up to three pictures (uploaded to OSS first), sent to v1/customer/feedback.
 */
public class FeedBackActivity extends BaseTitleActivity {

    /**
     * onActivityResult checks this code, so results from any other activity started here are
     * ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    /**
     * Once img_urls holds this many URLs, addImg hides the add button; removing a picture shows it
     * again.
     */
    private static final int MAX_IMG = 3;
    /**
     * Used as the right-hand number of the counter, e.g. 12 typed chars show as "12/200".
     */
    private static final int MAX_TEXT = 200;

    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Upload URLs in the order the pictures were added; they are sent as img_urls on commit.
     */
    private final List<String> img_urls = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so the counter always shows the
                // current length; e.g. 5 chars gives "5/200".
                tv_count.setText(String.format("%d/%d", s.length(), MAX_TEXT));
            }
        });
    }

    @OnClick(R.id.iv_add)
    void iv_add() {
        // The picker is opened from gotPermissions, the callback that request() is given for the
        // storage and camera permissions.
        request(new PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleImg(FeedBackActivity.this, REQUEST_CODE_CHOOSE);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes stop here, before any upload starts.
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != RESULT_OK) {
            return;
        }
        String path = ImageUtils.onSigleImgActivityResult(data);
        // TextUtils.isEmpty also covers null, so a pick with no usable path starts neither the
        // dialog nor an upload.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The dialog stays up until onSuccess or onFailure dismisses it.
        showWaitingDialog();
        OSSHelper.uploadFeedBackImg(path, new OSSHelper.UplaodCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void uploadTask(OSSAsyncTask ossAsyncTask) {
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                // This url is what addImg stores and what tv_commit later submits.
                dismissWaitingDialog();
                addImg(url);
            }

            @Override
            public void onFailure(final String msg) {
                // Failures arrive on the upload thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        toastShort("图片上传失败");
                    }
                });
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
    }

    /**
     * The picture goes in before the add button; a tap takes it out again.
     */
    private void addImg(final String url) {
        img_urls.add(url);
        final ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(url).placeholder(R.mipmap.img_placeholder).error(R.mipmap.img_placeholder).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, so the url captured here drops the right entry even after
                // pictures before it were removed.
                img_urls.remove(url);
                ll_imgs.removeView(iv);
                // Removing a picture leaves room for another, so the add button is shown again.
                iv_add.setVisibility(View.VISIBLE);
            }
        });
        // Thumbnails are 80dp squares with a 10dp gap on their right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(80), Utils.dip2px(80));
        params.rightMargin = Utils.dip2px(10);
        // Inserting at iv_add's current index puts the new thumbnail after the earlier pictures
        // and just before the button.
        ll_imgs.addView(iv, ll_imgs.indexOfChild(iv_add), params);
        // The size already counts this picture, e.g. the third URL makes it 3 >= 3 and hides the
        // button; at 1 or 2 the button stays visible.
        iv_add.setVisibility(img_urls.size() >= MAX_IMG ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        // Trimmed, so input made only of whitespace counts as empty and is refused below.
        String content = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShort("请填写反馈内容");
            return;
        }
        // The body pairs the trimmed text under reason with the current img_urls list, which may
        // be empty when no picture was added.
        String json = new JsonBuilder()
                .addParams("reason", content)
                .addParams("img_urls", img_urls).build();
        OkHttpUtils.postString().url("https://api.school-app.example/v1/customer/feedback")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<String>(this) {
            @Override
            public void onError(HttpError e) {
            }

            // Only a successful reply closes the screen; onError does nothing here, so the text
            // and pictures stay in place.
            @Override
            public void onResponse(String obj, int code, String message) {
                toastShort("反馈成功");
                finish();
            }
        });
    }
}
