/*
 * Binds TeachStudentsActivity's three @BindView fields (the list, its empty view and the refresh
 * layout) from a root view, and nulls them in unbind. The one-argument constructor binds against
 * the window's decor view. No click handlers are set up, so nothing else needs releasing.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeachStudentsActivity_ViewBinding implements Unbinder {
    private TeachStudentsActivity target;



    public TeachStudentsActivity_ViewBinding(TeachStudentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeachStudentsActivity_ViewBinding(final TeachStudentsActivity target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so a missing id or a view of the wrong class
        // fails when binding runs.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);

    }

    @Override
    public void unbind() {
        TeachStudentsActivity target = this.target;
        // A second unbind call throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.empty_view=null;
        target.refreshLayout=null;
    }
}
