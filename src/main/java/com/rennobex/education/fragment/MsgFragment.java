/*
 * Shows the messages screen with a title bar. It sizes a status bar spacer to the device status
 * bar height. A double tap on the title posts a MsgScrllTopEvent through EventBusUtils, which
 * other code can receive to scroll to the top.
 */
package com.rennobex.education.fragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.event.MsgScrllTopEvent;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.StatusBarUtil;

public class MsgFragment extends BaseFragment {

    @BindView(R.id.v_status_bar)
    View v_status_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Only on API 19 and above is the spacer height set to the status bar height; below that
        // its height stays as defined in the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams layoutParams = v_status_bar.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // A tap counts as a double tap when it comes less than 500 ms after the previous
                // one. With taps at 1000 and 1400 ms the gap is 400, so the event fires. A third
                // tap at 1700 ms fires again, because lastClickTime is updated on every tap.
                if (time - lastClickTime < DOUBLE_TIME) {
                    onDoubleClick(v);
                }
                lastClickTime = time;
            }
        });
    }

    private static final long DOUBLE_TIME = 500;// 指定的时间间隔
    /**
     * Because this field is static, all MsgFragment instances share the last tap time.
     */
    private static long lastClickTime = 0;

    /**
     * 双击事件
     */
    private void onDoubleClick(View view) {
        EventBusUtils.post(new MsgScrllTopEvent());
    }
}
