/*
 * Two-page pager of TeacherVideoFragment, each created with its own zero-based position, 0 or 1,
 * as the argument. No page titles are defined, so the inherited getPageTitle is used.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennobex.education.fragment.TeacherVideoFragment;

public class TeacherVideoPagerAdapter extends FragmentPagerAdapter {

    public TeacherVideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TeacherVideoFragment(0);
                break;
            case 1:
                fragment = new TeacherVideoFragment(1);
                break;
        }
        // Null for any position beyond 1; getCount's 2 keeps the pager within range.
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
