/*
 * Three tabs titled recommended, sign-up count and reviews, each a PublicClassListFragment. The
 * tabs differ only in the first constructor argument, which is 1, 2 or 3 for positions 0, 1 and 2.
 * The course type and subject id given to this adapter are passed unchanged to every tab.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennobex.education.fragment.PublicClassListFragment;

public class PublicClassListPagerAdapter extends BaseUserInfoAdapter {

    private final int course_type;
    private final int subject_id;

    public PublicClassListPagerAdapter(FragmentManager fm, int course_type, int subject_id) {
        super(fm);
        this.course_type = course_type;
        this.subject_id = subject_id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "推荐";
        }else if (position == 1){
            return "报名数";
        }else {
            // Position 2 and any higher position get the reviews title.
            return "评价";
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PublicClassListFragment(1,course_type,subject_id);
                break;
            case 1:
                fragment = new PublicClassListFragment(2,course_type,subject_id);
                break;
            case 2:
                fragment = new PublicClassListFragment(3,course_type,subject_id);
                break;
        }
        // Null for any position outside 0 to 2; getCount keeps the pager within range.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
