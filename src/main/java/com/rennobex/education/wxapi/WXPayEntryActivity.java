package com.rennobex.education.wxapi;

import android.widget.Toast;

import com.rennobex.education.event.WxPaySuccessEnvent;
import com.rennobex.education.util.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat Pay's reply to WeChatPayUtils' request, taken in as WXEntryActivity takes the others: on
 * success PayActivity is told (WxPaySuccessEnvent) and closes; otherwise the user stays on
 * PayActivity to try again.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                EventBusUtils.post(new WxPaySuccessEnvent());
            } else {
                Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
