/*
 * Lets a student pick lesson time slots on a teacher's day timeline across several days and
 * returns them to the caller. Earlier picks arrive as "date&&start&&end" strings, are turned into
 * Rect objects and are kept per date in selectCache; the same format is written back on confirm.
 * Choosing a date in the DateView calls selectDate, which fetches the student's, others' and the
 * teacher's booked times, redraws StudentChooseStudyTimeView and then restores that date's cached
 * picks. The view's change listener copies its selection into the cache under currentSelectDate,
 * so currentSelectDate must name the date on screen.
 */
package com.rennobex.education.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.StudentStudyResult;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.view.DateView;
import com.rennobex.education.view.StudentChooseStudyTimeView;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.builder.GetBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseStudyTimeActivity extends BaseTitleActivity {
    /**
     * SELECT_DATE_EXTRA is used both for the incoming selection and for the returned result.
     */
    public static final String TEACHER_USER_ID_EXTRA = "teacher_user_id_extra";
    public static final String SELECT_COUNT_EXTRA = "select_count_extra";
    public static final String SELECT_DATE_EXTRA = "select_date_extra";
    public static final String STUDENT_ID = "student_id";
    public static final String CLASS_MINUTE_EXTRA = "class_minute_extra";
    public static final String MY_EXCLUDE_TIME = "my_exclude_time";
    public static final String IS_NOT_SELECT = "is_not_select";

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.dv_date)
    DateView dv_date;

    @BindView(R.id.studytimeview)
    StudentChooseStudyTimeView studytimeview;

    /**
     * teacher_user_id and select_count are -1 when their extras are missing; in addtime a
     * select_count of zero or less means there is no limit.
     */
    private int teacher_user_id;
    private int select_count;
    private int class_minute;
    private String currentSelectDate;
    private String student_id;
    private String my_exclude_time;
    private boolean is_not_select;
    //缓存已选择的时间段，key为date
    private Map<String, List<StudentChooseStudyTimeView.Rect>> selectCache;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_study_time;
    }

    @Override
    protected void initView() {
        super.initView();

        // Created before the extras are parsed, because the incoming selection is stored straight
        // into it.
        selectCache = new HashMap<>();

        teacher_user_id = getIntent().getIntExtra(TEACHER_USER_ID_EXTRA, -1);
        select_count = getIntent().getIntExtra(SELECT_COUNT_EXTRA, -1);
        student_id = getIntent().getStringExtra(STUDENT_ID);
        my_exclude_time = getIntent().getStringExtra(MY_EXCLUDE_TIME);
        is_not_select = getIntent().getBooleanExtra(IS_NOT_SELECT, false);

        ArrayList<CharSequence> selectArr = getIntent().getCharSequenceArrayListExtra(SELECT_DATE_EXTRA);
        if (selectArr != null && selectArr.size() != 0) {
            for (int i = 0; i < selectArr.size(); ++i) {
                String item = selectArr.get(i).toString();
                if (!TextUtils.isEmpty(item)) {
                    // Example: the item "d&&s&&e" splits into date d, start s and end e; s and e
                    // become a Rect on the view's grid, and d is the cache key. Items that split
                    // into any other number of parts are skipped.
                    String[] array = item.split("&&");
                    if (array != null && array.length == 3) {
                        StudentChooseStudyTimeView.Rect rect = studytimeview.getRectInfo(array[1], array[2]);
                        // The list is created on the first use of a date, so several slots on one
                        // date share it.
                        if (selectCache.get(array[0]) == null) {
                            selectCache.put(array[0], new ArrayList<StudentChooseStudyTimeView.Rect>());
                        }
                        selectCache.get(array[0]).add(rect);
                    }
                }
            }
        }

        String class_minute_str = getIntent().getStringExtra(CLASS_MINUTE_EXTRA);
        // A missing or non-numeric minute count falls back to 0, which makes a new slot end at its
        // own start time.
        try {
            class_minute = Integer.parseInt(class_minute_str);
        } catch (Exception e) {
            class_minute = 0;
        }

        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tv_right.setText("确定");
        // In view-only mode the confirm text and the add button are hidden.
        if (is_not_select) {
            tv_right.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.VISIBLE);
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts slots across all dates, not only the date shown.
                if (getCurrentSelectCount() == 0) {
                    toastShort("请选择上课时间");
                    return;
                }
                Intent intent = new Intent();
                ArrayList<CharSequence> selects = new ArrayList<>();
                // Flattens the cache back into the incoming "date&&start&&end" format, so the
                // caller can pass the result in again. The order follows HashMap iteration, not
                // date order.
                for (Map.Entry<String, List<StudentChooseStudyTimeView.Rect>> entry : selectCache.entrySet()) {
                    String date = entry.getKey();
                    List rects = entry.getValue();
                    if (rects != null) {
                        for (int i = 0; i < rects.size(); ++i) {
                            StudentChooseStudyTimeView.Rect rect = (StudentChooseStudyTimeView.Rect) rects.get(i);
                            selects.add(String.format("%s&&%s&&%s", date, rect.getStart_timestr(), rect.getEnd_timestr()));
                        }
                    }
                }
                intent.putCharSequenceArrayListExtra(SELECT_DATE_EXTRA, selects);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        dv_date.selectCurrentDate();
        dv_date.setOnDateSelectListenr(new DateView.OnDateSelectListenr() {
            @Override
            public void onDateSelect(Date date, String dateStr) {
                currentSelectDate = dateStr;
                selectDate(dateStr);
            }
        });

        // Set before the first load because selectDate's callback compares the response date
        // against currentSelectDate.
        currentSelectDate = DateUtil.getTodayDateStr();
        selectDate(currentSelectDate);

        // Fires on each change in the view and replaces, rather than appends to, the cached list
        // for the date shown.
        studytimeview.setOnSelectChangeListener(new StudentChooseStudyTimeView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                List<StudentChooseStudyTimeView.Rect> select = studytimeview.getSelectTimes();
                if (selectCache.get(currentSelectDate) == null) {
                    selectCache.put(currentSelectDate, new ArrayList<StudentChooseStudyTimeView.Rect>());
                }
                selectCache.get(currentSelectDate).clear();
                Log.d("onSelectChanged", "onSelectChanged select size "+select.size());
                selectCache.get(currentSelectDate).addAll(select);
            }
        });
    }

    /**
     * Builds a GET request with the teacher id and date, and adds studentId only when one was
     * passed.
     */
    private void selectDate(final String date) {
        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url("https://api.learning.example/v1/time/student/teacher")
                .addParams("id", String.valueOf(teacher_user_id))
                .addParams("date", date);
        if (!TextUtils.isEmpty(student_id)) {
            getBuilder.addParams("studentId", student_id);
        }
        getBuilder.build().execute(new ObjCallBack<StudentStudyResult>(this) {
            @Override
            public void onResponse(StudentStudyResult response, int id, String info) {
                // Drops responses for a date the user has already left, so a slow reply cannot
                // redraw the wrong day.
                if (!TextUtils.equals(date, currentSelectDate)) {
                    return;
                }
                if (response != null) {
                    List<StudentStudyResult.MyBookedTimeBean> myBookedTimeBeans = response.getMy_booked_time();
                    // Each group is cleared before it is refilled, so data from the previous date
                    // does not remain.
                    studytimeview.clearMyBookedTime();
                    if (myBookedTimeBeans != null && myBookedTimeBeans.size() != 0) {
                        for (int i = 0; i < myBookedTimeBeans.size(); ++i) {
                            StudentStudyResult.MyBookedTimeBean time = myBookedTimeBeans.get(i);
                            // Builds "date start~end" to compare with my_exclude_time; a slot
                            // equal to it is not drawn as one of the student's own bookings.
                            String course_time = String.format("%s %s~%s", currentSelectDate, time.getStart_time(), time.getEnd_time());
                            if (TextUtils.isEmpty(my_exclude_time) || !my_exclude_time.equals(course_time)) {
                                studytimeview.addMyBookedTime(time.getStart_time(), time.getEnd_time());
                            }
                        }
                    }

                    List<StudentStudyResult.OthersBookedTimeBean> othersBookedTimeBeans = response.getOthers_booked_time();
                    studytimeview.clearOthersBookedTime();
                    if (othersBookedTimeBeans != null && othersBookedTimeBeans.size() != 0) {
                        for (int i = 0; i < othersBookedTimeBeans.size(); ++i) {
                            StudentStudyResult.OthersBookedTimeBean time = othersBookedTimeBeans.get(i);
                            studytimeview.addOthersBookedTime(time.getStart_time(), time.getEnd_time());
                        }
                    }

                    List<StudentStudyResult.TeacherTimeLineBean> teacherTimeLineBeans = response.getTeacher_time_line();
                    studytimeview.clearTeacherWorkTime();
                    if (teacherTimeLineBeans != null && teacherTimeLineBeans.size() != 0) {
                        for (int i = 0; i < teacherTimeLineBeans.size(); ++i) {
                            StudentStudyResult.TeacherTimeLineBean time = teacherTimeLineBeans.get(i);
                            studytimeview.addTeacherWorkTime(time.getStart_time(), time.getEnd_time());
                        }
                    }

                    // Restores this date's cached picks after the booked times are drawn; the list
                    // is null when nothing was chosen on this date.
                    List<StudentChooseStudyTimeView.Rect> selects = selectCache.get(currentSelectDate);
                    studytimeview.setSelectBookedTimes(selects);
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
    }

    /**
     * Opens a time picker, and the picked start plus class_minute gives the end. Example: with
     * class_minute 45, the end is 45 × 60 × 1000 = 2,700,000 ms after the picked time d.
     */
    @OnClick(R.id.iv_add)
    void addtime(){
        DateUtil.showTimeSelectDialog(this, new DateUtil.TimeSelectCallBack() {
            @Override
            public void onSelect(String date, Date d) {
                if (select_count > 0) {
                    // The cap covers all dates together, and the cache count rises only after the
                    // view reports the change.
                    if (getCurrentSelectCount() >= select_count) {
                        toastShort("只能选择" + select_count + "个时间段");
                    } else {
                        String endtime = DateUtil.getTimeStr(d.getTime() + class_minute * 60 * 1000);
                        studytimeview.addSelectBookedTime(date, endtime);
                    }
                } else {
                    String endtime = DateUtil.getTimeStr(d.getTime() + class_minute * 60 * 1000);
                    studytimeview.addSelectBookedTime(date, endtime);
                }
            }
        });
    }

    /**
     * Sums the sizes of all cached lists and skips null lists; an empty cache gives 0.
     */
    private int getCurrentSelectCount() {
        int size = 0;
        for (Map.Entry<String, List<StudentChooseStudyTimeView.Rect>> entry : selectCache.entrySet()) {
            List rects = entry.getValue();
            if (rects != null) {
                for (int i = 0; i < rects.size(); ++i) {
                    size++;
                }
            }
        }
        return size;
    }
}
