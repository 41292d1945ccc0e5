/*
 * Four tabs titled recommended, price, course sales and reviews, each a SignTeacherFragment. Every
 * tab gets the same sign flag, subject id and subject name. Only the last argument differs, and it
 * equals the position plus one, so position 2 passes 3. Titles, cases and getCount's 4 must change
 * together when a tab is added.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennobex.education.fragment.SignTeacherFragment;

public class SignTeacherListPagerAdapter extends BaseUserInfoAdapter {

    private final int is_sign;
    private final int subject_id;
    private final String subject_name;

    public SignTeacherListPagerAdapter(FragmentManager fm, int is_sign, int subject_id, String subject_name) {
        super(fm);
        this.is_sign = is_sign;
        this.subject_id = subject_id;
        this.subject_name = subject_name;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "推荐";
        }else if (position == 1){
            return "价格";
        }else if (position == 2){
            return "课销";
        }else {
            // Position 3 and any higher position get the reviews title.
            return "评价";
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new SignTeacherFragment(is_sign,subject_id,subject_name,1);
                break;
            case 1:
                fragment = new SignTeacherFragment(is_sign,subject_id,subject_name,2);
                break;
            case 2:
                fragment = new SignTeacherFragment(is_sign,subject_id,subject_name,3);
                break;
            case 3:
                fragment = new SignTeacherFragment(is_sign,subject_id,subject_name,4);
                break;
        }
        // Null for any position outside 0 to 3.
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

}
