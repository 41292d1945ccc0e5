/*
 * A screen of public classes split into three tabs, each a text label with an indicator view,
 * above a ViewPager fed by PublicClassListPagerAdapter. The subject id and course type from the
 * launching intent go to the pager adapter unchanged. Tab state follows both directions: tapping a
 * label runs a select method that highlights it and moves the pager, and swiping fires
 * onPageSelected, which applies the same highlight. Each path calls reset first, so only the
 * chosen tab stays colored and keeps its indicator visible.
 */
package com.rennobex.education.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.adapter.pager.PublicClassListPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.Utils;

public class PublicClassListActivity extends BaseTitleActivity {

    /**
     * Intent keys; a missing extra yields -1, which goes to the pager adapter as it is.
     */
    public static final String SUBJECT_ID_EXTRA = "subject_id_extra";
    public static final String COURSE_TYPE_EXTRA = "course_type_extra";
    @BindView(R.id.tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.tv_baomin)
    TextView tv_baomin;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.v_tuijian)
    View v_tuijian;
    @BindView(R.id.v_baomin)
    View v_baomin;
    @BindView(R.id.v_comment)
    View v_comment;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;


    private int subject_id;
    private int course_type;

    private PublicClassListPagerAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_public_class_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarColor(Color.parseColor("#FFFFFF"));
        ll_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tv_title.setText("公开课");
        iv_right.setVisibility(View.VISIBLE);
        int pading = Utils.dip2px(14);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.search2);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublicClassListActivity.this, SearchActivity.class));
            }
        });
        iv_right2.setVisibility(View.VISIBLE);
        iv_right2.setPadding(pading, pading, pading, pading);
        iv_right2.setImageResource(R.mipmap.kefu2);
        iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.openKeFu(PublicClassListActivity.this);
            }
        });
        subject_id = getIntent().getIntExtra(SUBJECT_ID_EXTRA,-1);
        course_type = getIntent().getIntExtra(COURSE_TYPE_EXTRA, -1);
        adapter = new PublicClassListPagerAdapter(getSupportFragmentManager(), course_type, subject_id);
        // The listener is added before setAdapter, so selections made from then on repaint the
        // tabs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                reset();
                // Position 0 is the first tab, 1 the second, and any other position highlights the
                // third.
                if (position == 0){
                    tv_tuijian.setTextColor(Color.parseColor("#56BEC3"));
                    v_tuijian.setVisibility(View.VISIBLE);
                }else if (position == 1){
                    tv_baomin.setTextColor(Color.parseColor("#56BEC3"));
                    v_baomin.setVisibility(View.VISIBLE);
                }else {
                    tv_comment.setTextColor(Color.parseColor("#56BEC3"));
                    v_comment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so after they are created every page stays
        // alive on either side of the current one instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();

        // Sets the first tab's highlight directly, without relying on onPageSelected firing for
        // the item the pager already shows.
        selectTuijian();


    }

    /**
     * Greys all three labels and hides all indicators; INVISIBLE keeps their space, so the tab row
     * does not shift.
     */
    private void reset() {
        tv_tuijian.setTextColor(Color.parseColor("#666666"));
        tv_baomin.setTextColor(Color.parseColor("#666666"));
        tv_comment.setTextColor(Color.parseColor("#666666"));
        v_tuijian.setVisibility(View.INVISIBLE);
        v_baomin.setVisibility(View.INVISIBLE);
        v_comment.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs when the first label is tapped, through the listener the binding class attaches;
     * positions 0 to 2 match the tab order used in onPageSelected.
     */
    @OnClick(R.id.tv_tuijian)
    void selectTuijian(){
        reset();
        tv_tuijian.setTextColor(Color.parseColor("#56BEC3"));
        v_tuijian.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_baomin)
    void selectBaomin(){
        reset();
        tv_baomin.setTextColor(Color.parseColor("#56BEC3"));
        v_baomin.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_comment)
    void selectComment(){
        reset();
        tv_comment.setTextColor(Color.parseColor("#56BEC3"));
        v_comment.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(2);
    }

}
