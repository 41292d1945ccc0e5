/*
 * Message center screen that sets its title and turns a double tap on the title into a
 * MsgScrllTopEvent posted on the event bus. Two taps count as a double tap when they land less
 * than 500 ms apart.
 */
package com.rennobex.education.activity.im;

import android.view.View;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.event.MsgScrllTopEvent;
import com.rennobex.education.util.EventBusUtils;

public class ConversationActivity extends BaseTitleActivity {
    private static final String TAG = "ConversationActivity";

    /**
     * Static, so the last tap time is shared by every instance and survives the activity being
     * recreated.
     */
    private static long lastClickTime; //记录上次点击时间,判断双击事件
    private static final long DOUBLE_TIME = 500L;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息中心");

        tv_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();//获取当前时间,用于和上一次点击时间进行比较
                // Example: taps at 1000 ms and 1300 ms differ by 300 < 500 and post the event; a
                // third tap at 1500 ms is 200 ms after the second and posts it again.
                if ((currentTime - lastClickTime) < DOUBLE_TIME) {
                    //在设定的双击时间间隔内进行二次点击
                    onDoubleClick(view);
                }
                // Updated on every tap, including the tap that completed a double tap.
                lastClickTime = currentTime;
            }
        });
    }

    private void onDoubleClick(View view) {
        EventBusUtils.post(new MsgScrllTopEvent());
    }
}
