/*
 * Lets a teacher fill in and publish a new course of one of four kinds. The kind comes from an
 * integer intent extra, and it decides which form rows are shown and which fields are checked and
 * sent. On start the screen asks the server for configuration (feature tags, categories, schools)
 * and builds tag chips, the category spinner and a first teaching-time row from it. Picking a
 * video or image goes through a permission request, a picker and an OSSHelper upload; an
 * OSSCallback tagged with the request code writes the returned URL into the matching field and
 * shows a preview. Publishing checks the form in order, builds a JSON body from the fields and
 * uploaded URLs, and posts it. All uploads share one progress dialog and the latest upload task,
 * and onDestroy releases both.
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.adpter.ListCommAdapter;
import com.tencent.qcloud.tim.uikit.adpter.ListViewHolder;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.bean.PickData;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.CoverUrl;
import com.rennobex.education.http.entity.UpClassBookTime;
import com.rennobex.education.http.entity.UpClassConfigResult;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.FileUtils;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.MediaUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ProgressDialog;
import com.rennobex.httplib.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Course-upload screen whose course_type, read once in initView, steers the layout, the config
 * request, the upload target and the request body; initData reads it, so it relies on initView
 * having run first.
 */
public class UpClassActivity extends BaseTitleActivity {

    /**
     * Request codes for the pickers; each value is distinct because it is both the
     * onActivityResult key and the OSSCallback type that decides which field receives the uploaded
     * URL.
     */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1001;
    private static final int REQUEST_CODE_CHOOSE_IMG1 = 1002;
    private static final int REQUEST_CODE_CHOOSE_IMG2 = 1003;
    private static final int REQUEST_CODE_CHOOSE_IMG3 = 1004;
    /*线上公开课视频*/
    private static final int REQUEST_CODE_CHOOSE_THUMB_VIDEO = 1005;

    /**
     * Intent extra key for the course kind: 0 experience, 1 online public, 2 offline public, any
     * other value 1v1; a missing extra reads as 0.
     */
    public static final String COURSE_TYPE_EXTRA = "course_type_extra";

    /**
     * Course kind taken from the intent; nothing in the screen changes it afterwards.
     */
    private int course_type;

    @BindView(R.id.tv_course_type)
    TextView tv_course_type;

    /**
     * Section for offline teaching times; ll_book_content holds one inflated row per slot, and
     * each row's tv_start and tv_end carry the slot bounds in milliseconds as view tags.
     */
    @BindView(R.id.ll_book_time)
    LinearLayout ll_book_time;

    @BindView(R.id.ll_book_content)
    LinearLayout ll_book_content;

    @BindView(R.id.tv_minute)
    TextView tv_minute;

    /**
     * Preview of the frame grabbed from the main video, filled when its upload succeeds.
     */
    @BindView(R.id.iv_video_thumb)
    ImageView iv_video_thumb;

    /**
     * Preview of the frame grabbed from the online public class's short preview video.
     */
    @BindView(R.id.iv_thumb_video_thumb)
    ImageView iv_thumb_video_thumb;

    @BindView(R.id.iv_img1)
    ImageView iv_img1;
    @BindView(R.id.iv_img2)
    ImageView iv_img2;
    @BindView(R.id.iv_img3)
    ImageView iv_img3;

    @BindView(R.id.tv_type_name)
    TextView tv_type_name;

    @BindView(R.id.tv_type_name_en)
    TextView tv_type_name_en;

    /**
     * Filled with categories from the config response; publish reads the selected CategoryBean
     * back from it.
     */
    @BindView(R.id.sp_category)
    Spinner sp_category;

