// Stand-in for TUIKit's photo view listener (TUIKit, Tencent's IM UI kit, is not served).
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x, y: where the image was tapped, as fractions (0..1) of its shown width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
