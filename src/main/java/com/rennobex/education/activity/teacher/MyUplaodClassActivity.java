/*
 * Upload-class screen with four tabs, each a MyUploadClassFragment built with an index from 0 to
 * 3. The pager adapter pairs each fragment with the title at the same position, and the tab layout
 * reads those titles from the pager.
 */
package com.rennobex.education.activity.teacher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.fragment.MyUploadClassFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyUplaodClassActivity extends BaseTitleActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;

    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;

    private CommFragmentPagerAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_uplaod_class;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("已传课程");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The fragment indices follow the order of titles below, so changing the order of one
        // means changing the other.
        fragments.add(new MyUploadClassFragment(0));
        fragments.add(new MyUploadClassFragment(1));
        fragments.add(new MyUploadClassFragment(2));
        fragments.add(new MyUploadClassFragment(3));
        String[] titles = {"体验课", "线上公开课", "线下公开课", "1V1课程"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (4), so every fragment stays alive and is not rebuilt
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

}
