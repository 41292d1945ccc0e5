/*
 * Titled block that shows a text as a list of rows, one inflated item per piece. The title comes
 * from the view's first styleable attribute in XML or from setTitle. setExplains replaces all rows
 * each time it is called.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.education.R;

public class ExplainsView extends LinearLayout {
    private final Context context;
    private LinearLayout ll_explains;
    private TextView tv_title;

    public ExplainsView(Context context) {
        this(context, null);
    }

    public ExplainsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.view_explains, this);
        tv_title = view.findViewById(R.id.tv_title);
        ll_explains = view.findViewById(R.id.ll_explains);
        ll_explains.removeAllViews();
        // Index 0 is the first attribute of the ExplainsView styleable; the TypedArray is recycled
        // once the title is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExplainsView, defStyleAttr, 0);
        String title = a.getString(0);
        tv_title.setText(title);
        a.recycle();
    }

    public void setExplains(String explains) {
        ll_explains.removeAllViews();
        if (TextUtils.isEmpty(explains)) {
            return;
        }
        // Pieces are separated by "&&": "a&&b" gives two rows, "&&b" gives an empty first row, and
        // "a&&" gives one row because String.split drops trailing empty strings. Null or empty
        // input leaves the list empty.
        String[] split = explains.split("&&");
        if (split == null || split.length == 0) {
            return;
        }
        for (int i = 0; i < split.length; i++) {
            View item_view = View.inflate(context, R.layout.item_view_explain, null);
            TextView tv_text = item_view.findViewById(R.id.tv_text);
            tv_text.setText(split[i]);
            ll_explains.addView(item_view);
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
