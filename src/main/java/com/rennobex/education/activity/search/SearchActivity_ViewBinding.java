/*
 * Connects SearchActivity's annotated fields and click handlers to views found by id, and undoes
 * that in unbind. The constructor looks up each view under the source view and assigns it to the
 * activity's field. For the cancel and clear views it also installs click listeners that call
 * search() and clear(). Those two views are kept in fields so unbind can detach their listeners,
 * and unbind may run only once.
 */
package com.rennobex.education.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.SearchHistoryView;
import com.google.android.material.tabs.TabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View tvSearchCancelView;
    private View ivSearchKwClearView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no source given, lookups start from the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, and the
        // message names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
        target.search_history_view = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'search_history_view'", SearchHistoryView.class);
        target.et_search_kw = Utils.findRequiredViewAsType(source, R.id.et_search_kw, "field 'et_search_kw'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tv_search_cancel' and method 'search'");
        target.tv_search_cancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tv_search_cancel'", TextView.class);
        tvSearchCancelView = view;
        // The debouncing listener drops rapid repeat taps, so a quick burst of taps calls search()
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });

        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear' and method 'clear'");
        target.iv_search_kw_clear = Utils.castView(view, R.id.iv_search_kw_clear, "field 'iv_search_kw_clear'", ImageView.class);
        ivSearchKwClearView = view;
        // Same wiring for the clear icon, which calls clear().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.search_history_view = null;
        target.et_search_kw = null;
        target.tv_search_cancel = null;
        target.ll_search = null;
        target.iv_search_kw_clear = null;

        // Listeners are detached so the views no longer refer back to the activity.
        tvSearchCancelView.setOnClickListener(null);
        tvSearchCancelView = null;
        ivSearchKwClearView.setOnClickListener(null);
        ivSearchKwClearView = null;
    }
}
