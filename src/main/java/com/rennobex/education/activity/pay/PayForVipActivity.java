/*
 * Runs the screen for buying a VIP membership: the user picks a subject, one package and one
 * student, and commit posts these to the purchase endpoint, then opens PayActivity with the
 * returned order id. The subject comes either from intent extras, which lock the picker, or from a
 * subject list fetched in initData and flattened into sp_datas. Packages and students are fetched
 * over HTTP and drawn as child rows of ll_discounts and ll_students, in the same order as the
 * stored lists. The chosen package and student are read back only from each row's selected state.
 * A StudentChangeEvent on the event bus reloads the students, so the register in init must stay
 * paired with the unregister in onDestroy.
 */
package com.rennobex.education.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.interfaces.IPickerViewData;
import com.rennobex.education.R;
import com.rennobex.education.activity.user.AddStudentActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.KeMuConfig;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.StudentChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.PayForVipResult;
import com.rennobex.education.http.entity.StudentListInfo;
import com.rennobex.education.http.entity.VipDiscount;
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

public class PayForVipActivity extends BaseTitleActivity {

    /**
     * Intent extra keys; a SUBJECT_ID_KEY value of 0 or more fixes the subject, so the picker
     * never opens and the subject list is never fetched.
     */
    public static final String SUBJECT_ID_KEY="subject_id_key";
    public static final String SUBJECT_NAME_KEY ="subject_name_key";

    @BindView(R.id.ll_discounts)
    LinearLayout ll_discounts;
    @BindView(R.id.ll_students)
    LinearLayout ll_students;
    @BindView(R.id.ll_add_student)
    LinearLayout ll_add_student;
    @BindView(R.id.tv_kemu)
    TextView tv_kemu;
    @BindView(R.id.explainsview)
    ExplainsView explainsview;

    /**
     * Lists last received from the server; index i of each matches child i of ll_students or
     * ll_discounts, and tv_commit relies on that to map a selected row back to its data.
     */
    private List<StudentListInfo> students;
    private List<VipDiscount> discounts;

    /**
     * Picker entries flattened from every sub-category of the fetched subjects; set to null when
     * that fetch fails, which selectkemu reports to the user.
     */
    private ArrayList<PickInfo> sp_datas;
    /**
     * Subject id sent with the purchase, taken either from the intent extra or from the picker
     * choice.
     */
    private int select_subject_id;
    /**
     * Subject id from the intent, -1 when the extra is absent.
     */
    private int subject_id;
    private String subject_name;

    /**
     * Wraps one subject sub-category so the picker can list it; the picker shows the text returned
     * by getPickerViewText.
     */
    class PickInfo implements IPickerViewData{
        private int subject_id; //科目Id
        private String subject; //科目

        public PickInfo(KeMuInfo.SubCategoryBean item) {
            setSubject(item.getSubject());
            setSubject_id(item.getSubject_id());
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        @Override
        public String getPickerViewText() {
            return getSubject();
        }
    }


