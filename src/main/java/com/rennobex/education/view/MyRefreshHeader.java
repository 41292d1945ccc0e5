/*
 * Pull-to-refresh header whose Material spinner uses one fixed color, the same one the footer
 * uses.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smart.refresh.header.MaterialHeader;

public class MyRefreshHeader extends MaterialHeader {
    public MyRefreshHeader(Context context) {
        super(context);
        setColorSchemeColors(Color.parseColor("#56BEC3"));
    }
}
