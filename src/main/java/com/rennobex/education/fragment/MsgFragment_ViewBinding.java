/*
 * Finds the status-bar spacer and the title in the root view and stores them on MsgFragment. The
 * spacer is bound as a plain View, while the title must be a TextView. unbind() may run only once
 * and throws if it is called again.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;

/**
 * Binds MsgFragment's status-bar spacer and title, and clears them again on unbind.
 */
public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;

    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;

        // No cast is made here, so any view type with this id is accepted.
        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgFragment target = this.target;
        // The target is cleared on the first unbind(), which is how a repeated call is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.v_status_bar = null;
        target.tv_title = null;
    }
}
