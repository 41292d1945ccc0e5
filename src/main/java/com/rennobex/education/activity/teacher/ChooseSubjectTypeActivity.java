/*
 * Screen hosting a fragment declared in its layout; on setup it hides the fragment's title and
 * change icon and makes the fragment's back button close this activity.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.fragment.KeMuZonglanFragment;

/**
 *  老师选择科目类型
 */
public class ChooseSubjectTypeActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_subject_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment comes from the layout by id, so it exists only after the layout has been
        // inflated by super.initView().
        KeMuZonglanFragment fragment =
                (KeMuZonglanFragment) getSupportFragmentManager().findFragmentById(R.id.ke_mu_zonglan_fragment);
        // If the layout has no such fragment, the screen keeps the fragment's default header.
        if (null != fragment){
            fragment.tv_title.setVisibility(View.GONE);
            fragment.iv_change.setVisibility(View.GONE);
            fragment.iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }
}
