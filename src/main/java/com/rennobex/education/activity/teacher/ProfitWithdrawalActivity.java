/*
 * Lets a teacher apply to withdraw earnings. The screen shows the balance the caller passes in and
 * loads the fee rate and the per-request limits from the app config. It recomputes the fee and the
 * total each time the amount changes. The payout method comes from a two-item picker, and its id
 * is kept as the tag of tv_type. An SMS code is requested through CodeHelper after a confirm
 * dialog, and submitting runs the field checks in order before posting a JSON body and closing the
 * screen on success.
 */
package com.rennobex.education.activity.teacher;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ExplainsView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;

public class ProfitWithdrawalActivity extends BaseTitleActivity {

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_can_profit_money)
    TextView tv_can_profit_money;//可提现金额
    @BindView(R.id.bt_send_code)
    Button bt_send_code;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_profit_money)
    EditText et_profit_money;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_account_realname)
    EditText et_account_realname;
    @BindView(R.id.tv_refund_percent)
    TextView tv_refund_percent;//手续费比例
    @BindView(R.id.tv_shouxufei)
    TextView tv_shouxufei;//手续费
    @BindView(R.id.tv_heji_feiyong)
    TextView tv_heji_feiyong;//合计费用
    @BindView(R.id.explainsview)
    ExplainsView explainsview;

    /**
     * Holds the latest confirm dialog so that its own button listeners can dismiss it; each tap on
     * bt_send_code replaces it with a new dialog.
     */
    private Dialog codeDialog;
    /**
     * Built on the first confirmed send and reused afterwards, so its button, type and 60 setting
     * are applied once, while the phone is set again on every send.
     */
    private CodeHelper codeHelper;

    /**
     * Checked on submit against both the amount and the fee-inclusive total; it is 0.00 when the
     * caller passes no extra, and then every positive amount is rejected.
     */
    private double yu_er;//ke_tixian_yu_er   余额

    private ArrayList<PickInfo> type_datas;

    /**
     * Fee rate as a fraction in 0-1, parsed from the config string; it stays 0 until the config
     * arrives and becomes 0 when the string does not parse.
     */
    private double tixian_percent;
    /**
     * Lower and upper limits for one request, taken from the config; both stay 0 until it arrives,
     * so before then any positive amount fails the maximum check on submit.
     */
    private double cash_min_amount_times;
    private double cash_max_amount_times;
    /**
     * Intent extra key under which the caller passes the withdrawable balance as a double.
     */
    public static final String YU_ER = "ke_tixian_yu_er";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profit_withdrawal;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("申请提现");
        // Picker entries; the int id of the chosen entry becomes the tag of tv_type and is sent as
        // cash_way.
        type_datas = new ArrayList<>();
        type_datas.add(new PickInfo(1, "微信"));
        type_datas.add(new PickInfo(2, "支付宝"));

        yu_er = getIntent().getDoubleExtra(YU_ER, 0.00);
        tv_can_profit_money.setText(String.valueOf(yu_er));

        // The config arrives through a callback, so the fee rate and limits are set only when it
        // returns a non-null result; on error or null they keep their 0 defaults.
        SystemConfig.getAppConfig(this, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult(AppConfigInfo conf) {
                if (conf != null) {
                    explainsview.setTitle("提现说明");
                    explainsview.setExplains(conf.getCash_state());
                    //cash_service_charge_percent  手续费比例0-1
                    String cash_service_charge_percent_str = conf.getCash_service_charge_percent();
                    cash_min_amount_times = conf.getCash_min_amount_times();
                    cash_max_amount_times = conf.getCash_max_amount_times();
                    try {
                        // Example: a config string of "0.25" gives a rate of 0.25, and the label
                        // below shows Utils.siSheWuRu(25.0) followed by a percent sign.
                        tixian_percent = Double.parseDouble(cash_service_charge_percent_str);
                    } catch (Exception e) {
                        tixian_percent = 0;
                    }
                    //提现手续费比例
                    String s1 = Utils.siSheWuRu(tixian_percent * 100);
                    tv_refund_percent.setText(s1 + "%");
                }
            }

            @Override
            public void onError(String msg) {
            }
        });

        et_profit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the fee and the total on every edit; with a rate of 0.25, typing 200
            // gives a fee of 50 and a total of 250, each formatted by Utils.siSheWuRu.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Clearing the field resets both labels to 0, which keeps the total label
                // parseable for the check on submit.
                if (TextUtils.isEmpty(s)) {
                    tv_shouxufei.setText("0");
                    tv_heji_feiyong.setText("0");
                    return;
                }
                try {
                    double refund_money = Double.parseDouble(s);

                    double shouxufei = tixian_percent * refund_money;

                    String shouxufei_str = Utils.siSheWuRu(shouxufei);
                    tv_shouxufei.setText(shouxufei_str);

                    double total = refund_money + shouxufei;
                    String total_str = Utils.siSheWuRu(total);
                    tv_heji_feiyong.setText(total_str);
                } catch (Exception e) {
                    // Input that Double.parseDouble rejects, such as a lone dot, clears the field;
                    // that edit re-enters this watcher with empty text and resets both labels to
                    // 0.
                    et_profit_money.setText("");
                    toastShort("输入的金额有误");
                }

            }
        });

    }

    @OnClick(R.id.tv_type)
    void tv_type() {
        // Builds a fresh picker on each tap; options1 indexes straight into type_datas because the
        // same list is set as the picker's options.
        OptionsPickerView<PickInfo> pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                PickInfo bean = type_datas.get(options1);
                tv_type.setText(bean.name);
                // Submit reads this tag as cash_way, so the text and the tag are set together.
                tv_type.setTag(bean.id);
            }
        }).build();
        pickerView.setPicker(type_datas);
        // Hides the soft keyboard before the picker is shown.
        Utils.hideSoftKeyboard(this);
        pickerView.show();
    }

    @OnClick(R.id.bt_send_code)
    void bt_send_code() {
        String phone = SystemConfig.getBindPhoneNum();
        // The confirm message shows the bound phone through Utils.hidePhone, and a code is
        // requested only after the user confirms.
        String msg = String.format("将向手机号：%s发送短信验证码，请注意查收", Utils.hidePhone(phone));
        codeDialog = DialogUtil.createMsgDialog(this, msg, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
            }
        }, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeDialog.dismiss();
                // Read again at confirm time so the code goes to the number bound at that moment.
                String phone = SystemConfig.getBindPhoneNum();

                if (codeHelper == null) {
                    codeHelper = new CodeHelper()
                            .context(ProfitWithdrawalActivity.this)
                            .button(bt_send_code, "获取验证码")
                            .phone(phone).time(60)
                            .type("teacher_cash");
                }
                // Set on every send because the helper is built only once and would otherwise keep
                // the phone from its first build.
                codeHelper.phone(phone);
                codeHelper.sendCode(new CodeHelper.CallBack() {
                    @Override
                    public void onSuccess(String data, int code, String message) {
                        toastShort(message);
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });

            }
        });
        codeDialog.show();
    }

    /**
     * Stops at the first failing check with a toast. The checks run in this order: method, account
     * name, account, amount present, amount within the config limits, amount within the balance,
     * total within the balance, then the SMS code.
     */
    @OnClick(R.id.tv_commit)
    void tv_commit() {
        String type = tv_type.getText().toString();
        if (TextUtils.isEmpty(type)) {
            toastShort("请选择提现方式");
            return;
        }
        // The non-empty label check above guards this unboxing, since only the picker sets both
        // the text and the Integer tag.
        int cash_way = (int) tv_type.getTag();

        String account_realname = et_account_realname.getText().toString();
        if (TextUtils.isEmpty(account_realname)) {
            toastShort("请选择提现账号姓名");
            return;
        }

        String account = et_account.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toastShort("请选择提现账号");
            return;
        }

        String amount_str = et_profit_money.getText().toString();
        if (TextUtils.isEmpty(amount_str)) {
            toastShort("请选择提现金额");
            return;
        }
        double amount = Double.parseDouble(amount_str);
        if (amount < cash_min_amount_times) {
            toastShort("单次最少提现" + Utils.siSheWuRu(cash_min_amount_times) + "元");
            return;
        }
        if (amount > cash_max_amount_times) {
            toastShort("单次最大提现" + Utils.siSheWuRu(cash_max_amount_times) + "元");
            return;
        }
        // Example: with a balance of 240, an amount of 200 passes here, but at a 0.25 rate the
        // total of 250 fails the next check.
        if (amount > yu_er) {
            toastShort("可提现金额不足");
            return;
        }

        // Reads the total from the label that the watcher keeps current, so this check uses the
        // same rounded value the user sees.
        String total_str = tv_heji_feiyong.getText().toString().trim();
        double total_amount = Double.parseDouble(total_str);
        if (total_amount > yu_er) {
            toastShort("可提现金额不足");
            return;
        }


        String captcha = et_code.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            toastShort("请输入手机验证码");
            return;
        }

        // The body carries the bare amount rather than the fee-inclusive total, and cash_way is
        // the picker id.
        String json = new JsonBuilder()
                .addParams("teacher_id", SystemConfig.getTeacher_id())
                .addParams("cash_way", cash_way)
                .addParams("account", account)
                .addParams("real_name", account_realname)
                .addParams("amount", amount)
                .addParams("captcha", captcha)
                .build();

        String url = "https://api.service.example/v1/teacher/earnings/cash/apply";
        OkHttpUtils
                .postString()
                .url(url)
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack(this) {
                    @Override
                    public void onError(HttpError e) {

                    }

                    // On success the screen shows a toast and closes.
                    @Override
                    public void onResponse(Object data, int code, String message) {
                        toastShort("申请成功");
                        finish();
                    }
                });

    }

    /**
     * Picker item that pairs the id sent to the server with the label the picker shows through
     * getPickerViewText.
     */
    private class PickInfo implements IPickerViewData {
        int id;
        String name;

        public PickInfo(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
