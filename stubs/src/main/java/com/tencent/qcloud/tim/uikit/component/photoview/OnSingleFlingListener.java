// Stand-in for TUIKit's photo view listener (TUIKit, Tencent's IM UI kit, is not served).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
