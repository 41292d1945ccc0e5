/*
 * Lays out a RecyclerView's items in one row and keeps the chosen item in the centre. attach
 * installs this manager, an item decoration that pads the first and last items by half the free
 * space, the snap helper and a scroll listener. After every scroll step and every layout,
 * transformItems gives each attached child its signed distance from the centre, in item sizes and
 * clamped to -1..1, to the ItemTransformer. When scrolling stops, select asks the snap helper
 * which view is centred and reports it if its position changed. The field selected is shared:
 * attach seeds it, onLayoutCompleted centres it and select updates it.
 */
package com.rennobex.education.view.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery (carousel) layout: items in one row (orientation 0 = horizontal, 1 = vertical), the
 * selected item settling in the centre, even the first and the last. The transformer is told how
 * far each item is from the centre (0 in the centre, -1/1 one item away) after every layout and
 * scroll; the listener hears each newly selected item.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    /**
     * Used in two ways: attached for fling snapping, and as a calculator, where
     * calculateDistanceToFinalSnap gives the scroll that centres a view and findSnapView gives the
     * view nearest the centre.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the last centred or reported item; it stays NO_POSITION until attach,
     * and onLayoutCompleted then falls back to position 0.
     */
    private int selected = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Call once per RecyclerView, since each call adds another decoration and scroll listener.
     * Without it recyclerView stays null and onLayoutCompleted never centres anything.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // room before the first and after the last item, so that they too can be centred
                int position = parent.getChildAdapterPosition(view);
                // Only the two edge items get offsets; with a single item, position 0 is also the
                // last, so it is padded on both sides.
                if (position != 0 && position != state.getItemCount() - 1) {
                    return;
                }
                boolean h = getOrientation() == HORIZONTAL;
                // The size comes from the layout params, not the measured view; MATCH_PARENT and
                // WRAP_CONTENT are negative and count as 0. Example: parent 1080 px, item width
                // 648 gives space (1080 - 648) / 2 = 216, so the first item's centre lands at 216
                // + 324 = 540.
                int size = view.getLayoutParams() != null && (h ? view.getLayoutParams().width : view.getLayoutParams().height) > 0
                        ? (h ? view.getLayoutParams().width : view.getLayoutParams().height) : 0;
                // Math.max keeps the offset at 0 when an item is wider than the parent.
                int space = Math.max(0, ((h ? parent.getWidth() : parent.getHeight()) - size) / 2);
                if (position == 0) {
                    if (h) outRect.left = space; else outRect.top = space;
                }
                if (position == state.getItemCount() - 1) {
                    if (h) outRect.right = space; else outRect.bottom = space;
                }
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Transforms follow every scroll step, so scale and fade change smoothly during a
                // drag or fling.
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Selecting only at IDLE means the listener hears the item the scroll rests on,
                // not each item that passes through the centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    select();
                }
            }
        });
        // Set before scrollToPosition, which only brings the item to the start edge; the first
        // onLayoutCompleted then centres the item named here.
        selected = selectedPosition;
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        // centre the item instead of only bringing it into view
        View view = findViewByPosition(position);
        // An item that is not attached has no snap distance, so the default scroll runs, and it
        // stops once the item is in view.
        if (view == null) {
            super.smoothScrollToPosition(rv, state, position);
            return;
        }
        int[] d = snapHelper.calculateDistanceToFinalSnap(this, view);
        if (d != null) {
            rv.smoothScrollBy(d[0], d[1]);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
        // Centring runs only while idle, so it does not fight a drag or fling. It runs again after
        // each layout until the distance is 0, so any later layout re-centres the selected item.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && getChildCount() > 0) {
            // the first layout puts the selected item at the start: bring it to the centre
            View view = findViewByPosition(selected == RecyclerView.NO_POSITION ? 0 : selected);
            int[] d = view == null ? null : snapHelper.calculateDistanceToFinalSnap(this, view);
            if (d != null && (d[0] != 0 || d[1] != 0)) {
                // Posted so the scroll runs after the current layout pass has finished.
                recyclerView.post(() -> recyclerView.scrollBy(d[0], d[1]));
            }
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean h = getOrientation() == HORIZONTAL;
        float center = (h ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For items without decoration offsets, the decorated edges are the view's own edges.
            // Example: width 1080 and item 648 put the centre at 540; a child centred at 1188
            // gives (1188 - 540) / 648 = 1.
            float childCenter = h ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float size = h ? child.getWidth() : child.getHeight();
            // A child that has not been measured yet has size 0; it is treated as centred instead
            // of dividing by zero.
            float fraction = size == 0 ? 0 : (childCenter - center) / size;
            // Items two or more sizes away are clamped to -1 or 1, so transformers only ever see
            // that range.
            itemTransformer.transformItem(this, child, Math.max(-1, Math.min(1, fraction)));
        }
    }

    private void select() {
        // null when there are no children; otherwise the child whose centre is nearest the centre.
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        // Settling again on the same item does not notify the listener a second time.
        if (position != selected) {
            selected = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, view, position);
            }
        }
    }

    public interface ItemTransformer {
        /**
         * fraction is negative before the centre (left or above) and positive after it.
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
