/*
 * Dialog showing percentage progress, with a title, a bar fixed at a maximum of 100, matching
 * percent text and an optional close icon. It cannot be dismissed by touching outside, and a plain
 * back press is consumed, so callers close it themselves, for example from the listener given to
 * setOnCloseClick. Progress can be given as a fraction or as current and total counts.
 */
package com.rennobex.education.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennobex.education.R;

/**
 *
 *  进度条对话框
 */
public class ProgressDialog extends Dialog {
    private final ProgressBar progress_bar;
    private final TextView tv_progress;
    private final TextView tv_title;
    private final Context context;
    private final ImageView iv_close;
    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back events with no repeats are consumed, which covers a single press; other
                // keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        progress_bar = findViewById(R.id.progress_bar);
        tv_progress = findViewById(R.id.tv_progress);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        progress_bar.setProgress(0);
        progress_bar.setMax(100);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Ignores the argument, so outside touches never cancel the dialog, including through the
        // constructor's call.
        super.setCanceledOnTouchOutside(false);
    }

    public void setOnCloseClick( View.OnClickListener listener) {
        iv_close.setOnClickListener(listener);
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * progress is a fraction from 0 to 1, and the cast truncates, so 0.456 shows as 45%.
     */
    public void setProgress(float progress) {
        progress_bar.setMax(100);
        progress_bar.setProgress((int) (progress * 100));
        Log.d("setProgress", progress + "%");
        int pp = (int) (progress * 100);
        tv_progress.setText(pp + "%");
    }

    public void setProgress(long total, long current) {
        // Works out the percent from counts in float, so 30 of 120 gives 25. With total 0 the
        // quotient is NaN for current 0 and infinite for a positive current, which the int cast
        // turns into 0 or Integer.MAX_VALUE.
        int pp = (int) ((float) current / ((float)total)  * 100);
        progress_bar.setMax(100);
        progress_bar.setProgress(pp);
        Log.d("setProgress", (pp ) + "%");
        tv_progress.setText(pp + "%");
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon takes no space.
     */
    public void setCloseable(boolean closeable){
        if (closeable) {
            iv_close.setVisibility(View.VISIBLE);
        }else {
            iv_close.setVisibility(View.GONE);
        }
    }
}
