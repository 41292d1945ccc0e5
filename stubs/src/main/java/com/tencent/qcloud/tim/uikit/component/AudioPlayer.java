// Stand-in for TUIKit's AudioPlayer (TUIKit, Tencent's IM UI kit, is not served). The chat stand-in has no voice
// messages, so nothing ever plays and there is nothing to stop.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void stopPlay() {
    }
}
