/*
 * Lets the user ask to move one booked session of the order in the static order_detail_Info to a
 * new time. The user picks a refund option as the reason and an existing booked slot, and each is
 * stored as a label plus an id tag. Choosing the new time starts ChooseStudyTimeActivity, and its
 * result is parsed into new_start_time and new_end_time. The commit handler requires all three
 * choices, then posts a JSON body with type 2 containing the old slot and the new BookedTime, and
 * closes the screen on success.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.ChooseStudyTimeActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.cache.RefundOptionCache;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.http.entity.BookedTime;
import com.rennobex.education.http.entity.OrderDetailResult;
import com.rennobex.education.http.entity.RefundOption;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ExplainsView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeOrderTimeActivity extends BaseTitleActivity {
    /**
     * Request code that links the chooser launched in newtime to its result in onActivityResult.
     */
    private static final int SELECT_DATE_REQUEST_CODE = 1001;
    @BindView(R.id.iv_left_img)
    ImageView iv_left_img;
    @BindView(R.id.tv_class_title)
    TextView tv_class_title;
    @BindView(R.id.tv_class_desc)
    TextView tv_class_desc;
    @BindView(R.id.tv_unit_price)
    TextView tv_unit_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.explainsview)
    ExplainsView explainsview;
    @BindView(R.id.tv_options)
    TextView tv_options;
    @BindView(R.id.et_change_desc)
    EditText et_change_desc;
    @BindView(R.id.tv_need_change_time)
    TextView tv_need_change_time;
    @BindView(R.id.tv_new_time)
    TextView tv_new_time;
    public static OrderDetailResult order_detail_Info;

    /**
     * Start and end of the chosen new slot, each in the form "date time"; only addBooktimes sets
     * them and tv_commit reads them.
     */
    private String new_start_time;
    private String new_end_time;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_order_time;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请更改时间");
        // order_detail_Info must be set before this screen starts, because initView reads it
        // directly.
        List<OrderDetailResult.CoverBean> covers = order_detail_Info.getCover();
        if (covers != null && covers.size() != 0) {
            String imgurl = covers.get(0).getCover_url();
            Utils.loadImg(this, imgurl, iv_left_img);
        }
        tv_class_title.setText(order_detail_Info.getTitle());
        tv_class_desc.setText(String.format("课时：%smin/节", order_detail_Info.getMinute()));
        // Prices are turned into text with String.valueOf; for example, a single price of 50 gives
        // "￥50元/节".
        tv_unit_price.setText(String.format("￥%s元/节", String.valueOf(order_detail_Info.getSingle_price())));
        tv_total_price.setText(String.format("合计：\u00a5%s", String.valueOf(order_detail_Info.getSum_price())));
        // Follows the same pattern as the cancel screen, but the explains view gets the modify
        // statement.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo appConfigInfo) {
                if (appConfigInfo != null) {
                    explainsview.setExplains(appConfigInfo.getModify_statement());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen on return if the shared order has been cleared.
        if (order_detail_Info == null) {
            finish();
        }
    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        String reason = tv_options.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            toastShort("请选择更改理由");
            return;
        }
        // The option picker writes the reason label and tag together, and the tag holds the refund
        // option id.
        int reason_id = (int) tv_options.getTag();
        String old_time = tv_need_change_time.getText().toString();
        if (TextUtils.isEmpty(old_time)) {
            toastShort("请选择需要更改的时间");
            return;
        }
        // The tag was set by changetime's picker to the booked slot's id.
        int book_time_id = (int) tv_need_change_time.getTag();
        String new_time = tv_new_time.getText().toString();
        // Only addBooktimes fills this label, and it also sets new_start_time and new_end_time, so
        // the BookedTime below is built from a parsed selection.
        if (TextUtils.isEmpty(new_time)) {
            toastShort("请选择更改后的时间");
            return;
        }
        String change_desc = et_change_desc.getText().toString();
        BookedTime bookedTime = new BookedTime(new_start_time, new_end_time);
        // type 2 marks a time change. first_time is the old slot label exactly as shown, such as
        // "D 09:00~10:00", and book_time carries the new slot as a BookedTime.
        String paramsJson = new JsonBuilder()
                .addParams("order_id", order_detail_Info.getId())
                .addParams("type", 2)
                .addParams("reason", change_desc)
                .addParams("first_time", old_time)
                .addParams("refund_option_id", reason_id)
                .addParams("book_time_id", book_time_id)
                .addParams("book_time", bookedTime)
                .build();
        Log.d("ceshi", "json  =  " + paramsJson);
        // Posts to the same endpoint as a cancellation, and the type field tells the two apart.
        OkHttpUtils
                .postString()
                .url("https://api.school.example/v1/order/cancel")
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .content(paramsJson)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object json, int code, String message) {
                        ChangeOrderTimeActivity.this.toastShort("修改成功");
                        ChangeOrderTimeActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @OnClick(R.id.tv_new_time)
    void newtime() {
        // A new time can be chosen only after the old slot, because the old slot's label is passed
        // to the chooser as my_exclude_time.
        String old_time = tv_need_change_time.getText().toString();
        if (TextUtils.isEmpty(old_time)) {
            toastShort("请选择需要更改的时间");
            return;
        }
        Intent intent = new Intent(this, ChooseStudyTimeActivity.class);
        intent.putExtra("teacher_user_id_extra", order_detail_Info.getTeacher_customer_id());
        intent.putExtra("class_minute_extra", order_detail_Info.getMinute());
        intent.putExtra("student_id", String.valueOf(order_detail_Info.getStudent_id()));
        intent.putExtra("my_exclude_time", old_time);
        // Asks the chooser for a count of 1, which matches addBooktimes reading only the first
        // entry.
        intent.putExtra("select_count_extra", 1);
        startActivityForResult(intent, SELECT_DATE_REQUEST_CODE);
    }

    @OnClick(R.id.tv_need_change_time)
    void changetime() {
        // Shows a toast instead of the picker when the order has no booked times to choose from.
        if ((order_detail_Info != null && order_detail_Info.getBook_time() == null)
                || order_detail_Info.getBook_time().size() == 0) {
            toastShort("没有可更改的时间");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(ChangeOrderTimeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same book_time list that was given to setPicker.
                OrderDetailResult.BookTimeBean bookTimeBean = order_detail_Info.getBook_time().get(options1);
                // The label has the form "date start~end", for example "D 09:00~10:00", and the
                // slot id goes in the tag for tv_commit.
                tv_need_change_time.setText(String.format("%s %s~%s", bookTimeBean.getBook_date(), bookTimeBean.getStart_time(), bookTimeBean.getEnd_time()));
                tv_need_change_time.setTag(bookTimeBean.getId());
            }
        }).build();
        pvOptions.setPicker(order_detail_Info.getBook_time());
        Utils.hideSoftKeyboard(ChangeOrderTimeActivity.this);
        pvOptions.show();
    }

    @OnClick(R.id.tv_options)
    void option() {
        // The same refund option picker as the cancel screen: the name goes to the label and the
        // id goes to the tag.
        RefundOptionCache.getOptions(this, new RefundOptionCache.OptionCallBack() {
            @Override
            public void onResult(List<RefundOption> list) {
                if (list != null) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(ChangeOrderTimeActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            RefundOption refundOption = list.get(options1);
                            tv_options.setText(refundOption.getName());
                            tv_options.setTag(refundOption.getId());
                        }
                    }).build();
                    pvOptions.setPicker(list);
                    Utils.hideSoftKeyboard(ChangeOrderTimeActivity.this);
                    pvOptions.show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the new-time chooser is handled; a cancelled chooser
        // leaves the previous new time in place.
        if (resultCode == RESULT_OK && requestCode == SELECT_DATE_REQUEST_CODE) {
            if (data != null) {
                // Selections come back as strings under select_date_extra and are parsed by
                // addBooktimes.
                ArrayList<CharSequence> dates = data.getCharSequenceArrayListExtra("select_date_extra");
                addBooktimes(dates);
            }
        }
    }

    // Each entry is "date&&start&&end"; only the first selection is used
    private void addBooktimes(ArrayList<CharSequence> dates) {
        // A null or empty list keeps any earlier selection.
        if (dates == null || dates.size() == 0) {
            return;
        }
        String str = dates.get(0).toString();
        String[] strings = str.split("&&");
        // An entry that does not split into exactly three parts is ignored. For "D&&09:00&&10:00",
        // the start becomes "D 09:00", the end becomes "D 10:00", and the label becomes "D
        // 09:00~10:00".
        if (strings != null && strings.length == 3) {
            String date = strings[0];
            String s_time = strings[1];
            String e_time = strings[2];
            this.new_start_time = String.format("%s %s", date, s_time);
            this.new_end_time = String.format("%s %s", date, e_time);
            tv_new_time.setText(String.format("%s %s~%s", date, s_time, e_time));
        }
    }
}
