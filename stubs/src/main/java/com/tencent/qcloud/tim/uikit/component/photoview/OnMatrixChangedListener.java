// Stand-in for TUIKit's photo view listener (TUIKit, Tencent's IM UI kit, is not served).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** rect: the shown image's bounds after the change. */
    void onMatrixChanged(RectF rect);
}
