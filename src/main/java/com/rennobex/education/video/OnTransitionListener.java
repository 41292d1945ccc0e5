/*
 * Implements all five Transition.TransitionListener callbacks as empty methods, so a subclass
 * overrides only the callbacks it needs.
 */
package com.rennobex.education.video;

import android.transition.Transition;

/**
 * 转场监听的空实现，按需覆写其中的回调。
 */
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
