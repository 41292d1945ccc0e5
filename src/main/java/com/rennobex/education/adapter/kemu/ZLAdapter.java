/*
 * Subject list that keeps BaseKeMuAdapter1's selection and click handling unchanged and supplies
 * only the item_kemu_kmzl1 layout for its cells.
 */
package com.rennobex.education.adapter.kemu;

import android.content.Context;

import com.rennobex.education.R;
import com.rennobex.education.http.entity.KeMuInfo;

import java.util.List;

public class ZLAdapter extends BaseKeMuAdapter1 {

    public ZLAdapter(Context context, List<KeMuInfo> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemResId() {
        return R.layout.item_kemu_kmzl1;
    }
}
