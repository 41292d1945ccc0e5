/*
 * Shows a checkout screen for one order and lets the user pay it by WeChat, Alipay or account
 * balance. initView reads every amount and label from the launching Intent, picks one of three
 * layouts by the PAY_TYPE extra, and starts a one-second countdown on the App handler when a
 * positive remaining time is given. The three payment rows act as a single choice through their
 * selected state, and pay reads that state to call a gateway helper or start the balance flow,
 * which asks for a code in a CodeDialog and then posts it. Gateway and balance successes end in
 * paySuccess, and a WxPaySuccessEnvent received on EventBus also closes the screen.
 */
package com.rennobex.education.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.WxPaySuccessEnvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.util.alipay.AliPayUtils;
import com.rennobex.education.util.wxpay.WeChatPayUtils;
import com.rennobex.education.view.ChangeTextViewSpace;
import com.rennobex.education.view.CodeDialog;
import com.rennobex.httplib.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseTitleActivity {


    /**
     * Intent extra keys read in initView; the avatar, student name, class name, unit price and
     * count are read for every type but shown only for TYPE_PAY_FOR_CLASS.
     */
    public static final String CLASS_STUDENT_AVATAR_URL = "class_student_avatar_url";
    public static final String CLASS_STUDENT_NAME = "class_student_name";
    public static final String CLASS_NAME = "class_name";
    public static final String CLASS_UNIT_PRICE = "class_unit_price";
    public static final String CLASS_BUY_NUM = "class_buy_num";
    public static final String ORDER_ID = "order_id";
    public static final String PAY_MONEY = "pay_money";
    private String student_avatar_url;
    private String student_name;
    private String class_name;
    private double class_unit_price;
    private int class_buy_num;
    /**
     * Defaults to -1 when the extra is absent, and pay starts no payment unless it is positive.
     */
    private int order_id;
    /**
     * Taken from the PAY_MONEY extra, but for class payments it is replaced by unit price times
     * count; it is the amount handed to CodeDialog for balance payments.
     */
    private double pay_money;

    /**
     * Extra key for the payment type, one of the TYPE_ constants below.
     */
    public static final String PAY_TYPE = "pay_type";
    /*
     * 支付分为3种情况
     * 1.付款（购买课程）
     * 2.缴纳VIP 支付金额
     * 3.充值 支付金额
     * 后两种只需要知道支付金额就行了
     * */
    public static final int TYPE_PAY_FOR_CLASS = 1;
    public static final int TYPE_PAY_FOR_VIP = 2;
    public static final int TYPE_PAY_FOR_CHONGZHI = 3;

    /**
     * Remaining time to pay, counted in milliseconds, since each one-second tick subtracts 1000;
     * -1 when the extra is absent, which leaves 00:00 on screen and starts no timer.
     */
    public static final String PAY_LEFT_TIME = "pay_left_time";
    private long pay_left_time;

    /**
     * Defaults to TYPE_PAY_FOR_CLASS when the extra is missing; a value matching none of the three
     * constants leaves the class block and button text as the layout has them.
     */
    private int type;

    public static final String SUBJECT_ID_KEY = "subject_id_key";
    public static final String SUBJECT_NAME_KEY = "subject_name_key";

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_unit_price)
    TextView tv_unit_price;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.ll_yuer)
    LinearLayout ll_yuer;
    @BindView(R.id.ll_class_info)
    LinearLayout ll_class_info;
    @BindView(R.id.tv_time)
    ChangeTextViewSpace tv_time;

    /**
     * Created on the first balance payment and reused afterwards, so the phone number and amount
     * it was built with stay fixed for the life of the activity.
     */
    private CodeDialog codeDialog;

    /**
     * Closes the screen without the success toast when a WeChat success event arrives; it runs on
     * the main thread, and only while registered between init and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxPaySuccessEnvent event) {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pairs with unregister in onDestroy; without it onMessageEvent would never be called.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick first, so the countdown stops reposting itself and no longer
        // touches views once the activity is gone.
        App.getHandler().removeCallbacks(timeTask);
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        // Status bar, title bar and content area are all set to white.
        setStatusBarColor(Color.parseColor("#ffffff"));
        ll_title.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_content.setBackgroundColor(Color.parseColor("#ffffff"));

        type = getIntent().getIntExtra(PAY_TYPE, TYPE_PAY_FOR_CLASS);
        student_avatar_url = getIntent().getStringExtra(CLASS_STUDENT_AVATAR_URL);
        student_name = getIntent().getStringExtra(CLASS_STUDENT_NAME);
        class_name = getIntent().getStringExtra(CLASS_NAME);
        class_unit_price = getIntent().getDoubleExtra(CLASS_UNIT_PRICE, 0);
        class_buy_num = getIntent().getIntExtra(CLASS_BUY_NUM, 0);
        order_id = getIntent().getIntExtra(ORDER_ID, -1);
        pay_money = getIntent().getDoubleExtra(PAY_MONEY, 0);
        pay_left_time = getIntent().getLongExtra(PAY_LEFT_TIME, -1);
        // Set first so the timer slot has a value even when no positive time was passed.
        tv_time.setText2("00:00");
        if (pay_left_time > 0) {
            String timeStr = DateUtil.formatTimeMinute(pay_left_time);
            tv_time.setText2(timeStr);
            // The first tick redraws the same value before subtracting, so the starting time stays
            // on screen for two seconds, e.g. 5000 is shown at 0 s and again at 1 s, then 4000 at
            // 2 s.
            App.getHandler().postDelayed(timeTask, 1000);
        }

        if (type == TYPE_PAY_FOR_CLASS) {
            Utils.loadAvatar(this, student_avatar_url, iv_head);
            tv_name.setText(student_name);
            tv_unit_price.setText(String.format("￥%s元/节", String.valueOf(class_unit_price)));
            tv_class_name.setText(class_name);
            tv_num.setText("×" + class_buy_num);

            // Amount is unit price times count, e.g. 45.0 × 3 = 135.0, passed through
            // Utils.siSheWuRu2 and printed with String.valueOf; any PAY_MONEY extra is overwritten
            // here.
            pay_money = Utils.siSheWuRu2(class_unit_price * class_buy_num);
            tv_pay.setText(String.format("立即付款￥%s", String.valueOf(pay_money)));
            // The balance row shows for class and VIP payments and is hidden for recharge, so a
            // recharge can only go through WeChat or Alipay.
            ll_yuer.setVisibility(View.VISIBLE);
        } else if (type == TYPE_PAY_FOR_VIP) {
            // VIP and recharge show only the amount from the extra, so the class info block is
            // hidden.
            ll_class_info.setVisibility(View.GONE);
            tv_pay.setText(String.format("立即付款￥%s", Utils.siSheWuRu(pay_money)));
            ll_yuer.setVisibility(View.VISIBLE);
        } else if (type == TYPE_PAY_FOR_CHONGZHI) {
            ll_class_info.setVisibility(View.GONE);
            tv_pay.setText(String.format("立即充值￥%s", Utils.siSheWuRu(pay_money)));
            ll_yuer.setVisibility(View.GONE);
        }
    }

    // 支付剩余时间倒计时，每秒刷新一次
    Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current value, subtracts 1000 and reposts itself; once the value
            // is zero or below it shows 00:00 and stops. Example: 2500 shows 2500, 1500, 500, then
            // 00:00.
            if (pay_left_time > 0) {
                String timeStr = DateUtil.formatTimeMinute(pay_left_time);
                tv_time.setText2(timeStr);
                pay_left_time -= 1000;
                App.getHandler().postDelayed(timeTask, 1000);
            } else {
                tv_time.setText2("00:00");
            }
        }
    };

    @OnClick(R.id.ll_wechat)
    void selectWechat() {
        // Clearing all three rows before selecting one keeps at most one method selected, which is
        // what pay reads to decide the route.
        resetSelect();
        ll_wechat.setSelected(true);
    }

    @OnClick(R.id.ll_alipay)
    void selectAlipay() {
        resetSelect();
        ll_alipay.setSelected(true);
    }

    @OnClick(R.id.ll_yuer)
    void selectYuer() {
        resetSelect();
        ll_yuer.setSelected(true);
    }

    private void resetSelect() {
        ll_wechat.setSelected(false);
        ll_alipay.setSelected(false);
        ll_yuer.setSelected(false);
    }

    @OnClick(R.id.tv_pay)
    void pay() {
        // Without a positive order id the tap does nothing, not even a toast.
        if (order_id <= 0) {
            return;
        }
        // Rows are checked in the order WeChat, Alipay, balance; with none selected the user is
        // asked to choose.
        if (ll_wechat.isSelected()) {
            // Both gateway helpers take the order id rather than an amount and report back through
            // an AliPayUtils.CallBack; an error only shows a toast and leaves the screen open for
            // another try.
            WeChatPayUtils.pay(this, order_id, new AliPayUtils.CallBack() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onError(String msg) {
                    toastShort(msg);
                }
            });
        } else if (ll_alipay.isSelected()) {
            AliPayUtils.pay(this, order_id, new AliPayUtils.CallBack() {
                @Override
                public void onSuccess() {
                    paySuccess();
                }

                @Override
                public void onError(String msg) {
                    toastShort(msg);
                }
            });
        } else if (ll_yuer.isSelected()) {
            yuerPay();
        } else {
            toastShort("请选择付款方式");
        }
    }

    private void yuerPay() {
        // The dialog and its callback are set up once; later taps only show it again.
        if (codeDialog == null) {
            codeDialog = new CodeDialog(this, SystemConfig.getBindPhoneNum(), pay_money);
            codeDialog.setCodeCallBack(new CodeDialog.CodeCallBack() {
                @Override
                public void onResult(String code) {
                    // The code entered in the dialog goes straight into the balance payment
                    // request.
                    paymentBalancePay(code);
                }
            });
        }
        codeDialog.show();
    }


    private void paymentBalancePay(String code) {
        // Request body carries the order id and the entered code under the captcha key.
        String json = new JsonBuilder().addParams("order_id", order_id)
                .addParams("captcha", code).build();
        // Posts the JSON body with the JSON media type; ObjCallBack is built with this activity
        // and calls onResponse or onError.
        OkHttpUtils.postString()
                .url("https://api.edu-platform.example/v1/payment/balance/pay")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onResponse(Object responseInfo, int code, String msg) {
                        // Dismisses only if the dialog exists and is still showing, since it may
                        // already be closed when the response arrives.
                        if (codeDialog != null && codeDialog.isShowing()) {
                            codeDialog.dismiss();
                        }
                        paySuccess();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    /**
     * Shared end of the gateway and balance payments: a toast, then finish, after which onDestroy
     * stops the countdown.
     */
    private void paySuccess() {
        toastShort("支付成功");
        finish();
    }

}
