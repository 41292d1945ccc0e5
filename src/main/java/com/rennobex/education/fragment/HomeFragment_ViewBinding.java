/*
 * Connects HomeFragment to its layout. The constructor finds each required view under the root,
 * writes it into the fragment's field, and wires five click targets to the fragment's handler
 * methods through debouncing listeners, which drop clicks fired in quick succession. Each clicked
 * view is kept in its own field so that unbind can remove its listener. unbind nulls the
 * fragment's fields and detaches the listeners, and it may run only once per binding.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind runs, which marks this binding as cleared.
     */
    private HomeFragment target;

    /**
     * These fields hold the views that received click listeners, one per handler, so unbind can
     * detach each of them.
     */
    private View view7f0901a0;

    private View view7f09021a;

    private View view7f090230;

    private View view7f09023c;

    private View view7f09020c;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from the layout, and the message names the
        // field from the description string.
        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
        target.tv_gongkaike = Utils.findRequiredViewAsType(source, R.id.tv_gongkaike, "field 'tv_gongkaike'", TextView.class);
        target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
        target.iv_gongkaike = Utils.findRequiredViewAsType(source, R.id.iv_gongkaike, "field 'iv_gongkaike'", ImageView.class);
        View view;
        // iv_head is both a bound field and a click target, so it is looked up once, cast to
        // ImageView, stored, and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'iv_head'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view7f0901a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_head();
            }
        });
        target.iv_is_sign = Utils.findRequiredViewAsType(source, R.id.iv_is_sign, "field 'iv_is_sign'", ImageView.class);
        target.tv_is_sign = Utils.findRequiredViewAsType(source, R.id.tv_is_sign, "field 'tv_is_sign'", TextView.class);
        // The remaining four click targets have no fields in the fragment and are bound only for
        // their handler methods.
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'll_location'");
        view7f09021a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_location();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
        view7f090230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_teacher, "method 'selectTeacher'");
        view7f09023c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTeacher();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gongkaike, "method 'selectGongKaiKe'");
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectGongKaiKe();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target before touching anything else, so a second call hits the check above and
        // throws.
        this.target = null;

        target.v_status_bar = null;
        target.rv_list = null;
        target.tv_teacher = null;
        target.tv_gongkaike = null;
        target.iv_teacher = null;
        target.iv_gongkaike = null;
        target.iv_head = null;
        target.iv_is_sign = null;
        target.tv_is_sign = null;

        // Each anonymous listener captures the fragment, so removing the listeners stops the views
        // from keeping the fragment reachable.
        view7f0901a0.setOnClickListener(null);
        view7f0901a0 = null;
        view7f09021a.setOnClickListener(null);
        view7f09021a = null;
        view7f090230.setOnClickListener(null);
        view7f090230 = null;
        view7f09023c.setOnClickListener(null);
        view7f09023c = null;
        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
    }
}
