/*
 * Shows one order fetched from the server by the id in the intent, and lets the viewer act on it.
 * onResume calls loadDetail, and its response goes to setDetailInfo. setDetailInfo stores the
 * result in detailInfo, fills the course, booking and order rows, adds one person card through
 * addObject, and picks the visible buttons from the FROM extra, the course type and the order
 * status. For an order with status 1 that is less than 30 minutes old, it starts timetask on the
 * App handler, a one-second countdown kept in order_pay_time_left that goToPay passes on. New
 * booking times go out through ChooseStudyTimeActivity, onActivityResult and addBooktimes,
 * followed by a reload.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.ChooseStudyTimeActivity;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.BookedTime;
import com.rennobex.education.http.entity.OrderDetailResult;
import com.rennobex.education.http.entity.OrderDetailResult.BookTimeBean;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both the user side and the teacher side. For FROM_TEACHER, the refund, change and
 * add-time controls and both payment bars are never shown.
 */
public class OrderDetailActivity extends BaseTitleActivity {

    @BindView(R.id.ll_objects)
    LinearLayout ll_objects;
    @BindView(R.id.tv_object_title)
    TextView tv_object_title;
    @BindView(R.id.tv_class_title)
    TextView tv_class_title;
    @BindView(R.id.tv_class_desc)
    TextView tv_class_desc;
    @BindView(R.id.tv_class_num)
    TextView tv_class_num;
    @BindView(R.id.tv_class_price)
    TextView tv_class_price;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.tv_change_order)
    TextView tv_change_order;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.ll_book_times)
    LinearLayout ll_book_times;
    @BindView(R.id.tv_add_time)
    TextView tv_add_time;
    @BindView(R.id.tv_order_pay_title)
    TextView tv_order_pay_title;
    @BindView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.ll_weifukuan)
    LinearLayout ll_weifukuan;
    @BindView(R.id.ll_yifukuan)
    LinearLayout ll_yifukuan;
    @BindView(R.id.tv_pay_tag)
    TextView tv_pay_tag;

    /**
     * Intent key for the order id; a missing extra gives -1.
     */
    public static final String ORDER_ID = "order_id_extra";

    /**
     * Intent key for the viewer side; a missing extra is treated as FROM_USER.
     */
    public static final String FROM = "from";
    public static final int FROM_USER = 1;
    public static final int FROM_TEACHER = 2;


    /**
     * Used in the detail URL in loadDetail and as order_id in the add-time request.
     */
    private int order_id;

    private int from;

    /**
     * Latest server result, null until the first successful response. It is handed to the refund,
     * change and cancel screens through their static fields.
     */
    private OrderDetailResult detailInfo;

    /**
     * Matches the ChooseStudyTimeActivity result in onActivityResult; other request codes are
     * ignored there.
     */
    private static final int SELECT_DATE_REQUEST_CODE = 1001;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        // The same grey is set on the status bar, title bar and content so the three areas match.
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        order_id = getIntent().getIntExtra(ORDER_ID, -1);
        from = getIntent().getIntExtra(FROM, FROM_USER);
        tv_title.setVisibility(View.VISIBLE);
        // Left empty until setDetailInfo writes the course-type title.
        tv_title.setText("");

        // Hidden here as well as in setDetailInfo, so the teacher view lacks these controls before
        // the first response too. setDetailInfo never makes the two payment bars visible for
        // teachers.
        if(from == FROM_TEACHER){
            tv_refund.setVisibility(View.GONE);
            tv_change_order.setVisibility(View.GONE);
            ll_yifukuan.setVisibility(View.GONE);
            ll_weifukuan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the pay, refund, change or cancel screens
        // shows the order as the server now reports it.
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown; otherwise the handler would keep running timetask every second
        // after the screen is gone.
        App.getHandler().removeCallbacks(timetask);
        super.onDestroy();
    }

    private void loadDetail() {
        // Errors are ignored and a null body is skipped, so a failed reload leaves the previous
        // content and countdown as they were.
        OkHttpUtils.get()
                .url("https://api.edu-app.example/v1/order/id/"+order_id)
                .build()
                .execute(new ObjCallBack<OrderDetailResult>(this) {
                    @Override
                    public void onError(HttpError error) {

                    }

                    @Override
                    public void onResponse(OrderDetailResult obj, int msg_code, String msg) {
                        if(obj != null){
                            setDetailInfo(obj);
                        }
                    }
                });

    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Milliseconds left to pay, set by setDetailInfo, decremented by timetask and sent to
     * PayActivity. It stays 0 if no countdown was ever started.
     */
    private long order_pay_time_left;
    @OnClick(R.id.ll_item)
    void toClassDetail(){
        if(detailInfo != null){
            Intent intent = new Intent(this,ClassDetailActivity.class);
            intent.putExtra("course_type_extra",detailInfo.getCourse_type());
            intent.putExtra("course_id_extra",detailInfo.getCourse_id());
            startActivity(intent);
        }
    }

    /**
     * Stops booking once the booked times reach the purchased count. For example, book_nums 4 with
     * 4 booked times shows a toast saying only 4 times can be booked, and returns.
     */
    @OnClick(R.id.tv_add_time)
    void addtimes(){
        if(detailInfo!=null){
            if(detailInfo.getBook_time()!=null&&detailInfo.getBook_time().size()>=detailInfo.getBook_nums()){
                toastShort("您购买课程的数量为"+detailInfo.getBook_nums()+"只能预约"+detailInfo.getBook_nums()+"个上课时间");
                return;
            }
            Intent intent = new Intent(this,ChooseStudyTimeActivity.class);
            intent.putExtra("teacher_user_id_extra",detailInfo.getTeacher_customer_id());
            // The teacher id and lesson length go to the picker. The chosen slots come back
            // through onActivityResult with SELECT_DATE_REQUEST_CODE.
            intent.putExtra("class_minute_extra",detailInfo.getMinute());

            startActivityForResult(intent,SELECT_DATE_REQUEST_CODE);
        }

    }

    private void setDetailInfo(OrderDetailResult info){
        if(info == null)return;
        this.detailInfo = info;
        // Clears any countdown from an earlier load before the status below decides whether to
        // start a new one.
        App.getHandler().removeCallbacks(timetask);

        tv_title.setText(Utils.getCourse_type(info.getCourse_type())+"详情");

        // Only the first cover is shown. A null or empty list leaves the image unchanged.
        if(info.getCover() != null && info.getCover().size() != 0){
            String img_url = info.getCover().get(0).getCover_url();
            Utils.loadImg(this,img_url,iv_left_img);
        }

        tv_class_title.setText(String.format("%s",info.getTitle()));
        tv_class_desc.setText(String.format("课时：%smin/节",info.getMinute()));

        // Types 0 and 3 show unit price times count and the total. Every other type hides the
        // count row and shows sign-ups over the maximum, e.g. 5 of 10 gives "5/10人".
        if(info.getCourse_type() == 0){
            tv_class_num.setText(String.format("¥ %s元/节 X %d",String.valueOf(info.getSingle_price()),info.getBook_nums()));
            tv_class_price.setText(String.format("合计：¥%s",String.valueOf(info.getSum_price())));
        }else if(info.getCourse_type() == 3){
            tv_class_num.setText(String.format("¥ %s元/节 X %d",String.valueOf(info.getSingle_price()),info.getBook_nums()));
            tv_class_price.setText(String.format("合计：¥%s",String.valueOf(info.getSum_price())));
        }else{
            tv_class_num.setVisibility(View.GONE);
            tv_class_price.setText(String.format("%d/%d人",info.getSign_up_nums(),info.getStudent_max()));
        }

        tv_addr.setText(info.getBook_address());
        // setBookTimes reads detailInfo, so it must run after the assignment above.
        setBookTimes();

        tv_order_no.setText(String.format("订单号：%s",info.getOrder_no()));
        tv_order_create_time.setText(String.format("下单时间：%s",info.getCreate_time()));
        tv_mark.setText(info.getRemark());


        // Cleared so that a reload replaces the person card instead of adding a second one.
        ll_objects.removeAllViews();
        if(from == FROM_TEACHER){
            tv_object_title.setText("上课学员");
            tv_add_time.setVisibility(View.GONE);
            // A teacher sees the student's card; the user branch below shows the teacher's card
            // instead.
            addObject(info.getBook_customer_id(),info.getStudent_name(),info.getStudent_gender(),info.getAvatar_url());

            tv_pay_tag.setVisibility(View.GONE);

            // For course type 2 both payment rows are hidden. Other types show only the pay-time
            // label.
            if(info.getCourse_type() == 2) {
                tv_order_pay_title.setVisibility(View.GONE);
                tv_order_pay_time.setVisibility(View.GONE);
            }else{
                tv_order_pay_title.setText("付款时间："+info.getPay_time());
                tv_order_pay_time.setVisibility(View.GONE);
            }
        }else {
            tv_object_title.setText("授课老师");
            // The user side shows the teacher name as returned by Utils.hideTeacherName, not the
            // raw value.
            String teacher_name = Utils.hideTeacherName(info.getTeacher_name());
            addObject(info.getTeacher_customer_id(), teacher_name, info.getTeacher_gender(), info.getTeacher_avatar_url());

            // For types 0 and 3, the order status picks the tag colour, the visible bars and the
            // pay rows. Every status starts with a green tag, and only status 1 turns it red.
            if(info.getCourse_type() == 3||info.getCourse_type() == 0) {
                tv_pay_tag.setText(Utils.getOrderStatus(info.getOrder_status()));
                tv_pay_tag.setBackgroundResource(R.drawable.order_tag_bg_green);
                if(info.getOrder_status() == 1) {
                    tv_add_time.setVisibility(View.GONE);
                    tv_pay_tag.setBackgroundResource(R.drawable.order_tag_bg_red);
                    tv_order_pay_title.setText("付款剩余时间：");
                    String created_time = info.getCreate_time();
                    String current_time = info.getCurrent_time();
                    try {
                        // Both times are parsed to minute precision, with a 30-minute limit
                        // (1,800,000 ms). For example, created 10:00 and server time 10:12 gives
                        // 720,000 ms elapsed, so 1,080,000 ms (18 min) is left.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long created_t = sf.parse(created_time).getTime();
                        long current_t = sf.parse(current_time).getTime();
                        long time_space = current_t-created_t;
                        long chaoshi_time = 1000 * 60 * 30;
                        // Uses the server's current_time rather than the device clock. At 30
                        // minutes or more, the row shows the timeout text and both bars are
                        // hidden.
                        if (time_space < chaoshi_time) {
                            order_pay_time_left = chaoshi_time - time_space;
                            tv_order_pay_time.setText(DateUtil.formatTime(order_pay_time_left));
                            // avoid a second countdown when the details are reloaded
                            App.getHandler().removeCallbacks(timetask);
                            App.getHandler().postDelayed(timetask, 1000);

                            ll_weifukuan.setVisibility(View.VISIBLE);
                            ll_yifukuan.setVisibility(View.GONE);

                        } else {
                            tv_order_pay_time.setText("超时");

                            ll_weifukuan.setVisibility(View.GONE);
                            ll_yifukuan.setVisibility(View.GONE);

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else if(info.getOrder_status() == 2){
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.VISIBLE);
                    tv_add_time.setVisibility(View.VISIBLE);
                    tv_order_pay_title.setText("付款时间："+info.getPay_time());
                    tv_order_pay_time.setVisibility(View.GONE);

                }else if(info.getOrder_status() == 3){
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.GONE);
                    tv_add_time.setVisibility(View.GONE);
                    tv_order_pay_title.setText("付款时间："+info.getPay_time());
                    tv_order_pay_time.setVisibility(View.VISIBLE);

                }else if(info.getOrder_status() == 4){
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.GONE);
                    tv_add_time.setVisibility(View.GONE);
                    tv_order_pay_time.setVisibility(View.GONE);
                    tv_order_pay_title.setVisibility(View.GONE);
                }else if(info.getOrder_status() == 5){
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.VISIBLE);
                    tv_add_time.setVisibility(View.VISIBLE);
                    tv_order_pay_time.setVisibility(View.VISIBLE);
                    tv_order_pay_title.setText("付款时间："+info.getPay_time());
                }else if(info.getOrder_status() == 6){
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.GONE);
                    tv_add_time.setVisibility(View.GONE);
                    tv_order_pay_time.setVisibility(View.VISIBLE);
                    tv_order_pay_title.setText("付款时间："+info.getPay_time());
                }else{
                    ll_weifukuan.setVisibility(View.GONE);
                    ll_yifukuan.setVisibility(View.GONE);
                    tv_add_time.setVisibility(View.GONE);
                    tv_order_pay_time.setVisibility(View.VISIBLE);
                    tv_order_pay_title.setText("付款时间："+info.getPay_time());
                }
            }else{
                tv_add_time.setVisibility(View.GONE);
                ll_weifukuan.setVisibility(View.GONE);
                ll_yifukuan.setVisibility(View.GONE);
                tv_pay_tag.setVisibility(View.VISIBLE);
                tv_pay_tag.setText(Utils.getOrderStatus(info.getOrder_status()));
                tv_pay_tag.setBackgroundResource(R.drawable.order_tag_bg_green);
                if(info.getBook_time()!=null&&info.getBook_time().size()!=0){
                    BookTimeBean bookTime = info.getBook_time().get(0);
                    try {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String current_time = info.getCurrent_time();
                        // Joins date and start time into the same minute pattern as current_time
                        // so the two can be compared.
                        String book_time = String.format("%s %s", bookTime.getBook_date(),bookTime.getStart_time());
                        long book_t = sf.parse(book_time).getTime();
                        long current_t = sf.parse(current_time).getTime();
                        if(book_t>current_t){
                            ll_yifukuan.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // The user side shows refund and change for types 0 and 3. For other types it hides refund
        // and relabels change as cancel-booking, and changeOrderTime then opens
        // CancelOrderActivity.
        if(from == FROM_TEACHER){
            tv_refund.setVisibility(View.GONE);
            tv_change_order.setVisibility(View.GONE);
        }else {
            if(info.getCourse_type() == 0 ){
                tv_refund.setVisibility(View.VISIBLE);
                tv_change_order.setVisibility(View.VISIBLE);
            }else if(info.getCourse_type() == 3 ){
                tv_refund.setVisibility(View.VISIBLE);
                tv_change_order.setVisibility(View.VISIBLE);
            }else{
                tv_refund.setVisibility(View.GONE);
                tv_change_order.setVisibility(View.VISIBLE);
                tv_change_order.setText("取消预约");
            }
        }


    }

    /**
     * Each run subtracts 1000 ms and reposts itself while time remains. Starting from 3000, it
     * shows 2000, then 1000, then reaches 0, shows the timeout text, hides both bars and stops
     * posting.
     */
    private Runnable timetask = new Runnable() {
        @Override
        public void run() {
            order_pay_time_left -= 1000;
            if(order_pay_time_left>0){
                tv_order_pay_time.setText(DateUtil.formatTime(order_pay_time_left));
                App.getHandler().postDelayed(timetask, 1000);

            }else{
                tv_order_pay_time.setText("超时");

                ll_weifukuan.setVisibility(View.GONE);
                ll_yifukuan.setVisibility(View.GONE);

            }
        }
    };
    SimpleDateFormat time_format = new SimpleDateFormat("HH:mm:ss");


    /**
     * Builds one person card. Message opens a chat with the user id as a string, the phone icon
     * calls Utils.callService rather than this person, and the avatar opens UserInfoActivity.
     * Gender 0 gets one icon and any other value gets the other.
     */
    private void addObject(final int user_id, String name, int gender, String avatar_url){
        View itemView = View.inflate(this,R.layout.order_user_info_item,null);
        ImageView iv_head = itemView.findViewById(R.id.iv_head);
        ImageView iv_sex = itemView.findViewById(R.id.iv_sex);
        ImageView iv_msg = itemView.findViewById(R.id.iv_msg);
        ImageView iv_phone = itemView.findViewById(R.id.iv_phone);

        iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.c2cChat(OrderDetailActivity.this,String.valueOf(user_id));
            }
        });
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callService(OrderDetailActivity.this);
            }
        });
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this,UserInfoActivity.class);
                intent.putExtra("user_id_extra",user_id);
                startActivity(intent);
            }
        });

        TextView tv_name = itemView.findViewById(R.id.tv_name);
        tv_name.setText(name);

        if (gender == 0) {
            //女
            iv_sex.setImageResource(R.mipmap.sex_nv);
        } else {
            //男
            iv_sex.setImageResource(R.mipmap.sex_man);
        }

        Utils.loadAvatar(this,avatar_url,iv_head);

        // Appended to ll_objects, which setDetailInfo empties beforehand.
        ll_objects.addView(itemView);
    }

    /**
     * Rebuilds the booked-time list with one row per entry, formatted as "date weekday start~end".
     * A null or empty list leaves it empty.
     */
    private void setBookTimes(){
        ll_book_times.removeAllViews();
        List<BookTimeBean> book_times = detailInfo.getBook_time();
        if(book_times == null || book_times.size()==0)return;

        for (int i=0;i<book_times.size();i++){
            BookTimeBean timeBean = book_times.get(i);
            View itemView = View.inflate(this,R.layout.item_order_book_time,null);
            TextView tv_text = itemView.findViewById(R.id.tv_text);
            tv_text.setText(String.format("%s %s %s~%s",timeBean.getBook_date(),timeBean.getWeek_day(),timeBean.getStart_time(),timeBean.getEnd_time()));
            ll_book_times.addView(itemView);
        }

    }

    /**
     * Forwards order data and the remaining pay time to PayActivity. The time sent is whatever the
     * countdown had reached when the button was tapped.
     */
    @OnClick(R.id.next_btn)
    void goToPay(){
        Intent intent = new Intent(this,PayActivity.class);
        intent.putExtra("pay_type",PayActivity.TYPE_PAY_FOR_CLASS);
        intent.putExtra("class_student_avatar_url",detailInfo.getAvatar_url());
        intent.putExtra("class_student_name",detailInfo.getStudent_name());
        intent.putExtra("class_unit_price",detailInfo.getSingle_price());
        intent.putExtra("order_id",detailInfo.getId());
        intent.putExtra("pay_left_time",order_pay_time_left);
        intent.putExtra("class_buy_num",detailInfo.getBook_nums());
        intent.putExtra("class_name",detailInfo.getTitle()+Utils.getCourse_type(detailInfo.getCourse_type()));
        startActivity(intent);
    }

    /**
     * Passes the order through a static field on OrderRefundActivity instead of the intent. The
     * field is assigned before startActivity.
     */
    @OnClick(R.id.tv_refund)
    void refund(){
        if(detailInfo != null){
            Intent intent = new Intent(this,OrderRefundActivity.class);
            OrderRefundActivity.order_detail_Info = detailInfo;
            startActivity(intent);
        }
    }

    /**
     * Types 0 and 3 need at least one booked time, otherwise a toast says there is nothing to
     * change. Other types open the cancel screen with the order in its static field.
     */
    @OnClick(R.id.tv_change_order)
    void changeOrderTime(){
        if(detailInfo != null){
            if(detailInfo.getCourse_type() == 0||detailInfo.getCourse_type() == 3) {
                if(detailInfo.getBook_time() == null || detailInfo.getBook_time().size() == 0){
                    toastShort("没有可更改的时间");
                    return;
                }
                Intent intent = new Intent(this, ChangeOrderTimeActivity.class);
                ChangeOrderTimeActivity.order_detail_Info = detailInfo;
                startActivity(intent);
            }else{
                Intent intent = new Intent(this,CancelOrderActivity.class);
                CancelOrderActivity.order_detail_Info = detailInfo;
                startActivity(intent);
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are used only when they are RESULT_OK, carry this request code and
        // include data.
        if (resultCode == RESULT_OK && requestCode == SELECT_DATE_REQUEST_CODE && data != null) {
            ArrayList<CharSequence> times = data.getCharSequenceArrayListExtra("select_date_extra");
            addBooktimes(times);
        }
    }

    /**
     * Each entry "date&&start&&end" becomes a BookedTime of "date start" and "date end". For
     * example, "D&&09:00&&09:45" gives "D 09:00" and "D 09:45". Empty entries and entries without
     * exactly three parts are skipped.
     */
    private void addBooktimes(ArrayList<CharSequence> times){

        if (times != null) {
            ArrayList<BookedTime> book_time = new ArrayList<>();
            for (int i = 0; i < times.size(); i++) {
                String item = times.get(i).toString();
                if(!TextUtils.isEmpty(item)){
                    // item format: date&&start_time&&end_time
                    String[] parts = item.split("&&");
                    if(parts != null && parts.length == 3){
                        String date = parts[0];
                        String s_time = parts[1];
                        String e_time = parts[2];
                        book_time.add(new BookedTime(String.format("%s %s",date,s_time),String.format("%s %s",date,e_time)));
                    }
                }
            }


            // The request is sent even when no entry parsed, in which case book_time is an empty
            // list. A null list sends nothing.
            String json = new JsonBuilder()
                    .addParams("order_id", order_id)
                    .addParams("book_time",book_time)
                    .build();
            OkHttpUtils.postString()
                    .url("https://api.edu-app.example/v1/order/add/time")
                    .content(json)
                    .mediaType(Constants.MEDIA_TYPE_JSON)
                    .build()
                    .execute(new ObjCallBack(this) {
                        @Override
                        public void onError(HttpError error) {

                        }

                        @Override
                        public void onResponse(Object obj, int msg_code, String msg) {
                            // Any response triggers a reload, so the new times appear as the
                            // server stored them. Errors are ignored and do not reload.
                            loadDetail();
                        }
                    });
        }
    }
}
