/*
 * Shows a teacher's earnings screen. initView builds a two-tab ViewPager of TeachProfitFragment
 * and ProfitWithdrawalFragment, linked to a TabLayout. Every onResume sends a GET for an
 * EarningsInfo and writes its balance and accumulated figures into three TextViews. The response
 * is kept in mEarningsInfo, which is the only state the ll_tixian click handler reads: until a
 * non-null response arrives a tap does nothing, and afterwards the stored balance is passed to
 * ProfitWithdrawalActivity. Because the request repeats on each resume, coming back from that
 * activity reloads the figures.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.ProfitWithdrawalFragment;
import com.rennobex.education.fragment.TeachProfitFragment;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.EarningsInfo;
import com.rennobex.education.util.MoneyUtils;
import com.rennobex.httplib.OkHttpUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * @desc:教师收益
 */

public class TeachProfitActivity extends BaseTitleActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_collect)
    ViewPager viewPager;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_accumulated_earnings)
    TextView tv_accumulated_earnings;
    @BindView(R.id.tv_accumulated_outlay)
    TextView tv_accumulated_outlay;
    /**
     * Last non-null earnings response; null until the first successful fetch, and a null response
     * leaves the previous value in place.
     */
    private EarningsInfo mEarningsInfo;


    private CommFragmentPagerAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teach_profit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("教师收益");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new TeachProfitFragment());
        fragments.add(new ProfitWithdrawalFragment());

        String[] titles = new String[]{"收益明细", "提现明细"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With the offscreen limit set to the page count (2), both fragments stay alive, so
        // swiping between tabs does not recreate either one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes the tab labels from the adapter's titles, so the titles array
        // must be in the same order as the fragments list.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs in onResume rather than initData, the figures reload each time
        // the screen returns to the foreground.
        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/teacher/earnings")
                .build()
                .execute(new ObjCallBack<EarningsInfo>(this) {
                    @Override
                    public void onResponse(EarningsInfo obj, int id, String extra) {
                        if (obj != null) {
                            mEarningsInfo = obj;
                            // Only the balance goes through MoneyUtils.formatPayment; the two
                            // accumulated values are shown as String.valueOf of the raw getters.
                            String balance = MoneyUtils.formatPayment(obj.getBalance());
                            tv_balance.setText(String.valueOf(balance));
                            tv_accumulated_earnings.setText(String.valueOf(obj.getAccumulated_earnings()));
                            tv_accumulated_outlay.setText(String.valueOf(obj.getAccumulated_outlay()));
                        }
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @OnClick(R.id.ll_tixian)
    void tixian() {
        // Without a loaded response there is no balance to hand over, so the tap is ignored.
        if (mEarningsInfo != null) {
            Intent intent = new Intent(this, ProfitWithdrawalActivity.class);
            intent.putExtra("ke_tixian_yu_er", mEarningsInfo.getBalance());
            startActivity(intent);
        }
    }


}
