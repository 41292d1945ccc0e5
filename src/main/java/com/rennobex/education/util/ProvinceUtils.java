/*
 * Builds the three picker levels (province, city, district) on a new background thread. It parses
 * the asset into ProvinceInfo objects, then walks each province to collect city names and district
 * lists into parallel nested lists. It delivers them through CallBack on the main thread. Each
 * call starts its own thread and reads the file again, and exactly one of onResult or onError
 * runs.
 */
package com.rennobex.education.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennobex.education.bean.ProvinceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The native-place picker data: provinces, their cities and the cities' districts, read off the main thread
 * from assets/province.json ([{name, city: [{name, area: [district, ...]}]}]). The result comes back on the
 * main thread as the three picker levels.
 */
public class ProvinceUtils {

    private static final String FILE = "province.json";

    public interface CallBack {
        void onResult(List<ProvinceInfo> l1, ArrayList<ArrayList<String>> l2, ArrayList<ArrayList<ArrayList<String>>> l3);

        void onError(Exception e);
    }

    public static void getJiGuanInfo(Context context, final CallBack callBack) {
        // The application context is taken so that the worker thread holds no reference to an
        // activity.
        final Context app = context.getApplicationContext();
        // Built here so that both callbacks are posted to the main looper, whichever thread the
        // worker runs on.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // If the asset holds "null" or nothing, toList yields an empty list, so onResult
                // gets three empty lists rather than an error.
                List<ProvinceInfo> provinces = JsonUtil.toList(read(app), ProvinceInfo.class);
                ArrayList<ArrayList<String>> cities = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
                for (ProvinceInfo p : provinces) {
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<ArrayList<String>> districts = new ArrayList<>();
                    if (p.getCity() != null) {
                        for (ProvinceInfo.CityBean c : p.getCity()) {
                            names.add(c.getName());
                            // The district names are copied into a new ArrayList to fit the
                            // picker's type. A city without an area gets an empty list, so
                            // district index j still lines up with city index j.
                            districts.add(c.getArea() == null ? new ArrayList<>() : new ArrayList<>(c.getArea()));
                        }
                    }
                    // Lists are added even when a province has no cities. This keeps index i in
                    // all three levels on the same province, e.g. cities.get(3) belongs to
                    // provinces.get(3).
                    cities.add(names);
                    areas.add(districts);
                }
                main.post(() -> callBack.onResult(provinces, cities, areas));
            } catch (Exception e) {
                main.post(() -> callBack.onError(e));
            }
        }).start();
    }

    private static String read(Context context) throws Exception {
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the asset in 4 KB chunks until read signals the end, then decodes it all at
            // once as UTF-8. This way a multi-byte character split across chunks is still decoded
            // correctly.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
