/*
 * Ties an EmptyView's visibility to the adapter's item count. An observer registered on the
 * current adapter re-checks the count after changes, inserts and removes, and puts back the view's
 * default message each time. setEmptyView, setAdapter and onError each re-check straight away.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.http.HttpError;

/**
 * RecyclerView that shows its EmptyView while the adapter has no items and hides it once items
 * arrive. onError puts the error's message into the empty view; the next change of the data brings
 * back the empty view's default message.
 */
public class RecyclerViewEmptySupport extends RecyclerView {
    private EmptyView emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (emptyView != null) {
                // The default message is restored before checkEmpty, so an error text set by
                // onError lasts only until the next data change.
                emptyView.setMsg(emptyView.getDefMsg());
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Inserts and removes are the notifications that change the count, so they take the
            // same path as a full change.
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewEmptySupport(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // The observer is moved to the new adapter. Without this step, updates from the old
            // adapter would still toggle the empty view.
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    public void onError(HttpError error) {
        if (emptyView != null && error != null) {
            // The error text is set whether or not the list is empty. It shows only if checkEmpty
            // then finds no items.
            emptyView.setMsg(error.getMessage());
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }
        // No adapter counts as empty, so the empty view shows before any data is attached.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
