/*
 * Shows a two-page video pager under a two-tab title bar, where page 0 is the online tab and page
 * 1 is the offline tab, and the screen opens on the offline page. Tapping a tab calls selectOnline
 * or selectOffline, which restyles both tabs and moves the pager. Swiping ends in onPageSelected,
 * which calls the same two methods, so tabs and pager stay in step either way. The list button
 * opens the class list with the subject id and a course type taken from the current page. Dragging
 * past the last page without turning it opens the profile of the current video's user.
 */
package com.rennobex.education.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.pager.PublicClassVideoPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.fragment.PublicClassVideoFragment;
import com.rennobex.education.http.entity.PublicClassVideoInfo;
import com.rennobex.education.util.StatusBarUtil;

public class PublicClassVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String SUBJECT_ID_EXTRA = "subject_id_extra";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_online)
    TextView tv_online;
    @BindView(R.id.v_online)
    View v_online;

    @BindView(R.id.tv_offline)
    TextView tv_offline;
    @BindView(R.id.v_offline)
    View v_offline;

    private PublicClassVideoPagerAdapter pagerAdapter;
    private int subject_id;
    /**
     * False from the start of a drag until the pager begins settling, and true otherwise; at idle,
     * false means the drag ended without the pager moving.
     */
    private boolean misScrolled;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_public_class_video;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        // Pushes the title bar down by the status bar height; the params object is changed in
        // place, before the first layout pass.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);

        // Stays -1 when the extra is missing, and -1 is then passed on to the list screen
        // unchanged.
        subject_id = getIntent().getIntExtra(SUBJECT_ID_EXTRA, -1);
        pagerAdapter = new PublicClassVideoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        selectOffline();

        // Registered after the first selectOffline, so the jump to page 1 at startup does not
        // reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.iv_public_class_list)
    void iv_public_class_list() {
        int selectItem = viewPager.getCurrentItem();
        Intent intent = new Intent(this, PublicClassListActivity.class);
        // The literal key has the same value as SUBJECT_ID_EXTRA.
        intent.putExtra("subject_id_extra", subject_id);
        // Page 0 (online) maps to course type 1, and any other page (offline) maps to 2.
        if (selectItem == 0) {
            intent.putExtra("course_type_extra", 1);
        } else {
            intent.putExtra("course_type_extra", 2);
        }
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void close() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The select methods call setCurrentItem on the page that is already current, so this does
        // not start a new page change.
        if (position == 0) {
            selectOnline();
        } else {
            selectOffline();
        }
    }

    @OnClick(R.id.tv_offline)
    void selectOffline() {
        tv_offline.setTextSize(18);
        tv_online.setTextSize(16);
        v_offline.setVisibility(View.VISIBLE);
        v_online.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_online)
    void selectOnline() {
        tv_online.setTextSize(18);
        tv_offline.setTextSize(16);
        v_online.setVisibility(View.VISIBLE);
        v_offline.setVisibility(View.INVISIBLE);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: on the last page, a drag that cannot turn the page goes DRAGGING then IDLE with
        // no SETTLING, so misScrolled is still false and the profile opens. A swipe onto the last
        // page passes through SETTLING, which sets it true, so it does not trigger.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                misScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                misScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // 在最后一页继续拖动但未翻页时，打开当前视频的用户主页
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
                    // The cast requires the adapter to return a PublicClassVideoFragment for the
                    // last position, or it throws ClassCastException.
                    PublicClassVideoFragment fragment = (PublicClassVideoFragment)pagerAdapter.getItem(viewPager.getCurrentItem());
                    PublicClassVideoInfo currentItem = fragment.getCurrentItem();
                    if (null != currentItem) {
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra", currentItem.getUser_id());
                        startActivity(intent);
                    }
                }
                // Set back to true so a later idle with no fresh drag cannot open the profile
                // again.
                misScrolled = true;
                break;
        }
    }
}
