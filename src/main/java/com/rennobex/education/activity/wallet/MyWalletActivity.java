/*
 * Shows a wallet summary above two tabbed fragment pages. The summary is fetched from the wallet
 * endpoint in every onResume, so returning from ChongZhiActivity, opened by ll_chongzhi, reloads
 * the figures. Only a non-null response updates mWalletInfo and the three text views.
 */
package com.rennobex.education.activity.wallet;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.ChongZhiListFragment;
import com.rennobex.education.fragment.WalletPayListFragment;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.WalletInfo;
import com.rennobex.education.util.MoneyUtils;
import com.rennobex.httplib.OkHttpUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyWalletActivity extends BaseTitleActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_collect)
    ViewPager viewPager;
    private CommFragmentPagerAdapter adapter;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_chongzhi)
    TextView tv_chongzhi;
    @BindView(R.id.tv_total_pay)
    TextView tv_total_pay;
    /**
     * Holds the last non-null wallet response; it stays null until the first request returns one.
     */
    private WalletInfo mWalletInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的余额");

        // Fragment order must match the titles array: page 0 gets the first title and page 1 the
        // second.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChongZhiListFragment());
        fragments.add(new WalletPayListFragment());

        String[] titles = new String[]{"充值明细", "支出明细"};

        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive instead of recreating
        // them when the user swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils
                .get()
                .url("https://api.eduapp.example/v1/customer/wallet")
                .build()
                .execute(new ObjCallBack<WalletInfo>(this) {
                    @Override
                    public void onResponse(WalletInfo obj, int code, String message) {
                        if (obj != null) {
                            mWalletInfo = obj;
                            // Only the balance goes through MoneyUtils; the two totals are shown
                            // via String.valueOf as the response gives them.
                            String balance = MoneyUtils.formatPayment(obj.getBalance());
                            tv_balance.setText(String.valueOf(balance));
                            tv_chongzhi.setText(String.valueOf(obj.getAccumulated_earnings()));
                            tv_total_pay.setText(String.valueOf(obj.getAccumulated_outlay()));
                        }
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    @OnClick(R.id.ll_chongzhi)
    void ll_chongzhi() {
        Intent intent = new Intent(this, ChongZhiActivity.class);
        startActivity(intent);
    }
}
