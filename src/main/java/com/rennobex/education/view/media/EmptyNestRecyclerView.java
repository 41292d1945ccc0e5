package com.rennobex.education.view.media;

import android.content.Context;

/**
 * NestRecyclerView that shows an EmptyView (setEmptyView) while it has no videos.
 */
public class EmptyNestRecyclerView extends NestRecyclerView {

    public EmptyNestRecyclerView(Context context) {
        super(context);
    }
}
