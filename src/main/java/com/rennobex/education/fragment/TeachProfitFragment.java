/*
 * Shows the teacher's earnings records as a list through overrides of the base list fragment's
 * hooks. They supply the row layout, the records endpoint and a null parameter map. Each row shows
 * the amount with a plus sign in front and the creation time. Tapping a row does nothing.
 */
package com.rennobex.education.fragment;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.EarningsRecord;

import java.util.Map;

/**
 * Description: 教学收益
 */
public class TeachProfitFragment extends BaseListFragment<EarningsRecord> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_teach_earnings_records;
    }

    @Override
    protected void onItemClick(int pos, EarningsRecord info) {

    }

    @Override
    protected void conver(CommViewHolder holder, EarningsRecord data, int type, int position) {
        // The sign is added by string concatenation, so an amount of 50 is shown as "+50".
        holder.setText(R.id.tv_amount, "+" + data.getAmount());
        holder.setText(R.id.tv_date, data.getCreate_time() );
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.edu-platform.example/v1/teacher/earnings/records";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        return null;
    }


}
