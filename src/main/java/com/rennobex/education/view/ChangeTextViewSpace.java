/*
 * A text view whose setText2 widens the spacing between characters.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 字间距加宽的 TextView（支付倒计时）。setText2 shows the text with its characters spaced apart.
 */
public class ChangeTextViewSpace extends AppCompatTextView {

    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText2(String text) {
        // Letter spacing is measured in ems, so 0.3 adds three tenths of the text size after each
        // character. The setting stays in force for later plain setText calls.
        setLetterSpacing(0.3f);
        setText(text);
    }
}
