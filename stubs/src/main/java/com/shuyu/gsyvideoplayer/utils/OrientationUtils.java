// Stand-in for GSYVideoPlayer's OrientationUtils (not served here): turns the activity between portrait and
// landscape on a click.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Ignores the player and starts no sensor listener; GSYVideoPlayer's version follows device
     * rotation.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1). */
    public int getScreenType() {
        return screenType;
    }

    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (activity != null) {
            activity.setRequestedOrientation(screenType);
        }
    }

    public void releaseListener() {
        activity = null;
    }
}
