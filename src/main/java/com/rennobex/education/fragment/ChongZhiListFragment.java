/*
 * Lists recharge records of type WalletRecord; the base list fragment fetches them from a fixed
 * endpoint with no extra request parameters (getRequestParams returns null), binds each one into
 * the item layout, and reloads the list every time the fragment resumes.
 */
package com.rennobex.education.fragment;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.WalletRecord;

import java.util.Map;

/**
 * @Desc: 充值列表
 */
public class ChongZhiListFragment extends BaseListFragment<WalletRecord> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_user_records;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.school-app.example/v1/order/credit/records";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        return null;
    }

    @Override
    protected void onItemClick(int pos, WalletRecord info) {

    }

    /**
     * The amount gets a plus sign in front, so a record with amount 50 shows as +50 beside its
     * date and payment method.
     */
    @Override
    protected void conver(CommViewHolder holder, WalletRecord data, int type, int position) {
        holder.setText(R.id.tv_amount, "+" + data.getAmount());
        holder.setText(R.id.tv_date, data.getCreate_time());
        holder.setText(R.id.tv_title, data.getPay_methods());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
