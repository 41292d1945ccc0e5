/*
 * Supplies the three main-screen pages: HomeFragment at 0, MsgFragment at 1 and MineFragment at 2,
 * each constructed when the pager asks for it. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
 * page on screen reach the resumed state.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennobex.education.fragment.HomeFragment;
import com.rennobex.education.fragment.MineFragment;
import com.rennobex.education.fragment.MsgFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new MsgFragment();
                break;
            case 2:
                fragment = new MineFragment();
                break;
        }
        // Any position outside 0 to 2 returns null. getCount's 3 keeps the pager within those
        // cases, so the two must change together.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
