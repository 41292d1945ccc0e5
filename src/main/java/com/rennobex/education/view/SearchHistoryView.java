/*
 * Shows two groups of search keyword chips: the user's own history, stored as a JSON string list
 * in SpTools under a per-user key, and hot keywords fetched from a server. The constructor
 * inflates the layout, sets the chip sizes, then fills both groups. addHistory moves or inserts a
 * keyword at the front of the list, saves it and redraws. Every chip carries its keyword as a tag,
 * and tapping one passes that keyword to the registered OnHistoryClickListener.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.util.JsonUtil;
import com.rennobex.education.util.SpTools;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView extends LinearLayout implements View.OnClickListener {
    private final Context context;

    private FlowLayout fl_history;//历史
    private ImageView iv_del_history;
    private FlowLayout fl_search_hot;//热门搜索


    private int item_height;
    private final int space;
    private int pading;
    private static final String SEARCH_HISTORY = "search_history";

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = View.inflate(context, R.layout.view_search_history, this);
        //历史
        fl_history = view.findViewById(R.id.fl_history);
        //清空历史
        iv_del_history = view.findViewById(R.id.iv_del_history);
        //热门搜索
        fl_search_hot = view.findViewById(R.id.fl_search_hot);

        //削除历史
        iv_del_history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing an empty string clears the history, since initHistory treats an empty
                // value as no history and leaves the flow empty.
                SpTools.setString(getSpKey(), "");
                initHistory();
            }
        });

        fl_history.removeAllViews();
        fl_search_hot.removeAllViews();
        //item的高度
        item_height = Utils.dip2px(28f);
        //流式之间的间距
        space = Utils.dip2px(10f);
        pading = Utils.dip2px(10f);
        // Both fills must come after the size assignments above, because addItem reads
        // item_height, space and pading when it builds each chip.
        initHistory();
        initHotHistory();
    }

    /**
     * Appending the user id gives each signed-in user's history its own storage key.
     */
    private String getSpKey() {
        return SEARCH_HISTORY + SystemConfig.getUser_id();
    }

    /**
     * 初始化热门搜索
     */
    private void initHotHistory() {
        OkHttpUtils.get().url("https://api.eduapp.example/v1/search/hot-keyword").build().execute(new ListCallBack<String>(context, false, false) {
            @Override
            public void onResponse(List<String> response, int id, String error) {
                // Clearing first keeps the hot list from doubling if chips were already added; on
                // error nothing is changed, so the list stays empty.
                fl_search_hot.removeAllViews();
                if (response != null && response.size() != 0) {
                    for (int i = 0; i < response.size(); i++) {
                        addItem(fl_search_hot, response.get(i));
                    }
                }
            }

            @Override
            public void onError(HttpError response) {
            }
        });
    }

    /**
     * 初始化搜索纪录
     */
    private void initHistory() {
        // The list is redrawn from storage on each call, so clearing first stops chips from being
        // added twice after addHistory or a clear.
        fl_history.removeAllViews();
        String history = SpTools.getString(getSpKey(), "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = JsonUtil.toList(history, String.class);
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    addItem(fl_history, list.get(i));
                }
            }
        }
    }

    /**
     * 添加搜索历史
     */
    public void addHistory(String key_w) {
        // Null or empty keywords are ignored, so blank searches never enter the history.
        if (TextUtils.isEmpty(key_w)) {
            return;
        }
        List<String> list;
        String history = SpTools.getString(getSpKey(), "");
        if (!TextUtils.isEmpty(history)) {
            list = JsonUtil.toList(history, String.class);
            if (list == null) {
                list = new ArrayList<>();
            }
        } else {
            list = new ArrayList<>();
        }

        // A repeated keyword is moved to the front rather than stored twice: with [a, b, c],
        // adding b gives [b, a, c], and adding d gives [d, a, b, c].
        if (list.contains(key_w)) {
            list.remove(key_w);
            list.add(0, key_w);
        } else {
            list.add(0, key_w);
        }
        String s = JsonUtil.toJson(list);
        //添加到历史
        SpTools.setString(getSpKey(), s);
        initHistory();
    }

    private void addItem(FlowLayout fl, String name) {
        TextView text = new TextView(context);
        text.setPadding(pading, 0, pading, 0);
        text.setGravity(Gravity.CENTER);
        text.setText(name);
        text.setTextSize(14);
        // The tag holds the keyword for onClick to read back, independent of the displayed text.
        text.setTag(name);
        text.setOnClickListener(this);
        text.setTextColor(Color.parseColor("#333333"));
        text.setBackgroundResource(R.drawable.bg_dark_grey_5);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, item_height);
        // Each chip gets 10dp of space above it and to its right; left and bottom margins stay
        // zero.
        lp.topMargin = lp.rightMargin = space;
        fl.addView(text, lp);
    }

    @Override
    public void onClick(View view) {
        // Only chips built by addItem carry a String tag; with no listener registered, the tap is
        // ignored.
        if (view.getTag() != null && view.getTag() instanceof String) {
            String key_w = (String) view.getTag();
            if (onHistoryClickListener != null) {
                onHistoryClickListener.onClick(key_w);
            }
        }
    }

    private OnHistoryClickListener onHistoryClickListener;

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    public interface OnHistoryClickListener {
        void onClick(String key_w);
    }
}
