/*
 * Shows one student's study plan for a chosen date, with the student picked from the title bar.
 * initData fetches the current user's first page of students and, if any exist, selects the first
 * and loads today's plan. The title-bar picker (StudentsListActivity, answered in
 * onActivityResult) and the DateView listener change student_id or current_select_date and reload.
 * loadStudyPlan does nothing while no student is selected (id 0), and setStudents rebuilds
 * ll_students from scratch for each answer, showing an EmptyView when the plan is empty or the
 * request fails.
 */
package com.rennobex.education.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.MyLearnPlan;
import com.rennobex.education.http.entity.StudentListInfo;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.DateView;
import com.rennobex.education.view.EmptyView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.Date;
import java.util.List;

public class MyStudyPlaneActivity extends BaseTitleActivity {

    @BindView(R.id.dv_date)
    DateView dv_date;
    @BindView(R.id.ll_students)
    LinearLayout ll_students;
    /**
     * Title-bar widgets are found in a view inflated in code, not bound by ButterKnife, and are
     * set whenever a student is selected.
     */
    private TextView tv_student_name;
    private ImageView iv_student_head;
    Dialog msgDialog;

    /**
     * 0 means no student selected yet; loadStudyPlan returns early for it.
     */
    private long student_id = 0L;
    private String student_name;
    private String student_avatar;

