/*
 * Subject list that keeps BaseKeMuAdapter1's selection and click handling unchanged and supplies
 * only the item_kemu_kmfl1 layout for its cells.
 */
package com.rennobex.education.adapter.kemu;

import android.content.Context;

import com.rennobex.education.R;
import com.rennobex.education.http.entity.KeMuInfo;

import java.util.List;

public class FLAdapter extends BaseKeMuAdapter1 {

    public FLAdapter(Context context, List<KeMuInfo> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemResId() {
        return R.layout.item_kemu_kmfl1;
    }
}
