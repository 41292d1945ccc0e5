/*
 * Wraps one MediaPlayer and drives the listener from its events and from a repeating progress
 * task. The order of calls is reset, setDataSource, prepare; onPrepared then sets prepared and
 * starts playback itself. The Surface comes from the TextureView's listener and is attached when
 * both it and the player exist, whichever appears first. release() frees the player, and reset()
 * builds a new one.
 */
package com.rennobex.education.adapter.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.rennobex.education.App;

/**
 * The one video player the pager adapters share, on Android's MediaPlayer, drawing into a
 * TextureView. prepare() loads asynchronously and starts playing when ready; the state listener
 * hears reset, first frame, progress (0..1, twice a second while playing), pause, stop and the end.
 */
public class IjkVideoPlayer {
    /**
     * Null only after release(); reset() creates a new player.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private OnStateChangeListener listener;
    /** Set once the data source is prepared; start() before that is left to onPrepared. */
    private boolean prepared;

    /**
     * Reposts itself every 500ms while playing and stops by not reposting once playback isn't
     * running. At 30s of 120s, for example, it reports 0.25.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                // A duration that is not positive is not reported, which keeps it out of the
                // division.
                if (listener != null && duration > 0) {
                    listener.onProgressUpdate(mediaPlayer.getCurrentPosition() / (float) duration);
                }
                App.getHandler().postDelayed(this, 500);
            }
        }
    };

    public IjkVideoPlayer() {
        create();
    }

    private void create() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared must be set before start(), which returns early without it.
                prepared = true;
                start();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderingStart();
                }
                // Returning false reports that this info was not handled here.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onStop();
                }
                // Returning true marks the error as handled, so MediaPlayer doesn't also call
                // onCompletion.
                return true;
            }
        });
        // Reattaches a surface that outlived the previous player, e.g. after release() and then
        // reset().
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Progress reports stop first, so none arrives for the old source after onReset.
        App.getHandler().removeCallbacks(progress);
        prepared = false;
        if (mediaPlayer == null) {
            create();
        } else {
            // reset() returns the existing player to its idle state, ready for a new data source.
            mediaPlayer.reset();
        }
        if (listener != null) {
            listener.onReset();
        }
    }

    public void setDataSource(String url) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // A bad URL or a wrong player state is reported as onStop instead of being thrown to
            // the caller.
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    public void prepare() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // prepareAsync returns at once; playback begins later from onPrepared.
            mediaPlayer.prepareAsync();
        } catch (RuntimeException e) {
            // no data source was accepted
        }
    }

    public void start() {
        // Before onPrepared this does nothing; onPrepared later calls start() again.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        try {
            mediaPlayer.start();
            // Removing before posting keeps a single progress task running even if start() is
            // called repeatedly.
            App.getHandler().removeCallbacks(progress);
            App.getHandler().post(progress);
        } catch (IllegalStateException e) {
            // the player is in its error state
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // The progress task ends at its next run because isPlaying() is then false.
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPause();
            }
        } catch (IllegalStateException e) {
            // nothing is playing
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void release() {
        // After this the playback methods return early, and isPlaying() returns false, until
        // reset() builds a new player.
        App.getHandler().removeCallbacks(progress);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // onStop is reported only when a player was actually released.
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * onStop covers release, playback errors and a data source that was refused.
     */
    public interface OnStateChangeListener {
        void onReset();

        void onRenderingStart();

        void onProgressUpdate(float progress);

        void onPause();

        void onStop();

        void onComplete();
    }
}
