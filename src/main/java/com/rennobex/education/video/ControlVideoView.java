/*
 * Extends the GSY standard player with its own layout. It keeps three view settings: display type
 * (mType), mirror mode (mTransformSize) and a source index. It also keeps the last URL given to
 * setUp. The mirror matrix is reapplied whenever the surface appears or changes size, and the
 * saved rotation is restored when the surface appears after playback has begun. Entering
 * fullscreen copies the settings and URL into the new player. Returning copies them back, calls
 * setUp again and reapplies the display type.
 */
package com.rennobex.education.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.rennobex.education.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;

public class ControlVideoView extends StandardGSYVideoPlayer {

    /**
     * 0 to 4 map to GSY show types in resolveTypeUI. Any other value leaves the current show type
     * unchanged.
     */
    private int mType = 0;
    //镜像切换
    private int mTransformSize = 0;
    //数据源id
    private int mSourcePosition = 0;

    //数据源
    private String video_url;


    public ControlVideoView(Context context) {
        super(context);
    }

    public ControlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player library uses this (Context, Boolean) constructor to create the fullscreen copy by
     * reflection, which is why startWindowFullscreen can cast its result.
     */
    public ControlVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        resolveTransform();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        resolveRotateUI();
        resolveTransform();
    }

    /**
     * Mode 0 sets an identity scale. Mode 1 mirrors horizontally around the centre x. Mode 2
     * mirrors vertically around the centre y. Other values leave the current transform untouched.
     */
    protected void resolveTransform() {
        switch (mTransformSize) {
            case 0:
                Matrix transform = new Matrix();
                // Integer division: a width of 1081 gives pivot 540. With scale -1 in mode 1, x=0
                // then maps to 1080.
                transform.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
            case 1:
                transform = new Matrix();
                transform.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
            case 2:
                transform = new Matrix();
                // A height of 720 gives pivot 360, so y=0 maps to 720 and the picture flips upside
                // down.
                transform.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
        }
    }


    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The URL is kept so the fullscreen copy and the return path can call setUp with it again.
        this.video_url = url;
        return super.setUp(video_url, cacheWithPlay, title);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        this.video_url = url;
        return super.setUp(video_url, cacheWithPlay, cachePath, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.control_video;
    }

    private void showSwitchDialog() {

    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The new player starts with default settings, so each field is copied across before the
        // display type is applied.
        ControlVideoView sampleVideo = (ControlVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mType = mType;
        sampleVideo.mTransformSize = mTransformSize;
        sampleVideo.video_url = video_url;
        // This has no effect until mHadPlay is true on the new player.
        sampleVideo.resolveTypeUI();
        return sampleVideo;
    }


    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            ControlVideoView sampleVideo = (ControlVideoView) gsyVideoPlayer;
            // gsyVideoPlayer is the fullscreen player being left. Settings changed there are
            // carried back to this one.
            mSourcePosition = sampleVideo.mSourcePosition;
            mType = sampleVideo.mType;
            mTransformSize = sampleVideo.mTransformSize;
            // Re-running setUp with the stored URL and the inherited cache and title fields
            // restores the source on this player.
            setUp(video_url, mCache, mCachePath, mTitle);
            resolveTypeUI();
        }
    }

    private void resolveRotateUI() {
        // The rotation is not applied before anything has played.
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }


    private void resolveTypeUI() {
        if (!mHadPlay) {
            return;
        }
        // GSYVideoType.setShowType is a static setting, so the chosen type applies to every player
        // instance, not just this one.
        if (mType == 1) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        } else if (mType == 2) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
        } else if (mType == 3) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        } else if (mType == 4) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        } else if (mType == 0) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }
}
