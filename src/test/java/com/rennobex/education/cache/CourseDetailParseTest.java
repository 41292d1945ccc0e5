/*
 * Takes the first row of BackendServer's courses table and wraps it in a code/message/data
 * envelope. It feeds that string straight to ObjCallBack's string onResponse, with no network
 * involved, and captures the parsed ClassDetail. It then sends the ClassDetail through an Intent
 * extra across a Parcel and checks that its fields still match the row.
 */
package com.rennobex.education.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.rennobex.backend.BackendServer;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.ClassDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A course row of the backend's data, in its envelope, through ObjCallBack and the booking screen's Intent extra. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailParseTest {

    /**
     * Set inside the callback; the assertions rely on the string onResponse delivering
     * synchronously.
     */
    private ClassDetail parsed;

    @Test
    public void aCourseDetailParsesAndTravelsAsAnExtra() throws Exception {
        BackendServer server = new BackendServer();
        JsonObject row = server.table("courses").get(0);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("message", "success");
        envelope.add("data", row);
        // Code 0 with "success" is the envelope the callback expects for a success answer.
        new ObjCallBack<ClassDetail>(RuntimeEnvironment.getApplication(), false, false) {
            @Override
            public void onResponse(ClassDetail data, int code, String message) {
                parsed = data;
            }

            @Override
            public void onError(HttpError error) {
            }
        }.onResponse(BackendServer.GSON.toJson(envelope), 1);

        Parcel p = Parcel.obtain();
        // Writing the whole Intent to a Parcel and reading it back forces the Serializable extra
        // through real serialization, as happens when it is passed between activities.
        new Intent().putExtra("class_detail_extra", parsed).writeToParcel(p, 0);
        // The Parcel must be rewound to 0 before reading, or createFromParcel would start at the
        // end of the written data.
        p.setDataPosition(0);
        ClassDetail d = (ClassDetail) Intent.CREATOR.createFromParcel(p).getSerializableExtra("class_detail_extra");
        p.recycle();

        assertEquals(row.get("id").getAsInt(), d.getId());
        assertEquals(row.get("user_id").getAsInt(), d.getUser_id());
        assertEquals(row.get("title").getAsString(), d.getTitle());
        assertEquals(row.get("minute").getAsString(), d.getMinute());
        // A delta of 0 demands an exact match of the price.
        assertEquals(row.get("price").getAsDouble(), d.getPrice(), 0);
        assertEquals(row.get("course_type").getAsInt(), d.getCourse_type());
        assertEquals(row.getAsJsonArray("cover_url").size(), d.getCover_url().size());
        // The first courses row is expected to be published.
        assertTrue(d.isIs_publish());
    }
}