    /**
     * Reloads the student rows on any StudentChangeEvent; MAIN mode delivers the event on the UI
     * thread, where the rows are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentChangeEvent event) {
        refreshStudent();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the finished activity would stay
        // registered and keep getting events.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_for_vip;
    }

    @Override
    protected void initView() {
        super.initView();

        // The default of -1 means no fixed subject, so the user must choose one in the picker.
        subject_id=getIntent().getIntExtra(SUBJECT_ID_KEY,-1);
        subject_name=getIntent().getStringExtra(SUBJECT_NAME_KEY);

        setStatusBarColor(Color.parseColor("#ffffff"));
        ll_title.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_content.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_right.setVisibility(View.VISIBLE);
        int pading= Utils.dip2px(14);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.kefu2);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.openKeFu(PayForVipActivity.this);
            }
        });

        sp_datas=new ArrayList<>();
        // With a fixed subject the label and select_subject_id are filled now; otherwise tv_kemu
        // stays empty until a pick, and tv_commit refuses to continue while it is empty.
        if(subject_id>=0){
            select_subject_id=subject_id;
            tv_kemu.setText(subject_name);
            tv_kemu.setTag(subject_id);
        }

        // The explanation panel is filled only when a non-null config arrives; on error it stays
        // as laid out.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                if(conf!=null){
                    explainsview.setTitle("会员说明");
                    explainsview.setExplains(conf.getPublic_statement());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });


    }

    @OnClick({R.id.iv_arrow,R.id.tv_kemu})
    void selectkemu(){

        // A fixed subject disables the picker entirely.
        if(subject_id>=0){
            return;
        }

        // Null only after the subject fetch failed; an empty list, while loading or when no
        // sub-categories came back, still opens an empty picker.
        if(sp_datas==null){
            toastShort("科目获取失败，请退出后重试");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only one column is set in the picker, so options1 indexes sp_datas directly.
                PickInfo bean=sp_datas.get(options1);
                tv_kemu.setText(bean.getSubject());
                select_subject_id=bean.getSubject_id();
                tv_kemu.setTag(bean.getSubject_id());
            }
        }).build();


        pvOptions.setPicker(sp_datas);
        Utils.hideSoftKeyboard(this);
        pvOptions.show();
    }

    @OnClick({R.id.tv_commit})
    void tv_commit(){

        // Checks run in order subject, package, student; the first missing choice shows a toast
        // and stops the purchase.
        String subjiectStr = tv_kemu.getText().toString();
        if (TextUtils.isEmpty(subjiectStr)) {
            toastShort("请选择科目");
            return;
        }

        // Finds the first selected package row. Its index is also the index into discounts,
        // because setVipDiscount adds one row per list entry in order. For example, with three
        // rows and the second one selected, discount_pos is 1 and discounts.get(1) is bought.
        int discount_pos=-1;
        for (int i=0;i<ll_discounts.getChildCount();i++){
            View child=ll_discounts.getChildAt(i);
            if(child.isSelected()){
                discount_pos=i;
                break;
            }
        }
        if(discount_pos<0){
            toastShort("请选择套餐");
            return;
        }
        VipDiscount discount=discounts.get(discount_pos);


        // Same first-selected scan for the student rows, matched to students by index.
        int student_pos=-1;
        for (int i=0;i<ll_students.getChildCount();i++){
            View child=ll_students.getChildAt(i);
            if(child.isSelected()){
                student_pos=i;
                break;
            }
        }
        if(student_pos<0){
            toastShort("请选择学员");
            return;
        }
        StudentListInfo student=students.get(student_pos);


        // The package id is sent as member_id, together with the chosen student and
        // select_subject_id.
        String json=new JsonBuilder()
                .addParams("member_id",discount.getId())
                .addParams("student_id",student.getStudent_id())
                .addParams("subject_id",select_subject_id)
                .build();

        OkHttpUtils.postString()
                .url("https://api.vip-school.example/v1/order/purchase/vip/member")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<PayForVipResult>(this) {
                    @Override
                    public void onResponse(PayForVipResult obj, int code, String message) {

                        // PayActivity gets the order id from the server, but the amount shown
                        // comes from the locally held package price.
                        Intent intent = new Intent(PayForVipActivity.this, PayActivity.class);
                        intent.putExtra("pay_type", PayActivity.TYPE_PAY_FOR_VIP);
                        intent.putExtra("order_id", obj.getId());
                        intent.putExtra("pay_money", discount.getPrice());
                        // pay_left_time is a fixed 1800000, not a value taken from the response.
                        intent.putExtra("pay_left_time", 1800000L);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();

        // The subject list is fetched only when the intent did not fix a subject.
        if(subject_id<0){
            KeMuConfig.getGongKaiKeKemuList(PayForVipActivity.this, new KeMuConfig.CallBack() {
                @Override
                public void onResult(List<KeMuInfo> data) {
                    // Cleared before refilling so entries are not doubled if this runs again.
                    // Categories whose sub_category is null or empty add nothing, and each
                    // sub-category becomes one picker entry, kept in order.
                    sp_datas.clear();
                    if (data != null && data.size() != 0) {
                        for (int i = 0; i < data.size(); i++) {
                            KeMuInfo info = data.get(i);
                            if (info != null) {
                                if (info.getSub_category() == null || info.getSub_category().size() == 0) {
                                    continue;
                                }
                                for (int j = 0; j < info.getSub_category().size(); j++) {
                                    KeMuInfo.SubCategoryBean bean = info.getSub_category().get(j);

                                    sp_datas.add(new PickInfo(bean));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // Null marks failure for selectkemu, which treats it differently from an empty
                    // list.
                    sp_datas = null;
                }
            });
        }


        // Packages load every time, whether or not a subject was fixed.
        OkHttpUtils
                .get()
                .url("https://api.vip-school.example/v1/order/discount/activity")
                .build()
                .execute(new ListCallBack<VipDiscount>(this,true,false) {
                    @Override
                    public void onResponse(List<VipDiscount> list, int code, String message) {
                        setVipDiscount(list);
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });

        refreshStudent();
    }

    /**
     * Requests page 1 with count 20 for the current user, so only that first page is listed as
     * rows.
     */
    private void refreshStudent() {
        OkHttpUtils
                .get()
                .url("https://api.vip-school.example/v1/student/show")
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(1))
                .addParams("count","20")
                .build()
                .execute(new ListCallBack2<StudentListInfo>(this,true,false) {
                    @Override
                    public void onResponse(List<StudentListInfo> list, ListObject listinfo, int code, String message) {
                        setStudent(list);
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    @OnClick({R.id.ll_add_student})
    void ll_add_student() {
        Intent intent = new Intent(PayForVipActivity.this, AddStudentActivity.class);
        startActivity(intent);
    }


    /**
     * Replaces every student row. A null or empty list shows the add-student entry instead. No row
     * starts selected, so the user must tap one before commit.
     */
    private void setStudent(List<StudentListInfo> stus) {
        this.students=stus;

        ll_students.removeAllViews();
        if(this.students==null||this.students.size()==0){
            ll_add_student.setVisibility(View.VISIBLE);
            return;
        }

        ll_add_student.setVisibility(View.GONE);
        for (int i=0;i<this.students.size();i++){
            StudentListInfo bean=this.students.get(i);
            View view=View.inflate(this,R.layout.vip_student_item,null);

            ImageView iv_head=view.findViewById(R.id.iv_head);
            ImageView iv_sex=view.findViewById(R.id.iv_sex);
            TextView tv_name=view.findViewById(R.id.tv_name);
            TextView tv_age=view.findViewById(R.id.tv_age);
            // Clears the selected state on every row and then selects this one, so at most one
            // student is selected at a time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int count=ll_students.getChildCount();
                    for (int i=0;i<count;i++){
                        ll_students.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);

                }
            });

            Glide.with(this).load(bean.getAvatar_url()).error(R.mipmap.main_head_def).placeholder(R.mipmap.main_head_def).into(iv_head);
            // Gender 0 shows the female icon; any other value shows the male icon.
            if (bean.getGender() == 0) {
                //女
                iv_sex.setImageResource(R.mipmap.sex_nv);
            } else {
                iv_sex.setImageResource(R.mipmap.sex_man);
            }
            tv_name.setText(bean.getStudent_name());
            // The age is worked out from the birthday by DateUtil and shown with the year suffix.
            tv_age.setText(String.format("%s岁",DateUtil.getAgeByBirth(bean.getBirthday())));

            ll_students.addView(view);
        }

    }


