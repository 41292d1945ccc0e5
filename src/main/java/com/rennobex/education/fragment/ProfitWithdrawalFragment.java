/*
 * Shows a teacher's history of earnings withdrawal requests. BaseListFragment fetches the records
 * from a fixed URL with no extra parameters, and conver fills each row with a status label and
 * color, a remark, a negative amount and the creation time.
 */
package com.rennobex.education.fragment;

import android.graphics.Color;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.ProfitWithdrawalInfo;

import java.util.Map;

public class ProfitWithdrawalFragment extends BaseListFragment<ProfitWithdrawalInfo> {

    private static final String SUCCESSED_WAIT = "用户申请收益提现审核中";
    private static final String SUCCESSED_MARK = "用户申请收益提现成功";

    /**
     * Status 1 is pending and 2 is paid; both show a fixed remark. Status 3 is refused and 4 is a
     * failed transfer; both show the server's mark text. Any other status leaves the status and
     * remark views as they were.
     */
    @Override
    protected void conver(CommViewHolder holder, ProfitWithdrawalInfo data, int type, int position) {
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_mark = holder.getView(R.id.tv_mark);
        if (data.getStatus() == 1){
            tv_status.setText("[待审核]");
            tv_status.setTextColor(Color.parseColor("#FFD700"));
            tv_mark.setText(SUCCESSED_WAIT);
        }else if (data.getStatus() == 2){
            tv_status.setText("[已打款]");
            tv_status.setTextColor(Color.parseColor("#ff56bec3"));
            tv_mark.setText(SUCCESSED_MARK);
        }else if (data.getStatus() == 3){
            tv_status.setText("[已拒绝]");
            tv_status.setTextColor(Color.parseColor("#ffd24442"));
            tv_mark.setText(data.getMark());
        }else if (data.getStatus() == 4){
            tv_status.setText("[转账失败]");
            tv_status.setTextColor(Color.parseColor("#ffd24442"));
            tv_mark.setText(data.getMark());
        }
        // The amount is shown with a leading minus sign, for example an amount of 100 is shown as
        // "-100".
        holder.setText(R.id.tv_amount,"-" + data.getAmount());
        holder.setText(R.id.tv_date,data.getCreate_time());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_teach_profit_withdrawal_list;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.learning-app.example/v1/teacher/earnings/cash/records";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // No extra query parameters are sent for this list.
        return null;
    }

    /**
     * Tapping a withdrawal record does nothing.
     */
    @Override
    protected void onItemClick(int pos, ProfitWithdrawalInfo profitWithdrawalInfo) {

    }
}
