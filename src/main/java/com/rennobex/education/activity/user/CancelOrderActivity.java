/*
 * Lets the user cancel the booking held in the static order_detail_Info, which must be set before
 * this screen opens; initView and onResume close the screen when it is null. initView fills in the
 * course summary and loads the cancellation statement from the app config. Picking a refund option
 * stores its name as the text of tv_options and its id as the tag. The commit handler reads both
 * back, builds a JSON body with type 1, posts it, and closes the screen on success.
 */
package com.rennobex.education.activity.user;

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
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.cache.RefundOptionCache;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.http.entity.OrderDetailResult;
import com.rennobex.education.http.entity.RefundOption;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ExplainsView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

public class CancelOrderActivity extends BaseTitleActivity {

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

    public static OrderDetailResult order_detail_Info;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("取消预约");
        if (order_detail_Info == null) {
            finish();
            return;
        }
        List<OrderDetailResult.CoverBean> covers = order_detail_Info.getCover();
        // Only the first cover image is shown; with no covers, the image view is left unchanged.
        if (covers != null && covers.size() != 0) {
            String imgurl = covers.get(0).getCover_url();
            Utils.loadImg(this, imgurl, iv_left_img);
        }
        // The title is followed by the course type label in 【】 brackets, and Utils.getCourse_type
        // converts the raw type to that label.
        tv_class_title.setText(String.format("%s【%s】", order_detail_Info.getTitle(), Utils.getCourse_type(order_detail_Info.getCourse_type())));
        tv_class_desc.setText(String.format("课时：%smin/节", order_detail_Info.getMinute()));
        // Shows the booked count over the capacity; for example, 3 booked out of 5 gives "3/5人".
        tv_unit_price.setText(String.format("%d/%d人", order_detail_Info.getBook_nums(), order_detail_Info.getStudent_max()));
        // The total price is left blank on this screen.
        tv_total_price.setText("");
        // The statement arrives through a callback; a null config or an error leaves the explains
        // view as it was.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo appConfigInfo) {
                if (appConfigInfo != null) {
                    explainsview.setExplains(appConfigInfo.getCancel_statement());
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
        // Checks the shared order again each time the screen returns to the foreground, not only
        // when it is created.
        if (order_detail_Info == null) {
            finish();
        }
    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        String reason = tv_options.getText().toString();
        // An empty label means no refund option has been chosen yet, so the toast asks the user to
        // pick a reason.
        if (TextUtils.isEmpty(reason)) {
            toastShort("请选择取消理由");
            return;
        }
        // The option picker sets this tag together with the label, and the tag holds the chosen
        // refund option id.
        int reason_id = (int) tv_options.getTag();
        String change_desc = et_change_desc.getText().toString();
        // Only the first booked slot's id is sent; when there are no booked times, an empty string
        // is sent instead.
        String book_time_id = "";
        if (order_detail_Info != null && order_detail_Info.getBook_time() != null
                && order_detail_Info.getBook_time().size() != 0) {
            book_time_id = order_detail_Info.getBook_time().get(0).getId() + "";
        }
        // type 1 marks a cancellation. The free-text description goes in reason, and the picked
        // option id goes in refund_option_id.
        String paramsJson = new JsonBuilder()
                .addParams("order_id", order_detail_Info.getId())
                .addParams("type", 1)
                .addParams("reason", change_desc)
                .addParams("refund_option_id", reason_id)
                .addParams("book_time_id", book_time_id)
                .build();
        Log.d("ceshi", "json  =  " + paramsJson);
        // On success, the callback shows a toast and finishes the activity.
        OkHttpUtils
                .postString()
                .url("https://api.school.example/v1/order/cancel")
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .content(paramsJson)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object json, int code, String message) {
                        CancelOrderActivity.this.toastShort("修改成功");
                        CancelOrderActivity.this.finish();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @OnClick(R.id.tv_options)
    void option() {
        // Refund options come from RefundOptionCache through a callback; a null list means no
        // picker is shown.
        RefundOptionCache.getOptions(this, new RefundOptionCache.OptionCallBack() {
            @Override
            public void onResult(List<RefundOption> list) {
                if (list != null) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(CancelOrderActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is an index into the same list that was given to setPicker,
                            // so it maps directly to the chosen option.
                            RefundOption refundOption = list.get(options1);
                            tv_options.setText(refundOption.getName());
                            tv_options.setTag(refundOption.getId());
                        }
                    }).build();
                    pvOptions.setPicker(list);
                    // Hides the soft keyboard before showing the picker so it does not overlap the
                    // picker.
                    Utils.hideSoftKeyboard(CancelOrderActivity.this);
                    pvOptions.show();
                }
            }
        });

    }


}
