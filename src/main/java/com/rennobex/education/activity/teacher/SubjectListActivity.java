/*
 * Shows two subject fragments in a ViewPager, opening on the second one. It switches pages when a
 * ChangeKeMuFragmentEvent is posted on the event bus. Registration in onCreate is paired with
 * unregistration in onDestroy, so events reach the pager only while the activity is alive.
 */
package com.rennobex.education.activity.teacher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.event.ChangeKeMuFragmentEvent;
import com.rennobex.education.fragment.KeMuFenLeiFragment;
import com.rennobex.education.fragment.KeMuZonglanFragment;
import com.rennobex.education.util.EventBusUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectListActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private boolean is_select_mode;

    public static final String EXTRA_IS_SELECT_MODE = "extra_is_select_mode";
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    /**
     * Delivered on the main thread, so the page change runs on the UI thread whatever thread
     * posted the event; the event's position indexes the two fragments below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeKeMuFragmentEvent event) {
        viewPager.setCurrentItem(event.getPos());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_subject_list;
    }

    @Override
    protected void initView() {
        super.initView();
        is_select_mode = getIntent().getBooleanExtra(EXTRA_IS_SELECT_MODE, false);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new KeMuZonglanFragment());
        fragments.add(new KeMuFenLeiFragment());

        String titles[] = {"科目总览", "科目分类"};
        CommFragmentPagerAdapter adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps both fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Index 1 opens on the second fragment, KeMuFenLeiFragment.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onMessageEvent on a destroyed activity.
        EventBusUtils.unregister(this);
    }
}
