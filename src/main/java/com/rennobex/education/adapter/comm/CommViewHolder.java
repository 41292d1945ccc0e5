/*
 * Row holder that caches child views by id in a SparseArray, so findViewById runs once per found
 * id. The setText, loadImg, loadAvatar and setOnClickListener helpers all reach their views
 * through getView.
 */
package com.rennobex.education.adapter.comm;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.util.Utils;

/**
 * CommAdapter's row holder: finds child views by id once and keeps them.
 */
public class CommViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    /**
     * Keyed by view id; an id that isn't found stores null, so getView searches for it again next
     * time.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CommViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
    }

    /**
     * The cast is unchecked: T is whatever the caller assigns the result to, so a wrong type
     * throws ClassCastException at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void loadImg(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Passes the holder's own context to the shared image loader.
        Utils.loadImg(context, url, iv);
    }

    public void loadAvatar(int viewId, String url) {
        ImageView iv = getView(viewId);
        Utils.loadAvatar(context, url, iv);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
