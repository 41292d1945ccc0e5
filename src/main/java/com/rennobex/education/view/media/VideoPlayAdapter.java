/*
 * Adapter type RefreshVideoPlayRecyclerView requires, also serving as its page-change listener.
 */
package com.rennobex.education.view.media;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnPageChangeListener {
    
}
