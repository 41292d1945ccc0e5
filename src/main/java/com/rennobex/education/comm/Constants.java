package com.rennobex.education.comm;

import android.content.res.Resources;
import android.os.Environment;

import okhttp3.MediaType;

/**
 * Shared constants: the JSON media type of request bodies, local folders, and the sizes of the image cards
 * in the two-column work grids.
 */
public class Constants {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    /** Where downloaded app updates go. */
    public static final String APK_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rennobex/apk";
    /** Where compressed images and video thumbnails go before upload. */
    public static final String IMAGE_HIDE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rennobex/.image";

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    public static final int IMG_MARGIN_LEFT = (int) (10 * DENSITY);
    public static final int IMG_MARGIN_MID = (int) (5 * DENSITY);
    public static final int IMG_MARGIN_RIGHT = (int) (10 * DENSITY);
    private static final int IMG_COLUMN_WIDTH =
            (Resources.getSystem().getDisplayMetrics().widthPixels - IMG_MARGIN_LEFT - 2 * IMG_MARGIN_MID - IMG_MARGIN_RIGHT) / 2;
    /** Card height for a landscape image (4:3). */
    public static final int IMG_DUANTU_HEIGHT = IMG_COLUMN_WIDTH * 3 / 4;
    /** Card height for a portrait image (3:4). */
    public static final int IMG_GAOTU_HEIGHT = IMG_COLUMN_WIDTH * 4 / 3;

    /** The school's location for the map apps' navigation: {latitude, longitude}. */
    public static final double[] XY_LOCATION = {31.2304, 121.4737};
}
