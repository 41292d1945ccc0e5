/*
 * Connects UserInfoActivity's annotated fields and click methods to the views in its layout, and
 * later undoes that. The constructor looks up each bound id in the source view, assigns the
 * activity's field, and installs a debouncing click listener that calls the matching handler. It
 * keeps each clicked view so unbind can detach it. unbind clears the activity's view fields and
 * those listeners, and may run only once.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private UserInfoActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove them. For iv_back this is the
     * only reference, since the activity has no field for it.
     */
    private View ivHeadView;
    private View tvFansNumView;
    private View tvFollowNumView;
    private View tvStudentNumView;
    private View tvFollowView;
    private View tvMsgView;
    private View tvUserInfoView;
    private View ivBackView;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // The activity form binds against the window's decor view, so every id is searched for in
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'viewPager'", ViewPager.class);
        View view;
        // Views that are both a field and a click target are found once and then cast, so the
        // field and the listener share the same view object.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'openHead'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        ivHeadView = view;
        // The debouncing listener ignores further clicks until the main thread runs its posted
        // re-enable step, so a fast double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openHead();
            }
        });
        target.tv_dd_id = Utils.findRequiredViewAsType(source, R.id.tv_dd_id, "field 'tv_dd_id'", TextView.class);
        target.tv_kexiao = Utils.findRequiredViewAsType(source, R.id.tv_kexiao, "field 'tv_kexiao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tv_fans_num' and method 'myfans'");
        target.tv_fans_num = Utils.castView(view, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
        tvFansNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myfans();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow_num, "field 'tv_follow_num' and method 'myfollow'");
        target.tv_follow_num = Utils.castView(view, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
        tvFollowNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myfollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_student_num, "field 'tv_student_num' and method 'tv_student_num'");
        target.tv_student_num = Utils.castView(view, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
        tvStudentNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_student_num();
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // tv_follow posts to the server on each accepted click, so the debounce also limits
        // duplicate follow requests.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'tv_follow'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_follow();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'tv_msg'");
        target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        tvMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_msg();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tv_user_info' and method 'openUserInfo'");
        target.tv_user_info = Utils.castView(view, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
        tvUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUserInfo();
            }
        });
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.ll_kecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'll_kecheng'", LinearLayout.class);
        target.ll_name_content = Utils.findRequiredViewAsType(source, R.id.ll_name_content, "field 'll_name_content'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // iv_back is bound only for its click, so no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 16 bound fields so the activity no longer holds its views after unbinding.
        target.tabLayout = null;
        target.viewPager = null;
        target.iv_head = null;
        target.tv_dd_id = null;
        target.tv_kexiao = null;
        target.tv_fans_num = null;
        target.tv_follow_num = null;
        target.tv_student_num = null;
        target.tv_name = null;
        target.tv_follow = null;
        target.tv_msg = null;
        target.tv_user_info = null;
        target.iv_icon = null;
        target.ll_kecheng = null;
        target.ll_name_content = null;
        target.coordinatorLayout = null;

        // Removing each of the eight listeners breaks the link from those views back to the
        // activity through the handler objects.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvFansNumView.setOnClickListener(null);
        tvFansNumView = null;
        tvFollowNumView.setOnClickListener(null);
        tvFollowNumView = null;
        tvStudentNumView.setOnClickListener(null);
        tvStudentNumView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        tvMsgView.setOnClickListener(null);
        tvMsgView = null;
        tvUserInfoView.setOnClickListener(null);
        tvUserInfoView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