    /**
     * Date string last picked in DateView or made by DateUtil; it stays null until one of them
     * sets it.
     */
    private String current_select_date;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_study_plane;
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // Puts the student selector into the base title bar's right area; tapping it opens
        // StudentsListActivity in select mode and the choice returns through SELECT_STUDENT.
        View view = View.inflate(this, R.layout.title_select_student, null);
        iv_student_head = view.findViewById(R.id.iv_student_head);
        tv_student_name = view.findViewById(R.id.tv_student_name);
        ll_title_right.setVisibility(View.VISIBLE);
        ll_title_right.addView(view);
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyStudyPlaneActivity.this,StudentsListActivity.class);
                intent.putExtra("is_select_mode",true);
                startActivityForResult(intent,SELECT_STUDENT);
            }
        });

        dv_date.selectCurrentDate();
        dv_date.setOnDateSelectListenr(new DateView.OnDateSelectListenr() {
            @Override
            public void onDateSelect(Date date, String date_text) {
                // The date is kept even when no student is loaded yet, so a later student choice
                // reuses it.
                current_select_date = date_text;
                loadStudyPlan(current_select_date,student_id);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // 加载第一个学员数据
        OkHttpUtils.get()
            .url("https://api.edu-platform.example/v1/student/show")
            .addParams("user_id",String.valueOf(SystemConfig.getUser_id()))
            .addParams("page",String.valueOf(1))
            .addParams("count","20")
            .build()
            .execute(new ListCallBack2<StudentListInfo>(this) {
                @Override
                public void onResponse(List<StudentListInfo> datas, ListObject listinfo, int code, String message) {
                    // With no students, nothing is selected, the title stays blank and no plan is
                    // requested.
                    if(datas!=null&&datas.size()!=0) {
                        StudentListInfo bean = datas.get(0);
                        student_id = bean.getStudent_id();
                        student_name = bean.getStudent_name();
                        student_avatar = bean.getAvatar_url();

                        tv_student_name.setText(student_name);
                        Utils.loadAvatar(MyStudyPlaneActivity.this,student_avatar,iv_student_head);
                        // The first plan shown is for today's date string.
                        long current_time = System.currentTimeMillis();
                        current_select_date = DateUtil.getDateStr(current_time);
                        loadStudyPlan(current_select_date,bean.getStudent_id());
                    }
                }
                @Override
                public void onError(HttpError e) {}
            });

    }

    private void loadStudyPlan(String dateStr,long id){
        if(id==0) {
            return ;
        }
        // Asks for the plan of one student on one date.
        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/time/student/learn/plan")
                .addParams("date",dateStr)
                .addParams("studentId",String.valueOf(id))
                .build()
                .execute(new ListCallBack<MyLearnPlan>(this) {
                    @Override
                    public void onResponse(List<MyLearnPlan> datas, int code, String message) {
                        setStudents(datas);
                    }
                    @Override
                    public void onError(HttpError e) {
                        // A failed request is shown like an empty plan, so the previous student's
                        // rows do not remain on screen.
                        setStudents(null);
                    }
                });
    }

    /**
     * Request code for the student picker, checked in onActivityResult.
     */
    private static final int SELECT_STUDENT = 1001;
    private void setStudents(List<MyLearnPlan> datas) {
        // Cleared first so each reload replaces the rows instead of stacking them.
        ll_students.removeAllViews();

        if(datas==null||datas.size()==0) {
            // 无数据
            EmptyView emptyView = new EmptyView(this);
            // Full width and wrap height, so the empty view spans the container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_students.addView(emptyView,layoutParams);
        } else {
            for(int idx=0;idx<datas.size();idx++) {
                final MyLearnPlan bean = datas.get(idx);

                View view = View.inflate(this,R.layout.my_teach_plane_studentlist,null);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_student = view.findViewById(R.id.tv_student);
                TextView tv_times = view.findViewById(R.id.tv_times);
                ImageView iv_head = view.findViewById(R.id.iv_head);
                ImageView iv_call = view.findViewById(R.id.iv_call);
                ImageView iv_send_msg = view.findViewById(R.id.iv_send_msg);
                LinearLayout ll_point = view.findViewById(R.id.ll_point);

                // Only adjacent rows are compared: start times 09:00, 09:00, 10:00 hide the dot
                // and time on the second row only. INVISIBLE keeps the time's space, so titles
                // stay aligned.
                if(idx>0) {
                    MyLearnPlan bean_befor = datas.get(idx-1);
                    if(bean_befor!=null&&bean_befor.getStart_time()!=null&&bean_befor.getStart_time().equals(bean.getStart_time())) {
                        ll_point.setVisibility(View.GONE);
                        tv_time.setVisibility(View.INVISIBLE);
                    }
                }

                // The avatar opens the teacher's profile, keyed by teacher_customer_id.
                iv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyStudyPlaneActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra",bean.getTeacher_customer_id());
                        startActivity(intent);
                    }
                });
                iv_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a one-to-one chat addressed by the teacher id as a string.
                        IMUtils.c2cChat(MyStudyPlaneActivity.this, String.valueOf(bean.getTeacher_customer_id()));
                    }
                });
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Utils.callService takes no data from the row, so each row's call button
                        // runs the same action.
                        Utils.callService(MyStudyPlaneActivity.this);
                    }
                });

                tv_time.setText(bean.getStart_time());
                // Appends the course type label from Utils.getCourse_type in brackets after the
                // title.
                tv_title.setText(String.format("%s【%s】",bean.getTitle(),Utils.getCourse_type(bean.getCourse_type())));
                tv_student.setText(String.format("授课教师：%s",bean.getTeacher_name()));
                // Shows the slot as start~end, e.g. 09:00~10:00.
                tv_times.setText(String.format("%s~%s",bean.getStart_time(),bean.getEnd_time()));
                Glide.with(this).load(bean.getTeacher_avatar()).error(R.mipmap.main_head_def).placeholder(R.mipmap.main_head_def).into(iv_head);
                ll_students.addView(view);
            }
        }
    }

    /**
     * "No" only dismisses; "yes" dismisses and opens AddStudentActivity. msgDialog is held in a
     * field so both listeners can dismiss it.
     */
    private void showAddStudentDialog() {
        msgDialog = DialogUtil.createMsgDialog(this, "您尚未添加学员，是否现在添加？",
                "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        msgDialog.dismiss();
                    }
                },
                "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        msgDialog.dismiss();
                        startActivity(new Intent(MyStudyPlaneActivity.this,AddStudentActivity.class));
                    }
                });
        msgDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing result intent keeps the current student; a result
        // without student_id yields 0, and loadStudyPlan then skips.
        if(requestCode==SELECT_STUDENT&&resultCode==RESULT_OK&&data!=null){
            student_id = data.getLongExtra("student_id",0);
            student_name = data.getStringExtra("student_name");
            student_avatar = data.getStringExtra("student_avatar");

            tv_student_name.setText(student_name);
            Utils.loadAvatar(MyStudyPlaneActivity.this,student_avatar,iv_student_head);
            // If the picker returns before any date was set, today is used.
            if(current_select_date==null) {
                current_select_date = DateUtil.getDateStr(System.currentTimeMillis());
            }
            loadStudyPlan(current_select_date,student_id);
        }

    }
}
