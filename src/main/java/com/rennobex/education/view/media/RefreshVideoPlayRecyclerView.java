/*
 * Stacks a header strip, a footer strip and a one-page-at-a-time RecyclerView in a FrameLayout, so
 * that pulling past the top or bottom of the list reveals a refresh or load-more strip. The list,
 * header and footer move by changing their Y during a drag. onInterceptTouchEvent takes a gesture
 * only when the list cannot scroll further in the drag's direction; onTouchEvent then moves the
 * list and the matching strip by the finger travel divided by DRAG_RATE. On release, an offset
 * beyond LOAD_HEIGHT starts a refresh or load-more, and a smaller one slides everything back,
 * using 300 ms TranslateAnimations. A started refresh or load-more stays open until stopRefresh or
 * stopLoadMore runs, either called by the owner or by a 3000 ms fallback posted on App's handler.
 */
package com.rennobex.education.view.media;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.App;
import com.rennobex.education.view.EmptyView;

public class RefreshVideoPlayRecyclerView extends FrameLayout {

    /**
     * Finger travel is divided by this before it becomes an offset, so a 250 px drag moves the
     * list 100 px.
     */
    private static final float DRAG_RATE = 2.5f;
    private static final float TEXT_SIZE = 12f;
    private static final int TEXT_COLOR = 0xff999999; //textColor
    private static final int COLOR_BG = 0xff000000; //Backgroud Color

