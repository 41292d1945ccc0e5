/*
 * Formats and parses dates and times with SimpleDateFormat in the CHINA locale, and derives
 * durations, countdowns, ages and weekdays from them. Every formatting path goes through
 * getDateStr(Date, String) and every parsing path through getTime, whose 0 result callers treat as
 * unreadable input.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。Dates are "yyyy-MM-dd" (the server's book_date form), times "HH:mm".
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field counts Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getDateStr(long millis) {
        return getDateStr(new Date(millis), DATE);
    }

    public static String getDateStr(Date date) {
        return getDateStr(date, DATE);
    }

    public static String getDateStr(long millis, String pattern) {
        return getDateStr(new Date(millis), pattern);
    }

    public static String getDateStr(Date date, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getTodayDateStr() {
        return getDateStr(System.currentTimeMillis());
    }

    /**
     * "HH:mm" of the given moment
     */
    public static String getTimeStr(long millis) {
        return getDateStr(millis, "HH:mm");
    }

    /**
     * Parses date with pattern; 0 when it cannot be read.
     */
    public static long getTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null date makes parse throw NullPointerException, so null and unparsable text both
            // yield 0.
            return 0;
        }
    }

    /**
     * 时长（毫秒）转分钟，不足一分钟按一分钟算
     */
    public static String getTimeMinuteStr(long millis) {
        // Adding 59999 before dividing rounds up: 1 ms gives 1, 60000 gives 1, 60001 gives 2, and
        // 0 stays 0.
        return String.valueOf((millis + 59999) / 60000);
    }

    /**
     * 倒计时 mm:ss
     */
    public static String formatTimeMinute(long millis) {
        // Negative input is clamped to 0. Minutes are not capped: 125000 ms gives 02:05 and
        // 6000000 ms gives 100:00.
        long s = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 倒计时 HH:mm:ss
     */
    public static String formatTime(long millis) {
        long s = Math.max(0, millis) / 1000;
        // 3725000 ms is 3725 s, giving 01:02:05; hours are not wrapped at 24.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * 根据生日（yyyy-MM-dd）计算周岁，无法解析时为 0
     */
    public static int getAgeByBirth(String birthday) {
        long time = getTime(birthday, DATE);
        if (time == 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // A year is taken off while this year's birthday is still ahead: for someone born on the
        // 20th of this month, on the 19th m is 0 and the day is smaller, so age drops by one.
        if (m < 0 || m == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birth date in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 日期（yyyy-MM-dd）是星期几，无法解析时为空串
     */
    public static String getWeekByDate(String date) {
        long time = getTime(date, DATE);
        if (time == 0) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 选择时间（时:分），回调 "HH:mm" 和今天那个时刻的 Date
     */
    public static void showTimeSelectDialog(Activity activity, final TimeSelectCallBack callBack) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The date part stays today's and seconds and milliseconds are zeroed, so the Date
                // passed on is exactly the picked minute of today.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                callBack.onSelect(getTimeStr(c.getTimeInMillis()), c.getTime());
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    public interface TimeSelectCallBack {
        void onSelect(String time, Date date);
    }
}
