/*
 * Shows a month calendar in two modes that share one selection: a horizontal strip with one item
 * per day, and a full grid with a row of seven cells per week, Monday first. current_year and
 * current_month choose the month shown, while select_year, select_month and select_date hold the
 * picked day. Every change to either goes through restData, which rebuilds both the strip list and
 * the grid rows from those fields. A tap in either mode calls selectDate and then reports the date
 * to the OnDateSelectListenr; the arrow toggles the visible mode and the other buttons move the
 * shown month.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.R;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    /**
     * The month shown is 0-based as in Calendar, so January is 0 and the title adds 1.
     */
    private int current_year;
    private int current_month;
    private TextView tv_previous;
    private TextView tv_next;
    private TextView tv_back_to_currut;
    private TextView tv_current;
    private LinearLayout ll_days;
    private LinearLayout ll_days_scrll;
    private LinearLayout ll_days_full;
    private RecyclerView rv_list;
    private ArrayList<DateInfo> datas;
    private DateAdpter dateAdpter;
    /**
     * True while the full grid is visible and the strip is hidden; the toggle click flips it.
     */
    boolean isFull = false;
    private ImageView iv_togle;
    /**
     * The selected day of month; it stays 0 until a date is selected, and since days start at 1
     * nothing is highlighted then.
     */
    private int select_date;
    private int select_year;
    private int select_month;
    private OnDateSelectListenr onDateSelectListenr;

    public void setOnDateSelectListenr(OnDateSelectListenr l) {
        onDateSelectListenr = l;
    }

    public interface OnDateSelectListenr {
        /**
         * Receives the tapped day as a Date built from the shown year and month, plus the string
         * DateUtil.getDateStr makes from it.
         */
        void onDateSelect(Date date, String formatStr);
    }

    public DateView(Context context) {
        this(context, null);
    }


    public DateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly, so the lookups
        // below search this view.
        View view = View.inflate(context, R.layout.date_view_layout, this);
        tv_previous = view.findViewById(R.id.tv_previous);
        tv_next = view.findViewById(R.id.tv_next);
        tv_back_to_currut = view.findViewById(R.id.tv_back_to_currut);
        tv_current = view.findViewById(R.id.tv_current);
        ll_days = view.findViewById(R.id.ll_days);
        ll_days_scrll = view.findViewById(R.id.ll_days_scrll);
        ll_days_full = view.findViewById(R.id.ll_days_full);
        rv_list = view.findViewById(R.id.rv_list);
        iv_togle = view.findViewById(R.id.iv_togle);
        iv_togle.setOnClickListener(this);
        tv_previous.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_back_to_currut.setOnClickListener(this);

        datas = new ArrayList<>();
        // The adapter keeps a reference to datas, so restData's clear and refill followed by
        // notifyDataSetChanged are what update the strip.
        dateAdpter = new DateAdpter(context, datas);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(dateAdpter);
        ll_days_full.setVisibility(GONE);
        ll_days_scrll.setVisibility(VISIBLE);
        isFull = false;
        iv_togle.setImageResource(R.mipmap.arrow_down2);
        // Starts in the compact strip mode showing today's month, with no day selected yet.
        selectCurrentMouth();
    }

    private void restData() {
        // Clears and rebuilds both modes for the shown month: the title, the strip data and every
        // grid row, then scrolls the strip.
        tv_current.setText(String.format("%d年%d月", current_year, current_month + 1));
        datas.clear();
        ll_days.removeAllViews();
        /**
         *  通过当月的第一天的星期几，得到在pos数 小于pos数的下标做为空白内容
         */
        // 获得该日期为一周中的第几天
        Calendar calendar2 = Calendar.getInstance();
        // Only the weekday of the 1st is needed here; a month starting on a Sunday gives
        // DAY_OF_WEEK 1, minus 1 is 0, which the check below turns into 7, so day 1 lands in the
        // seventh column.
        calendar2.set(current_year, current_month, 1);
        // 一周的第一天是星期天，所以按照中国的周来说，如果当前日期为0的话就是7
        int firstDayOfweek = calendar2.get(Calendar.DAY_OF_WEEK) - 1;//获得为一周的第几天，2表示周一,1表示周日，7表示周六
        if (firstDayOfweek == 0) { //表示周日
            firstDayOfweek = 7;
        }
        // The last day is the 1st of the next month minus one day, with December rolling over to
        // January of the next year; for a leap-year February, March 1 minus one day gives 29.
        Calendar calendar1 = Calendar.getInstance();
        //设置下一个月
        if (current_month >= 11) {
            calendar1.set(current_year + 1, 0, 1);
        } else {
            calendar1.set(current_year, current_month + 1, 1);
        }
        //减去一天，得到最后一天
        calendar1.add(Calendar.DAY_OF_MONTH, -1);
        int lastDay = calendar1.get(Calendar.DAY_OF_MONTH);
        //天数列表
        for (int i = 1; i <= lastDay; i++) {
            // DateInfo reads current_year and current_month when built, so these entries must be
            // created after the shown month is set, as here.
            DateInfo dateInfo = new DateInfo(i);
            datas.add(dateInfo);
        }
        dateAdpter.notifyDataSetChanged();

        //从当月第一天的是周几，一周一行日期，
        int day = 1;
        ll_days.removeAllViews();
        // Each pass adds one week row, and the loop stops after the row that holds lastDay. For a
        // 30-day month whose 1st is a Wednesday (column 3), row one shows 1 to 5 in columns 3 to
        // 7, rows two to four hold 6 to 26, and row five holds 27 to 30 in columns 1 to 4 with
        // three blanks.
        while (day <= lastDay) {
            View hang = View.inflate(context, R.layout.date_view_layout_row, null);
            TextView tv_1 = hang.findViewById(R.id.tv_1);
            TextView tv_2 = hang.findViewById(R.id.tv_2);
            TextView tv_3 = hang.findViewById(R.id.tv_3);
            TextView tv_4 = hang.findViewById(R.id.tv_4);
            TextView tv_5 = hang.findViewById(R.id.tv_5);
            TextView tv_6 = hang.findViewById(R.id.tv_6);
            TextView tv_7 = hang.findViewById(R.id.tv_7);
            // Rows are freshly inflated, and all seven cells get the shared click listener, blank
            // ones included; the listener ignores blanks by their empty text.
            tv_1.setSelected(false);
            tv_2.setSelected(false);
            tv_3.setSelected(false);
            tv_4.setSelected(false);
            tv_5.setSelected(false);
            tv_6.setSelected(false);
            tv_7.setSelected(false);
            tv_1.setOnClickListener(listener);
            tv_2.setOnClickListener(listener);
            tv_3.setOnClickListener(listener);
            tv_4.setOnClickListener(listener);
            tv_5.setOnClickListener(listener);
            tv_6.setOnClickListener(listener);
            tv_7.setOnClickListener(listener);
            ll_days.addView(hang);
            for (int i = 1; i <= 7; i++) {
                // Before day 1 is placed, cells left of its weekday column stay blank; after that,
                // day is 2 and each later cell takes the next number until lastDay, then blanks
                // fill the rest of the last row.
                if (day == 1) {
                    if (i == firstDayOfweek) {
                        switchText(i, String.valueOf(day), tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7);
                        day++;
                    } else {
                        switchText(i, "", tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7);
                    }
                } else {
                    if (day <= lastDay) {
                        switchText(i, String.valueOf(day), tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7);
                        day++;
                    } else {
                        switchText(i, "", tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7);
                    }
                }
            }
        }
        // Keeps the strip aligned with the selection, or with its start, after every rebuild.
        rv_list_scrollTocurrent();
    }

    private void rv_list_scrollTocurrent() {
        // When the shown month contains the selection, scroll to the selected day's item at index
        // select_date - 1; otherwise go back to the first day, skipping the scroll when there are
        // no entries.
        if (current_year == select_year && current_month == select_month && select_date > 0) {
            if (select_date >= 1 && select_date <= datas.size()) {
                rv_list.smoothScrollToPosition(select_date - 1);
            }
        } else {
            if (datas == null || datas.size() == 0) {
                return;
            }
            rv_list.smoothScrollToPosition(0);
        }
    }


    /**
     * 点击月历中的日期
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles taps on grid cells. The day number comes from the cell's text, so blank
            // padding cells and text that is not a number end the click without selecting.
            TextView tv = (TextView) v;
            String date = tv.getText().toString();
            if (!TextUtils.isEmpty(date)) {
                int dateInt = -1;
                try {
                    dateInt = Integer.parseInt(date);
                } catch (NumberFormatException e) {
                    return;
                }
                if (!TextUtils.isEmpty(date)) {
                    Calendar calendar1 = Calendar.getInstance();
                    // The date uses the shown year and month, since the grid only holds days of
                    // that month.
                    calendar1.set(current_year, current_month, dateInt);
                    Date time = calendar1.getTime();
                    String dateStr = DateUtil.getDateStr(time);

                    // selectDate rebuilds the grid, replacing the row that holds the tapped cell,
                    // before the listener is told; the values passed on were read beforehand.
                    selectDate(current_year, current_month, dateInt);
                    if (onDateSelectListenr != null) {
                        onDateSelectListenr.onDateSelect(time, dateStr);
                    }
                }
            }
        }
    };

    /**
     * 给日期设置值 并判断是否选中
     */
    private void switchText(int pos, String value, TextView tv_1, TextView tv_2, TextView tv_3, TextView tv_4, TextView tv_5, TextView tv_6, TextView tv_7) {
        // Blank cells keep -1, which never equals a day the taps select, so padding is not
        // highlighted.
        int day = -1;
        if (!TextUtils.isEmpty(value)) {
            try {
                day = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        // pos is the 1-based column, Monday to Sunday, and picks the cell to fill; a cell is
        // marked selected only when the shown month is the selected month and its number equals
        // select_date.
        switch (pos) {
            case 1:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_1.setSelected(true);
                    Log.d("select", "tv_1.setSelected(true)  select_date = " + select_date);
                    Log.d("select", "tv_1 = " + tv_1);
                }
                tv_1.setText(value);
                break;
            case 2:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_2.setSelected(true);
                }
                tv_2.setText(value);
                break;
            case 3:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_3.setSelected(true);
                }
                tv_3.setText(value);
                break;
            case 4:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_4.setSelected(true);
                }
                tv_4.setText(value);
                break;
            case 5:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_5.setSelected(true);
                }
                tv_5.setText(value);
                break;
            case 6:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_6.setSelected(true);
                }
                tv_6.setText(value);
                break;
            case 7:
                if (current_year == select_year && current_month == select_month && day == select_date) {
                    tv_7.setSelected(true);
                }
                tv_7.setText(value);
                break;
        }
    }


    /**
     * One strip entry holds the day number, its text and a weekday label computed from the shown
     * month at creation.
     */
    private class DateInfo {
        int day;
        String dayStr;
        String week;

        public DateInfo(int day) {
            this.day = day;
            this.dayStr = String.valueOf(day);
            Calendar calendar = Calendar.getInstance();
            calendar.set(current_year, current_month, day);
            // Uses the same Monday=1 to Sunday=7 mapping as restData; Sunday's label is the
            // default, so 7 falls through the chain unchanged.
            int dayOfweek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfweek == 0) {//周日
                dayOfweek = 7;
            }
            String week = "日";
            if (dayOfweek == 1) {
                week = "一";
            } else if (dayOfweek == 2) {
                week = "二";
            } else if (dayOfweek == 3) {
                week = "三";
            } else if (dayOfweek == 4) {
                week = "四";
            } else if (dayOfweek == 5) {
                week = "五";
            } else if (dayOfweek == 6) {
                week = "六";
            }
            this.week = week;
        }

        public String getDayStr() {
            return dayStr;
        }

        public void setDayStr(String dayStr) {
            this.dayStr = dayStr;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * 因为是滚动选择日期 RecycleView
     */
    private class DateAdpter extends RecyclerView.Adapter<DateAdpter.DateHolder> implements View.OnClickListener {
        /**
         * Adapter for the strip; it reads the outer view's shown month and selection fields
         * directly, and reports taps through the outer selectDate and listener.
         */
        private final Context mContext;
        private final ArrayList<DateInfo> mDatas;

        public DateAdpter(Context context, ArrayList<DateInfo> datas) {
            mContext = context;
            mDatas = datas;
        }

        @NonNull
        @Override
        public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Item width is the DateView's inner width split into seven, so a week of days fills
            // the strip; 720px wide with 20px padding on each side gives 680 / 7 = 97px per item,
            // dropping the remainder. Height is fixed at 98dp converted to pixels.
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            //连接item布局文件
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_date_view, parent, false);
            //RecyclerView的item大小设置
            int w = width / 7;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(w, Utils.dip2px(98));
            itemView.setLayoutParams(layoutParams);
            // One click handler serves all items; it gets the position it needs from the tag set
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
            return new DateHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DateHolder holder, int position) {
            //setTag是为onClick()提供position
            holder.itemView.setTag(position);
            DateInfo dateInfo = mDatas.get(position);
            holder.tv_title.setText(dateInfo.week);
            holder.tv_value.setText(dateInfo.dayStr);
            // Selection is set in both branches because holders are reused across positions and
            // months; keeping the old state would highlight the wrong day.
            if (current_year == select_year && current_month == select_month && select_date == dateInfo.day) {
                holder.tv_value.setSelected(true);
            } else {
                holder.tv_value.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;
        }

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag != null) {
                // The tag is the bound position, which indexes mDatas; the day is taken from that
                // entry.
                int pos = (int) tag;
                DateInfo dateInfo = mDatas.get(pos);
                // As in the grid, the selection is stored and both modes redrawn before the
                // listener, if any, gets the date.
                selectDate(current_year, current_month, dateInfo.day);
                if (onDateSelectListenr != null) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(current_year, current_month, dateInfo.day);
                    Date time = calendar1.getTime();
                    String dateStr = DateUtil.getDateStr(time);
                    onDateSelectListenr.onDateSelect(time, dateStr);
                }
            }
        }


        class DateHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_value;

            public DateHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_value = itemView.findViewById(R.id.tv_value);
            }
        }
    }

    /**
     * Moves the shown month to today's month and year, leaving the selection as it is.
     */
    public void selectCurrentMouth() {
        Calendar calendar = Calendar.getInstance();
        current_year = calendar.get(Calendar.YEAR);
        current_month = calendar.get(Calendar.MONTH);
        restData();
    }

    /**
     * month is 0-based like Calendar.MONTH; the selection is kept and is highlighted only if it
     * falls in this month.
     */
    public void setYearAndMouth(int year, int month) {
        this.current_year = year;
        this.current_month = month;
        restData();
    }

    /**
     * Stores the selection and redraws the shown month without changing it, so selecting a day in
     * another month highlights nothing until that month is shown.
     */
    public void selectDate(int year, int month, int date) {
        select_year = year;
        select_month = month;
        select_date = date;
        restData();
    }

    /**
     * Selects today but keeps the shown month; selectCurrentMouth is what brings today's month
     * into view.
     */
    public void selectCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        select_year = calendar.get(Calendar.YEAR);
        select_month = calendar.get(Calendar.MONTH);
        select_date = calendar.get(Calendar.DAY_OF_MONTH);
        restData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_previous) {
            // Stepping back from January (0) wraps to December (11) of the year before; stepping
            // forward from December wraps to January of the next year.
            if (current_month == 0) {
                current_year = current_year - 1;
                current_month = 11;
            } else {
                current_year = current_year;
                current_month = current_month - 1;
            }
            restData();
        } else if (view.getId() == R.id.tv_next) {
            if (current_month >= 11) {
                current_year = current_year + 1;
                current_month = 0;
            } else {
                current_year = current_year;
                current_month = current_month + 1;
            }
            restData();

        } else if (view.getId() == R.id.tv_back_to_currut) {
            selectCurrentMouth();
        } else if (view.getId() == R.id.iv_togle) {
            // Switching back to the strip scrolls it again, since the selection or the shown month
            // may have changed while the grid was open.
            if (isFull) {
                ll_days_full.setVisibility(GONE);
                ll_days_scrll.setVisibility(VISIBLE);
                isFull = false;
                iv_togle.setImageResource(R.mipmap.arrow_down2);
                rv_list_scrollTocurrent();
            } else {
                ll_days_full.setVisibility(VISIBLE);
                ll_days_scrll.setVisibility(GONE);
                isFull = true;
                iv_togle.setImageResource(R.mipmap.arrow_top);
            }
        }

    }
}