    /**
     * Kept so dip2px can read display density.
     */
    private final Context context;
    private EmptyNestRecyclerView recyclerView;
    private RefreshHeader refresh_head;
    private LoadFooter refresh_footer;
    /**
     * Raw screen coordinates are used so that the list moving under the finger does not change the
     * measured drag. -1 means no gesture baseline yet; mDownY and mLastY are reset to -1 on
     * ACTION_UP and ACTION_CANCEL.
     */
    private float mDownX = -1, mDownY = -1, mLastY = -1;
    /**
     * Posted 3000 ms after a refresh starts, so the header closes even if the owner never calls
     * stopRefresh; stopRefresh removes it again.
     */
    private final Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            stopRefresh();
        }
    };
    /**
     * Load-more counterpart of stopRefreshRunnable, posted by onLoadmore and removed by
     * stopLoadMore.
     */
    private final Runnable stopLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            stopLoadMore();
        }
    };
    /**
     * Set by any move that shifted the list past an end; only when it is set does release choose
     * between starting and cancelling.
     */
    private boolean isPulling;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreistener onLoadMoreistener;
    private boolean isPullRefreshEnable, isLoadMoreEnable;
    /**
     * 50 dp in pixels, used both as the strip height and as the release threshold; at density 3 it
     * is 150 px, so the finger must travel more than 375 px.
     */
    private int LOAD_HEIGHT;
    private PagerLayoutManager layoutManager;

    public RefreshVideoPlayRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RefreshVideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RefreshVideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 50 dp at density 2.75 gives
     * 137.5 + 0.5 = 138.
     */
    public int dip2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Re-parks the header above and the footer below on each draw while the list is at rest and not
     * animating, because during init getHeight()
     * is still 0 and the footer would sit only LOAD_HEIGHT from the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checking for a running animation keeps this from undoing the positions set for a
        // refresh, load-more or slide back.
        if (recyclerView.getY() == 0 && recyclerView.getAnimation() == null) {
            refresh_head.setY(0 - LOAD_HEIGHT);
            refresh_footer.setY(getHeight() + LOAD_HEIGHT);
        }
    }

    /**
     * Header and footer are added before the list, so the list is drawn above them and hides them
     * wherever they overlap.
     */
    private void init() {
        LOAD_HEIGHT = dip2px(50);

        setBackgroundColor(COLOR_BG);
        refresh_head = new RefreshHeader(context);
        refresh_footer = new LoadFooter(context);
        addView(refresh_head, LayoutParams.MATCH_PARENT, LOAD_HEIGHT);
        addView(refresh_footer, LayoutParams.MATCH_PARENT, LOAD_HEIGHT);
        refresh_head.setY(0 - LOAD_HEIGHT);
        refresh_footer.setY(getHeight() + LOAD_HEIGHT);
        // These setters forward to the header and footer, so they must run after both are created.
        setLoadMoreEnable(true);
        setPullRefreshEnable(true);
        // Added last so it fills the whole layout on top of the strips.
        recyclerView = new EmptyNestRecyclerView(getContext());
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutManager = new PagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter must also be an OnPageChangeListener, because it is handed to the layout manager
     * to hear page changes.
     */
    public void setAdapter(VideoPlayAdapter<? extends RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
        layoutManager.setOnPageChangeListener(adapter);
    }

    public void scrollToPosition(int position) {
        // Offset 0 puts the item's top edge at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
        refresh_footer.setLoadMoreEnable(isLoadMoreEnable);
    }


    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        isPullRefreshEnable = pullRefreshEnable;
        refresh_head.setRefreshEnable(isPullRefreshEnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returns true only on a mostly vertical move past an end, e.g. dy = +40 and dx = 10 while
        // the list is at its top; from then on events go to onTouchEvent instead of the list.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored here because onTouchEvent reuses them as its
                // baseline once it takes over.
                mDownX = e.getRawX();
                mDownY = e.getRawY();
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - mDownX;
                float dy = e.getRawY() - mDownY;
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && !recyclerView.canScrollVertically(-1)) {
                        return true;
                    }
                    if (dy < 0 && !recyclerView.canScrollVertically(1)) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the down event was never seen here, the first event received becomes the baseline.
        if (mDownY == -1) mDownY = ev.getRawY();
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the previous move, so each move sets
                // absolute positions: dy = 300 puts the list at 120 and the header at 120 -
                // LOAD_HEIGHT, its bottom edge touching the list's top.
                float dy = ev.getRawY() - mDownY;
                if (dy > 0 && !recyclerView.canScrollVertically(-1)) {
                    // Reads the list offset left by the previous move; between 0 and LOAD_HEIGHT
                    // the header shows its pull state, otherwise its ready state.
                    if (recyclerView.getY() > 0 && recyclerView.getY() < LOAD_HEIGHT) {
                        refresh_head.pullRefresh();
                    } else {
                        refresh_head.readyRefresh();
                    }
                    refresh_head.setY(dy / DRAG_RATE - LOAD_HEIGHT);
                    // Keeps the footer parked below the layout while pulling down.
                    refresh_footer.setY(getHeight() + refresh_footer.getHeight());
                    recyclerView.setY(dy / DRAG_RATE);
                    isPulling = true;
                } else if (dy < 0 && !recyclerView.canScrollVertically(1)) {
                    // Mirror of the top case, using the distance the list has risen above 0.
                    if (recyclerView.getY() < 0 && 0 - recyclerView.getY() < LOAD_HEIGHT) {
                        refresh_footer.pullLoadMore();
                    } else {
                        refresh_footer.readyLoadMore();
                    }

                    // Keeps the header parked above the layout while pulling up.
                    refresh_head.setY(0 - refresh_head.getHeight());
                    refresh_footer.setY(getHeight() + dy / DRAG_RATE);
                    recyclerView.setY(dy / DRAG_RATE);
                    isPulling = true;
                }
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reset to -1 so the next gesture takes a fresh baseline.
                mDownY = -1;
                mLastY = -1;
                if (isPulling) {
                    // The side is chosen by the sign of the list offset, so an offset of exactly 0
                    // falls into the load-more branch and is cancelled there because it is not
                    // beyond LOAD_HEIGHT.
                    if (recyclerView.getY() > 0) {
                        if (isPullRefreshEnable) {
                            Log.d("myloadmore", "myloadmore recyclerView.getY() = " + recyclerView.getY());
                            // Strictly greater: with LOAD_HEIGHT 150, an offset of exactly 150
                            // cancels.
                            if (recyclerView.getY() > LOAD_HEIGHT) {
                                Log.d("myloadmore", "myloadmore onpullrefresh");
                                onPullrefresh();
                            } else {
                                onCancelPullrefresh();
                            }
                        } else {
                            onCancelPullrefresh();
                        }
                    } else {
                        if (isLoadMoreEnable) {
                            Log.d("myloadmore", "myloadmore recyclerView.getY() = " + recyclerView.getY());

                            // Compares how far the list has risen; with LOAD_HEIGHT 150, a Y of
                            // -160 loads more and -150 cancels.
                            if (0 - recyclerView.getY() > LOAD_HEIGHT) {
                                Log.d("myloadmore", "myloadmore onladmore");
                                onLoadmore();
                            } else {
                                onCancelLoadmore();
                            }
                        } else {
                            onCancelLoadmore();
                        }
                    }
                    isPulling = false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Slides the footer back below the layout and the list back to 0, both over 300 ms.
     */
    private void onCancelLoadmore() {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_footer.getY(), getHeight() + refresh_footer.getHeight());
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh_footer.setY(getHeight() + refresh_footer.getHeight());

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation's deltas are drawn on top of the view's own Y, and the footer sits at the
        // layout's top, so setting Y to 0 first makes the from and to values act as absolute
        // positions; the end listener then writes the final position as the real Y.
        refresh_footer.setY(0);
        refresh_footer.startAnimation(mTranslateAnimation);


        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerView.setY(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Same reset as for the footer, so the animation starts from where the list was dragged
        // to.
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }

    private void onLoadmore() {
        //为了防止刷新一直不停止的现象停止刷新
        App.getHandler().removeCallbacks(stopLoadMoreRunnable);
        // Paired with the removal above, so a second trigger restarts the 3000 ms countdown
        // instead of queuing two stops.
        App.getHandler().postDelayed(stopLoadMoreRunnable, 3000);

        // The footer ends just inside the bottom edge and the list rises by the footer's height,
        // leaving the strip visible until stopLoadMore.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_footer.getY(), getHeight() - refresh_footer.getHeight());
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh_footer.setY(getHeight() - refresh_footer.getHeight());
                // The footer's state and the listener are updated only after the slide ends, so
                // the owner is notified once the strip is in place.
                refresh_footer.onLoadMore();
                if (onLoadMoreistener != null) {
                    onLoadMoreistener.onLoadMore();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        refresh_footer.setY(0);

        refresh_footer.startAnimation(mTranslateAnimation);

        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0 - refresh_footer.getHeight());
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the list raised; stopLoadMore depends on this negative Y to know that a
                // load-more is open.
                recyclerView.setY(0 - refresh_footer.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }

    /**
     * Slides the header back above the layout and the list back to 0, using the same Y-to-0 reset
     * as onCancelLoadmore.
     */
    private void onCancelPullrefresh() {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_head.getY(), 0 - refresh_head.getHeight());
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh_head.setY(0 - refresh_head.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        refresh_head.setY(0);
        refresh_head.startAnimation(mTranslateAnimation);

        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerView.setY(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }

    /**
     * Restarts the 3000 ms fallback, slides the header to the top edge and lowers the list by the
     * header's height, then tells the header and the listener once the header's slide ends.
     */
    private void onPullrefresh() {
        //为了防止刷新一直不停止的现象停止刷新
        App.getHandler().removeCallbacks(stopRefreshRunnable);
        App.getHandler().postDelayed(stopRefreshRunnable, 3000);

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_head.getY(), 0);
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refresh_head.setY(0);
                refresh_head.onRefresh();
                refresh_head.onRefresh();

                if (onRefreshListener != null) {

                    onRefreshListener.onRefresh();

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        refresh_head.setY(0);

        refresh_head.startAnimation(mTranslateAnimation);


        // The list rests one header height down so the header fills the gap above it.
        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), refresh_head.getHeight());
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // Keeps the list lowered; stopRefresh depends on this positive Y to know that a
                // refresh is open.
                recyclerView.setY(refresh_head.getHeight());


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }

    /**
     * Called by the owner or the fallback; it always cancels the pending fallback, but only
     * animates while the list is still raised, so a repeat call does nothing more.
     */
    public void stopLoadMore() {
        App.getHandler().removeCallbacks(stopLoadMoreRunnable);
        if (recyclerView.getY() < 0) {
            refresh_footer.complite();
            // From the footer's current spot to just below the layout.
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_footer.getY(), getHeight() + refresh_footer.getHeight());
            mTranslateAnimation.setDuration(300);
            mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    refresh_footer.setY(getHeight() + refresh_footer.getHeight());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            refresh_footer.setY(0);
            refresh_footer.startAnimation(mTranslateAnimation);
            recyclerViewBack();
        }
    }

    /**
     * Mirror of stopLoadMore for the top: acts only while the list is still lowered.
     */
    public void stopRefresh() {
        App.getHandler().removeCallbacks(stopRefreshRunnable);
        if (recyclerView.getY() > 0) {
            refresh_head.complite();
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, refresh_head.getY(), 0 - refresh_head.getHeight());
            mTranslateAnimation.setDuration(300);
            mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {


                    refresh_head.setY(0 - refresh_head.getHeight());


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Unlike the other slides, the header's Y is not reset first; after onPullrefresh has
            // finished, the header already sits at Y 0, so the deltas still act as absolute
            // positions.
            refresh_head.startAnimation(mTranslateAnimation);

            recyclerViewBack();
        }
    }

    /**
     * Shared by both stop methods: slides the list from its current offset back to 0 over 300 ms.
     */
    private void recyclerViewBack() {
        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // Writes the final position as the real Y, so onDraw sees 0 with no animation left
                // and parks both strips again.
                recyclerView.setY(0);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }

    private void notRefreshLoadMoreAnimation(TranslateAnimation mTranslateAnimation, final View view) {
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (view == refresh_head)
                    refresh_head.setY(0 - refresh_head.getHeight());
                else
                    refresh_footer.setY(getHeight() + refresh_footer.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (view == refresh_head) {
            refresh_head.setY(0);
        }
        view.startAnimation(mTranslateAnimation);

        TranslateAnimation recycleranimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
        recycleranimation.setDuration(300);
        recycleranimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerView.setY(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0);
        recyclerView.startAnimation(recycleranimation);
    }


    /**
     * May be null; onPullrefresh checks for null before calling it.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * May be null; onLoadmore checks for null before calling it.
     */
    public void setOnLoadMoreistener(OnLoadMoreistener onLoadMoreistener) {
        this.onLoadMoreistener = onLoadMoreistener;
    }

    /**
     * Called once the header's slide into place ends; the owner should then call stopRefresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Called once the footer's slide into place ends; the owner should then call stopLoadMore.
     */
    public interface OnLoadMoreistener {
        void onLoadMore();
    }

    public void setRefreshTextColor(int color) {
        refresh_head.setTextColor(color);
    }

    public void setLoadMoreTextColor(int color) {
        refresh_footer.setTextColor(color);
    }

    /**
     * Passed straight to the inner list, which decides when to show it.
     */
    public void setEmptyView(EmptyView empty_view) {
        recyclerView.setEmptyView(empty_view);
    }
}
