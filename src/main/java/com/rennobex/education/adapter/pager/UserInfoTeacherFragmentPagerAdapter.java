/*
 * Six-tab profile pager titled courses, works, reviews, liked courses, liked works and favorites,
 * each fragment built from user_id. UserInfoProductionFragment serves two of the tabs, told apart
 * by its second argument: 1 for works at position 1 and 2 for liked works at position 4. Titles
 * and fragments are paired only by position, so reordering one list means reordering the other,
 * and getCount's 6 must match both.
 */
package com.rennobex.education.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rennobex.education.fragment.CollectClassFragment;
import com.rennobex.education.fragment.EvaluateFragment;
import com.rennobex.education.fragment.LikeClassFragment;
import com.rennobex.education.fragment.TeacherClassFragment;
import com.rennobex.education.fragment.UserInfoProductionFragment;

public class UserInfoTeacherFragmentPagerAdapter extends BaseUserInfoAdapter {

    private final int user_id;
    private final int teacher_id;

    public UserInfoTeacherFragmentPagerAdapter(FragmentManager fm, int user_id, int teacher_id) {
        super(fm);
        this.user_id = user_id;
        this.teacher_id = teacher_id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "课程";
        }else if (position == 1){
            return "作品";
        }else if(position == 2){
            return "评价";
        }else if(position == 3){
            return "点赞课程";
        }else if(position == 4){
            return "点赞作品";
        }else {
            // Position 5 and any higher position get the favorites title.
            return "我的收藏";
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TeacherClassFragment(user_id);
                break;
            case 1:
                fragment = new UserInfoProductionFragment(user_id,1);
                break;
            case 2:
                fragment = new EvaluateFragment(user_id);
                break;
            case 3:
                fragment = new LikeClassFragment(user_id);
                break;
            case 4:
                fragment = new UserInfoProductionFragment(user_id,2);
                break;
            case 5:
                fragment = new CollectClassFragment(user_id);
                break;
        }
        // Null for any position outside 0 to 5.
        return fragment;
    }

    @Override
    public int getCount() {
        return 6;
    }

}
