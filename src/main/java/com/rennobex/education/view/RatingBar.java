/*
 * Draws five stars, grey underneath with a gold layer clipped to the rating. Touch sets the rating
 * in half-star steps from 0.5 to 5. The star outline is built once as a path in the constructor
 * and translated for each star in onDraw. Only a change in value redraws the view and notifies the
 * listener.
 */
package com.rennobex.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rennobex.education.util.Utils;

/**
 * 评分星星：5 颗星，点按或拖动按半颗星选分，选中部分为金色。
 */
public class RatingBar extends View {
    private static final int COUNT = 5;
    /**
     * starSize and space set the pitch between stars, starSize + space, which both onDraw and the
     * touch maths use.
     */
    private final int starSize = Utils.dip2px(28);
    private final int space = Utils.dip2px(8);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * rating starts at 0, so no gold is drawn until the first touch.
     */
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a five-pointed star in a starSize square
        float r = starSize / 2f, inner = r * 0.4f;
        // Ten points alternate between the outer radius r and the inner radius 0.4r, 36° apart.
        // The first point is at -90°, so the star's top point faces up.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = r + (float) Math.cos(a) * len, y = r + (float) Math.sin(a) * len;
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired width is five stars and four gaps plus padding. The height is one star.
        setMeasuredDimension(resolveSize(COUNT * starSize + (COUNT - 1) * space + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + space), getPaddingTop());
            paint.setColor(0xffdddddd);
            canvas.drawPath(star, paint);
            // fill is the part of star i to paint gold. For rating 1.5, star 0 gets 1, star 1 gets
            // 0.5 and the rest get 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // The clip keeps only the left fill fraction of the star's square, for example its
                // left half at 0.5. canvas.restore drops the clip before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(0xffffb400);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // This stops a scrolling parent from taking over a horizontal or vertical drag across
            // the stars.
            getParent().requestDisallowInterceptTouchEvent(true);
            float x = event.getX() - getPaddingLeft();
            // stars (with their gaps) to the left of the finger, rounded up to a half star
            float stars = x / (starSize + space);
            // Example: with a pitch of 36 px and a finger at x = 50, stars is about 1.39, doubled
            // and rounded up to 3, giving 1.5. A touch left of the first star still gives 0.5, and
            // one past the last gives 5.
            float value = Math.max(0.5f, Math.min(COUNT, (float) Math.ceil(stars * 2) / 2));
            if (value != rating) {
                rating = value;
                invalidate();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(rating);
                }
            }
            // Returning true for ACTION_DOWN is what lets the MOVE and UP events of the same
            // gesture arrive. Other actions, such as CANCEL, go to the parent class.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
