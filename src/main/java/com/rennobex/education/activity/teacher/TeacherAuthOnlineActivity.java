/*
 * Runs the form through which a teacher applies for online certification: a video, ID card and
 * diploma photos, extra certificate rows and education details, all posted as one JSON body. On
 * start it reads the subject id, pushes the back bar below the status bar and adds one blank
 * certificate row. It then fetches the teacher's saved info, and setData fills the form and locks
 * whatever is already set. Each picker asks for permissions and opens a chooser with a request
 * code. onActivityResult uploads the file (images are compressed first) through OSSHelper with an
 * OSSCallback holding that code, and the callback stores the returned URL in the matching field
 * and shows a preview. commit checks the fields and sends the stored URLs.
 */
package com.rennobex.education.activity.teacher;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.RelatedCertinfo;
import com.rennobex.education.http.entity.TeacherDetailInfo;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.FileUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 在线认证教师
 */
public class TeacherAuthOnlineActivity extends BaseActivity {


    //视频
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1001;
    //身份证正面
    private static final int REQUEST_CODE_CHOOSE_ID_CARD_FRONT = 1002;
    //身份证反面
    private static final int REQUEST_CODE_CHOOSE_ID_CARD_BACK = 1003;
    //毕业证
    private static final int REQUEST_CODE_CHOOSE_GRADUATION_CERT = 1004;
    //学位证
    private static final int REQUEST_CODE_CHOOSE_DEGREE_CERT = 1005;
    //老师证书
    private static final int REQUEST_CODE_CHOOSE_TEACHER_CERT = 1006;
    //其他证书
    private static final int REQUEST_CODE_CHOOSE_RELATED_CERT = 1007;


    /**
     * Intent key for the subject id; initView reads it with -1 as the default, and commit sends
     * whatever value it got.
     */
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";

    private int subject_id;
    /**
     * Local path of the thumbnail taken from the chosen video; OSSCallback loads it into
     * iv_video_thumb once the video upload succeeds, so it has to be set before that.
     */
    private String video_thumb;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Holds the extra certificate rows. A row's tag is set to its uploaded image URL in
     * OSSCallback.onSuccess, and commit submits only rows that carry a tag.
     */
    @BindView(R.id.ll_zhengshu)
    LinearLayout ll_zhengshu;

    @BindView(R.id.et_school)
    EditText et_school;
    @BindView(R.id.et_xueli)
    EditText et_xueli;
    @BindView(R.id.et_zhuanye)
    EditText et_zhuanye;
    /**
     * Filled only by the date picker in tv_biye_shijian(); commit sends its text as graduate_time.
     */
    @BindView(R.id.tv_biye_shijian)
    TextView tv_biye_shijian;

    //视频封面
    @BindView(R.id.iv_video_thumb)
    ImageView iv_video_thumb;
    //身份证正面
    @BindView(R.id.iv_idcard_positive)
    ImageView iv_idcard_positive;
    //身份证反面
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    //毕业证
    @BindView(R.id.iv_graduation_cert)
    ImageView iv_graduation_cert;
    //学位证
    @BindView(R.id.iv_degree_cert)
    ImageView iv_degree_cert;
    //教师资格证
    @BindView(R.id.iv_teacher_cert)
    ImageView iv_teacher_cert;

    //认证视频
    private String certification_url;
    //身份证正面
    private String id_card_front_url;
    //身份证反面
    private String id_card_back_url;
    //毕业证书
    private String graduation_cert_url;
    //学位证书
    private String degree_cert_url;
    //老师证书
    private String teacher_cert_url;

    /**
     * Index in ll_zhengshu of the row whose add area was tapped last. The row's click listener
     * sets it, and OSSCallback reads it when a related certificate upload finishes to find the row
     * to tag.
     */
    int add_curruntPos;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teacher_auth_online;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the extra is missing, subject_id stays -1 and is still sent on commit.
        subject_id = getIntent().getIntExtra(EXTRA_SUBJECT_ID, -1);
        // The cast assumes ll_back sits inside a LinearLayout. Setting the top margin to the
        // status bar height keeps the bar from drawing under the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_back.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);