    /**
     * Rebuilds the package rows. Rows whose is_recommend is 1 start selected and show ll_tuijian.
     * If several are recommended, several start selected, and tv_commit takes the first of them.
     */
    private void setVipDiscount(List<VipDiscount> list) {
        this.discounts=list;

        ll_discounts.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            VipDiscount discount = list.get(i);
            View view = View.inflate(this, R.layout.vip_discount_item, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            TextView tv_price = view.findViewById(R.id.tv_price);
            LinearLayout ll_tuijian=view.findViewById(R.id.ll_tuijian);
            LinearLayout layout = view.findViewById(R.id.ll_root);

            if(discount.getIs_recommend()==1){
                view.setSelected(true);
                ll_tuijian.setVisibility(View.VISIBLE);
            }else{
                view.setSelected(false);
                ll_tuijian.setVisibility(View.GONE);
            }

            // Tapping a row clears the selection on all rows and selects this one, which replaces
            // the preselected recommendation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count=ll_discounts.getChildCount();
                    for (int i=0;i<count;i++){
                        ll_discounts.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                }
            });

            tv_name.setText(discount.getTitle());
            tv_desc.setText(discount.getDesc());
            // The price is shown after a yuan sign, using the value's plain string form.
            tv_price.setText(String.format("￥%s",String.valueOf(discount.getPrice())));

            ll_discounts.addView(view);


        }

    }
}
