/*
 * Collects a teacher's offline-certification details and submits them as one JSON request. On
 * start, initData loads the teacher's saved record, and setData copies school, degree, major and
 * graduation time into the form; the appointment time and place are left for the user to pick. The
 * date and address fields are filled through pickers opened by their click handlers. commit reads
 * every field back, stops at the first empty one, posts the values together with subject_id, and
 * once the server answers shows a dialog whose button closes the screen.
 */
package com.rennobex.education.activity.teacher;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppointmentAddr;
import com.rennobex.education.http.entity.TeacherDetailInfo;
import com.rennobex.education.util.AppointmentAddrUtils;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.util.Date;
import java.util.List;

/**
 * 老师线下认证页面
 */
public class TeacherAuthOfflineActivity extends BaseActivity {
    private static final String TAG = "TeacherAuthOffline";

    /**
     * Intent extra key read in initView; callers put the subject's int id under it.
     */
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";
    /**
     * Subject id sent with the certification request. It is -1 when the launching intent has no
     * EXTRA_SUBJECT_ID, and commit sends that -1 as is because it does not check it.
     */
    private int subject_id;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_biye_shijian)
    TextView tv_biye_shijian;

    @BindView(R.id.tv_yuyue_shijian)
    TextView tv_yuyue_shijian;

    @BindView(R.id.tv_yuyue_addr)
    TextView tv_yuyue_addr;

    @BindView(R.id.et_school)
    EditText et_school;

    @BindView(R.id.et_xueli)
    EditText et_xueli;

    @BindView(R.id.et_zhuanye)
    EditText et_zhuanye;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teacher_auth_offline;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes the back bar down by the status-bar height so it sits below the status bar; the
        // params object is changed in place and no setLayoutParams call follows.
        LinearLayout.LayoutParams ll_ = (LinearLayout.LayoutParams) ll_back.getLayoutParams();
        ll_.topMargin = StatusBarUtil.getStatusBarHeight(this);
        subject_id = getIntent().getIntExtra(EXTRA_SUBJECT_ID,-1);

    }

    @Override
    protected void initData() {
        super.initData();
        // Called with a null callback, so nothing in this class uses the result of this call; the
        // address picker asks for the list again on each click.
        AppointmentAddrUtils.getAppointmentAddrFromNet(TeacherAuthOfflineActivity.this, null);
        // Fetches the record for SystemConfig's teacher id; on success setData fills the form, and
        // on error the form stays blank.
        OkHttpUtils.get().url("https://api.example/v1/teacher/info/get")
                .addParams("teacher_id", String.valueOf(SystemConfig.getTeacher_id()))
                .build().execute(new ObjCallBack<TeacherDetailInfo>(this, false, false) {
            @Override
            public void onError(HttpError e) {

            }

            @Override
            public void onResponse(TeacherDetailInfo obj, int code, String message) {
                TeacherAuthOfflineActivity.this.setData(obj);
            }
        });
    }

    /**
     * 用已有的老师信息填充表单
     */
    private void setData(TeacherDetailInfo info) {
        // A null response leaves every field as it was, so the user types everything by hand.
        if(info==null){
            return;
        }
        et_school.setText(info.getGraduate_school());
        et_xueli.setText(info.getAcademic_career());
        et_zhuanye.setText(info.getProfession());
        // Graduation time goes into a TextView, not an EditText, and in this class it is otherwise
        // changed only by the picker opened in tv_biye_shijian().
        tv_biye_shijian.setText(info.getGraduate_time());
    }

    @OnClick(R.id.iv_kefu)
    void iv_kefu() {
        IMUtils.openKeFu(this);
    }

    @OnClick(R.id.tv_commit)
    void commit(){

        // Fields are checked in screen order and the method returns at the first empty one, so
        // only one hint toast shows. For example, with school filled and degree blank, the degree
        // hint appears and nothing is sent. TextUtils.isEmpty counts a string of spaces as filled.
        String school = et_school.getText().toString();
        if(TextUtils.isEmpty(school)){
            toastShort("请填写学校完整名称");
            return;
        }

        String xueli = et_xueli.getText().toString();
        if(TextUtils.isEmpty(xueli)){
            toastShort("请填写最高学历");
            return;
        }

        String zhuanye = et_zhuanye.getText().toString();
        if(TextUtils.isEmpty(zhuanye)){
            toastShort("请填写学校专业完整名称");
            return;
        }

        String biye_shijian = tv_biye_shijian.getText().toString();
        if(TextUtils.isEmpty(biye_shijian)){
            toastShort("请选择毕业时间");
            return;
        }

        String yuyue_shijian = tv_yuyue_shijian.getText().toString();
        if(TextUtils.isEmpty(yuyue_shijian)){
            toastShort("请选择预约时间");
            return;
        }

        String yuyue_addr = tv_yuyue_addr.getText().toString();
        if(TextUtils.isEmpty(yuyue_addr)){
            toastShort("请选择预约地点");
            return;
        }

        // The keys are the server's field names; the school value goes under university, while the
        // record read in initData calls it graduate_school.
        String json = new JsonBuilder()
                .addParams("user_id",SystemConfig.getUser_id())
                .addParams("subject_id",subject_id)
                .addParams("university",school)
                .addParams("academic_career",xueli)
                .addParams("profession",zhuanye)
                .addParams("graduate_time",biye_shijian)
                .addParams("appointment_time",yuyue_shijian)
                .addParams("appointment_addr",yuyue_addr)
                .build();
        Log.d(TAG, "json = " + json);

        // Posts the JSON string as the request body with the project's JSON media type.
        OkHttpUtils.postString().url("https://api.example/v1/teacher/certification/offline")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(TeacherAuthOfflineActivity.this){

                    @Override
                    public void onError(HttpError e) {

                    }

                    @Override
                    public void onResponse(String data, int code, String message) {
                        //显示返回成功信息
                        final Dialog dialog = new Dialog(TeacherAuthOfflineActivity.this);
                        // Must come before setContentView, because Android rejects
                        // requestWindowFeature once content has been set.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_msg_hint);
                        // Touching outside only dismisses the dialog and leaves the activity open;
                        // only the button below closes the screen.
                        dialog.setCanceledOnTouchOutside(true);
                        // A transparent window background lets the dialog_msg_hint layout draw its
                        // own shape without the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                        TextView tv_button = dialog.findViewById(R.id.tv_button);
                        tv_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismiss before finish so the dialog's window is not left
                                // attached to the finishing activity.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_biye_shijian)
    void tv_biye_shijian() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_biye_shijian.setText(DateUtil.getDateStr(date));
            }
        }).build();
        // Hide the keyboard first so it does not stay over the picker.
        Utils.hideSoftKeyboard(this);
        pvTime.show();
    }

    @OnClick(R.id.tv_yuyue_shijian)
    void tv_yuyue_shijian() {
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_yuyue_shijian.setText(DateUtil.getDateStr(date));
            }
        }).build();
        Utils.hideSoftKeyboard(this);
        pvTime.show();
    }

    @OnClick(R.id.tv_yuyue_addr)
    void tv_yuyue_addr(){
        // The address list is requested on each tap, and the picker is built only inside the
        // callback, so nothing opens until the list arrives. A failed request shows the error
        // message as a toast instead.
        AppointmentAddrUtils.getAppointmentAddrFromNet(this, new AppointmentAddrUtils.CallBack() {
            @Override
            public void onResult(final List<AppointmentAddr> list) {
                final OptionsPickerView<AppointmentAddr> pvOptions = new OptionsPickerBuilder(TeacherAuthOfflineActivity.this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                AppointmentAddr addr = list.get(option1);
                                // Only the name is kept, and commit sends this display text as
                                // appointment_addr rather than an id.
                                tv_yuyue_addr.setText(addr.getName());
                            }
                        })
                        .build();
                pvOptions.setPicker(list);
                //隐藏键盘
                Utils.hideSoftKeyboard(TeacherAuthOfflineActivity.this);
                pvOptions.show();
            }

            @Override
            public void onError(HttpError e) {
                toastShort(e.getMessage());
            }
        });
    }
 }
