/*
 * Binds BaseSearchFragment's three list views by id from the given root view and clears them in
 * unbind, which throws if called a second time.
 */
package com.rennobex.education.activity.search.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    private BaseSearchFragment target;


    public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.rv_list = null;
        target.empty_view = null;
        target.refreshLayout = null;
    }
}
