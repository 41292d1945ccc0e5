/*
 * Draws a vertical day timeline for picking study slots. Hour labels, separator lines and
 * background rows are built for every hour from start_time to end_time inclusive. Four stacked
 * RelativeLayout layers show teacher work periods, other people's bookings, the student's own
 * bookings and the student's current selections. getRectInfo turns each "HH:mm" pair into a Rect
 * that holds a pixel height, a top offset from the first hour, and the millisecond times used for
 * comparisons. A selection is accepted only if it fits inside a work period and overlaps none of
 * the other three lists, so work times and bookings must be added before selections; selection
 * changes are reported through OnSelectChangeListener.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.education.R;
import com.rennobex.education.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudentChooseStudyTimeView extends LinearLayout {

    /**
     * Kept for the child views and toasts created after inflation.
     */
    private final Context context;

    /**
     * 左侧时间
     **/
    private LinearLayout ll_left;
    /**
     * 右边空闲时间
     **/
    private RelativeLayout rl_right;
    /**
     * 我已被预约的
     **/
    private RelativeLayout rl_my_booked_time;
    /**
     * 别人已被预约的
     **/
    private RelativeLayout rl_others_booked_time;
    /**
     * 已被选择的
     **/
    private RelativeLayout rl_select_booked_time;
    /**
     * 老师工作时段
     **/
    private RelativeLayout rl_teacher_work_time;

    /**
     * 右边所有时间
     **/
    private LinearLayout ll_lines;
    /**
     * 基本view
     */
    private LinearLayout ll_bg;

    /**
     * 在此之间进行操作 9 是起始时间 从这个时间开始  21是结束时间
     */
    private int start_time = 9;
    private int end_time = 21;

    /**
     * 用于记录所选时间
     **/
    private ArrayList<Rect> teacherWorkTimes;
    /**
     * Each list stores the Rect of every block added to its layer. addSelectBookedTime reads these
     * lists to reject clashes, and each clear method empties a list together with its layer.
     */
    private ArrayList<Rect> othersBookedTimes;
    private ArrayList<Rect> myBookedTimes;
    private ArrayList<Rect> selectBookedTimes;

    /**
     * line 高度
     */
    private final static int LINE_HEIGHT = Utils.dip2px(1);
    /**
     * 一小时控件的高度
     */
    private final static int ONE_HOUR_HEIGHT = Utils.dip2px(66);
    /**
     * 半小时时间控件的高度
     */
    private final static int HALF_HOUR_HEIGHT = ONE_HOUR_HEIGHT / 2;

    /**
     * 左侧时间高度
     */
    private final static int TEXT_SIZE_HEIGHT = Utils.dip2px(12);
    /**
     * 文字大小
     */
    private final static int text_size_sp = 12;


    /**
     * Told when a selection is added with notify set, or removed with its close icon; while null,
     * no one is told.
     */
    private OnSelectChangeListener onSelectChangeListener;

    public StudentChooseStudyTimeView(Context context) {
        this(context, null);
    }

    public StudentChooseStudyTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentChooseStudyTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as root attaches the layout to it, so the findViewById calls
        // below search the inflated children.
        View view = View.inflate(context, R.layout.student_choose_study_time_layout, this);

        ll_left = view.findViewById(R.id.ll_left);

        rl_right = view.findViewById(R.id.rl_right);

        rl_my_booked_time = view.findViewById(R.id.rl_my_booked_time);
        rl_others_booked_time = view.findViewById(R.id.rl_others_booked_time);
        rl_select_booked_time = view.findViewById(R.id.rl_select_booked_time);
        rl_teacher_work_time = view.findViewById(R.id.rl_teacher_work_time);

        ll_lines = view.findViewById(R.id.ll_lines);

        ll_bg = view.findViewById(R.id.ll_bg);

        // Must follow the lookups above, because refreshUI fills ll_left, ll_lines and ll_bg. It
        // uses no Rect list, so running it before the lists are created is fine.
        setStartEndtime(9,21);

        teacherWorkTimes = new ArrayList<>();
        othersBookedTimes = new ArrayList<>();
        myBookedTimes = new ArrayList<>();
        selectBookedTimes = new ArrayList<>();
    }

    /**
     * 设置要显示的起始时间和结束时间
     */
    public void setStartEndtime(int s_time, int e_time) {
        // Only the grid is rebuilt here. Blocks already on the layers keep the top margins
        // computed against the old start hour, so set the range before adding any times.
        start_time = s_time;
        end_time = e_time;
        refreshUI();
    }

    /**
     * Each of the three builders removes its old children first, so repeated calls do not stack
     * rows.
     */
    private void refreshUI() {
        setLeftTimes();
        setRightTimesLine();
        setBg();
    }

    private void setBg() {
        ll_bg.removeAllViews();
        // One row per hour with both ends included, e.g. 9 to 21 gives 13 rows, each one hour plus
        // one line height tall.
        for (int i = start_time; i <= end_time; i++) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#f0f0f0"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ONE_HOUR_HEIGHT + LINE_HEIGHT);
            ll_bg.addView(line, params);
        }
    }

    /**
     * 清空工作时间
     */
    public void clearTeacherWorkTime() {
        // Existing selections stay in place; this list only matters to later addSelectBookedTime
        // checks.
        teacherWorkTimes.clear();
        rl_teacher_work_time.removeAllViews();
    }

    /**
     * 添加工作时间
     */
    public void addTeacherWorkTime(String start, String end) {
        // Stored before drawing, so later selections can be checked for containment against it.
        Rect rectInfo = getRectInfo(start, end);
        teacherWorkTimes.add(rectInfo);

        TextView textView = new TextView(context);
        textView.setBackgroundResource(android.R.color.white);
        textView.setTextSize(text_size_sp);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("");
        // Height and top margin come from getRectInfo, which places the block relative to the top
        // of the first hour.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rectInfo.height);
        params.topMargin = rectInfo.margin_top;
        rl_teacher_work_time.addView(textView, params);
    }

    /**
     * 清空已选择的
     */
    public void clearSelectBookedTime() {
        selectBookedTimes.clear();
        rl_select_booked_time.removeAllViews();
    }

    public void setSelectBookedTimes(List<Rect> rects) {
        // Replaces the whole selection. Each given Rect goes through the checked path with notify
        // false, so entries that fail a check are dropped with a toast and the listener is not
        // called.
        rl_select_booked_time.removeAllViews();
        selectBookedTimes.clear();
        if (rects != null && rects.size() != 0) {
            for (int i = 0; i < rects.size(); i++) {
                Rect booked = rects.get(i);
                addSelectBookedTime(booked, false);
            }
        }
    }

    /**
     * 添加已选时间
     */
    public void addSelectBookedTime(String start, String end) {
        // Uses the checked path with notify true, so an accepted slot fires the listener.
        Rect rectInfo = getRectInfo(start, end);
        addSelectBookedTime(rectInfo, true);
    }

    /**
     * Adds a block with no work-time or clash check. addSelectBookedTime calls it once all checks
     * pass, and being public it can also force a block in directly.
     */
    public void addSelectBookedTimeWithOutCheck(Rect rectInfo, boolean notify) {
        selectBookedTimes.add(rectInfo);

        RelativeLayout relativeLayout = new RelativeLayout(context);

        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.bg_green_4);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("已的选择时间");

        ImageView del = new ImageView(context);
        del.setImageResource(R.mipmap.close_w);
        int p = Utils.dip2px(11);
        del.setPadding(p, p, p, p);
        // Removal uses this exact Rect instance, and Rect does not override equals, so only this
        // block's entry leaves the list. The listener fires on every removal, whatever notify flag
        // was used when the block was added.
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_select_booked_time.removeView(relativeLayout);
                selectBookedTimes.remove(rectInfo);
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChanged();
                }
            }
        });

        // The close icon is a square half an hour tall, pinned to the block's top right corner.
        RelativeLayout.LayoutParams ivitemparams = new RelativeLayout.LayoutParams(HALF_HOUR_HEIGHT, HALF_HOUR_HEIGHT);
        ivitemparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ivitemparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams itemparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(textView, itemparams);
        relativeLayout.addView(del, ivitemparams);

        // The wrapper takes the Rect's height and top margin; the text fills it and the icon sits
        // inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rectInfo.height);
        params.topMargin = rectInfo.margin_top;
        rl_select_booked_time.addView(relativeLayout, params);
        if (notify) {
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChanged();
            }
        }
    }

    /**
     * 添加已选时间 第二个参数是否回调change方法
     */
    public void addSelectBookedTime(Rect rectInfo, boolean notify) {
        // Null input is ignored without a toast or callback.
        if (rectInfo == null) {
            return;
        }

        String start = rectInfo.start_timestr;
        String end = rectInfo.end_timestr;

        // With no work period nothing can be chosen, so the slot is rejected before any loop runs.
        if (teacherWorkTimes == null || teacherWorkTimes.size() == 0) {
            toastShort(String.format("%s~%s此时段不在教师的工作时间", start, end));
            return;
        }

        // Finds the first work period that fully contains the slot; e.g. 10:00-11:00 fits in
        // 09:00-12:00, but 11:30-12:30 does not. Periods that don't contain it are skipped. The
        // checks below run only for that first container, and they always end the method.
        for (int i = 0; i < teacherWorkTimes.size(); i++) {
            Rect t_rect = teacherWorkTimes.get(i);
            if (rectInfo.start_time >= t_rect.start_time && rectInfo.end_time <= t_rect.end_time) {
            } else {
                continue;
            }

            // Three tests reject any overlap of positive length: the slot straddles the booking's
            // start, lies inside it, or straddles its end. A slot that only touches, e.g.
            // 10:00-11:00 against 11:00-12:00, passes all three. Comparisons use the millisecond
            // fields, not the strings.
            for (int j = 0; j < othersBookedTimes.size(); j++) {
                Rect o_rect = othersBookedTimes.get(j);

                if (rectInfo.start_time < o_rect.start_time && rectInfo.end_time > o_rect.start_time) {
                    toastShort(String.format("%s~%s此时段已被选用", start, end));
                    return;
                }

                if (rectInfo.start_time >= o_rect.start_time && rectInfo.end_time <= o_rect.end_time) {
                    toastShort(String.format("%s~%s此时段已被选用", start, end));
                    return;
                }

                if (rectInfo.start_time < o_rect.end_time && rectInfo.end_time > o_rect.end_time) {
                    toastShort(String.format("%s~%s此时段已被选用", start, end));
                    return;
                }
            }

            // Same three overlap tests against the student's own bookings, with a different
            // message.
            for (int k = 0; k < myBookedTimes.size(); k++) {
                Rect m_rect = myBookedTimes.get(k);

                if (rectInfo.start_time < m_rect.start_time && rectInfo.end_time > m_rect.start_time) {
                    toastShort(String.format("%s~%s该时间你有其他课程", start, end));
                    return;
                }

                if (rectInfo.start_time >= m_rect.start_time && rectInfo.end_time <= m_rect.end_time) {
                    toastShort(String.format("%s~%s该时间你有其他课程", start, end));
                    return;
                }

                if (rectInfo.start_time < m_rect.end_time && rectInfo.end_time > m_rect.end_time) {
                    toastShort(String.format("%s~%s该时间你有其他课程", start, end));
                    return;
                }
            }

            // Same tests against current selections, so a slot cannot be chosen twice or overlap
            // another selection.
            for (int l = 0; l < selectBookedTimes.size(); l++) {
                Rect s_rect = selectBookedTimes.get(l);

                if (rectInfo.start_time < s_rect.start_time && rectInfo.end_time > s_rect.start_time) {
                    toastShort(String.format("%s~%s该时间选择", start, end));
                    return;
                }

                if (rectInfo.start_time >= s_rect.start_time && rectInfo.end_time <= s_rect.end_time) {
                    toastShort(String.format("%s~%s该时间选择", start, end));
                    return;
                }

                if (rectInfo.start_time < s_rect.end_time && rectInfo.end_time > s_rect.end_time) {
                    toastShort(String.format("%s~%s该时间选择", start, end));
                    return;
                }
            }

            addSelectBookedTimeWithOutCheck(rectInfo, notify);
            return;
        }

        // Reached only when no work period contains the whole slot.
        toastShort(String.format("%s~%s此时段不在教师的工作时间", start, end));
        return;
    }

    private void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 清空我已经预约的
     */
    public void clearMyBookedTime() {
        myBookedTimes.clear();
        rl_my_booked_time.removeAllViews();
    }

    /**
     * 添加我已经预约的
     */
    public void addMyBookedTime(String start, String end) {
        // Own bookings are not checked against anything; they are stored for the clash checks and
        // drawn with a red background.
        Rect rectInfo = getRectInfo(start, end);
        myBookedTimes.add(rectInfo);

        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.bg_red_4);
        textView.setTextSize(text_size_sp);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("该时间你有其他课程");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rectInfo.height);
        params.topMargin = rectInfo.margin_top;
        rl_my_booked_time.addView(textView, params);
    }

    /**
     * 清空别人被预约
     */
    public void clearOthersBookedTime() {
        othersBookedTimes.clear();
        rl_others_booked_time.removeAllViews();
    }

    /**
     * 添加别人的预约时间
     */
    public void addOthersBookedTime(String start, String end) {
        // Added without validation, stored for the clash checks, and drawn grey.
        Rect rectInfo = getRectInfo(start, end);
        othersBookedTimes.add(rectInfo);

        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.bg_grey_4);
        textView.setTextSize(text_size_sp);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("该时间已被选用");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rectInfo.height);
        params.topMargin = rectInfo.margin_top;
        rl_others_booked_time.addView(textView, params);
    }

    /**
     * 获取某一时间段的样式
     */
    public Rect getRectInfo(String start, String end) {
        // start_time here still means the field (the first hour), because the local long of the
        // same name is declared further down. Hours below 10 get a leading zero, so 9 becomes
        // "09:00".
        String toptime = start_time + ":00";
        if (start_time < 10) {
            toptime = "0" + start_time + ":00";
        }
        long top_time = getTime(toptime);

        // From here on, start_time and end_time are these local millisecond values, which shadow
        // the fields.
        long start_time = getTime(start);
        long end_time = getTime(end);

        long space = end_time - start_time;
        // Empty or reversed ranges get zero height and margin but keep their strings and times.
        if (space <= 0) {
            return new Rect(0, 0, start, end,start_time,end_time);
        }

        long top_time_space = start_time - top_time;

        // Pixels scale linearly with hours. With first hour 9, a 10:30-12:00 slot has a 1.5 h span
        // and starts 1.5 h below the top, so both height and top margin are 1.5 × ONE_HOUR_HEIGHT,
        // truncated to int.
        int h = (int) (ONE_HOUR_HEIGHT * (space / (float) (1000 * 60 * 60)));
        int top = (int) (ONE_HOUR_HEIGHT * (top_time_space / (float) (1000 * 60 * 60)));
        return new Rect(h, top, start, end,start_time,end_time);
    }

    /**
     * 使用前需保证格式xx:xx
     */
    private long getTime(String timeStr) {
        // Parsing "HH:mm" gives a Date on the same base day for every call, so only differences
        // between results carry meaning. A parse failure is printed and returns -1.
        DateFormat format1 = new SimpleDateFormat("HH:mm");
        try {
            Date date = format1.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置数字后面的线
     */
    private void setRightTimesLine() {
        // After the first line, each line gets a top margin of one hour minus its own height, so
        // lines begin exactly ONE_HOUR_HEIGHT apart; 9 to 21 gives 13 lines.
        ll_lines.removeAllViews();
        for (int i = start_time; i <= end_time; i++) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#f5f5f5"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LINE_HEIGHT);
            if (i != start_time) {
                params.topMargin = ONE_HOUR_HEIGHT - LINE_HEIGHT;
            }
            ll_lines.addView(line, params);
        }
    }

    /**
     * 设置左侧数字
     */
    private void setLeftTimes() {
        ll_left.removeAllViews();
        // One label per hour, ONE_HOUR_HEIGHT tall and without zero padding, e.g. "9:00"; the
        // count matches the lines and background rows.
        for (int i = start_time; i <= end_time; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(text_size_sp);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(i + ":00");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ONE_HOUR_HEIGHT);
            ll_left.addView(textView, params);
        }
    }

    /**
     * Inner, non-static class for one block: pixel height and top margin for layout, display
     * strings for toasts, and millisecond times for the overlap tests.
     */
    public class Rect {
        int height, margin_top;
        String start_timestr, end_timestr;
        long start_time, end_time;

        public Rect(int height, int margin_top, String start_timestr, String end_timestr,long start_time,long end_time) {
            this.height = height;
            this.margin_top = margin_top;
            this.start_timestr = start_timestr;
            this.end_timestr = end_timestr;
            this.start_time = start_time;
            this.end_time = end_time;
        }

        public String getStart_timestr() {
            return start_timestr;
        }

        /**
         * The setters change only the display strings; start_time and end_time, which the checks
         * use, stay as built.
         */
        public void setStart_timestr(String start_timestr) {
            this.start_timestr = start_timestr;
        }

        public String getEnd_timestr() {
            return end_timestr;
        }

        public void setEnd_timestr(String end_timestr) {
            this.end_timestr = end_timestr;
        }
    }

    /**
     * Returns the live selection list itself, so changes made through it also change what the
     * checks see.
     */
    public List<Rect> getSelectTimes() {
        return selectBookedTimes;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    /**
     * Carries no arguments; call getSelectTimes to read the current selection.
     */
    public interface OnSelectChangeListener {
        void onSelectChanged();
    }
}
