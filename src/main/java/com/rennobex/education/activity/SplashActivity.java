/*
 * Shows a full-screen splash without a title bar and slides four cloud images sideways for the
 * same duration. Only the first cloud's animation carries a listener; when it ends, MainActivity
 * is opened and the splash finishes. Because all four share one duration and start together, the
 * jump happens as the whole animation set completes.
 */
package com.rennobex.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.Utils;

public class SplashActivity extends BaseActivity {

    /**
     * Animation length in milliseconds, shared by all four clouds.
     */
    private static final int ANIMATION_DURATION = 2000;

    @BindView(R.id.iv_cloud_1)
    ImageView iv_cloud_1;
    @BindView(R.id.iv_cloud_2)
    ImageView iv_cloud_2;
    @BindView(R.id.iv_cloud_3)
    ImageView iv_cloud_3;
    @BindView(R.id.iv_cloud_4)
    ImageView iv_cloud_4;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the title bar and makes the window full screen for the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Left empty, so this activity applies no status-bar changes of its own.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initView() {
        super.initView();
        startAnimation();
    }


    private void startAnimation() {

        // Moves right by 20 dp converted to pixels; clouds 2 and 3 move left by 20 and 10 dp, and
        // cloud 4 moves right by 30 dp.
        TranslateAnimation animation1 = new TranslateAnimation(0, Utils.dip2px(20), 0, 0);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hand-off to MainActivity hangs on this one listener; the other three
                // animations have none.
                junmToMain();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // fillAfter keeps each cloud at its end position instead of snapping back before the next
        // screen appears.
        animation1.setFillAfter(true);
        animation1.setDuration(ANIMATION_DURATION);
        iv_cloud_1.startAnimation(animation1);

        TranslateAnimation animation2 = new TranslateAnimation(0, -Utils.dip2px(20), 0, 0);
        animation2.setFillAfter(true);
        animation2.setDuration(ANIMATION_DURATION);
        iv_cloud_2.startAnimation(animation2);

        TranslateAnimation animation3 = new TranslateAnimation(0, -Utils.dip2px(10), 0, 0);
        animation3.setFillAfter(true);
        animation3.setDuration(ANIMATION_DURATION);
        iv_cloud_3.startAnimation(animation3);

        TranslateAnimation animation4 = new TranslateAnimation(0, Utils.dip2px(30), 0, 0);
        animation4.setFillAfter(true);
        animation4.setDuration(ANIMATION_DURATION);
        iv_cloud_4.startAnimation(animation4);
    }

    private void junmToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing removes the splash, so pressing back in MainActivity does not return to it.
        finish();
    }
}
