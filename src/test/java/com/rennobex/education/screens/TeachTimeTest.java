/*
 * Robolectric test of a teacher's teaching times. It seeds the in-memory backend with a free
 * 14:00–16:00 slot for user 1 today, and with an order in status 2 that books 14:00–15:00 of that
 * slot for teacher 1. It then opens the time editor, checks that tapping the booked slot leaves it
 * in place, adds 09:00–10:00 through two time pickers and saves. A fresh teaching-plan screen,
 * which reads from the backend, must then list both slots and the booked student's name.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertNotNull;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.MyTeachPlaneActivity;
import com.rennobex.education.activity.teacher.UpTeachTimeActivity;
import com.rennobex.education.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeachTimeTest extends ScreenTest {

    /**
     * Builds the start/end pair that is shared by the free slot row and the order's booked time;
     * times are "HH:mm" strings.
     */
    private static JsonObject range(String start, String end) {
        JsonObject r = new JsonObject();
        r.addProperty("start_time", start);
        r.addProperty("end_time", end);
        return r;
    }

    /**
     * The click on the field must show a TimePickerDialog as the latest dialog; otherwise the cast
     * or the null dialog throws before any time is set.
     */
    private static void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aSavedSlotShowsInTheTeachingPlanAndABookedOneStays() throws Exception {
        login("13800000001");
        String today = DateUtil.getTodayDateStr();
        // The free slot belongs to user 1 on today's date, and the order below points at the same
        // teacher id and date, so the screen sees part of this slot as booked.
        JsonObject free = range("14:00", "16:00");
        free.addProperty("user_id", 1);
        free.addProperty("date", today);
        server.table("teacher_times").add(free);
        JsonObject bookTime = range("14:00", "15:00");
        bookTime.addProperty("book_date", today);
        JsonArray bookTimes = new JsonArray();
        bookTimes.add(bookTime);
        JsonObject order = new JsonObject();
        order.addProperty("teacher_customer_id", 1);
        order.addProperty("book_customer_id", 9);
        // Order status 2 is the case this test relies on to make the 14:00 slot count as booked.
        order.addProperty("order_status", 2);
        order.addProperty("student_name", "小明");
        order.add("book_time", bookTimes);
        server.table("orders").add(order);

        UpTeachTimeActivity up = Robolectric.buildActivity(UpTeachTimeActivity.class).setup().get();
        View root = up.getWindow().getDecorView();
        waitUntil(() -> findText(root, "14:00~16:00") != null);
        click(findText(root, "14:00~16:00")); // booked: it can't be taken out
        assertNotNull(findText(root, "14:00~16:00"));
        // Picking 9 and 0 must come back zero-padded as "09:00", as the next assertion checks.
        pickTime(up.findViewById(R.id.tv_start), 9, 0);
        pickTime(up.findViewById(R.id.tv_end), 10, 0);
        click(up.findViewById(R.id.tv_add));
        assertNotNull(findText(root, "09:00~10:00"));
        click(up.findViewById(R.id.tv_right));
        // Waiting for the screen to finish confirms that the save went through before the plan
        // screen reads the data.
        waitUntil(up::isFinishing);

        // Built after the save, so it can only show 09:00~10:00 if the new slot reached the
        // backend.
        MyTeachPlaneActivity plane = Robolectric.buildActivity(MyTeachPlaneActivity.class).setup().get();
        View planeRoot = plane.getWindow().getDecorView();
        waitUntil(() -> findText(planeRoot, "09:00~10:00") != null);
        assertNotNull(findText(planeRoot, "14:00~16:00"));
        assertNotNull(findText(planeRoot, "上课学生：小明"));
    }
}
