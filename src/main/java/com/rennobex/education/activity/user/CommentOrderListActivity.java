/*
 * Shows comment orders in two tabs, each a CommentOrderFragment built with a different integer. A
 * ViewPager pages between them, and a TabLayout follows the pager.
 */
package com.rennobex.education.activity.user;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.CommentOrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CommentOrderListActivity extends BaseTitleActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;
    private CommFragmentPagerAdapter adapter;

    private ArrayList<Fragment> fragments;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("评价");
        fragments = new ArrayList<>();
        // First tab is 待评价 (awaiting review) and the second is 已评价 (reviewed); fragments and
        // titles are matched by index.
        fragments.add(new CommentOrderFragment(6));
        fragments.add(new CommentOrderFragment(7));
        String[] titles = new String[]{"待评价", "已评价"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps every page alive offscreen, so switching tabs does not recreate either fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Called after the adapter is set, because the tab layout takes its tabs and titles from
        // the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
