/*
 * Reads a media source's duration in milliseconds. It prepares a MediaPlayer on a new background
 * thread, then posts the result to App's handler, where the callback runs.
 */
package com.rennobex.education.util;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.rennobex.education.App;

import java.io.IOException;

public class MediaUtils {

    public interface MediaDurationCallBack {
        void onResult(long duration);
    }

    /**
     * An empty or null url answers 0 at once on the caller's thread. Otherwise prepare() blocks
     * only the new thread, so slow or remote sources do not stall the caller. On an IOException
     * the callback is not invoked at all; only a log line is written.
     */
    public static void getMediaDuration(String url, MediaDurationCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onResult(0);
            }
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                final MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare();
                    final int duration = mediaPlayer.getDuration();

                    // The duration is held in a final local so the posted Runnable can use it. The
                    // callback then runs on whichever thread App's handler is bound to.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onResult(duration);
                            }
                        }
                    });

                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("minute", "IOException  e = " + e.getMessage());
                    mediaPlayer.release();
                }
            }
        }.start();
    }


}
