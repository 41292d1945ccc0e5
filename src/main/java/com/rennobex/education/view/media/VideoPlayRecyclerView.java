/*
 * Wraps a vertically paged RecyclerView in a black frame and adds pull-down-to-refresh and
 * pull-up-to-load-more gestures with a hint label. onInterceptTouchEvent takes over vertical drags
 * that push past the list's top or bottom edge. onTouchEvent then moves the list and the hint by a
 * damped finger offset. Releasing past LOAD_HEIGHT parks the list at plus or minus LOAD_HEIGHT and
 * calls the matching listener, if set, once the slide-in ends. The list returns to rest when
 * stopRefresh or stopLoadMore is called, or after a 3 second timeout on the App handler, and the
 * sign of the list's Y offset tells which mode is active.
 */
package com.rennobex.education.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.App;
import com.rennobex.education.util.Utils;

public class VideoPlayRecyclerView extends FrameLayout {

    /**
     * Raw screen coordinates of the current gesture; -1 marks "not yet recorded" so onTouchEvent
     * can seed them from its first event after a reset.
     */
    private float mDownX = -1;
    private float mDownY = -1;
    private float mLastY = -1;
    /**
     * Posted with a 3 second delay when a refresh or load starts, so the list springs back even if
     * no caller ever calls the stop method.
     */
    private final Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            stopRefresh();
        }
    };
    private final Runnable stopLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            stopLoadMore();
        }
    };
    /**
     * Set while a drag has moved the list off its rest position; the release branch only runs its
     * return or trigger animations when this is true, then clears it.
     */
    private boolean isPulling;
    private TextView tvTip;
    private RecyclerView recyclerView;
    private PagerLayoutManager layoutManager;
    private static final int COLOR_BG = 0xff000000;
    private static final int TEXT_COLOR = 0xff999999;
    private static final float TEXT_SIZE = 12;
    private static final float TEXT_MARGIN = Utils.dip2px(15);
    /**
     * List offset in pixels that a release must exceed to trigger refresh or load more, and also
     * the offset the list is parked at while either runs.
     */
    private static final float LOAD_HEIGHT = Utils.dip2px(50);
    /**
     * The list moves by finger travel divided by this, e.g. a 250px drag shifts the list by 100px.
     */
    private static final float DRAG_RATE = 2.5f;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreistener onLoadMoreistener;

    public VideoPlayRecyclerView(Context context) {
        super(context);
        this.init();
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.setBackgroundColor(COLOR_BG); // 背景色;
        // init the components
        this.tvTip = new TextView(this.getContext());
        this.tvTip.setTextSize(TEXT_SIZE);
        this.tvTip.setTextColor(TEXT_COLOR); // 字体颜色
        this.tvTip.setGravity(Gravity.CENTER_HORIZONTAL); // 水平居中
        // Added before the list, and FrameLayout draws later children on top, so the hint stays
        // covered until a drag moves the list aside.
        this.addView(this.tvTip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.recyclerView = new NestRecyclerView(this.getContext());
        this.addView(this.recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Kept in a field because setAdapter and scrollToPosition both go through it.
        layoutManager = new PagerLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The adapter doubles as the layout manager's page change listener, so it gets page change
     * callbacks as well as binding items.
     */
    public void setAdapter(VideoPlayAdapter adapter) {
        this.recyclerView.setAdapter(adapter);
        layoutManager.setOnPageChangeListener(adapter);
    }

    /**
     * Offset 0 lines the target item's top up with the list's top edge.
     */
    public void scrollToPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because they stay fixed while this view's children are
                // moved by setY during the drag.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float mMoveX = ev.getRawX() - mDownX;
                float mMoveY = ev.getRawY() - mDownY;
                float absY = Math.abs(mMoveY);
                float absX = Math.abs(mMoveX);
                // Mostly vertical downward move while the list shows its top: claim the gesture so
                // onTouchEvent drives the pull. For example, 40px down and 10px across at the top
                // is intercepted, while 10px down and 40px across is not.
                if (mMoveY > 0 && absY > absX && !recyclerView.canScrollVertically(-1)) {
                    return true;
                } else if (mMoveY < 0 && absY > absX && !recyclerView.canScrollVertically(1)) {
                    return true;
                }
                break;
        }
        // Down events and moves that don't qualify fall through to the default, which does not
        // intercept, so the list keeps scrolling normally.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a reset, or if no down event was recorded by onInterceptTouchEvent, the first
        // event seen here becomes the reference point.
        if (mDownY == -1) {
            mDownY = event.getRawY();
        }
        if (mLastY == -1) {
            mLastY = event.getRawY();
        }
        // Any action other than ACTION_MOVE, such as up or cancel, goes to the default branch and
        // ends the drag.
        switch (event.getAction()) {
            //手指移动的时候，就是给recyclerView和tvTip更新位置
            case MotionEvent.ACTION_MOVE:
                //下拉的时候，马上给tvTip设置文本
                float mMoveY = event.getRawY() - mDownY;
                // The text check below reads the list's offset from the previous move, before this
                // move's setY updates it.
                if (mMoveY > 0 && !recyclerView.canScrollVertically(-1)) {
                    //小于最大拉动高度
                    if (recyclerView.getY() > 0 && recyclerView.getY() < LOAD_HEIGHT) {
                        tvTip.setText("下拉刷新");
                    } else {
                        tvTip.setText("松开刷新");
                    }
                    // The hint sits TEXT_MARGIN above the list's shifted top edge, inside the gap
                    // the pull opens.
                    tvTip.setY(mMoveY / DRAG_RATE - TEXT_MARGIN);
                    recyclerView.setY(mMoveY / DRAG_RATE);
                    isPulling = true;
                } else if (mMoveY < 0 && !recyclerView.canScrollVertically(1)) {
                    // Pull-up mirrors pull-down: the offset is negative, so its magnitude is what
                    // gets compared with LOAD_HEIGHT.
                    if (recyclerView.getY() < 0 && 0 - recyclerView.getY() < LOAD_HEIGHT) {
                        tvTip.setText("上拉加载更多");
                    } else {
                        tvTip.setText("松开加载");
                    }
                    // Places the hint TEXT_MARGIN below the list's shifted bottom edge: with a
                    // height of 1000 and a move of -250, the list sits at -100 and the hint at 900
                    // + TEXT_MARGIN.
                    tvTip.setY(getHeight() + mMoveY / DRAG_RATE + TEXT_MARGIN);
                    recyclerView.setY(mMoveY / DRAG_RATE);
                    isPulling = true;
                }
                mLastY = event.getRawY();
                break;
            default:
                //重置
                mDownY = -1;
                // Clearing both to -1 lets the next gesture's first event reseed them.
                mLastY = -1;
                //这里分为两种情况，是否触发上拉加载或者下拉刷新会有不同的动效
                if (isPulling) {
                    // A positive offset means a pull-down was in progress, anything else a
                    // pull-up; the hint animation is built from the hint's Y at the moment of
                    // release.
                    if (recyclerView.getY() > 0) {
                        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0f, 0f, tvTip.getY(), -TEXT_MARGIN - tvTip.getHeight());
                        Log.d("myloadmore", "myloadmore recyclerView.getY() = " + recyclerView.getY());
                        //超过指定阈值，就开始进行刷新
                        if (recyclerView.getY() > LOAD_HEIGHT) {
                            Log.d("myloadmore", "myloadmore onpullrefresh");
                            // Example: where LOAD_HEIGHT is 150px, the finger must travel more
                            // than 375px down (375 / 2.5 = 150) for a release to refresh.
                            onPullrefresh(mTranslateAnimation);
                        } else {
                            //没有超过指定阈值，就不进行刷新
                            notRefreshLoadMoreAnimation(mTranslateAnimation);
                        }
                    } else {
                        // In the pull-up case the hint's animation heads past the bottom edge
                        // instead of above the top.
                        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0f, 0f, tvTip.getY(), getHeight() + TEXT_MARGIN);
                        Log.d("myloadmore", "myloadmore recyclerView.getY() = " + recyclerView.getY());
                        // A pull-up beyond LOAD_HEIGHT triggers load more; a shorter one just
                        // springs back.
                        if (0 - recyclerView.getY() > LOAD_HEIGHT) {
                            Log.d("myloadmore", "myloadmore onladmore");
                            onLoadmore(mTranslateAnimation);
                        } else {
                            notRefreshLoadMoreAnimation(mTranslateAnimation);
                        }
                    }
                    // Cleared only after a release that actually moved the list, so taps and
                    // horizontal gestures skip the animations above.
                    isPulling = false;
                }
                break;
        }
        // The event still goes through FrameLayout's default handling, and its result is what this
        // method returns.
        return super.onTouchEvent(event);
    }

    /**
     * Parks the list LOAD_HEIGHT above rest and moves the hint into the freed strip at the bottom;
     * the load listener runs when the hint animation ends.
     */
    private void onLoadmore(TranslateAnimation mTranslateAnimation) {
        // Removing any pending timeout before posting keeps a single stop scheduled, three seconds
        // after the latest trigger.
        App.getHandler().removeCallbacks(stopLoadMoreRunnable);
        App.getHandler().postDelayed(stopLoadMoreRunnable, 3000);
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTip.setY(getHeight() - LOAD_HEIGHT / 2);
                tvTip.setText("正在加载");
                if (onLoadMoreistener != null) {
                    onLoadMoreistener.onLoadMore();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The real Y is set to its final place first; the animation's deltas are relative to that
        // place and only draw the motion toward it.
        tvTip.setY(getHeight() - LOAD_HEIGHT / 2);
        tvTip.startAnimation(mTranslateAnimation);

        // The start delta oldY + LOAD_HEIGHT is measured from the new Y of -LOAD_HEIGHT, so the
        // list is first drawn where it was released. Released at -200 with LOAD_HEIGHT 150, the
        // delta is -50, so it is drawn at -200 and ends at -150.
        TranslateAnimation mTranslateAnimation1 = new TranslateAnimation(0f, 0f, recyclerView.getY() + LOAD_HEIGHT, 0f);
        mTranslateAnimation1.setDuration(300);
        mTranslateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerView.setY(0 - LOAD_HEIGHT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recyclerView.setY(0 - LOAD_HEIGHT);
        recyclerView.startAnimation(mTranslateAnimation1);
    }

    /**
     * Mirror of onLoadmore: the list is parked LOAD_HEIGHT below rest, the hint sits at
     * LOAD_HEIGHT / 2 in the gap above, and the refresh listener runs once the hint animation
     * ends.
     */
    private void onPullrefresh(TranslateAnimation mTranslateAnimation) {
        App.getHandler().removeCallbacks(stopRefreshRunnable);
        App.getHandler().postDelayed(stopRefreshRunnable, 3000);
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTip.setY(LOAD_HEIGHT / 2);
                tvTip.setText("正在刷新");
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tvTip.setY(LOAD_HEIGHT / 2);
        tvTip.startAnimation(mTranslateAnimation);

        // Delta oldY - LOAD_HEIGHT makes the list start drawn at its release position; released at
        // 200 with LOAD_HEIGHT 150, the start delta is 50 from the new Y of 150.
        TranslateAnimation mTranslateAnimation1 = new TranslateAnimation(0f, 0f, recyclerView.getY() - LOAD_HEIGHT, 0f);
        mTranslateAnimation1.setDuration(300);
        mTranslateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerView.setY(LOAD_HEIGHT);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recyclerView.setY(LOAD_HEIGHT);
        recyclerView.startAnimation(mTranslateAnimation1);
    }

    /**
     * 停止上拉加载的行为
     */
    public void stopLoadMore() {
        // Cancels the pending timeout so a caller's stop and the timer's stop don't both run; the
        // return only plays while the list sits above rest, so during a refresh or at rest the
        // call does nothing.
        App.getHandler().removeCallbacks(stopLoadMoreRunnable);
        if (recyclerView.getY() < 0) {
            tvTipBack();
            recyclerViewBack();
        }
    }

    /**
     * 停止下拉刷新的行为
     */
    public void stopRefresh() {
        App.getHandler().removeCallbacks(stopRefreshRunnable);
        // Only acts while the list is still below rest, so a repeated call, or one made during a
        // load more, leaves the view alone.
        if (recyclerView.getY() > 0) {
            tvTipBack();
            recyclerViewBack();
        }
    }

    private void recyclerViewBack() {
        // The list's Y jumps to 0 at once, and the start delta equal to the old Y draws it sliding
        // back from where it was parked.
        TranslateAnimation mTranslateAnimation1 = new TranslateAnimation(0f, 0f, recyclerView.getY(), 0);
        mTranslateAnimation1.setDuration(300);
        mTranslateAnimation1.setAnimationListener(new Animation.AnimationListener() {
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
        recyclerView.startAnimation(mTranslateAnimation1);
    }

    private void tvTipBack() {
        // Both pull directions hide the hint above the top edge, where it stays until the next
        // drag places it again.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0f, 0f, tvTip.getY(), -TEXT_MARGIN - tvTip.getHeight());
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTip.setY(-TEXT_MARGIN - tvTip.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvTip.setY(0);
        tvTip.startAnimation(mTranslateAnimation);
    }

    /**
     * Used when a release falls short of LOAD_HEIGHT: the hint and the list slide back to rest and
     * no listener is called.
     */
    private void notRefreshLoadMoreAnimation(TranslateAnimation mTranslateAnimation) {
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTip.setY(-TEXT_MARGIN - tvTip.getHeight());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvTip.setY(0);
        tvTip.startAnimation(mTranslateAnimation);

        TranslateAnimation mTranslateAnimation1 = new TranslateAnimation(0f, 0f, recyclerView.getY(), 0);
        mTranslateAnimation1.setDuration(300);
        mTranslateAnimation1.setAnimationListener(new Animation.AnimationListener() {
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
        recyclerView.startAnimation(mTranslateAnimation1);
    }

    private String getPullRefreshText() {
        return "没有更多作品啦";
    }

    private String getLoadMoreText() {
        return "已经到底了";
    }

    /**
     * May be left unset; the call site checks for null before invoking it.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshistener) {
        this.onRefreshListener = onRefreshistener;
    }

    public void setOnLoadMoreistener(OnLoadMoreistener onLoadMoreistener) {
        this.onLoadMoreistener = onLoadMoreistener;
    }

    /**
     * Called after the refresh slide-in finishes; the list returns to rest when stopRefresh is
     * called, or after three seconds otherwise.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Called after the load-more slide-in finishes; the list returns to rest when stopLoadMore is
     * called, or after three seconds otherwise.
     */
    public interface OnLoadMoreistener {
        void onLoadMore();
    }
}
