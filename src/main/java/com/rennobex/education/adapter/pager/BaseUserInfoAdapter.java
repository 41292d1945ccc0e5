/*
 * Shared FragmentPagerAdapter parent for the tabbed list pagers; it adds nothing beyond passing
 * the FragmentManager up.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BaseUserInfoAdapter extends FragmentPagerAdapter {

    public BaseUserInfoAdapter(FragmentManager fm) {
        super(fm);
    }


}
