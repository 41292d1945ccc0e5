/*
 * Two-page pager that creates a PublicClassVideoFragment for each page, passing 1 for position 0
 * and 2 for position 1. It defines no page titles, so the inherited getPageTitle is used.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rennobex.education.fragment.PublicClassVideoFragment;

public class PublicClassVideoPagerAdapter extends FragmentPagerAdapter {

    public PublicClassVideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PublicClassVideoFragment(1);
                break;
            case 1:
                fragment = new PublicClassVideoFragment(2);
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
