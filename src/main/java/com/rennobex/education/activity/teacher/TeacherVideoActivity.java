/*
 * Shows two swipeable teacher-video pages under a two-tab title bar and keeps the tab styling in
 * step with the visible page. Tab clicks and swipes both end in selectProfessional or selectSign,
 * because onPageSelected forwards to them. The current page index also decides the is_sign_key
 * flag sent to the teacher list screen. An idle scroll state on the last page with no settling
 * phase opens the profile of the teacher whose video the fragment at index 1 is showing.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.pager.TeacherVideoPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.fragment.TeacherVideoFragment;
import com.rennobex.education.http.entity.TeacherVideoInfo;
import com.rennobex.education.util.StatusBarUtil;

/**
 * 老师界面
 */

public class TeacherVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * These hold the same string values that iv_sign_teacher_list reads and forwards as literal
     * extra names.
     */
    public static final String SUBJECT_ID_KEY = "subject_id_key";
    public static final String SUBJECT_NAME_KEY = "subject_name_key";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_sign_teacher)
    TextView tv_sign_teacher;
    @BindView(R.id.v_sign_teacher)
    View v_sign_teacher;
    @BindView(R.id.tv_professional_teacher)
    TextView tv_professional_teacher;
    @BindView(R.id.v_professional_teacher)
    View v_professional_teacher;

    private TeacherVideoPagerAdapter pagerAdapter;

    /**
     * False only while a drag is under way and no settle has begun; the idle handler reads it to
     * tell an over-swipe apart from a finished page change.
     */
    private boolean misScrolled;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_teacher_video;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Pushes the title bar below the status bar, which setStatusBar made transparent so
        // content would otherwise draw beneath it.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        params.topMargin= StatusBarUtil.getStatusBarHeight(this);

        pagerAdapter=new TeacherVideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // Page 1 is the signed-teacher tab; the listener is added afterwards, so this first move
        // calls no tab-styling method.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);
    }

    //选择专业教师
    @OnClick(R.id.tv_professional_teacher)
    void selectProfessional(){
        // Page 0 is professional teachers; the underline and the 18 text size move to this tab
        // while the other tab drops to 16.
        viewPager.setCurrentItem(0);
        v_professional_teacher.setVisibility(View.VISIBLE);
        v_sign_teacher.setVisibility(View.INVISIBLE);
        tv_professional_teacher.setTextSize(18);
        tv_sign_teacher.setTextSize(16);
    }

    //选择签约教师
    @OnClick(R.id.tv_sign_teacher)
    void selectSign(){
        viewPager.setCurrentItem(1);
        v_professional_teacher.setVisibility(View.INVISIBLE);
        v_sign_teacher.setVisibility(View.VISIBLE);
        tv_professional_teacher.setTextSize(16);
        tv_sign_teacher.setTextSize(18);
    }

    //后退
    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    //iv_sign_teacher_list列表
    @OnClick(R.id.iv_sign_teacher_list)
    void iv_sign_teacher_list(){
        Intent intent=new Intent(this,TeacherProductListActivity.class);
        // Page 1 sends is_sign_key 1 and any other page sends 0; the subject id falls back to -1
        // when this screen was started without one.
        if (viewPager.getCurrentItem()==1) {
            intent.putExtra("is_sign_key", 1);
        }else{
            intent.putExtra("is_sign_key", 0);
        }
        intent.putExtra("subject_id_key",getIntent().getIntExtra("subject_id_key", -1));
        intent.putExtra("subject_name_key",getIntent().getStringExtra("subject_name_key"));
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position==1) {
            selectSign();
        }else {
            selectProfessional();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: on the last page a drag sets the flag false; if the pager never settles, as
        // when the drag pushes past the last page, idle arrives with the flag still false and the
        // profile opens. A real page change passes through settling, sets the flag true and opens
        // nothing.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                misScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                misScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled){
                    TeacherVideoFragment videoFragment = (TeacherVideoFragment) pagerAdapter.getItem(1);
                    TeacherVideoInfo teacherVideoInfo = videoFragment.getCurrentItem();
                    // Nothing opens when the fragment has no current video.
                    if (teacherVideoInfo != null) {
                        //进入到老师的个人中心
                        Intent intent=new Intent(this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra",teacherVideoInfo.getUser_id());
                        startActivity(intent);
                    }
                }
                // Reset after every idle so a later idle without a new drag cannot open the
                // profile again.
                misScrolled = true;
                break;
        }
    }

}
