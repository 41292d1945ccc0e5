// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here; its IJK player is native code): keeps the live
// players so that all of them can be released at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<GSYBaseVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    public static void register(GSYBaseVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer p : new ArrayList<>(PLAYERS)) {
            p.release();
        }
        PLAYERS.clear();
    }
}
