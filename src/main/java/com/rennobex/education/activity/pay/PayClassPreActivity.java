/*
 * Shows the confirmation step before ordering a course, in two modes chosen by an intent extra:
 * booking an offline public class, or buying trial or 1v1 lessons. The course detail from the
 * intent fills the header, and the server supplies the student list and the notice texts. For a
 * booking the user picks one of the course's listed slots; for a purchase the user sets a lesson
 * count and picks times through ChooseStudyTimeActivity, which hands the list back through
 * onActivityResult. Selections live only in the views' selected flags, so the students list and
 * book_time are read back by child index. The user must pick a student before choosing times, and
 * commit checks everything before posting the order JSON.
 */
package com.rennobex.education.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.ChooseStudyTimeActivity;
import com.rennobex.education.activity.user.AddStudentActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.StudentChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.http.entity.BookStudent;
import com.rennobex.education.http.entity.ClassDetail;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.OrderInfo;
import com.rennobex.education.http.entity.PayClassBookTime;
import com.rennobex.education.http.entity.StudentListInfo;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ExplainsView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付之前界面
 */
public class PayClassPreActivity extends BaseTitleActivity {
    /**
     * Intent key for the page mode; initView falls back to 1, the offline booking mode, when the
     * extra is absent.
     */
    public static final String TYPE_EXTRA = "type_extra";//类型

    public static final int TYPE_BUY_TIYAN_CLASS = 2;//购买体验课
    public static final int TYPE_BUY_1V1_CLASS = 3;//购买1v1课程
    public static final int TYPE_ORDER_OFFLINE_PUBLIC_CLASS = 1;//线下公开课预约

    public static final String CLASS_DETAIL_EXTRA = "class_detail_extra";//课程详情

    private ClassDetail classDetail;//课程详情
    /**
     * Read once in initView and then decides branches in every handler: labels, count rules,
     * pricing, which time list is used and what happens after a successful order.
     */
    private int page_type;//1:线下公开课预约   2：体验课   3：1v1课程购买

    @BindView(R.id.et_mark)
    EditText et_mark;
    @BindView(R.id.ll_book_times)
    LinearLayout ll_book_times;

