// Stand-in for TUIKit's PhotoView (TUIKit, Tencent's IM UI kit, is not served): an ImageView that shows its image
// through a display matrix and reports taps on the image and flings. No pinch zoom.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {
    private final Matrix displayMatrix = new Matrix();
    private OnMatrixChangedListener matrixListener;
    private OnPhotoTapListener tapListener;
    private OnSingleFlingListener flingListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF r = getDisplayRect();
                if (tapListener != null && r != null && r.contains(e.getX(), e.getY())) {
                    tapListener.onPhotoTap(PhotoView.this, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                return flingListener != null && flingListener.onFling(e1, e2, vx, vy);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The shown image's bounds, or null with no image. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        displayMatrix.mapRect(r);
        return r;
    }

    public void setDisplayMatrix(Matrix matrix) {
        displayMatrix.set(matrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(displayMatrix);
        RectF r = getDisplayRect();
        if (matrixListener != null && r != null) matrixListener.onMatrixChanged(r);
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        flingListener = listener;
    }
}
