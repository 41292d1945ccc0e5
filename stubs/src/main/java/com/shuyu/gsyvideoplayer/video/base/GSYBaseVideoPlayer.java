// Stand-in for GSYVideoPlayer's base player view (not served here; the real one renders through the native IJK
// player): a plain view holding the render TextureView, the title/back/fullscreen/start controls (taken from the
// layout by id name when it has them) and the play state; it calls the surface hooks and the VideoAllCallBack.
// Nothing is decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected TextureView mTextureView;
    protected Surface mSurface;
    protected boolean mHadPlay;
    protected int mRotate;
    protected boolean mCache;
    protected File mCachePath;
    protected String mTitle;
    protected String mUrl;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsTouchWiget;
    protected VideoAllCallBack mVideoAllCallBack;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ViewGroup mThumbImageViewLayout;
    private GSYBaseVideoPlayer mNormalPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        ViewGroup surface = find("surface_container", new FrameLayout(context), -1);
        mThumbImageViewLayout = find("thumb", new FrameLayout(context), -1);
        mTitleTextView = find("title", new TextView(context), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton = find("back", new ImageView(context), Gravity.TOP | Gravity.START);
        mFullscreenButton = find("fullscreen", new ImageView(context), Gravity.BOTTOM | Gravity.END);
        View start = find("start", new ImageView(context), Gravity.CENTER);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        surface.addView(mTextureView, new LayoutParams(MATCH, MATCH));
        start.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        });
        mFullscreenButton.setOnClickListener(v -> {
            if (mNormalPlayer != null) {
                mNormalPlayer.resolveNormalVideoShow(this, (ViewGroup) getParent(), (GSYVideoPlayer) this);
            } else {
                startWindowFullscreen(getContext(), false, false);
            }
        });
        GSYVideoManager.register(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName, T fallback, int gravity) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        if (v != null) {
            return (T) v;
        }
        addView(fallback, gravity < 0 ? new LayoutParams(MATCH, MATCH) : new LayoutParams(WRAP, WRAP, gravity));
        return fallback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        onSurfaceAvailable(new Surface(texture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        onSurfaceSizeChanged(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public void onSurfaceAvailable(Surface surface) {
        mSurface = surface;
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /**
     * Goes straight to the playing state, whereas GSYVideoPlayer first enters its preparing state
     * and reaches playing only once the media is prepared.
     */
    public void startPlayLogic() {
        mHadPlay = true;
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mUrl, mTitle);
            }
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle);
            }
        }
    }

    /**
     * Only resets the state to normal; GSYVideoPlayer's release also releases the media player the
     * view plays through.
     */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }

    /** Puts a copy of this player over the whole activity content; its fullscreen button brings it back. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored here, while GSYVideoPlayer uses them to
        // hide the action bar and status bar for full screen.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mNormalPlayer = this;
        full.setUp(mUrl, mCache, mCachePath, mTitle);
        full.mHadPlay = mHadPlay;
        full.mRotate = mRotate;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setState(mCurrentState);
        content.addView(full, new LayoutParams(MATCH, MATCH));
        return full;
    }

    /** Back from full screen: drops the full-screen copy and takes over its play state. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            mHadPlay = gsyVideoPlayer.mHadPlay;
            setState(gsyVideoPlayer.mCurrentState);
        }
    }

    protected void changeTextureViewShowType() {
        int type = GSYVideoType.getShowType();
        int w = getWidth();
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        lp.height = w == 0 ? MATCH : type == GSYVideoType.SCREEN_TYPE_16_9 ? w * 9 / 16
                : type == GSYVideoType.SCREEN_TYPE_4_3 ? w * 3 / 4 : MATCH;
        mTextureView.setLayoutParams(lp);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(MATCH, MATCH));
    }

    /**
     * Only stored; no gestures are handled here, while GSYVideoPlayer uses this flag to turn on
     * its touch gestures for seeking, volume and brightness.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
