/*
 * Wires TeachProfitActivity's @BindView fields and its @OnClick handler to views under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. The two-argument constructor looks up each id as required, so a missing id fails
 * at bind time. The ll_tixian view is kept in a field because unbind must remove its listener.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class TeachProfitActivity_ViewBinding implements Unbinder {
    private TeachProfitActivity target;

    private View view7f090240;

    public TeachProfitActivity_ViewBinding(TeachProfitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeachProfitActivity_ViewBinding(final TeachProfitActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'viewPager'", ViewPager.class);


        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_accumulated_earnings = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_earnings, "field 'tv_accumulated_earnings'", TextView.class);
        target.tv_accumulated_outlay = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_outlay, "field 'tv_accumulated_outlay'", TextView.class);

        view7f090240 = Utils.findRequiredView(source, R.id.ll_tixian, "method 'tixian'");
        // DebouncingOnClickListener passes the click to doClick, which calls target.tixian().
        view7f090240.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tixian();
            }
        });

    }

    @Override
    public void unbind() {
        TeachProfitActivity target = this.target;
        // unbind can run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        target.tv_balance = null;
        target.tv_accumulated_earnings = null;
        target.tv_accumulated_outlay = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds it after unbind.
        view7f090240.setOnClickListener(null);
        view7f090240 = null;
    }
}
