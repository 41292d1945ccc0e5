// Stand-in for Android-PickerView's TimePickerView (not served here): a date dialog, then a time dialog when hours or
// minutes are asked for, handing the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.type = type;
    }

    public void show() {
        // Seconds are always set to 0, type[5] is never read, and the listener always gets a null
        // View. Android-PickerView can show a seconds wheel and passes the clicked view.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type[0] || type[1] || type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
                c.set(y, m, d);
                pickTime(c);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dialog.setTitle(title);
            dialog.show();
        } else {
            pickTime(c);
        }
    }

    private void pickTime(Calendar c) {
        if (!type[3] && !type[4]) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            listener.onTimeSelect(c.getTime(), null);
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(context, (view, h, min) -> {
            c.set(Calendar.HOUR_OF_DAY, h);
            c.set(Calendar.MINUTE, min);
            listener.onTimeSelect(c.getTime(), null);
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.show();
    }
}
