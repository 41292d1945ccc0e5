/*
 * Three-tab profile pager titled liked courses, liked works and favorites, each fragment built
 * from user_id. These are the same fragments and arguments as the last three tabs of
 * UserInfoTeacherFragmentPagerAdapter. For example, liked works passes 2 to
 * UserInfoProductionFragment in both pagers.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennobex.education.fragment.CollectClassFragment;
import com.rennobex.education.fragment.LikeClassFragment;
import com.rennobex.education.fragment.UserInfoProductionFragment;

public class UserInfoUserFragmentPagerAdapter extends BaseUserInfoAdapter {

    private final int user_id;

    public UserInfoUserFragmentPagerAdapter(FragmentManager fm, int user_id) {
        super(fm);
        this.user_id = user_id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "点赞课程";
        }else if (position == 1){
            return "点赞作品";
        }else {
            // Position 2 and any higher position get the favorites title.
            return "我的收藏";
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new LikeClassFragment(user_id);
                break;
            case 1:
                fragment = new UserInfoProductionFragment(user_id,2);
                break;
            case 2:
                fragment = new CollectClassFragment(user_id);
                break;
        }
        // Null for any position outside 0 to 2; getCount's 3 keeps the pager within range.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
