/*
 * Teacher's daily teaching plan: a date picker chooses a day, and each choice and each resume
 * fetch that day's plan from the server. One response fills two areas: a grid of time-slot tiles
 * built in code and a list of student bookings inflated from a row layout. Both areas are cleared
 * before they are rebuilt, so the screen only ever shows one day. The right title button opens
 * UpTeachTimeActivity, and onResume reloads the selected day when the user comes back.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.TeachingPlane;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.DateView;
import com.rennobex.education.view.EmptyView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.Date;
import java.util.List;

/**
 *  我的授课计划
 */
public class MyTeachPlaneActivity extends BaseTitleActivity {

    @BindView(R.id.dv_date)
    DateView dv_date;

    @BindView(R.id.gl_time_layout)
    GridLayout gl_time_layout;

    @BindView(R.id.ll_students)
    LinearLayout ll_students;
    /**
     * Milliseconds of the chosen day; -1 means no date has been picked yet and onResume
     * substitutes the current time.
     */
    private long current_select_time = -1;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_teach_plane;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv_right.setText("添加 +");
        tv_right.setTextColor(Color.parseColor("#ff333333"));
        tv_right.setTextSize(16);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyTeachPlaneActivity.this, UpTeachTimeActivity.class);
                startActivity(intent);
            }
        });
        // Pre-selecting today comes before the listener is set, so whether that selection fires
        // the listener is not relied on; onResume loads today anyway.
        dv_date.selectCurrentDate();
        dv_date.setOnDateSelectListenr(new DateView.OnDateSelectListenr() {
            @Override
            public void onDateSelect(Date date, String dateStr) {
                current_select_time = date.getTime();
                loadTeachingPlane(current_select_time);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume no day is chosen, so today is used; on later resumes the stored day
        // is kept, so returning from UpTeachTimeActivity reloads the same date.
        if (current_select_time <= 0){
            current_select_time = System.currentTimeMillis();
        }
        loadTeachingPlane(current_select_time);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void loadTeachingPlane(long time){
        // The server takes only the calendar day; for example, any time on 5 March 2024 becomes
        // "2024-03-05".
        String dateStr = DateUtil.getDateStr(time, "yyyy-MM-dd");
        OkHttpUtils.get().url("https://api.eduapp.example/v1/time/teacher/teaching/plane")
                .addParams("date", dateStr)
                .build().execute(new ObjCallBack<TeachingPlane>(this, true,false) {
            @Override
            public void onResponse(TeachingPlane info, int code, String message) {
                // Both lists are redrawn from this one response. onError clears both, so a failed
                // load shows no content from an earlier date.
                List<TeachingPlane.TeacherTimeLineBean> teacher_time_line = info.getTeacher_time_line();
                List<TeachingPlane.StudentDetailListBean> student_detail_list = info.getStudent_detail_list();
                setTeachPlaneItems(teacher_time_line);
                setStudents(student_detail_list);
            }

            @Override
            public void onError(HttpError e) {
                setTeachPlaneItems(null);
                setStudents(null);
            }
        });
    }

    private void setStudents(List<TeachingPlane.StudentDetailListBean> list) {
        // Views from the previous load are dropped first, so repeated loads do not stack rows.
        ll_students.removeAllViews();
        // A null or empty list shows one full-width EmptyView in place of rows.
        if (null == list || list.size() == 0){
            EmptyView emptyView = new EmptyView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
            ,ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_students.addView(emptyView, params);
        }else {
            for (int i=0;i < list.size();i++){
                TeachingPlane.StudentDetailListBean bean = list.get(i);
                View view = View.inflate(this, R.layout.my_teach_plane_studentlist, null);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_student = view.findViewById(R.id.tv_student);
                TextView tv_times = view.findViewById(R.id.tv_times);
                ImageView iv_head = view.findViewById(R.id.iv_head);
                ImageView iv_call = view.findViewById(R.id.iv_call);
                ImageView iv_send_msg = view.findViewById(R.id.iv_send_msg);
                LinearLayout ll_point = view.findViewById(R.id.ll_point);

                // same start time as the previous entry: hide the time marker
                if (i > 0){
                    TeachingPlane.StudentDetailListBean bean_befor = list.get(i - 1);
                    if (null != bean_befor){

                        // Only the row directly before is compared; for start times 09:00, 09:00,
                        // 10:00 the second row hides its dot and time, and the third shows them. A
                        // null earlier start time never hides a marker.
                        if (null != bean_befor.getStart_time() && bean_befor.getStart_time().equals(bean.getStart_time()) ){
                            ll_point.setVisibility(View.GONE);
                            // INVISIBLE rather than GONE keeps the time's space, so the row
                            // content stays aligned with the rows that show a time.
                            tv_time.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // bean is declared inside the loop, so each click handler uses the booking of its
                // own row.
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyTeachPlaneActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra", bean.getBook_customer_id());
                        startActivity(intent);
                    }
                });
                iv_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat is opened with the booking customer id turned into a string.
                        IMUtils.c2cChat(MyTeachPlaneActivity.this,String.valueOf(bean.getBook_customer_id()));
                    }
                });
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.callService(MyTeachPlaneActivity.this);
                    }
                });
                tv_time.setText(bean.getStart_time());
                // The title is followed by the course type label in 【】 brackets.
                tv_title.setText(String.format("%s【%s】",bean.getTitle(), Utils.getCourse_type(bean.getCourse_type())));
                tv_student.setText(String.format("上课学生：%s",bean.getStudent_name()));
                tv_times.setText(String.format("%s~%s",bean.getStart_time(),bean.getEnd_time()));
                // The default head image is shown while the avatar loads and if it fails.
                Glide.with(this).load(bean.getAvatar_url()).error(R.mipmap.main_head_def).placeholder(R.mipmap.main_head_def).into(iv_head);
                ll_students.addView(view);

            }
        }

    }

    private void setTeachPlaneItems(List<TeachingPlane.TeacherTimeLineBean> datas) {
        gl_time_layout.removeAllViews();
        // Unlike the student list, no empty placeholder is added, so a day with no slots leaves
        // the grid blank.
        if (null == datas || datas.size() == 0){
        }else {
            int space  = Utils.dip2px(8);
            // Three tiles and two gaps fill the screen width less 60dp; if dip2px(8) gives 24 and
            // dip2px(60) gives 180 on a 1080-px screen, w = (1080 - 180 - 48) / 3 = 284.
            int w = (App.getScreenWidth() - Utils.dip2px(60) - space * 2)/3;
            int h = Utils.dip2px(38);
            for (int i=0;i < datas.size();i++){
                TeachingPlane.TeacherTimeLineBean bean = datas.get(i);
                TextView textView = new TextView(this);
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setText(String.format("%s~%s",bean.getStart_time(),bean.getEnd_time()));
                textView.setBackgroundResource(R.drawable.bg_red_8);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = w;
                params.height = h;
                params.rightMargin = 0;
                params.topMargin = space;
                params.bottomMargin = space;
                // three per row; first column has no left margin
                if (i % 3 == 0){
                    params.leftMargin = 0;
                }else {
                    // Every tile except i = 0, 3, 6, ... gets a left gap, so a row uses 3w +
                    // 2·space, the same two gaps taken out of w above.
                    params.leftMargin = space;
                }
                gl_time_layout.addView(textView,params);
            }
        }
    }
}
