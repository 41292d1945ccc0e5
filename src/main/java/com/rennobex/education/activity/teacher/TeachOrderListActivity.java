/*
 * Lists teaching orders in four tabbed fragments, each built with its own code. A right-hand title
 * toggle flips status between -1 and 6, pushes the value to every fragment and reloads them. The
 * fragments list is kept so that the toggle can reach all four.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.TeachOrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TeachOrderListActivity extends BaseTitleActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;

    private CommFragmentPagerAdapter adapter;
    private ArrayList<TeachOrderFragment> fragments;
    int status;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teach_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("授课订单");
        fragments = new ArrayList<>();
        // The order here must match the titles below, because the codes 4, 0, 2 and 3 sit at the
        // same indexes as the four tab titles.
        fragments.add(new TeachOrderFragment(4));
        fragments.add(new TeachOrderFragment(0));
        fragments.add(new TeachOrderFragment(2));
        fragments.add(new TeachOrderFragment(3));
        String[] mTitle = {"课程总览", "体验课", "公开课", "1V1课程"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitle);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, which keeps all four fragments created while tabs
        // change.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's titles, so it runs after the
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager);

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("未完成");
        tv_right.setTextSize(15);
        // -1 pairs with the label 未完成 and 6 with 已完成; each tap flips between the two.
        status = -1;
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == -1) {
                    status = 6;
                    tv_right.setText("已完成");
                } else {
                    status = -1;
                    tv_right.setText("未完成");
                }
                // Example: the first tap sets status to 6 and every fragment reloads with it; the
                // next tap sets -1 and they reload again.
                for (TeachOrderFragment f : fragments) {
                    f.setStatus(status);
                    f.refreshData();
                }
            }
        });
    }


}
