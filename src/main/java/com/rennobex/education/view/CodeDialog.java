/*
 * Shows a centred payment-confirmation dialog that asks for an SMS verification code. It displays
 * the masked phone number and the formatted amount, and sends a code as soon as it is constructed.
 * The user can resend, close or submit. Submitting passes the trimmed, non-empty code to the
 * CodeCallBack given via setCodeCallBack. The dialog neither verifies the code nor dismisses
 * itself on submit. Back-key presses are consumed, so the user leaves through the close icon.
 */
package com.rennobex.education.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.education.R;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.util.CodeHelper;
import com.rennobex.education.util.MoneyUtils;
import com.rennobex.education.util.Utils;

public class CodeDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title, tv_money, tv_phone, tv_commit;
    private EditText et_code;
    private Button bt_send_code;
    private ImageView iv_close;
    private CodeHelper codeHelper;

    /**
     * Fixed at construction; used both for the display text and by CodeHelper when sending.
     */
    private final String phoneNum;
    private final double pay_money;
    private final Activity context;

    /**
     * Stays null until setCodeCallBack is called. A valid submit before then does nothing.
     */
    private CodeCallBack callBack;

    public interface CodeCallBack {
        void onResult(String code);
    }

    public CodeDialog(Activity context, String phoneNum, double pay_money) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.phoneNum = phoneNum;
        this.pay_money = pay_money;

        // The override below forces false regardless, so outside touches never cancel the dialog.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = this.getWindow();
        // 使用ContentView
        dialogWindow.setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(context, R.layout.dialog_send_code, null);

        tv_title = view.findViewById(R.id.tv_title);
        iv_close = view.findViewById(R.id.iv_close);

        tv_money = view.findViewById(R.id.tv_money);

        tv_phone = view.findViewById(R.id.tv_phone);
        et_code = view.findViewById(R.id.et_code);
        bt_send_code = view.findViewById(R.id.bt_send_code);
        tv_commit = view.findViewById(R.id.tv_commit);


        // Only the masked form from Utils.hidePhone is shown. The full number goes to CodeHelper.
        tv_phone.setText(String.format("已向%s发送短信验证码", Utils.hidePhone(phoneNum)));
        tv_money.setText("¥" + MoneyUtils.formatPayment(pay_money));

        iv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        bt_send_code.setOnClickListener(this);
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first down and up events of a back press are consumed. Because the down
                // event never reaches the dialog's own handling, the back press never cancels the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The first SMS is requested during construction, before show() is called.
        initCode();
    }

    private void initCode() {
        sendCode();
    }

    private void sendCode() {
        // The helper is built once and reused, so resends keep the same button, the 60-second
        // countdown value and type "pay".
        if (codeHelper == null) {
            codeHelper = new CodeHelper()
                    .context(context)
                    .button(bt_send_code, "获取验证码")
                    .phone(phoneNum)
                    .time(60)
                    .type("pay");
        }
        codeHelper.sendCode(new CodeHelper.CallBack() {
            @Override
            public void onSuccess(String data, int code, String msg) {

            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }


    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        // The argument is ignored and false is always passed up, so callers cannot re-enable
        // outside-touch cancel.
        super.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.bt_send_code) {
            sendCode();
        } else if (v.getId() == R.id.tv_commit) {
            commit();
        }
    }

    private void commit() {
        // Trimming first means an input of only spaces is treated as empty and triggers the prompt
        // toast.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (callBack != null) {
            callBack.onResult(code);
        }
    }

    private void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * This can be called after construction; commit reads the field at click time.
     */
    public void setCodeCallBack(CodeCallBack callBack) {
        this.callBack = callBack;
    }

}
