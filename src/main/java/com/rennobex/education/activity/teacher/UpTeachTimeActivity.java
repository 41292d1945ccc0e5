/*
 * Lets a teacher edit the time ranges of one day and save them. loadDay clears slots and booked
 * and fetches both lists for the chosen date. Each reply refills its own list only if that date is
 * still shown, and then setTimeItems redraws the grid from slots, greying every range that
 * overlaps a booked one. tv_add checks a picked start and end and inserts the range by start time,
 * a tap on a free tile removes it, and save posts the date with the whole slots list.
 */
package com.rennobex.education.activity.teacher;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.BookedTime;
import com.rennobex.education.http.entity.TeachingPlane;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.DateView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 教学安排上传: the teacher's free time ranges ("HH:mm") of one day, edited here and saved as a
 * whole with v1/time/teacher. Ranges that students have booked (v1/time/booked) can't be taken out.
 */
public class UpTeachTimeActivity extends BaseTitleActivity {

    @BindView(R.id.dv_date)
    DateView dv_date;
    @BindView(R.id.gl_time_layout)
    GridLayout gl_time_layout;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;

    /**
     * The day shown, "yyyy-MM-dd".
     */
    private String date;
    /**
     * The ranges shown and saved; tv_add inserts by start time, while the server's list is
     * appended as it arrives.
     */
    private final List<BookedTime> slots = new ArrayList<>();
    /**
     * Booked ranges for date; they only decide which tiles are grey and locked.
     */
    private final List<BookedTime> booked = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_up_teach_time;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("教学安排上传");
        tv_right.setText("保存");
        tv_right.setTextColor(Color.parseColor("#ff333333"));
        tv_right.setTextSize(16);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        dv_date.selectCurrentDate();
        // Another day drops the unsaved changes of the one shown.
        dv_date.setOnDateSelectListenr(new DateView.OnDateSelectListenr() {
            @Override
            public void onDateSelect(Date d, String dateStr) {
                loadDay(dateStr);
            }
        });
        loadDay(DateUtil.getTodayDateStr());
    }

    private void loadDay(String dateStr) {
        // date is set before either request, so replies for an earlier day can tell they are
        // stale.
        date = dateStr;
        slots.clear();
        booked.clear();
        // Redraws the empty grid at once, so the previous day's tiles don't stay visible while
        // loading.
        setTimeItems();
        OkHttpUtils.get().url("https://api.eduapp.example/v1/time/teacher/teaching/plane")
                .addParams("date", dateStr)
                .build().execute(new ObjCallBack<TeachingPlane>(this, true, false) {
            @Override
            public void onResponse(TeachingPlane info, int code, String message) {
                // Skipped if another day was picked in the meantime, e.g. a slow reply for the 3rd
                // arriving after the 4th was selected.
                if (dateStr.equals(date) && info.getTeacher_time_line() != null) {
                    slots.addAll(info.getTeacher_time_line());
                    setTimeItems();
                }
            }

            @Override
            public void onError(HttpError e) {
            }
        });
        OkHttpUtils.get().url("https://api.eduapp.example/v1/time/booked")
                .addParams("date", dateStr)
                .build().execute(new ListCallBack<BookedTime>(this, true, false) {
            @Override
            public void onResponse(List<BookedTime> list, int code, String message) {
                // The same stale check. The two replies can arrive in either order, and each
                // redraw uses whatever both lists hold at that moment.
                if (dateStr.equals(date)) {
                    booked.addAll(list);
                    setTimeItems();
                }
            }

            @Override
            public void onError(HttpError e) {
            }
        });
    }

    /**
     * Three ranges per row, as in MyTeachPlaneActivity; a booked range is grey, a free one red and
     * taken out by a tap.
     */
    private void setTimeItems() {
        // The grid is rebuilt from scratch, so each tile's colour and click handler reflect the
        // lists as they are now.
        gl_time_layout.removeAllViews();
        int space = Utils.dip2px(8);
        // The three columns share the width left after 30dp and two 8dp gaps. At 1080px and 3px
        // per dp, that is (1080 - 90 - 48) / 3 = 314px per tile.
        int w = (App.getScreenWidth() - Utils.dip2px(30) - space * 2) / 3;
        for (int i = 0; i < slots.size(); i++) {
            final BookedTime slot = slots.get(i);
            // A range counts as booked if it overlaps any booked range at all, not only one that
            // matches it exactly.
            final boolean isBooked = overlaps(booked, slot.getStart_time(), slot.getEnd_time());
            TextView textView = new TextView(this);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(isBooked ? "#666666" : "#FFFFFF"));
            textView.setText(String.format("%s~%s", slot.getStart_time(), slot.getEnd_time()));
            textView.setBackgroundResource(isBooked ? R.drawable.bg_grey_10 : R.drawable.bg_red_8);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBooked) {
                        toastShort("该时间段已有学生预约，不能删除");
                        return;
                    }
                    // Removes this very object, then redraws so the positions and margins are
                    // recomputed.
                    slots.remove(slot);
                    setTimeItems();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = w;
            params.height = Utils.dip2px(38);
            params.topMargin = space;
            // Tiles at i = 0, 3, 6 and so on start a row flush left; the others get the 8dp gap.
            params.leftMargin = i % 3 == 0 ? 0 : space;
            gl_time_layout.addView(textView, params);
        }
    }

    /**
     * "HH:mm" texts compare in time order.
     */
    private static boolean overlaps(List<BookedTime> list, String start, String end) {
        for (BookedTime t : list) {
            // Two ranges overlap when each starts before the other ends, so ranges that only
            // touch, like 09:00~10:00 and 10:00~11:00, don't count.
            if (start.compareTo(t.getEnd_time()) < 0 && t.getStart_time().compareTo(end) < 0) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_start)
    void tv_start() {
        pickTime(tv_start);
    }

    @OnClick(R.id.tv_end)
    void tv_end() {
        pickTime(tv_end);
    }

    private void pickTime(final TextView tv) {
        DateUtil.showTimeSelectDialog(this, new DateUtil.TimeSelectCallBack() {
            @Override
            public void onSelect(String time, Date d) {
                // The picked text is what tv_add later reads and compares.
                tv.setText(time);
            }
        });
    }

    @OnClick(R.id.tv_add)
    void tv_add() {
        String start_time = tv_start.getText().toString();
        String end_time = tv_end.getText().toString();
        if (start_time.isEmpty()) {
            toastShort("请选择开始时间");
            return;
        }
        if (end_time.isEmpty()) {
            toastShort("请选择结束时间");
            return;
        }
        // Equal times are refused too, e.g. 10:00~10:00, so every added range has a positive
        // length.
        if (start_time.compareTo(end_time) >= 0) {
            toastShort("结束时间应晚于开始时间");
            return;
        }
        // Checked against the day's own ranges, so a new range can't even partly cover one, e.g.
        // 09:30~10:30 against 09:00~10:00.
        if (overlaps(slots, start_time, end_time)) {
            toastShort("时间段不能重复");
            return;
        }
        int i = 0;
        // Finds the first range that does not start before the new one. In a sorted list, adding
        // 11:00 to ranges starting 09:00 and 13:00 inserts it at index 1.
        while (i < slots.size() && slots.get(i).getStart_time().compareTo(start_time) < 0) {
            i++;
        }
        slots.add(i, new BookedTime(start_time, end_time));
        setTimeItems();
    }

    private void save() {
        // Sends the date with every range in slots, booked ones included, since those can't be
        // removed.
        String json = new JsonBuilder()
                .addParams("date", date)
                .addParams("time_line", slots).build();
        OkHttpUtils.postString().url("https://api.eduapp.example/v1/time/teacher")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<String>(this) {
            @Override
            public void onResponse(String data, int code, String message) {
                // Only success closes the screen; onError leaves the edits in place for another
                // try.
                toastShort("保存成功");
                finish();
            }

            @Override
            public void onError(HttpError e) {
            }
        });
    }
}