    @BindView(R.id.tv_public_empty)
    TextView tv_public_empty;
    @BindView(R.id.tv_mark_count)
    TextView tv_mark_count;
    @BindView(R.id.tv_page_type)
    TextView tv_page_type;
    @BindView(R.id.tv_page_type_en)
    TextView tv_page_type_en;
    @BindView(R.id.ll_students)
    LinearLayout ll_students;
    @BindView(R.id.ll_add_student)
    LinearLayout ll_add_student;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.tv_class_desc)
    TextView tv_class_desc;
    @BindView(R.id.tv_class_title)
    TextView tv_class_title;
    @BindView(R.id.ll_explains)
    LinearLayout ll_explains;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_count_price)
    TextView tv_count_price;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.iv_is_sign1)
    ImageView iv_is_sign1;
    @BindView(R.id.iv_is_sign2)
    ImageView iv_is_sign2;

    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_statement)
    TextView tv_statement;

    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @BindView(R.id.explainsview)
    ExplainsView explainsview;


    /**
     * Matches ll_students child for child, because setStudent inflates one row per element in list
     * order; chooseStudyTime and commit turn the selected row's index into students.get(index).
     */
    private List<StudentListInfo> students;//学员列表
    /**
     * Each entry has the form "day&&start&&end", for example "<day>&&09:00&&09:45"; setTimes
     * displays it and commit turns it into a start and end pair. It is replaced wholesale by the
     * ChooseStudyTimeActivity result and sent back to that screen as its current selection.
     */
    private ArrayList<CharSequence> times;

    /**
     * Runs on the main thread because refreshStudent's result rebuilds views; it reloads the list
     * whenever a StudentChangeEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentChangeEvent messageEvent) {
        refreshStudent();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy so the bus stops delivering
        // events to a finished activity.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_class_pre;
    }

    @Override
    protected void initView() {
        super.initView();
        page_type = getIntent().getIntExtra(TYPE_EXTRA, 1);
        // May be null; every view that depends on the course is filled only inside the null check
        // below.
        classDetail = (ClassDetail) getIntent().getSerializableExtra(CLASS_DETAIL_EXTRA);

        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        iv_right.setVisibility(View.VISIBLE);
        int pading = Utils.dip2px(14f);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.icon_phone_call);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callService(PayClassPreActivity.this);
            }
        });

        iv_right2.setVisibility(View.VISIBLE);
        iv_right2.setPadding(pading, pading, pading, pading);
        iv_right2.setImageResource(R.mipmap.icon_private_msg);
        iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.openKeFu(PayClassPreActivity.this);
            }
        });

        // Booking mode fixes the count at 1, hides the total and the add-time button, because the
        // time comes from the course's own slots.
        if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {//线下公开课预约
            tv_page_type.setText("确认预约");
            tv_page_type_en.setText("Confirm appointment");
            tv_commit.setText("确认预约");

            tv_total_price.setVisibility(View.INVISIBLE);
            tv_count.setText("1");
            tv_add_time.setVisibility(View.GONE);
        } else {
            tv_page_type.setText("确认购买");
            tv_page_type_en.setText("Confirm purchase");
            tv_commit.setText("确认购买");

            tv_total_price.setVisibility(View.VISIBLE);
            tv_add_time.setVisibility(View.VISIBLE);
            //1V1课程默认20节起步
            if (page_type == TYPE_BUY_1V1_CLASS) {
                tv_count.setText("20");
            } else {
                tv_count.setText("1");
            }

        }

        // Fills the service statement and the ExplainsView with the booking or buying text by
        // mode; a null config or an error leaves them unchanged.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                if (conf != null) {
                    tv_statement.setText(conf.getService_state());

                    if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
                        explainsview.setTitle("预约说明");
                        explainsview.setExplains(conf.getBook_statement());
                    } else {
                        explainsview.setTitle("购课说明");
                        explainsview.setExplains(conf.getBought_state());
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

        if (classDetail != null) {
            Glide.with(this)
                    .load(classDetail.getTeacher_avatar())
                    .placeholder(R.mipmap.main_head_def)
                    .error(R.mipmap.main_head_def)
                    .into(iv_head);

            // Only the value 1 shows both sign badges; INVISIBLE rather than GONE keeps their
            // space in the layout.
            if (classDetail.getIs_sign() == 1) {
                iv_is_sign1.setVisibility(View.VISIBLE);
                iv_is_sign2.setVisibility(View.VISIBLE);
            } else {
                iv_is_sign1.setVisibility(View.INVISIBLE);
                iv_is_sign2.setVisibility(View.INVISIBLE);
            }

            List<ClassDetail.CoverUrlBean> cover_url = classDetail.getCover_url();
            // The placeholder is set first so the cover view still shows an image when the course
            // has no cover URL and Glide is never called.
            iv_left_img.setImageResource(R.mipmap.img_placeholder);
            if (cover_url != null && cover_url.size() != 0) {
                Glide.with(this)
                        .load(cover_url.get(0).getCover_url())
                        .placeholder(R.mipmap.img_placeholder)
                        .error(R.mipmap.img_placeholder)
                        .into(iv_left_img);
            }

            // Renders as "title【type】", with the type label taken from Utils.getCourse_type for
            // the course_type code.
            tv_class_title.setText(String.format("%s【%s】", classDetail.getTitle(), Utils.getCourse_type(classDetail.getCourse_type())));
            tv_class_desc.setText(String.format("课时：%smin/节", classDetail.getMinute()));
            tv_addr.setText(classDetail.getTeaching_address());

            // In booking mode the per-lesson price field is cleared here; a slot click later fills
            // it with that slot's current and maximum student numbers.
            if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
                tv_count_price.setText("");
                List<ClassDetail.BookTimeBean> book_time = classDetail.getBook_time();
                setBookTimes(book_time);
            } else {
                // For example a price of 50.0 shows "￥50.0/节", and with the default count of 20
                // the total becomes 20 × 50.0 = 1000.0 before rounding.
                tv_count_price.setText(String.format("￥%s/节", String.valueOf(classDetail.getPrice())));
                changgeprice();
            }
        }

        et_mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only reports the length, for example 12 characters shows "12/150"; the limit
                // itself is not checked here.
                int length = s.toString().length();
                tv_mark_count.setText(String.format("%d/150", length));
            }
        });
    }


    /**
     * Opens student creation; the list here is reloaded only when a StudentChangeEvent reaches
     * onMessageEvent.
     */
    @OnClick(R.id.ll_add_student)
    void ll_add_student() {
        Intent intent = new Intent(this, AddStudentActivity.class);
        startActivity(intent);
    }


    /**
     * 选择授课时间
     */
    @OnClick(R.id.tv_add_time)
    void chooseStudyTime() {
        //获取学员
        int stu_pos = -1;
        // A student must be chosen first because the time picker receives that student's id; the
        // first selected row wins, and setStudent's click handler keeps at most one selected.
        for (int i = 0; i < ll_students.getChildCount(); i++) {
            View child = ll_students.getChildAt(i);
            if (child.isSelected()) {
                stu_pos = i;
                break;
            }
        }
        if (stu_pos < 0) {
            toastShort("请选择上课学生");
            return;
        }
        StudentListInfo selectSudent = students.get(stu_pos);


        Intent intent = new Intent(this, ChooseStudyTimeActivity.class);
        intent.putExtra("teacher_user_id_extra", classDetail.getUser_id());
        intent.putExtra("class_minute_extra", classDetail.getMinute());
        intent.putExtra("student_id", String.valueOf(selectSudent.getStudent_id()));
        // Passes the current selection so the picker starts from what was chosen before; a null
        // list is passed as is on the first visit.
        intent.putCharSequenceArrayListExtra("select_date_extra", times);

        // The result comes back through onActivityResult, which matches this request code.
        startActivityForResult(intent, SELECT_DATE_REQUEST_CODE);
    }

    /**
     * Identifies the time picker result in onActivityResult.
     */
    private static final int SELECT_DATE_REQUEST_CODE = 1101;

    /**
     * 设置授课时间
     */
    private void setTimes() {
        // Rebuilds every row from times, so a row is on screen only while its entry is still in
        // the list.
        ll_book_times.removeAllViews();


        if (times != null) {
            for (int i = 0; i < times.size(); i++) {
                final CharSequence entry = times.get(i);
                String s = entry.toString();
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                String[] split = s.split("&&");
                // Entries that do not split into exactly three parts are skipped here and also in
                // commit, so the shown rows and the booked times stay the same set.
                if (split == null || split.length != 3) {
                    continue;
                }

                final View itemView = View.inflate(this, R.layout.date_choose_time_layout, null);
                TextView tv_text = itemView.findViewById(R.id.tv_text);
                ImageView iv_close = itemView.findViewById(R.id.iv_close);
                // Removing the row also removes the entry from times, so commit never sends a time
                // the user has deleted; remove(Object) drops the first entry equal to this one.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_book_times.removeView(itemView);
                        times.remove(entry);
                    }
                });
                // The weekday label is worked out from the day part, and the row reads "day
                // weekday start~end".
                String w = DateUtil.getWeekByDate(split[0]);
                tv_text.setText(String.format("%s %s %s~%s", split[0], w, split[1], split[2]));

                ll_book_times.addView(itemView);


            }
        }
    }


    /**
     * 设置公开课信息
     */
    private void setBookTimes(List<ClassDetail.BookTimeBean> book_time) {
        // ll_book_times serves both modes: in booking mode it holds these slot views, in purchase
        // mode it holds setTimes rows.
        ll_book_times.removeAllViews();

        // With no slots the empty hint is shown and no rows are added, so commit in booking mode
        // can only stop at "请选择预约时间".
        if (book_time == null || book_time.size() == 0) {
            tv_public_empty.setVisibility(View.VISIBLE);
            return;
        }

        tv_public_empty.setVisibility(View.GONE);

        // Row i is added for book_time element i, and commit depends on that order when it reads
        // getBook_time().get(selectedIndex).
        for (int i = 0; i < book_time.size(); i++) {
            final ClassDetail.BookTimeBean bean = book_time.get(i);
            final String d = String.format("%s  %s  %s~%s", bean.getBook_date(), bean.getWeek_day(), bean.getStart_time(), bean.getEnd_time());
            TextView textView = new TextView(this);
            textView.setTextSize(12f);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColorStateList(R.color.pay_time_color_selector));
            textView.setText(d);
            textView.setBackgroundResource(R.drawable.vip_bg_selector);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every row before selecting the tapped one, keeping a single selected
                    // slot.
                    int childCount = ll_book_times.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childAt = ll_book_times.getChildAt(j);
                        childAt.setSelected(false);
                    }
                    v.setSelected(true);

                    // Shows enrollment as "current/max", for example 3 of 10 places taken shows
                    // "3/10".
                    tv_count_price.setText(String.format("%s/%s", String.valueOf(bean.getCurrent_student()), String.valueOf(bean.getStudent_max())));
                }
            });
            // Each slot is full width, 44dp tall, with a 20dp gap above, converted to pixels for
            // the current density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(44f));
            layoutParams.topMargin = Utils.dip2px(20f);
            ll_book_times.addView(textView, layoutParams);
        }
    }

    @OnClick(R.id.tv_minus)
    void tv_minus() {
        // Booking mode keeps the count at 1, so both steppers refuse to change it.
        if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
            toastShort("线下公开课预约数量只能是1");
            return;
        }

        String s = tv_count.getText().toString().trim();
        // Text that does not parse leaves i at 0.
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
        }

        //1V1课程默认20节起步
        if (page_type == TYPE_BUY_1V1_CLASS) {
            // The 1v1 count moves in steps of 5 and never drops below 20: 25 becomes 20, while 20
            // stays 20 and only shows the minimum-order toast.
            if (i > 20) {
                i = i - 5;
            } else {
                toastShort("1V1课程购买20节起步");
            }
        } else {
            // Other purchases step down by 1 and stop at 0, for example 1 becomes 0 and 0 stays 0;
            // commit then rejects a count of 0.
            if (i > 0) {
                i--;
            }
        }

        // The total is recomputed after every change so the shown price follows the count.
        tv_count.setText(String.valueOf(i));
        changgeprice();
    }

    /**
     * 修改价格
     */
    private void changgeprice() {
        // Booking mode has no total, so only purchases reach the price calculation.
        if (page_type != TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
            String s = tv_count.getText().toString().trim();

            int i = 0;
            try {
                i = Integer.parseInt(s);
            } catch (Exception e) {
            }

            // The total is count times unit price, for example 25 × 50.0 = 1250.0, then rounded by
            // Utils.siSheWuRu for display.
            double p = i * classDetail.getPrice();

            tv_total_price.setText(String.format("合计：￥%s", Utils.siSheWuRu(p)));
        }
    }

    @OnClick(R.id.tv_plus)
    void tv_plus() {
        // Same booking-mode lock as tv_minus.
        if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
            toastShort("线下公开课预约数量只能是1");
            return;
        }

        String s = tv_count.getText().toString().trim();

        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
        }

        //1V1课程每次增加5节
        if (page_type == TYPE_BUY_1V1_CLASS) {
            // 1v1 grows by 5 per tap, for example 20 becomes 25; there is no upper limit, and
            // other purchases grow by 1.
            i = i + 5;
        } else {
            i = i + 1;
        }
        tv_count.setText(String.valueOf(i));
        changgeprice();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the students and, through a second config request, fills ll_explains with the
        // split buying notice.
        refreshStudent();

        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                setExplains(conf);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void refreshStudent() {
        // Requests only the first page of 20 students for the logged-in user, so a user with more
        // students sees just 20 of them.
        OkHttpUtils.get().url("https://api.edu-app.example/v1/student/show").addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(1)).addParams("count", "20").build().execute(new ListCallBack2<StudentListInfo>(this, true, false) {
            @Override
            public void onResponse(List<StudentListInfo> r, ListObject listinfo, int code, String message) {
                // A successful reply replaces the whole list; an error leaves the current rows as
                // they are.
                setStudent(r);
            }

            @Override
            public void onError(HttpError e) {
            }
        });
    }


    /**
     * 设置购课须知
     */
    private void setExplains(AppConfigInfo conf) {
        // Cleared before the null check, so a missing or empty notice leaves the section empty
        // instead of stale.
        ll_explains.removeAllViews();

        if (conf == null || TextUtils.isEmpty(conf.getBought_state())) {
            return;
        }

        // The buying notice is split on "&&" into one row per item; empty pieces are skipped, so
        // "A&&&&B" gives two rows.
        String[] split = conf.getBought_state().split("&&");
        for (int i = 0; i < split.length; i++) {
            String s = split[i];

            if (TextUtils.isEmpty(s)) {
                continue;
            }

            View view = View.inflate(this, R.layout.ll_explains_item, null);
            TextView tv_text = view.findViewById(R.id.tv_text);
            tv_text.setText(s);

            ll_explains.addView(view);
        }
    }


    /**
     * 设置学员
     */
    private void setStudent(List<StudentListInfo> stus) {
        // Stored before the views are rebuilt so students and ll_students rows stay index-aligned.
        this.students = stus;
        // Rebuilding the rows drops any earlier student selection, so the user must pick a student
        // again after each refresh.
        ll_students.removeAllViews();

        // The add-student entry is shown only while the user has no students.
        if (stus == null || stus.size() == 0) {
            ll_add_student.setVisibility(View.VISIBLE);
        } else {
            ll_add_student.setVisibility(View.GONE);
        }

        if (this.students == null || this.students.size() == 0) {
            return;
        }

        for (int i = 0; i < this.students.size(); i++) {
            final StudentListInfo bean = this.students.get(i);

            View view = View.inflate(this, R.layout.vip_student_item, null);
            ImageView iv_head = view.findViewById(R.id.iv_head);
            ImageView iv_sex = view.findViewById(R.id.iv_sex);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_age = view.findViewById(R.id.tv_age);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so the chosen times
                    // survive it.
                    if (v.isSelected()) {
                        return;
                    }
                    // Deselects all rows first so exactly one student stays selected.
                    int count = ll_students.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View childAt = ll_students.getChildAt(j);
                        childAt.setSelected(false);
                    }

                    v.setSelected(true);

                    // The chosen times were picked for the previous student, so they are cleared
                    // and the time rows rebuilt when the student changes.
                    if (times != null && times.size() != 0) {
                        toastShort("已更改选择的学员，请重新选择授课时间");
                        times.clear();
                        setTimes();
                    }

                }
            });
            Glide.with(this)
                    .load(bean.getAvatar_url())
                    .error(R.mipmap.main_head_def)
                    .placeholder(R.mipmap.main_head_def)
                    .into(iv_head);
            //0 女  1 男
            if (bean.getGender() == 0) {
                iv_sex.setImageResource(R.mipmap.sex_nv);
            } else {
                iv_sex.setImageResource(R.mipmap.sex_man);
            }
            tv_name.setText(bean.getStudent_name());
            // The age is worked out from the birthday and shown as a number followed by 岁.
            int ageByBirth = DateUtil.getAgeByBirth(bean.getBirthday());
            tv_age.setText(String.format("%s岁", ageByBirth));
            ll_students.addView(view);

        }


    }

    @OnClick(R.id.tv_commit)
    void commit() {
        //购课数量
        final String countStr = tv_count.getText().toString();
        // Checks run in this order: count, remark, time, time count against lesson count, then
        // student; the first failure shows a toast and returns.
        if (TextUtils.isEmpty(countStr) || "0".equals(countStr)) {
            toastShort("请选择购买数量");
            return;
        }

        // The count text is set only by this screen's code, and the check above has already
        // excluded empty text.
        int count = Integer.parseInt(countStr);
        if (page_type == TYPE_BUY_1V1_CLASS) {
            // 1v1 orders need at least 20 lessons; other purchases need at least 1.
            if (count < 20) {
                toastShort("1V1课程购买20节起步");
                return;
            }
        } else {
            if (count <= 0) {
                toastShort("请选择购买数量");
                return;
            }
        }

        //备注
        String remark = et_mark.getText().toString();
        // A remark is required even though the field only shows a length counter.
        if (TextUtils.isEmpty(remark)) {
            toastShort("请添加备注");
            return;
        }

        ArrayList<PayClassBookTime> booked_time = new ArrayList<>();
        // Stays 0 for purchases; booking mode replaces it with the selected slot's id.
        int course_time_id = 0;


        if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {

            int tp = -1;
            // Finds the selected slot row; its index points into getBook_time() because
            // setBookTimes added one row per element in order.
            for (int i = 0; i < ll_book_times.getChildCount(); i++) {
                View childAt = ll_book_times.getChildAt(i);
                if (childAt.isSelected()) {
                    tp = i;
                    break;
                }
            }
            if (tp < 0) {
                toastShort("请选择预约时间");
                return;
            }

            ClassDetail.BookTimeBean s = classDetail.getBook_time().get(tp);
            course_time_id = classDetail.getBook_time().get(tp).getId();
        } else {
            if (times == null || times.size() == 0) {
                toastShort("请选择预约时间");
                return;
            }

            // Each valid "day&&start&&end" entry becomes a pair "day start" and "day end";
            // malformed entries are skipped just as in setTimes.
            for (int i = 0; i < times.size(); i++) {
                String s = times.get(i).toString();
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                String[] ss = s.split("&&");
                if (ss == null || ss.length != 3) {
                    continue;
                }
                String starttime = String.format("%s %s", ss[0], ss[1]);
                String endtime = String.format("%s %s", ss[0], ss[2]);
                PayClassBookTime time = new PayClassBookTime(starttime, endtime);
                booked_time.add(time);
            }
        }

        //判断课程数量
        if (booked_time.size() > count) {
            toastShort("选择上课的时间数量与购买课时数量不符");
            return;
        }


        // The student is checked last, after the times, so an order whose times were cleared by a
        // student change fails at the time check first.
        int stu_pos = -1;
        for (int i = 0; i < ll_students.getChildCount(); i++) {
            View child = ll_students.getChildAt(i);
            if (child.isSelected()) {
                stu_pos = i;
                break;
            }
        }
        if (stu_pos < 0) {
            toastShort("请选择上课学生");
            return;
        }

        final StudentListInfo selectSudent = students.get(stu_pos);
        final BookStudent book_student = new BookStudent(selectSudent.getStudent_id(), selectSudent.getStudent_name(), selectSudent.getAvatar_url());
        // Booking mode sends "0.00"; purchases send count × price as a double string, for example
        // 20 × 50.0 gives "1000.0".
        String sum_price = "0.00";

        if (page_type != TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
            sum_price = String.valueOf(count * classDetail.getPrice());
        }

        // Assembles the order body from the course, the selected slot or times, the chosen
        // student, the count text and the remark.
        String s = new JsonBuilder()
                .addParams("teacher_customer_id", classDetail.getUser_id())
                .addParams("course_id", classDetail.getId())
                .addParams("course_type", classDetail.getCourse_type())
                .addParams("course_time_id", String.valueOf(course_time_id))
                .addParams("book_address", classDetail.getTeaching_address())
                .addParams("book_nums", countStr)
                .addParams("remark", remark)
                .addParams("book_student", book_student)
                .addParams("book_time", booked_time)
                .addParams("sum_price", sum_price)
                .build();


        Log.d("ceshi", "json  =  " + s);
        OkHttpUtils.postString().url("https://api.edu-app.example/v1/order").content(s).mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<OrderInfo>(this, false, false) {
            @Override
            public void onResponse(OrderInfo o, int code, String message) {
                // After a booking the page just closes; after a purchase it first opens
                // PayActivity with the order id, unit price and count.
                if (page_type == TYPE_ORDER_OFFLINE_PUBLIC_CLASS) {
                    toastShort("预约成功");
                } else {
                    Intent intent = new Intent(PayClassPreActivity.this, PayActivity.class);
                    intent.putExtra("pay_type", PayActivity.TYPE_PAY_FOR_CLASS);
                    intent.putExtra("class_student_avatar_url", selectSudent.getAvatar_url());
                    intent.putExtra("class_student_name", selectSudent.getStudent_name());
                    intent.putExtra("class_unit_price", classDetail.getPrice());
                    intent.putExtra("order_id", o.getId());
                    // Gives the payment page a 30-minute window: 1000 × 60 × 30 = 1,800,000
                    // milliseconds.
                    intent.putExtra("pay_left_time", 1000 * 60 * 30L);
                    int i1 = Integer.parseInt(countStr);
                    intent.putExtra("class_buy_num", i1);
                    intent.putExtra("class_name", classDetail.getTitle() + Utils.getCourse_type(classDetail.getCourse_type()));
                    startActivity(intent);
                }

                // Runs in both branches, so this page never stays open behind the payment screen.
                finish();
            }

            @Override
            public void onError(HttpError e) {
                // Error code 60002 opens the membership purchase page for this course's subject;
                // any other error only shows its message.
                if (e.getCode() == 60002) {
                    toastShort("请购买公开课会员");
                    Intent intent = new Intent(PayClassPreActivity.this, PayForVipActivity.class);
                    intent.putExtra("subject_id_key", classDetail.getSubject_id());//科目id
                    intent.putExtra("subject_name_key", classDetail.getSubject_name());//科目名称
                    startActivity(intent);
                } else {
                    toastShort(e.getMessage());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the earlier times stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == SELECT_DATE_REQUEST_CODE) {
            if (data == null) {
                return;
            }

            // Replaces the whole list with the picker's result, which may be null if the extra is
            // missing, and then rebuilds the rows from it.
            times = data.getCharSequenceArrayListExtra("select_date_extra");
            setTimes();
        }
    }
}
