/*
 * Shows the wallet's outlay records as a list, one row per payment with its method, goods type,
 * signed amount and time.
 */
package com.rennobex.education.fragment;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.OutlayInfo;

import java.util.Map;

/**
 * 钱包支出列表
 */
public class WalletPayListFragment extends BaseListFragment<OutlayInfo> {

    @Override
    protected void conver(CommViewHolder holder, OutlayInfo data, int type, int position) {
        holder.setText(R.id.tv_title, data.getPay_methods());
        holder.setText(R.id.tv_mark, data.getGoods_type());
        // Every row here is an outlay, so the amount gets a leading minus: 30 is shown as "-30".
        holder.setText(R.id.tv_amount, "-" + data.getAmount());
        holder.setText(R.id.tv_date, data.getCreate_time());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_wallet_pay_record_list;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.education.example/v1/order/outlay/records";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // No parameters are supplied; the request uses the address alone.
        return null;
    }

    /**
     * Tapping a row has no effect in this list.
     */
    @Override
    protected void onItemClick(int pos, OutlayInfo info) {

    }
}
