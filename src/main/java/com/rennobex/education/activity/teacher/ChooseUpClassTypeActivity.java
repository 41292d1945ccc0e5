/*
 * Menu of four class types; tapping one opens UpClassActivity with course_type_extra set to 0 for
 * rl_tiyanke, 1 for online public, 2 for offline public and 3 for 1v1.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.graphics.Color;

import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;

/**
 *  老师选择上课类型
 */
public class ChooseUpClassTypeActivity extends BaseTitleActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_up_class_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar, title bar and content use the same grey, so the header blends into the
        // page.
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
    }

    @OnClick(R.id.rl_tiyanke)
    void tiyan(){
        Intent intent = new Intent(this,UpClassActivity.class);
        // The receiver reads only this int to tell the four types apart, so these values must stay
        // in step with UpClassActivity.
        intent.putExtra("course_type_extra", 0);
        startActivity(intent);
    }

    @OnClick(R.id.rl_online_public)
    void rl_online_public(){
        Intent intent = new Intent(this,UpClassActivity.class);
        intent.putExtra("course_type_extra", 1);
        startActivity(intent);
    }


    @OnClick(R.id.rl_offline_public)
    void rl_offline_public(){
        Intent intent = new Intent(this,UpClassActivity.class);
        intent.putExtra("course_type_extra", 2);
        startActivity(intent);
    }

    @OnClick(R.id.rl_1v1)
    void rl_1v1(){
        Intent intent = new Intent(this,UpClassActivity.class);
        intent.putExtra("course_type_extra", 3);
        startActivity(intent);
    }
}
