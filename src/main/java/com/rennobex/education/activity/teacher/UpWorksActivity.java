/*
 * Collects a work's type, subject, name and description, one uploaded video and up to three
 * uploaded images, then posts them together as one JSON request. Tapping the video or an image
 * slot asks for permissions, then opens a chooser. The chosen file comes back through
 * onActivityResult and is uploaded by OSSHelper. An OSSCallback keyed by the request code stores
 * the returned URL in the matching field and shows a preview. publish reads those fields, so it
 * gets past its checks only after the video and at least one image have finished uploading. All
 * callbacks share one progress dialog and the latest upload task, which onDestroy dismisses and
 * cancels.
 */
package com.rennobex.education.activity.teacher;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.adpter.ListCommAdapter;
import com.tencent.qcloud.tim.uikit.adpter.ListViewHolder;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.CoverUrl;
import com.rennobex.education.http.entity.UpClassConfigResult;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.FileUtils;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ProgressDialog;
import com.rennobex.httplib.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传作品
 */
public class UpWorksActivity extends BaseTitleActivity {

    /**
     * The request codes also tag uploads: each is passed to OSSCallback so that onSuccess knows
     * whether to fill video_url or one of the three cover fields.
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1001;

    private static final int REQUEST_CODE_CHOOSE_IMG1 = 1002; //第一张
    private static final int REQUEST_CODE_CHOOSE_IMG2 = 1003; //第二张
    private static final int REQUEST_CODE_CHOOSE_IMG3 = 1004; //第三张

    @BindView(R.id.sp_type)
    Spinner sp_type;
    @BindView(R.id.sp_kemu)
    Spinner sp_kemu;
    @BindView(R.id.et_work_name)
    EditText et_work_name;
    @BindView(R.id.et_work_desc)
    EditText et_work_desc;
    @BindView(R.id.iv_video_thumb)
    ImageView iv_video_thumb;
    @BindView(R.id.iv_img1)
    ImageView iv_img1;
    @BindView(R.id.iv_img2)
    ImageView iv_img2;
    @BindView(R.id.iv_img3)
    ImageView iv_img3;


    /**
     * Set only in OSSCallback.onSuccess. publish treats an empty value as not yet uploaded.
     */
    private String video_url;
    /**
     * Local path of a frame taken from the chosen video, used only to preview it in
     * iv_video_thumb; publish never sends it.
     */
    private String video_thumb;
    private String cover_url1;
    private String cover_url2;
    private String cover_url3;

    /**
     * Pixel sizes of the cover images, written when Glide delivers each drawable. They are 0 until
     * then and are sent as strings next to the matching cover URL.
     */
    private int img_width1;
    private int img_width2;
    private int img_width3;
    private int img_height1;
    private int img_height2;
    private int img_height3;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_up_works;
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar, title bar and content area get the same background colour, so the header
        // blends into the form.
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // The int in each entry is what publish sends as p_type; the name is only displayed. A
        // Spinner selects position 0 by default, so the first entry is chosen unless the user
        // changes it.
        List<PtypeInfo> ptypes = new ArrayList<>();
        ptypes.add(new PtypeInfo(1, "宣传视频"));
        ptypes.add(new PtypeInfo(0, "普通视频"));

