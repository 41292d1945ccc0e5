// Stand-in for the app's TUIKit fork's ListViewHolder (TUIKit, Tencent's IM UI kit, is not served): a ListView row
// inflated from a layout, with its views looked up once.
package com.tencent.qcloud.tim.uikit.adpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ListViewHolder) {
            return (ListViewHolder) convertView.getTag();
        }
        return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public View getConvertView() {
        return convertView;
    }
}
