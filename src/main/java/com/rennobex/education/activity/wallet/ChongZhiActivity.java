/*
 * Lets the user pick one of three fixed amounts or type their own, and sends the chosen amount as
 * sum_price in a JSON POST to the order endpoint. On success it opens PayActivity with the
 * returned order id and the locally chosen amount. The custom path parses the EditText text as a
 * double, then shares the same request method as the fixed rows. A soft-keyboard listener raises
 * the content container by the keyboard height while the keyboard is visible.
 */
package com.rennobex.education.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.ChongZhiResult;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.SoftKeyBoardListener;
import com.rennobex.httplib.OkHttpUtils;

public class ChongZhiActivity extends BaseTitleActivity {
    @BindView(R.id.et_zidingyi)
    EditText et_zidingyi;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("充值");

        // ll_content is not declared in this class, and its layout params are cast to
        // MarginLayoutParams, so its parent must supply margin-capable params or the cast throws
        // ClassCastException.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
                // Changing the margin alone does not move the view; requestLayout schedules a new
                // layout pass so the new bottom margin takes effect.
                layoutParams.bottomMargin = height;
                ll_content.requestLayout();
                ll_content.forceLayout();

            }

            @Override
            public void keyBoardHide(int height) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
                // Resetting to zero rather than subtracting the height leaves no leftover margin
                // even if the show and hide heights differ.
                layoutParams.bottomMargin = 0;
                ll_content.requestLayout();
                ll_content.forceLayout();
            }
        });
    }

    @OnClick(R.id.rl_chongzhi_100)
    void chongZhi100() {
        chongZhi(100);
    }

    @OnClick(R.id.rl_chongzhi_500)
    void chongZhi500() {
        chongZhi(500);
    }

    @OnClick(R.id.rl_chongzhi_1000)
    void chongZhi1000() {
        chongZhi(1000);
    }

    @OnClick(R.id.rl_chongzhi_zidingyi)
    void chongZhiZidingyi() {
        //自定义充值
        String zidingyi_money = et_zidingyi.getText().toString();
        // Empty text only shows a prompt and sends nothing; "12.5" parses to 12.5, while text such
        // as "12a" throws and shows the error toast.
        if (!TextUtils.isEmpty(zidingyi_money)) {
            // The try also wraps chongZhi, so any exception thrown synchronously while building
            // the request shows the same toast.
            try {
                double money = Double.parseDouble(zidingyi_money);
                chongZhi(money);
            } catch (Exception e) {
                toastShort("输入金额有误");
                return;
            }
        } else {
            toastShort("请输入自定义金额");
            return;
        }
    }

    /**
     * money is final so the anonymous callback can copy it into the payment intent after the
     * response arrives.
     */
    private void chongZhi(final double money) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        String json = jsonBuilder
                .addParams("sum_price", money)
                .build();
        OkHttpUtils
                .postString()
                .url("https://api.eduapp.example/v1/order/credit")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<ChongZhiResult>(this) {
                    @Override
                    public void onResponse(ChongZhiResult obj, int code, String message) {
                        // PayActivity receives the server's order id but the amount chosen on this
                        // screen, not an amount read from the response.
                        Intent intent = new Intent(ChongZhiActivity.this, PayActivity.class);
                        intent.putExtra("pay_type", PayActivity.TYPE_PAY_FOR_CHONGZHI);
                        intent.putExtra("order_id", obj.getId());
                        intent.putExtra("pay_money", money);
                        // 1000L * 60 * 30 = 1,800,000 ms, which is thirty minutes; the L suffix
                        // makes the extra a long.
                        intent.putExtra("pay_left_time", 1000L * 60 * 30);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });


    }
}