    @BindView(R.id.et_class_name)
    EditText et_class_name;
    @BindView(R.id.ll_course_type)
    LinearLayout ll_course_type;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.ll_student_age)
    LinearLayout ll_student_age;
    @BindView(R.id.ll_minute)
    LinearLayout ll_minute;
    @BindView(R.id.ll_student_max)
    LinearLayout ll_student_max;
    @BindView(R.id.ll_public_thumb_video)
    LinearLayout ll_public_thumb_video;

    /**
     * Grid of toggleable feature-tag chips built by addTag.
     */
    @BindView(R.id.gl_layout)
    GridLayout gl_layout;
    @BindView(R.id.et_teaching_content)
    EditText et_teaching_content;
    @BindView(R.id.et_course_mark)
    EditText et_course_mark;
    @BindView(R.id.et_student_age_start)
    EditText et_student_age_start;
    @BindView(R.id.et_student_age_end)
    EditText et_student_age_end;
    @BindView(R.id.et_student_max)
    EditText et_student_max;

    /**
     * Schools from the config response; null until that response arrives, which addBookTime treats
     * as not ready.
     */
    private List<UpClassConfigResult.SchoolBean> schools;

    /**
     * Local path of the frame grabbed from the main video, and the remote URL returned by its
     * upload; publish requires video_url for every course kind.
     */
    private String video_thumb;
    private String video_url;
    /*线上公开课缩略图视频url*/
    private String thumb_video_url;
    /*线上公开课缩略图视频截图*/
    private String thumb_video_thumb;
    /*线上公开课时长*/
    private String online_public_minute;

    /**
     * Remote URLs of up to three cover images with their pixel sizes; an empty slot is left out of
     * the request, and a size stays 0 until Glide has loaded the uploaded image.
     */
    private String cover_url1;
    private String cover_url2;
    private String cover_url3;
    private int img_width1;
    private int img_height1;
    private int img_width2;
    private int img_height2;
    private int img_width3;
    private int img_height3;
    /**
     * One dialog shared by every upload, created lazily in OSSCallback.onStart.
     */
    ProgressDialog progressDialog;
    /**
     * Latest upload task handed over by OSSHelper; the dialog's close button and onDestroy cancel
     * only this one.
     */
    OSSAsyncTask uploadTask;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_up_class;
    }

    @Override
    protected void initView() {
        super.initView();
        // With the default of 0, a screen started without the extra behaves as an experience
        // course.
        course_type = getIntent().getIntExtra(COURSE_TYPE_EXTRA, 0);
        // The same colour value is applied to the status bar, title bar and content so they read
        // as one surface.
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Each branch sets every optional row explicitly, so the visible set depends only on
        // course_type: price and age for experience and 1v1, book times and student max for
        // offline, the short preview video only for online public, and the class-length picker for
        // every kind except online public.
        if (course_type == 0) {//体验课
            tv_type_name.setText("上传体验课程");
            tv_type_name_en.setText("Experience courses");
            ll_course_type.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
            ll_student_age.setVisibility(View.VISIBLE);
            ll_minute.setVisibility(View.VISIBLE);
            ll_book_time.setVisibility(View.GONE);
            ll_student_max.setVisibility(View.GONE);
            ll_public_thumb_video.setVisibility(View.GONE);
        } else if (course_type == 1) {//线上公开课
            tv_type_name.setText("上传线上公开课");
            tv_type_name_en.setText("Upload online open class");
            tv_course_type.setText("线上公开课");
            ll_course_type.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);
            ll_student_age.setVisibility(View.GONE);
            ll_minute.setVisibility(View.GONE);
            ll_book_time.setVisibility(View.GONE);
            ll_student_max.setVisibility(View.GONE);
            ll_public_thumb_video.setVisibility(View.VISIBLE);
        } else if (course_type == 2) {//线下公开课
            tv_type_name.setText("上传线下公开课");
            tv_type_name_en.setText("Upload offline open class");
            tv_course_type.setText("线下公开课");
            ll_course_type.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);
            ll_student_age.setVisibility(View.GONE);
            ll_minute.setVisibility(View.VISIBLE);
            ll_book_time.setVisibility(View.VISIBLE);
            ll_student_max.setVisibility(View.VISIBLE);
            ll_public_thumb_video.setVisibility(View.GONE);
        } else {//1V1
            tv_type_name.setText("上传1V1课程");
            tv_type_name_en.setText("Upload 1v1 course");
            ll_course_type.setVisibility(View.GONE);
            ll_price.setVisibility(View.VISIBLE);
            ll_student_age.setVisibility(View.VISIBLE);
            ll_minute.setVisibility(View.VISIBLE);
            ll_book_time.setVisibility(View.GONE);
            ll_student_max.setVisibility(View.GONE);
            ll_public_thumb_video.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ll_video)
    void addVideo() {
        // Opens the video picker only after storage permission is granted; the result comes back
        // in onActivityResult under REQUEST_CODE_CHOOSE_VIDEO.
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleVideo(UpClassActivity.this, REQUEST_CODE_CHOOSE_VIDEO);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.ll_public_thumb_video)
    void addThumbVideo() {
        // Same flow for the online public class's short preview video, with its own request code
        // so its URL goes to thumb_video_url rather than video_url.
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleVideo(UpClassActivity.this, REQUEST_CODE_CHOOSE_THUMB_VIDEO, true);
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
     * Shared by the three image slots; the request code passed through tells onActivityResult and
     * OSSCallback which slot to fill. Camera permission is requested along with storage.
     */
    private void selectImg(final int requestCode) {
        request(new BaseActivity.PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleImg(UpClassActivity.this, requestCode);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @OnClick(R.id.tv_minute)
    void tv_minute() {
        // Two fixed choices; the index options1 returned by the picker points into this list, and
        // the chosen item's value string becomes tv_minute's text, which publish sends and
        // addBookTime parses as whole minutes.
        final List<PickData> times = new ArrayList<>();
        times.add(new PickData(60, "60", "60分钟"));
        times.add(new PickData(90, "90", "90分钟"));

        OptionsPickerView<PickData> pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String minute = times.get(options1).getValueStr();
                tv_minute.setText(minute);
            }
        }).build();
        pickerView.setPicker(times);
        // Closes the keyboard first so it does not sit over the picker.
        Utils.hideSoftKeyboard(this);
        pickerView.show();
    }

    @OnClick(R.id.tv_publish)
    void publish() {
        // Checks run in the form's order, and the first failure shows a toast and returns, so
        // nothing is sent until every required field for the current course kind is filled.
        if (sp_category.getSelectedItem() == null) {
            toastShort("请选择课程类别");
            return;
        }
        // The spinner's adapter holds CategoryBean items, so the selection is cast back to read
        // its subject id and name.
        UpClassConfigResult.CategoryBean select_cate = (UpClassConfigResult.CategoryBean) sp_category.getSelectedItem();
        String title = et_class_name.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toastShort("请输入您的课程名称");
            return;
        }

        // Public classes (kinds 1 and 2) have no price input and send "0"; experience and 1v1
        // courses must enter one.
        String price = "0";
        if (course_type != 1 && course_type != 2) {
            price = et_price.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                toastShort("请输入您的课程价格");
                return;
            }
        }
        // Online public classes skip the picker; their length comes from the uploaded video's
        // duration in online_public_minute instead.
        String minute = "";
        if (course_type != 1) {
            minute = tv_minute.getText().toString().trim();
            if (TextUtils.isEmpty(minute)) {
                toastShort("请选择您的课时");
                return;
            }
        }
        // Only offline classes ask for a class size; the other kinds send 1.
        int student_max = 1;
        if (course_type == 2) {
            String student_max_str = et_student_max.getText().toString().trim();
            if (TextUtils.isEmpty(student_max_str)) {
                toastShort("请输入最大学生人数");
                return;
            }
            student_max = Integer.parseInt(student_max_str);
        }
        // Kinds 0 and 3 send the age range as "start,end", e.g. 3 and 6 give "3,6"; an equal pair
        // such as 5 and 5 passes, since only a start greater than the end is rejected.
        String suitable_age = "";
        if (course_type != 1 && course_type != 2) {
            String age_start = et_student_age_start.getText().toString().trim();
            String age_end = et_student_age_end.getText().toString().trim();
            if (TextUtils.isEmpty(age_start)) {
                toastShort("请输入学生年龄");
                return;
            }
            if (TextUtils.isEmpty(age_end)) {
                toastShort("请输入学生年龄");
                return;
            }
            // Compared as integers, so 9 to 10 passes where a text comparison would not.
            int start = Integer.parseInt(age_start);
            int end = Integer.parseInt(age_end);
            if (start > end) {
                toastShort("学生起始年龄应小于结束年龄");
                return;
            }
            suitable_age = String.format("%s,%s", age_start, age_end);
        }

        // Joins the text of every selected chip in grid order with commas, e.g. chips A and C
        // selected give "A,C"; selection is toggled in addTag.
        String teaching_features = "";
        for (int i = 0; i < gl_layout.getChildCount(); i++) {
            TextView tv_tag = gl_layout.getChildAt(i).findViewById(R.id.tv_tag);
            if (tv_tag.isSelected()) {
                if (TextUtils.isEmpty(teaching_features)) {
                    teaching_features = tv_tag.getText().toString();
                } else {
                    teaching_features += "," + tv_tag.getText().toString();
                }
            }
        }
        if (TextUtils.isEmpty(teaching_features)) {
            toastShort("请选择课程特色");
            return;
        }
        String teaching_content = et_teaching_content.getText().toString().trim();
        if (TextUtils.isEmpty(teaching_content)) {
            toastShort("请输入您的课程内容");
            return;
        }
        String course_mark = et_course_mark.getText().toString().trim();
        if (TextUtils.isEmpty(course_mark)) {
            toastShort("请输入您的课程备注");
            return;
        }
        // Every kind needs the main video uploaded; online public classes also need the short
        // preview.
        if (TextUtils.isEmpty(video_url)) {
            toastShort("请上传视频");
            return;
        }
        if (course_type == 1 && TextUtils.isEmpty(thumb_video_url)) {
            toastShort("请上传视频");
            return;
        }

        // At least one of the three cover slots must hold an uploaded URL.
        if (TextUtils.isEmpty(cover_url1) && TextUtils.isEmpty(cover_url2) && TextUtils.isEmpty(cover_url3)) {
            toastShort("请至少上传一张课程图片");
            return;
        }

        // Only filled slots are sent, in slot order, so with slots 1 and 3 filled the list has two
        // entries.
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

        // Stays null for every kind except offline, and is passed to the JSON builder as null.
        List<UpClassBookTime> book_time = null;
        if (course_type == 2) {
            // Every row must have a start and an end; a row with no selected school is skipped
            // without a message, so the list can end up shorter than the row count.
            int childCount = ll_book_content.getChildCount();
            if (childCount <= 0) {
                toastShort("请添加授课时间");
                return;
            }
            book_time = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                View child = ll_book_content.getChildAt(i);
                Spinner sp_school = child.findViewById(R.id.sp_school);
                TextView tv_start = child.findViewById(R.id.tv_start);
                TextView tv_end = child.findViewById(R.id.tv_end);
                String satrt = tv_start.getText().toString();
                if (TextUtils.isEmpty(satrt)) {
                    toastShort("请选择起始授课时间");
                    return;
                }
                String end = tv_end.getText().toString();
                if (TextUtils.isEmpty(end)) {
                    toastShort("请选择结束授课时间");
                    return;
                }
                // The school id comes from the row's own spinner selection.
                UpClassConfigResult.SchoolBean select = (UpClassConfigResult.SchoolBean) sp_school.getSelectedItem();
                if (select != null) {
                    book_time.add(new UpClassBookTime(select.getId(), satrt, end));
                }

            }
        }

        // Keys shared by every kind; fields a kind does not use carry their defaults: price "0",
        // suitable_age "", student_max 1, book_time null.
        JsonBuilder jsonBuilder = new JsonBuilder()
                .addParams("course_type", course_type)//0：体验课，1：线上公开课，2：线下公开课，3：1v1
                .addParams("subject_id", select_cate.getSubject_id())//课程类别id
                .addParams("subject_name", select_cate.getSubject())//课程类别名称
                .addParams("title", title)
                .addParams("teaching_features", teaching_features)
                .addParams("teaching_content", teaching_content)
                .addParams("price", price)
                .addParams("suitable_age", suitable_age)
                .addParams("course_mark", course_mark)
                .addParams("student_max", student_max)
                .addParams("cover_url", cover_url)
                .addParams("book_time", book_time);

        // For online public classes the main video goes out as course_video_url and the short
        // preview as video_url, with the minute value taken from the main video's duration; the
        // other kinds send their one video as video_url with the picked minute.
        if (course_type == 1) {
            jsonBuilder.addParams("course_video_url", video_url)
                    .addParams("video_url", thumb_video_url)//默认缩率图视频
                    .addParams("minute", online_public_minute);
        } else {
            jsonBuilder.addParams("video_url", video_url)
                    .addParams("minute", minute);
        }

        String json = jsonBuilder.build();

        Log.d("ceshi", "json  =  " + json);
        // Posts the JSON body; a successful response shows a toast and closes the screen.
        OkHttpUtils.postString()
                .url("https://api.course-platform.example/v1/course")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(UpClassActivity.this) {
                    @Override
                    public void onError(HttpError e) {
                    }

                    @Override
                    public void onResponse(String obj, int code, String message) {
                        toastShort("课程发布成功");
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The config endpoint uses its own code: 2 for both public kinds, 1 for experience and
        // 1v1.
        int c_type = 1;
        if (course_type == 1 || course_type == 2) {//线上和线下公开课
            c_type = 2;
        }
        OkHttpUtils.get()
                .url("https://api.course-platform.example/v1/course/pre/info")
                .addParams("course_type", String.valueOf(c_type))
                .build()
                .execute(new ObjCallBack<UpClassConfigResult>(UpClassActivity.this) {
                    @Override
                    public void onError(HttpError e) {
                    }

                    @Override
                    public void onResponse(UpClassConfigResult info, int code, String message) {
                        if (info != null) {

                            // Tags are rebuilt from scratch so a repeated response does not
                            // duplicate chips.
                            List<UpClassConfigResult.CourseTagBean> course_tag = info.getCourse_tag();
                            gl_layout.removeAllViews();
                            for (int i = 0; i < course_tag.size(); i++) {
                                UpClassConfigResult.CourseTagBean bean = course_tag.get(i);
                                addTag(bean);
                            }

                            // The spinner shows each category's subject; publish reads the
                            // selected bean back for its id and name.
                            List<UpClassConfigResult.CategoryBean> category = info.getCategory();
                            ListCommAdapter<UpClassConfigResult.CategoryBean> adapter = new ListCommAdapter<UpClassConfigResult.CategoryBean>(
                                    UpClassActivity.this, category, R.layout.item_category) {
                                @Override
                                public void convert(ListViewHolder holder, UpClassConfigResult.CategoryBean categoryBean, int position) {
                                    TextView tv_category = holder.getView(R.id.tv_category);
                                    tv_category.setText(categoryBean.getSubject());
                                }
                            };
                            sp_category.setAdapter(adapter);
                            // Stored before addBookTime so the first teaching-time row can be
                            // built; that row is added whatever the course kind.
                            schools = info.getSchool();

                            addBookTime();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_add_book_time)
    void addBookTime() {
        // Rows need the school list for their spinner, so until the config response arrives a tap
        // only shows a toast.
        if (schools == null) {
            toastShort("配置获取错误，请退出app重试");
            return;
        }
        // Each row is inflated fresh and appended to ll_book_content; publish later walks these
        // rows by child index.
        final View itemview = View.inflate(this, R.layout.up_class_book_time, null);

        ImageView iv_close = itemview.findViewById(R.id.iv_close);
        Spinner sp_school = itemview.findViewById(R.id.sp_school);
        final TextView tv_start = itemview.findViewById(R.id.tv_start);
        final TextView tv_end = itemview.findViewById(R.id.tv_end);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end time is derived from the class length, so the length must be picked
                // before a start time.
                final String minute = tv_minute.getText().toString();
                if (TextUtils.isEmpty(minute)) {
                    toastShort("请先选择课程时长");
                    return;
                }

                // The picker shows year, month, day, hour and minute, with seconds hidden.
                TimePickerView pvTime = new TimePickerBuilder(UpClassActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {

                        String minute = tv_minute.getText().toString();
                        long start_time = date.getTime();
                        // End = start + minutes × 60,000 ms; e.g. a 90-minute class starting at
                        // 10:00 ends 5,400,000 ms later, at 11:30.
                        long end_time = start_time + Integer.parseInt(minute) * 60 * 1000;
                        // Checks the new slot against every other row that has times set. Three
                        // tests reject a slot that starts before another and runs into it, lies
                        // inside another, or starts before another's end and runs past it.
                        // Touching edges are allowed: with 10:00–11:00 taken, 11:00–12:00 passes
                        // because 11:00 is not before 11:00, while 09:30–10:30 fails the first
                        // test.
                        for (int j = 0; j < ll_book_content.getChildCount(); j++) {
                            View child = ll_book_content.getChildAt(j);
                            // 跳过当前行自身
                            if (child == itemview)
                                continue;
                            TextView tv_child_start = child.findViewById(R.id.tv_start);
                            TextView tv_child_end = child.findViewById(R.id.tv_end);
                            // Rows whose start has not been picked carry no tags and are ignored.
                            if (tv_child_start.getTag() == null || tv_child_end.getTag() == null)
                                continue;

                            long child_start = (long) tv_child_start.getTag();
                            long child_end = (long) tv_child_end.getTag();
                            if (start_time < child_start && end_time > child_start) {
                                toastShort("时间段不能重复");
                                return;
                            }
                            if (start_time >= child_start && end_time <= child_end) {
                                toastShort("时间段不能重复");
                                return;
                            }
                            if (start_time < child_end && end_time > child_end) {
                                toastShort("时间段不能重复");
                                return;
                            }
                        }
                        // The millisecond values are kept as tags because the overlap check
                        // compares numbers, not the formatted text; both tags are set together, so
                        // a row is either fully tagged or not tagged.
                        tv_start.setTag(date.getTime());
                        tv_start.setText(DateUtil.getDateStr(date, "yyyy-MM-dd HH:mm"));
                        tv_end.setText(DateUtil.getDateStr(end_time, "yyyy-MM-dd HH:mm"));
                        tv_end.setTag(end_time);
                    }
                }).setTitleText("请选择开始授课时间")
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build();
                Utils.hideSoftKeyboard(UpClassActivity.this);
                pvTime.show();
            }
        });

        // Each row gets its own adapter over the shared schools list.
        ListCommAdapter<UpClassConfigResult.SchoolBean> adapter = new ListCommAdapter<UpClassConfigResult.SchoolBean>(
                this, schools, R.layout.item_category) {
            @Override
            public void convert(ListViewHolder holder, UpClassConfigResult.SchoolBean schoolBean, int position) {
                TextView tv_category = holder.getView(R.id.tv_category);
                tv_category.setText(schoolBean.getName());
            }
        };
        sp_school.setAdapter(adapter);
        // Removing a row drops its slot from both the overlap check and the publish request.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_book_content.removeView(itemview);
            }
        });
        ll_book_content.addView(itemview);
    }

    /**
     * Each chip stores its config bean as a tag and toggles its selected state on tap; publish
     * reads only the selected state and the text.
     */
    private void addTag(UpClassConfigResult.CourseTagBean bean) {
        View view = View.inflate(this, R.layout.up_class_tag, null);
        final TextView tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setTag(bean);
        tv_tag.setText(bean.getName());
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_tag.setSelected(!tv_tag.isSelected());
            }
        });

        // Three chips per grid row: width = (screen width − Utils.dip2px(190)) / 3, e.g. a 1080 px
        // screen with 570 px reserved gives (1080 − 570) / 3 = 170 px per chip; height is fixed at
        // Utils.dip2px(44).
        int item_w = (App.getScreenWidth() - Utils.dip2px(190)) / 3;
        int item_h = Utils.dip2px(44);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = item_w;
        params.height = item_h;
        gl_layout.addView(view, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_VIDEO) {
                String path = ImageUtils.onSigleVideoActivityResult(data);
                // The frame grab and the upload start together and finish independently; onSuccess
                // shows whatever video_thumb holds when the upload completes. Each course kind
                // uploads through its own OSSHelper method, and every one reports back under
                // REQUEST_CODE_CHOOSE_VIDEO, so the URL always lands in video_url.
                if (FileUtils.isVideo(path)) {
                    //获取视频截图
                    OSSHelper.getVideoThumb(path, new OSSHelper.VideoThumbCallBack() {
                        @Override
                        public void onResult(File file) {
                            if (file != null) {
                                video_thumb = file.getAbsolutePath();
                            }
                        }
                    });
                    //上传视频
                    if (course_type == 0) {//体验课
                        OSSHelper.uploadExperienceClassVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));
                    } else if (course_type == 1) {//线上公开课
                        // Only online public classes measure the video; the duration, formatted by
                        // DateUtil.getTimeMinuteStr, becomes the minute value publish sends for
                        // that kind.
                        MediaUtils.getMediaDuration(path, new MediaUtils.MediaDurationCallBack() {
                            @Override
                            public void onResult(long duration) {
                                online_public_minute = DateUtil.getTimeMinuteStr(duration);
                                Log.d("minute", "minute = " + duration + "  online_public_minute = " + online_public_minute);
                            }
                        });
                        OSSHelper.uploadOnlineOpenClassVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));
                    } else if (course_type == 2) {//线下公开课
                        OSSHelper.uploadOpenClassVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));
                    } else {
                        OSSHelper.upload1V1ClassVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_VIDEO));
                    }

                } else {
                    toastShort("请选择视频");
                }

            } else if (requestCode == REQUEST_CODE_CHOOSE_THUMB_VIDEO) {
                String path = ImageUtils.onSigleVideoActivityResult(data);
                // The short preview follows the same path, writing thumb_video_thumb from the
                // frame grab and thumb_video_url from the upload.
                if (FileUtils.isVideo(path)) {
                    //获取视频截图
                    OSSHelper.getVideoThumb(path, new OSSHelper.VideoThumbCallBack() {
                        @Override
                        public void onResult(File file) {
                            if (file != null) {
                                thumb_video_thumb = file.getAbsolutePath();
                            }
                        }
                    });
                    //上传视频
                    OSSHelper.uploadOnlineOpenClassThumbVideo(path, new OSSCallback(REQUEST_CODE_CHOOSE_THUMB_VIDEO));
                } else {
                    toastShort("请选择视频");
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_IMG1 || requestCode == REQUEST_CODE_CHOOSE_IMG2 || requestCode == REQUEST_CODE_CHOOSE_IMG3) {
                // The request code is passed on unchanged so OSSCallback fills the slot that was
                // tapped; both public kinds share one image upload method.
                String path = ImageUtils.onSigleImgActivityResult(data);
                if (!TextUtils.isEmpty(path)) {
                    Log.d("upload", "mSelected:  path = " + path);
                    if (course_type == 0) {
                        OSSHelper.uploadExperienceClassImg(path, new OSSCallback(requestCode));
                    } else if (course_type == 1) {
                        OSSHelper.uploadOpenClassImg(path, new OSSCallback(requestCode));
                    } else if (course_type == 2) {
                        OSSHelper.uploadOpenClassImg(path, new OSSCallback(requestCode));
                    } else {
                        OSSHelper.upload1V1ClassImg(path, new OSSCallback(requestCode));
                    }
                }
            }
        }
    }

    /**
     * Bridges OSSHelper upload events to this screen; type is the request code that started the
     * upload and decides which field onSuccess fills.
     */
    public class OSSCallback implements OSSHelper.UplaodCallback {
        private final int type;

        public OSSCallback(int type) {
            this.type = type;
        }

        @Override
        public void onStart() {
            // The dialog is created once and reused; its close button cancels the most recent task
            // and hides the dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(UpClassActivity.this);
                progressDialog.setOnCloseClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            // Progress restarts at zero for each new upload because the dialog is reused.
            progressDialog.setProgress(0.0F);
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Errors while updating the dialog are logged and caught here, so they do not
            // propagate out of the progress callback.
            try {
                progressDialog.setProgress(totalSize, currentSize);
                Log.d("upload", "upload  onProgress :  currentSize  = " + currentSize);
                // Once every byte is sent, the title changes to show the upload is still being
                // processed.
                if (currentSize == totalSize) {
                    progressDialog.setTitle("正在处理...");
                }
            } catch (Exception e) {
                Log.e("upload", "upload Exception e = " + e.getMessage());
            }
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("upload", "upload  onSuccess :  url  = " + url);

            // Stores the URL in the field matching the request code, then loads a preview; image
            // slots load through a CustomTarget so the decoded size can be recorded for publish.
            if (type == REQUEST_CODE_CHOOSE_VIDEO) {//普通视频
                video_url = url;
                Glide.with(UpClassActivity.this).load(video_thumb).into(iv_video_thumb);
            } else if (type == REQUEST_CODE_CHOOSE_THUMB_VIDEO) {//线上公开课：短视频
                thumb_video_url = url;
                Glide.with(UpClassActivity.this).load(thumb_video_thumb).into(iv_thumb_video_thumb);
            } else if (type == REQUEST_CODE_CHOOSE_IMG1) {
                cover_url1 = url;
                Glide.with(UpClassActivity.this).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {
                            iv_img1.setImageDrawable(resource);
                            int[] size = Utils.getImageSize(resource);
                            img_width1 = size[0];
                            img_height1 = size[1];
                            Log.i("BitmapFactory", "通过Options获取到的图片大小img_width1:" + img_width1 + " img_height1: " + img_height1);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            } else if (type == REQUEST_CODE_CHOOSE_IMG2) {
                cover_url2 = url;
                Glide.with(UpClassActivity.this).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {
                            iv_img2.setImageDrawable(resource);
                            int[] size = Utils.getImageSize(resource);
                            img_width2 = size[0];
                            img_height2 = size[1];
                            Log.i("BitmapFactory", "通过Options获取到的图片大小img_width2:" + img_width2 + " img_height1: " + img_height2);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            } else if (type == REQUEST_CODE_CHOOSE_IMG3) {
                cover_url3 = url;
                Glide.with(UpClassActivity.this).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null) {
                            iv_img3.setImageDrawable(resource);
                            int[] size = Utils.getImageSize(resource);
                            img_width3 = size[0];
                            img_height3 = size[1];
                            Log.i("BitmapFactory", "通过Options获取到的图片大小img_width3:" + img_width3 + " img_height3: " + img_height3);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
        }

        @Override
        public void onFailure(String msg) {
            // The fields are left untouched, so a slot keeps any URL from an earlier successful
            // upload.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.d("upload", "upload  onFailure :  msg  = " + msg);
        }

        @Override
        public void uploadTask(OSSAsyncTask task) {
            // Called by OSSHelper with the running task, replacing any earlier one.
            uploadTask = task;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and cancels an unfinished upload before the activity goes away,
        // then drops both references so they are not held past destruction.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        if (uploadTask != null && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
        uploadTask = null;
        super.onDestroy();
    }
}
