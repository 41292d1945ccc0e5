/*
 * Runs the refund request screen for a single order, which is handed over through the static
 * order_detail_Info before the activity starts. initView fills a first header from that order and
 * loads the refund statement from the app config. initData then fetches the refund figures for the
 * order id and fills the title, lesson counts, unit price and refundable total, storing the amount
 * in refund_money. The user picks a reason in a picker that writes its name to tv_options and its
 * id to the view's tag. tv_commit checks these values and posts them as JSON, then closes the
 * screen once the server replies with success.
 */
package com.rennobex.education.activity.user;

import android.text.TextUtils;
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
import com.rennobex.education.http.entity.RefundInfo;
import com.rennobex.education.http.entity.RefundOption;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ExplainsView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.List;

/**
 * 申请退款
 */
public class OrderRefundActivity extends BaseTitleActivity {

    /**
     * Set by the caller before starting this screen and read by initView, initData and onResume;
     * because it is static it stays set after the activity finishes.
     */
    public static OrderDetailResult order_detail_Info;

    @BindView(R.id.tv_options)
    TextView tv_options;

    @BindView(R.id.et_change_desc)
    EditText et_change_desc;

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

    private static final int SELECT_DATE_REQUEST_CODE = 1001;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_refund;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请退款");
        // onResume closes the screen when the order is missing
        if (order_detail_Info == null) {
            return;
        }
        // Only the first cover image is shown; when the list is null or empty the image view is
        // left unchanged.
        List<OrderDetailResult.CoverBean> covers = order_detail_Info.getCover();
        if (covers != null && covers.size() != 0) {
            OrderDetailResult.CoverBean coverBean = covers.get(0);
            Utils.loadImg(this, coverBean.getCover_url(), iv_left_img);
        }
        tv_class_title.setText(order_detail_Info.getTitle());
        // Cleared until the refund info response fills these fields in initData.
        tv_class_desc.setText("");
        tv_unit_price.setText("");
        tv_total_price.setText("");

        // A failed config load is ignored, so the explains view simply shows no refund statement.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                if (conf != null) {
                    explainsview.setExplains(conf.getRefund_statement());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Stays null until the refund info request returns a body; tv_commit refuses to submit while
     * it is null.
     */
    private RefundInfo mRefundInfo;

    @Override
    protected void initData() {
        super.initData();

        if (order_detail_Info == null) {
            return;
        }

        // The order id is appended directly to the URL path; a failed request is ignored, which
        // leaves the screen with empty prices and a null mRefundInfo.
        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/order/refund/id/" + order_detail_Info.getId())
                .build()
                .execute(new ObjCallBack<RefundInfo>(OrderRefundActivity.this) {
                    @Override
                    public void onResponse(RefundInfo bean, int msgCode, String msg) {
                        mRefundInfo = bean;
                        if (bean != null) {
                            tv_class_title.setText(String.format("%s【%s】", bean.getTitle(), Utils.getCourse_type(bean.getCourse_type())));
                            // For example 3 learned lessons out of 10 booked with 7 refundable
                            // shows "3/10（当前可退7节课程）".
                            tv_class_desc.setText(String.format("%d/%d（当前可退%d节课程）", bean.getLearned_nums(), bean.getBook_nums(), bean.getRefund_course_nums()));
                            tv_unit_price.setText(String.format("￥%s元/节", String.valueOf(bean.getSingle_price())));
                            // The server's refundable amount is kept both for display and as the
                            // refund_money value sent on commit.
                            refund_money = bean.getRefund_price();
                            tv_total_price.setText(String.format("合计可退：¥%s", String.valueOf(refund_money)));
                            tv_refund_money.setText(String.valueOf(refund_money));
                        }
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a screen opened without an order: it shows a toast and closes.
        if (order_detail_Info == null) {
            toastShort("请退出重试");
            finish();
        }
    }

    @BindView(R.id.tv_refund_money)
    TextView tv_refund_money;
    /**
     * Defaults to 0, which blocks submission until a positive amount arrives from the server.
     */
    private double refund_money;

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        if (mRefundInfo == null) {
            toastShort("获取订单详情失败");
            return;
        }
        // A zero or negative amount means there is nothing to refund, so no request is sent.
        if (refund_money <= 0) {
            toastShort("您此订单没有可退的金额");
            return;
        }

        String options = tv_options.getText().toString();
        if (TextUtils.isEmpty(options)) {
            toastShort("请选择更改理由");
            return;
        }
        // option() sets the tag at the same time as the text, so a non-empty text is expected to
        // have an Integer id in the tag, which this cast unboxes.
        int refund_option_id = (int) tv_options.getTag();

        // The free-text reason is not checked and may be empty.
        String reason = et_change_desc.getText().toString();

        // The order id sent here comes from the fetched refund info, not from order_detail_Info.
        String jsonContent = new JsonBuilder()
                .addParams("order_id", mRefundInfo.getId())
                .addParams("reason", reason)
                .addParams("refund_money", refund_money)
                .addParams("refund_option_id", refund_option_id).build();

        OkHttpUtils.postString()
                .url("https://api.edu-platform.example/v1/order/refund")
                .content(jsonContent)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack(OrderRefundActivity.this) {
                    // Any successful response closes the screen, whatever its body holds; errors
                    // leave the form open so the user can try again.
                    @Override
                    public void onResponse(Object bean, int msgCode, String msg) {
                        toastShort("退款成功");
                        finish();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @OnClick(R.id.tv_options)
    void option() {
        // The options are delivered through a callback; when the list is null no picker is shown.
        RefundOptionCache.getOptions(this, new RefundOptionCache.OptionCallBack() {
            @Override
            public void onResult(List<RefundOption> list) {
                if (list != null) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(OrderRefundActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is an index into the same list the picker was given, so it
                            // maps straight to the chosen option.
                            RefundOption option = list.get(options1);
                            tv_options.setText(option.getName());
                            tv_options.setTag(option.getId());
                        }
                    }).build();
                    pvOptions.setPicker(list);
                    // The soft keyboard is hidden first so that it does not cover the picker.
                    Utils.hideSoftKeyboard(OrderRefundActivity.this);
                    pvOptions.show();
                }
            }
        });
    }
}
