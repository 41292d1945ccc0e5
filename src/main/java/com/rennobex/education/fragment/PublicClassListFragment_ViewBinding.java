/*
 * Binds the list, empty view and refresh layout of PublicClassListFragment, after the base list
 * bindings done by BaseListFragment_ViewBinding. Unbind clears these fields first and then lets
 * the base class clear its own.
 */
package com.rennobex.education.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseListFragment_ViewBinding;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PublicClassListFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private PublicClassListFragment target;

    /**
     * super runs first, so the base bindings are in place before these fields are set; each id
     * must exist in source or the lookup throws.
     */
    public PublicClassListFragment_ViewBinding(PublicClassListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        PublicClassListFragment target = this.target;
        // A second unbind throws here, before the base unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.empty_view = null;
        target.refreshLayout = null;

        // The base bindings are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