        // Starts with one empty certificate row, so a first certificate can be added without
        // tapping the add button.
        addZhengshu();
    }

    @Override
    protected void initData() {
        super.initData();
        //回显数据
        OkHttpUtils.get()
                .url("https://api.tutor-platform.example/v1/teacher/info/get")
                .addParams("teacher_id", String.valueOf(SystemConfig.getTeacher_id()))
                .build()
                .execute(new ObjCallBack<TeacherDetailInfo>(this, false, false) {
                    @Override
                    public void onResponse(TeacherDetailInfo obj, int code, String message) {
                        // The fetched teacher info goes straight to setData, which also handles a
                        // null body.
                        setData(obj);
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    /**
     * Fills the four education fields from saved info, then disables each one whose text is
     * non-empty, so only blank fields stay editable. For example, a saved school with an empty
     * profession leaves et_school disabled and et_zhuanye editable. It also stores the five
     * document URLs so commit resends them unchanged, and shows each through a signed URL.
     */
    private void setData(TeacherDetailInfo info) {
        if (info == null) {
            // With no info the form stays blank and every field stays enabled.
            return;
        }

        et_school.setText(info.getGraduate_school());
        et_xueli.setText(info.getAcademic_career());
        et_zhuanye.setText(info.getProfession());
        tv_biye_shijian.setText(info.getGraduate_time());


        // Enabled state is judged from the text after setText and after trimming, so a value of
        // only spaces counts as empty and stays editable.
        et_school.setEnabled(TextUtils.isEmpty(et_school.getText().toString().trim()));
        et_xueli.setEnabled(TextUtils.isEmpty(et_xueli.getText().toString().trim()));
        et_zhuanye.setEnabled(TextUtils.isEmpty(et_zhuanye.getText().toString().trim()));
        tv_biye_shijian.setEnabled(TextUtils.isEmpty(tv_biye_shijian.getText().toString().trim()));


        // These raw URLs are what commit sends. loadImg signs them only for display and never
        // replaces them.
        id_card_front_url = info.getId_card_front_url();
        id_card_back_url = info.getId_card_back_url();
        graduation_cert_url = info.getGraduation_cert_url();
        degree_cert_url = info.getDegree_cert_url();
        teacher_cert_url = info.getTeacher_cert_url();

        loadImg(teacher_cert_url, iv_teacher_cert);
        loadImg(degree_cert_url, iv_degree_cert);
        loadImg(graduation_cert_url, iv_graduation_cert);
        loadImg(id_card_back_url, iv_idcard_back);
        loadImg(id_card_front_url, iv_idcard_positive);

        // These five views are disabled even when their URL is empty. A disabled view delivers no
        // clicks, so the pickers bound to iv_idcard_back, iv_graduation_cert, iv_degree_cert and
        // iv_teacher_cert stop responding.
        iv_teacher_cert.setEnabled(false);
        iv_degree_cert.setEnabled(false);
        iv_graduation_cert.setEnabled(false);
        iv_idcard_back.setEnabled(false);
        iv_idcard_positive.setEnabled(false);
    }

    /**
     * Signing is asynchronous. OSSHelper returns a signed URL in the callback, and only then is
     * the image loaded, so previews may appear in any order.
     */
    private void loadImg(String url, ImageView imageView) {
        OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
            @Override
            public void onResult(String sign_url) {
                Utils.loadImg(TeacherAuthOnlineActivity.this, sign_url, imageView);
            }
        });
    }

    @OnClick(R.id.iv_kefu)
    void iv_kefu() {
        // Opens the customer service chat through IMUtils.
        IMUtils.openKeFu(this);
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Inflates a row with attachToRoot false and appends it. The row's add area records the row's
     * current index and opens the image chooser. Its close icon removes the row, which also drops
     * its uploaded URL from the next commit.
     */
    @OnClick(R.id.tv_add_zhengshu)
    void addZhengshu() {

        final View itemview = LayoutInflater.from(this).inflate(R.layout.item_teacher_auth_zhenshu, ll_zhengshu, false);
        RelativeLayout rl_add = itemview.findViewById(R.id.rl_add);
        ImageView iv_close = itemview.findViewById(R.id.iv_close);

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取当前位置，前面的条目可能已被删除
                add_curruntPos = ll_zhengshu.indexOfChild(itemview);
                selectImg(REQUEST_CODE_CHOOSE_RELATED_CERT);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a row shifts the index of every row after it, which is why the add
                // listener reads the index at tap time and doesn't keep it from inflation.
                ll_zhengshu.removeView(itemview);
            }
        });
        ll_zhengshu.addView(itemview);
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: the video URL, then
     * school, degree, major and graduation date. The five document URLs are not checked and go to
     * JsonBuilder as they stand, which may be null when nothing was loaded or uploaded.
     */
    @OnClick(R.id.tv_commit)
    void commit() {

        if (TextUtils.isEmpty(certification_url)) {
            toastShort("请上传认证视频");
            return;
        }

        String graduate_school = et_school.getText().toString().trim();
        if (TextUtils.isEmpty(graduate_school)) {
            toastShort("请输入学校");
            return;
        }

        String academic_career = et_xueli.getText().toString().trim();
        if (TextUtils.isEmpty(academic_career)) {
            toastShort("请输入最高学历");
            return;
        }

        String profession = et_zhuanye.getText().toString().trim();
        if (TextUtils.isEmpty(profession)) {
            toastShort("请输入填写专业名称");
            return;
        }

        String graduate_time = tv_biye_shijian.getText().toString().trim();
        if (TextUtils.isEmpty(graduate_time)) {
            toastShort("请选择毕业时间");
            return;
        }


        // Each certificate row is checked. A row with no tag has no uploaded image and is skipped.
        // A tagged row with a blank name aborts the whole submit. For three rows where the first
        // has an image and no name and the second has no image, the loop toasts at the first row
        // and sends nothing.
        int childCount = ll_zhengshu.getChildCount();

        List<RelatedCertinfo> list = new ArrayList<>();

        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View child = ll_zhengshu.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null) {
                    String url = (String) tag;
                    EditText et_zhenshu_name = child.findViewById(R.id.et_zhenshu_name);
                    String name = et_zhenshu_name.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        toastShort("请输入证书名称");
                        return;
                    }
                    // The name is passed in both the first and third positions, with the URL in
                    // between.
                    list.add(new RelatedCertinfo(name, url, name));
                }
            }
        }

        JsonBuilder jsonBuilder = new JsonBuilder();
        String json = jsonBuilder.addParams("user_id", SystemConfig.getUser_id())
                .addParams("subject_id", subject_id)
                .addParams("certification_url", certification_url)
                .addParams("graduate_school", graduate_school)
                .addParams("academic_career", academic_career)
                .addParams("profession", profession)
                .addParams("graduate_time", graduate_time)
                .addParams("graduation_cert_url", graduation_cert_url)
                .addParams("degree_cert_url", degree_cert_url)
                .addParams("teacher_cert_url", teacher_cert_url)
                .addParams("id_card_front_url", id_card_front_url)
                .addParams("id_card_back_url", id_card_back_url)
                .addParams("related_cert_url", list)
                .build();

        // Posts the built JSON string with the media type from Constants.MEDIA_TYPE_JSON, and
        // opens the success dialog only in onResponse.
        OkHttpUtils.postString()
                .url("https://api.tutor-platform.example/v1/teacher/certification/online")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(this) {
                    @Override
                    public void onResponse(String obj, int code, String message) {
                        //提交成功提示
                        final Dialog dialog = new Dialog(TeacherAuthOnlineActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无标题   写在设置对话框内容前面，否则会报错
                        dialog.setContentView(R.layout.dialog_msg_hint2); //自定义的对话框布局文件
                        dialog.setCanceledOnTouchOutside(true);//点击外部区域关闭
                        // A transparent window background lets the custom layout's own shape show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView tv_finish = dialog.findViewById(R.id.tv_finish);
                        TextView tv_continue = dialog.findViewById(R.id.tv_continue);
                        tv_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Continue closes only the dialog and leaves the form open. Finish
                                // below also closes the activity.
                                dialog.dismiss();
                            }
                        });
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    //毕业时间
    @OnClick(R.id.rl_biye_shijian)
    void tv_biye_shijian() {
        // The chosen date is formatted by DateUtil.getDateStr, and that string is what commit
        // sends.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_biye_shijian.setText(DateUtil.getDateStr(date));
            }
        }).build();
        // Hides the keyboard from any focused edit text before the picker opens.
        Utils.hideSoftKeyboard(this);
        pvTime.show();
    }


    /**
     * 认证视频
     */
    @OnClick(R.id.rl_video)
    void addVideo() {
        // Choosing a video asks only for storage permission, while the image pickers in selectImg
        // also ask for CAMERA. The chooser opens only after permission is granted.
        request(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        ImageUtils.chooseSigleVideo(TeacherAuthOnlineActivity.this, REQUEST_CODE_CHOOSE_VIDEO);
                    }
                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //身份证正面
    @OnClick(R.id.rl_idcard_positive)
    void rl_idcard_positive() {
        // Front ID card picker; the request code sends the upload result to id_card_front_url and
        // iv_idcard_positive.
        selectImg(REQUEST_CODE_CHOOSE_ID_CARD_FRONT);
    }

    //身份证反面
    @OnClick(R.id.iv_idcard_back)
    void iv_idcard_back() {
        selectImg(REQUEST_CODE_CHOOSE_ID_CARD_BACK);
    }

    //毕业证
    @OnClick(R.id.iv_graduation_cert)
    void iv_graduation_cert() {
        selectImg(REQUEST_CODE_CHOOSE_GRADUATION_CERT);
    }

    //学位证
    @OnClick(R.id.iv_degree_cert)
    void iv_degree_cert() {
        selectImg(REQUEST_CODE_CHOOSE_DEGREE_CERT);
    }

    //老师证
    @OnClick(R.id.iv_teacher_cert)
    void iv_teacher_cert() {
        selectImg(REQUEST_CODE_CHOOSE_TEACHER_CERT);
    }


    /**
     * Used by every image picker, including the certificate rows. The request code passed here
     * comes back in onActivityResult and then in OSSCallback, and it picks which field and view
     * receive the uploaded URL.
     */
    private void selectImg(final int requestCode) {
        request(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        ImageUtils.chooseSigleImg(TeacherAuthOnlineActivity.this, requestCode);
                    }
                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick changes nothing, and any URL already stored is kept.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
            //视频
            String path = ImageUtils.onSigleVideoActivityResult(data);

            // Thumbnail extraction and the upload start together. The thumbnail callback sets
            // video_thumb, which OSSCallback shows when the upload succeeds, and a null file
            // leaves the earlier value. A path that is not a video only shows a toast.
            if (FileUtils.isVideo(path)) {
                //获取封面
                OSSHelper.getVideoThumb(path, new OSSHelper.VideoThumbCallBack() {
                    @Override
                    public void onResult(File file) {
                        if (file != null) {
                            video_thumb = file.getAbsolutePath();
                        }
                    }
                });
                //然后上传视频
                OSSHelper.uploadTeacherCertificationVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));

            } else {
                toastShort("请选择视频文件");
            }


        } else if (requestCode == REQUEST_CODE_CHOOSE_ID_CARD_FRONT
                || requestCode == REQUEST_CODE_CHOOSE_ID_CARD_BACK
                || requestCode == REQUEST_CODE_CHOOSE_GRADUATION_CERT
                || requestCode == REQUEST_CODE_CHOOSE_DEGREE_CERT
                || requestCode == REQUEST_CODE_CHOOSE_TEACHER_CERT
                || requestCode == REQUEST_CODE_CHOOSE_RELATED_CERT) {
            //照片
            final String path_yuantu = ImageUtils.onSigleImgActivityResult(data);
            // An empty path from the chooser ends handling with no upload and no message.
            if (TextUtils.isEmpty(path_yuantu)) return;

            // Luban skips compression for files at or below 100 KB and writes its output to
            // Constants.IMAGE_HIDE_PATH. requestCode is captured here and handed to OSSCallback,
            // so the result still reaches the right field after the async compress and upload.
            Luban.with(this).load(path_yuantu).ignoreBy(100)
                    .setTargetDir(Constants.IMAGE_HIDE_PATH)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Only a compressed file that exists is uploaded. Otherwise nothing
                            // happens and no message is shown.
                            if (file != null && file.exists()) {
                                String path = file.getAbsolutePath();
                                Log.d("upload", "mSelected:  path = " + path);
                                //拿到图片之后去上传
                                OSSHelper.uploadTeacherCertificationImg(path, new OSSCallback(requestCode));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a compression error the image is not uploaded and the earlier URL
                            // stays.
                            toastShort("图片压缩失败");
                        }
                    }).launch();
        }
    }


    /**
     * One instance per upload. type holds the request code that chose the file, and it routes the
     * returned URL to a field and an image view. The waiting dialog opens when the upload starts
     * and closes in onSuccess or onFailure.
     */
    public class OSSCallback implements OSSHelper.UplaodCallback {

        private final int type;

        public OSSCallback(int type) {
            this.type = type;
        }

        @Override
        public void onStart() {
            // Starts the waiting dialog; onSuccess and onFailure both close it.
            showWaitingDialog();
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            Log.d("upload", "upload  onProgress :  currentSize  = " + currentSize);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
            // The dialog closes first, whichever branch runs after it.
            dismissWaitingDialog();
            Log.d("upload", "upload  onSuccess :  url  = " + url);

            // The video branch stores the URL and shows the local thumbnail without signing. The
            // other branches store the raw URL for commit and show the image through a signed URL
            // from OSSHelper.
            if (type == REQUEST_CODE_CHOOSE_VIDEO) {
                //视频
                certification_url = url;
                Glide.with(TeacherAuthOnlineActivity.this).load(video_thumb).into(iv_video_thumb);
            } else if (type == REQUEST_CODE_CHOOSE_ID_CARD_FRONT) {
                //身份证正面
                id_card_front_url = url;
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_idcard_positive);
                    }

                });

            } else if (type == REQUEST_CODE_CHOOSE_ID_CARD_BACK) {
                //身份证反面
                id_card_back_url = url;
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_idcard_back);
                    }

                });
            } else if (type == REQUEST_CODE_CHOOSE_GRADUATION_CERT) {
                //毕业证
                graduation_cert_url = url;
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_graduation_cert);
                    }

                });
            } else if (type == REQUEST_CODE_CHOOSE_DEGREE_CERT) {
                //学位证
                degree_cert_url = url;
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_degree_cert);
                    }

                });
            } else if (type == REQUEST_CODE_CHOOSE_TEACHER_CERT) {
                //老师证书
                teacher_cert_url = url;
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_teacher_cert);
                    }

                });
            } else if (type == REQUEST_CODE_CHOOSE_RELATED_CERT) {
                //相关证书
                View child = ll_zhengshu.getChildAt(add_curruntPos);
                // The tag is what commit reads as this row's certificate URL. The row is looked up
                // by add_curruntPos at the time the upload completes.
                child.setTag(url);
                final ImageView iv_related_cert = child.findViewById(R.id.iv_related_cert);
                OSSHelper.getOssSignUrl(url, new OSSHelper.OssSignUrlCallBack() {
                    @Override
                    public void onResult(String url) {
                        Glide.with(TeacherAuthOnlineActivity.this).load(url).into(iv_related_cert);
                    }

                });

            }
        }

        @Override
        public void onFailure(String msg) {
            Log.d("upload", "upload  onFailure :  msg  = " + msg);
            // Failures arrive on the upload thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the waiting dialog and shows a failure toast. Any earlier URL for
                    // this slot stays unchanged.
                    dismissWaitingDialog();
                    toastShort("上传失败");
                }
            });
        }


        @Override
        public void uploadTask(OSSAsyncTask task) {

        }
    }


}
