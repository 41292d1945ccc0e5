/*
 * Full-screen image viewer that reads an "img_url" extra, loads it with Glide into a zoomable
 * PhotoView, and closes when the back area is tapped. The status bar is made transparent with dark
 * icons and the back button is pushed down by the status bar's height. Matrix-change and tap
 * listeners do nothing visible, and the fling listener consumes flings.
 */
package com.rennobex.education.activity;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.component.photoview.OnMatrixChangedListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnPhotoTapListener;
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public class PhotoActivity extends BaseActivity {

    private String img_url;

    @BindView(R.id.photo_view)
    PhotoView photo_view;

    @BindView(R.id.photo_view_back)
    RelativeLayout photo_view_back;

    private Matrix mCurrentDisplayMatrix;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo;
    }


    @OnClick(R.id.photo_view_back)
    void back() {
        finish();
    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with dark-mode icons, so the image can extend behind it.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // keep the back button below the transparent status bar
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_view_back.
                getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        // The URL is read once from the launching intent and used only for the Glide load below.
        img_url = getIntent().getStringExtra("img_url");

        // An identity matrix is set as the display matrix before the image arrives.
        mCurrentDisplayMatrix = new Matrix();

        photo_view.setDisplayMatrix(mCurrentDisplayMatrix);
        photo_view.setOnMatrixChangeListener(new MatrixChangeListener());
        photo_view.setOnPhotoTapListener(new PhotoTapListener());
        photo_view.setOnSingleFlingListener(new SingleFlingListener());

        // The same placeholder image is shown while loading and when the load fails.
        Glide.with(this)
                .load(img_url)
                .error(R.mipmap.img_placeholder)
                .placeholder(R.mipmap.img_placeholder)
                .into(photo_view);

    }


    private class MatrixChangeListener implements OnMatrixChangedListener {

        /**
         * Empty, so matrix changes from zooming or panning have no effect here.
         */
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    private class PhotoTapListener implements OnPhotoTapListener {

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;

        }
    }

    private class SingleFlingListener implements OnSingleFlingListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true reports every single fling as handled.
            return true;
        }
    }

}
