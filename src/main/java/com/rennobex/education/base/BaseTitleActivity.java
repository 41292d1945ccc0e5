/*
 * Activity base that wraps each subclass layout in a shared title-bar screen. It inflates the
 * subclass layout into ll_content, hides the right-side title controls until a subclass shows
 * them, and lets the back icon call onBackClick. It also replaces the parent's transparent status
 * bar with a white one in light mode.
 */
package com.rennobex.education.base;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.education.R;
import com.rennobex.education.util.StatusBarUtil;

public abstract class BaseTitleActivity extends BaseActivity {
    protected LinearLayout ll_title;
    protected LinearLayout ll_content;
    protected ImageView iv_back, iv_right, iv_right2;
    protected TextView tv_title, tv_right;
    protected LinearLayout ll_title_right;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        setStatusBarColor(Color.WHITE);
    }


    @Override
    protected void bindContentView() {
        // Replaces the parent's setContentView(getLayoutResId()); here getLayoutResId is used only
        // for the content inflated into ll_content.
        setContentView(R.layout.activity_base_title);
        ll_title = findViewById(R.id.ll_title);
        ll_content = findViewById(R.id.ll_content);
        iv_back = findViewById(R.id.iv_back);
        iv_right = findViewById(R.id.iv_right);
        iv_right2 = findViewById(R.id.iv_right2);

        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        ll_title_right = findViewById(R.id.ll_title_right);
        tv_right.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
        iv_right2.setVisibility(View.GONE);
        ll_title_right.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Requires ll_title's parent to be a RelativeLayout; the top margin keeps the title below
        // the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);

        // Inflating with a root attaches the layout to ll_content and returns ll_content, so
        // binding looks up views under it.
        View view = getLayoutInflater().inflate(getLayoutResId(), ll_content);
        ButterKnife.bind(this, view);
    }

    /**
     * A String argument picks this overload, which writes to tv_title; Activity's own
     * setTitle(CharSequence) does not touch tv_title.
     */
    protected void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Override to change what the title bar's back icon does; the system back key does not go
     * through this method.
     */
    protected void onBackClick() {
        finish();
    }



}