        // Both spinners reuse item_category and bind only its label text.
        ListCommAdapter<PtypeInfo> adapter = new ListCommAdapter<PtypeInfo>(this, ptypes, R.layout.item_category) {
            @Override
            public void convert(ListViewHolder holder, PtypeInfo bean, int position) {
                TextView tv_category = holder.getView(R.id.tv_category);
                tv_category.setText(bean.getName());
            }
        };
        sp_type.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The subject spinner gets its adapter only here. If the request fails or returns null,
        // sp_kemu has no adapter, getSelectedItem() returns null, and publish stops at its subject
        // check.
        OkHttpUtils.get()
                .url("https://api.edu-app.example/v1/course/pre/info")
                .addParams("course_type", String.valueOf(1))
                .build()
                .execute(new ObjCallBack<UpClassConfigResult>(this) {
                    @Override
                    public void onResponse(UpClassConfigResult info, int id, String msg) {
                        if (info != null) {
                            // Each category is shown by its subject text; the selected bean later
                            // supplies subject_id to publish.
                            List<UpClassConfigResult.CategoryBean> category = info.getCategory();
                            ListCommAdapter<UpClassConfigResult.CategoryBean> adapter = new ListCommAdapter<UpClassConfigResult.CategoryBean>(UpWorksActivity.this, category, R.layout.item_category) {
                                @Override
                                public void convert(ListViewHolder holder, UpClassConfigResult.CategoryBean categoryBean, int position) {
                                    TextView tv_category = holder.getView(R.id.tv_category);
                                    tv_category.setText(categoryBean.getSubject());
                                }
                            };
                            sp_kemu.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }


    @OnClick(R.id.iv_video_thumb)
    void addVideo() {
        // Only storage permission is requested here, and the video chooser opens only from
        // gotPermissions, once it is granted.
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleVideo(UpWorksActivity.this, REQUEST_CODE_CHOOSE_VIDEO, true);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.iv_img1)
    void iv_img1() {
        selectImg(REQUEST_CODE_CHOOSE_IMG1);
    }

    @OnClick(R.id.iv_img2)
    void iv_img2() {
        selectImg(REQUEST_CODE_CHOOSE_IMG2);
    }

    @OnClick(R.id.iv_img3)
    void iv_img3() {
        selectImg(REQUEST_CODE_CHOOSE_IMG3);
    }

    /**
     * Shared by the three image slots. requestCode is what later routes the uploaded URL into
     * cover_url1, 2 or 3. Camera permission is requested together with storage permission.
     */
    private void selectImg(int requestCode) {
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleImg(UpWorksActivity.this, requestCode);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    @OnClick(R.id.tv_publish)
    void publish() {
        // The checks run in form order and stop at the first failure with one toast, so nothing is
        // sent until every required value is present.
        if (sp_type.getSelectedItem() == null) {
            toastShort("请选择作品类型");
            return;
        }
        PtypeInfo select_type = (PtypeInfo) sp_type.getSelectedItem();
        if (sp_kemu.getSelectedItem() == null) {
            toastShort("请选择科目");
            return;
        }
        UpClassConfigResult.CategoryBean select_cate = (UpClassConfigResult.CategoryBean) sp_kemu.getSelectedItem();
        String work_name = et_work_name.getText().toString().trim();
        if (TextUtils.isEmpty(work_name)) {
            toastShort("请输入您的作品名称");
            return;
        }
        String work_desc = et_work_desc.getText().toString().trim();
        if (TextUtils.isEmpty(work_desc)) {
            toastShort("请输入您的作品描述");
            return;
        }
        // video_url and the cover URLs are set only after an upload succeeds, so a file whose
        // upload is still running or has failed does not pass these checks.
        if (TextUtils.isEmpty(video_url)) {
            toastShort("请上传视频");
            return;
        }
        if (TextUtils.isEmpty(cover_url1) && TextUtils.isEmpty(cover_url2) && TextUtils.isEmpty(cover_url3)) {
            toastShort("请至少上传一张作品图片");
            return;
        }

        // Covers are added in slot order and empty slots are skipped. For example, with only slots
        // 2 and 3 filled, the list is [slot 2, slot 3], and each entry carries its own width and
        // height as strings.
        List<CoverUrl> cover_url = new ArrayList<>();
        if (!TextUtils.isEmpty(cover_url1)) {
            cover_url.add(new CoverUrl(cover_url1, String.valueOf(img_width1), String.valueOf(img_height1)));
        }
        if (!TextUtils.isEmpty(cover_url2)) {
            cover_url.add(new CoverUrl(cover_url2, String.valueOf(img_width2), String.valueOf(img_height2)));
        }
        if (!TextUtils.isEmpty(cover_url3)) {
            cover_url.add(new CoverUrl(cover_url3, String.valueOf(img_width3), String.valueOf(img_height3)));
        }


        // is_top is always sent as false; p_type comes from the chosen PtypeInfo and subject_id
        // from the chosen category.
        String json = new JsonBuilder()
                .addParams("user_id", SystemConfig.getUser_id())
                .addParams("subject_id", select_cate.getSubject_id())
                .addParams("p_type", select_type.getP_type())
                .addParams("title", work_name)
                .addParams("description", work_desc)
                .addParams("video_url", video_url)
                .addParams("cover_url", cover_url)
                .addParams("is_top", false)
                .build();

        Log.d("ceshi", "json  =  " + json);
        // The JSON is posted as a string body. A response that reaches onResponse shows the
        // success toast and closes the screen. onError does nothing, so after a failed post the
        // form stays open with its values.
        OkHttpUtils.postString()
                .url("https://api.edu-app.example/v1/production/add")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(this) {
                    @Override
                    public void onResponse(String obj, int id, String msg) {
                        toastShort("作品发布成功");
                        finish();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });

    }


    /**
     * Shared by every OSSCallback. One dialog is reused across uploads, and uploadTask holds only
     * the most recently started task, which the dialog's close button and onDestroy cancel.
     */
    ProgressDialog progressDialog;
    OSSAsyncTask uploadTask;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from a cancelled chooser are ignored. The request code picks the branch and is
        // forwarded to OSSCallback.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
                String path = ImageUtils.onSigleVideoActivityResult(data);
                // A file that is not a video is rejected with a toast before any upload starts.
                if (FileUtils.isVideo(path)) {
                    // Thumbnail extraction and the upload run side by side. onSuccess previews
                    // whatever video_thumb holds when the upload finishes, and a null thumb leaves
                    // the previous value in place.
                    OSSHelper.getVideoThumb(path, new OSSHelper.VideoThumbCallBack() {
                        @Override
                        public void onResult(File thumb) {
                            if (thumb != null) {
                                video_thumb = thumb.getAbsolutePath();
                            }
                        }
                    });
                    OSSHelper.uploadWorkVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));
                } else {
                    toastShort("请选择视频");
                }

            } else if (requestCode == REQUEST_CODE_CHOOSE_IMG1 || requestCode == REQUEST_CODE_CHOOSE_IMG2 || requestCode == REQUEST_CODE_CHOOSE_IMG3) {
                String path = ImageUtils.onSigleImgActivityResult(data);
                // An empty path is dropped without a message.
                if (!TextUtils.isEmpty(path)) {
                    Log.d("upload", "mSelected:  path = " + path);

                    OSSHelper.uploadWorkClassImg(path, new OSSCallback(requestCode));
                }

            }
        }

    }


    /**
     * Receives the events of one upload. type is the request code the callback was created with,
     * and it selects which field onSuccess fills.
     */
    public class OSSCallback implements OSSHelper.UplaodCallback {
        private final int type;

        public OSSCallback(int type) {
            this.type = type;
        }

        @Override
        public void onStart() {
            // The dialog is built once and then reused. Its close button cancels the current
            // uploadTask and dismisses the dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(UpWorksActivity.this);
                progressDialog.setOnCloseClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uploadTask != null) {
                            uploadTask.cancel();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
            progressDialog.setTitle("正在上传...");
            progressDialog.show();
            // Progress is reset on each start, because a reused dialog may still show the last
            // upload's value.
            progressDialog.setProgress(0f);
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            try {
                // When currentSize reaches totalSize, every byte has been sent but onSuccess has
                // not run yet, so the title switches to a processing message. Any exception here
                // is logged and dropped, so a progress update never throws out of this callback.
                progressDialog.setProgress(totalSize, currentSize);
                Log.d("upload", "upload  onProgress :  currentSize  = " + currentSize);
                if (currentSize == totalSize) {
                    progressDialog.setTitle("正在处理...");
                }
            } catch (Exception e) {
                Log.e("upload", "upload Exception e = " + e.getMessage());
            }

        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String ossURL) {
            // The dialog is dismissed only if it is still showing, since the close button may
            // already have hidden it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The video branch previews the local thumbnail. Each image branch instead reloads the
            // uploaded URL into a CustomTarget, so that it can both show the drawable and record
            // its size.
            if (type == REQUEST_CODE_CHOOSE_VIDEO) {
                video_url = ossURL;
                Glide.with(UpWorksActivity.this)
                        .load(video_thumb)
                        .into(iv_video_thumb);
            } else if (type == REQUEST_CODE_CHOOSE_IMG1) {
                cover_url1 = ossURL;
                Glide.with(UpWorksActivity.this)
                        .load(ossURL)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    iv_img1.setImageDrawable(resource);
                                    // Element 0 is stored as the width and element 1 as the
                                    // height. publish sends whatever the last completed load
                                    // stored here, or 0 if no load has completed.
                                    int[] size = Utils.getImageSize(resource);
                                    img_width1 = size[0];
                                    img_height1 = size[1];
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });

            } else if (type == REQUEST_CODE_CHOOSE_IMG2) {
                cover_url2 = ossURL;
                Glide.with(UpWorksActivity.this)
                        .load(ossURL)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    iv_img2.setImageDrawable(resource);
                                    int[] size = Utils.getImageSize(resource);
                                    img_width2 = size[0];
                                    img_height2 = size[1];
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });

            } else if (type == REQUEST_CODE_CHOOSE_IMG3) {
                cover_url3 = ossURL;
                Glide.with(UpWorksActivity.this)
                        .load(ossURL)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    iv_img3.setImageDrawable(resource);
                                    int[] size = Utils.getImageSize(resource);
                                    img_width3 = size[0];
                                    img_height3 = size[1];
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        }

        /**
         * Only the dialog is closed and the message logged. The slot's URL keeps its earlier
         * value, so an image uploaded to this slot before still counts.
         */
        @Override
        public void onFailure(String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("upload", "upload  onFailure :  msg  = " + msg);
        }

        @Override
        public void uploadTask(OSSAsyncTask task) {
            uploadTask = task;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before its reference is dropped, and an unfinished upload is
        // cancelled, both before super.onDestroy runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (uploadTask != null) {
            if (!uploadTask.isCompleted()) {
                uploadTask.cancel();
            }
        }
        uploadTask = null;
        super.onDestroy();
    }

    /**
     * Pairs a work type's numeric code, sent as p_type, with the label the type spinner displays.
     */
    class PtypeInfo {
        int p_type;
        String name;

        public PtypeInfo(int p_type, String name) {
            this.p_type = p_type;
            this.name = name;
        }

        public int getP_type() {
            return p_type;
        }

        public void setP_type(int p_type) {
            this.p_type = p_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
