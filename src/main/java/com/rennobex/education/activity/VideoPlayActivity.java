/*
 * Plays one video in full screen from the title, URL and thumbnail passed in the launching Intent,
 * using a ControlVideoView from the GSYVideoPlayer library. initView reads the extras, sets up the
 * player and its buttons, and then calls initTransition. initTransition starts playback at once,
 * or, when the TRANSITION flag is set on API 21 and above, only after the shared-element enter
 * transition ends. One OrientationUtils instance, created in initView, is shared by the fullscreen
 * button, onBackPressed and onDestroy.
 */
package com.rennobex.education.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.Utils;
import com.rennobex.education.video.ControlVideoView;
import com.rennobex.education.video.OnTransitionListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class VideoPlayActivity  extends BaseActivity {
    /**
     * Intent extra keys read in initView, so callers must use these exact strings.
     */
    public static final String VIDEO_TITLE_EXTRA ="video_title_extra";
    public static final String VIDEO_URL_EXTRA ="video_url_extra";
    public static final String VIDEO_THUMBIMAGE_URL_EXTRA ="video_thumbimage_url_extra";
    public static final String VIDEO_TYPE_EXTRA ="video_type_extra";
    public static final int VIDEO_TYPE_COURSE =1;
    public static final int VIDEO_TYPE_PRODUCTION =2;
    @BindView(R.id.video_player)
    ControlVideoView videoPlayer;
    OrientationUtils orientationUtils;

    /**
     * Set from the TRANSITION extra, and decides both how playback starts and how the activity
     * closes.
     */
    private boolean isTransition;
    private Transition transition;

    /**
     * Name given to the player view so the shared-element enter transition can match it.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";

    private String video_title;
    private String video_url;
    private String thumb_image_url;
    private int video_type;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_play;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Overridden with an empty body, so nothing is done to the status bar here.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initView() {
        super.initView();
        video_title = getIntent().getStringExtra(VIDEO_TITLE_EXTRA);
        video_url = getIntent().getStringExtra(VIDEO_URL_EXTRA);
        thumb_image_url = getIntent().getStringExtra(VIDEO_THUMBIMAGE_URL_EXTRA);
        video_type = getIntent().getIntExtra(VIDEO_TYPE_EXTRA, VIDEO_TYPE_PRODUCTION);
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);

        // Only binds the URL and title; playback is started later by initTransition.
        videoPlayer.setUp(video_url, true, video_title);

        // A null or empty thumbnail URL skips this block and sets no thumbnail view.
        if (!TextUtils.isEmpty(thumb_image_url)) { //显示加载的缩略图
            ImageView thumbImageView = new ImageView(this);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Utils.loadImg(this, thumb_image_url, thumbImageView);
            videoPlayer.setThumbImageView(thumbImageView);
        }
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Replacing the listener makes the fullscreen button rotate the screen through the shared
        // OrientationUtils.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);

        // Routes the back button through onBackPressed so it gets the same fullscreen check and
        // release steps as the system back key.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs last because it may start playback at once, so the player must already be fully set
        // up.
        initTransition();
    }


    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Releases every video held by the shared manager, not only this player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the screen type is 0, a back press only simulates a fullscreen button click, which
        // runs resolveByClick, and the activity stays open.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are dropped and playback is released before closing, so no player events
        // arrive during the exit.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            // Without a shared-element return, finish runs after 500 ms on the app handler and
            // uses fade animations.
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);
        }
    }

    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            // The view is named and the listener attached before startPostponedEnterTransition, so
            // the listener is in place when the transition runs.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * Returns true only when the window has a shared-element enter transition to listen to.
     */
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself after the first end, so playback is started
                    // once.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }
}
