// Stand-in for the app's TUIKit fork's ListCommAdapter (TUIKit, Tencent's IM UI kit, is not served): a ListView
// adapter over a list, one row per item from one layout, filled by convert().
package com.tencent.qcloud.tim.uikit.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListCommAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> datas;
    private final int layoutId;

    public ListCommAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ListViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = ListViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
