/*
 * Connects MineFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id in the source view, stores view references in the
 * fragment's fields, and attaches click listeners that forward to fragment methods. The listening
 * views are also kept in private fields so that unbind can detach their listeners. Unbind must be
 * called once, after construction; a second call throws.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

/**
 * Holds the bound fragment until unbind; the fragment's view fields are valid only between
 * construction and unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Each field keeps a view with a click listener attached, so unbind can remove that listener
     * without looking the view up again.
     */
    private View llStudentWalletView;
    private View llStudyOrderView;
    private View llHistoryOrderView;
    private View llCommentOrderView;
    private View ivMyWalletView;
    private View ivTeachProfitView;
    private View llPayForVipView;
    private View ivMsgView;
    private View ivSettingsView;
    private View llUserInfoView;

    /**
     * The lookup order does not matter, but every id must exist in source. Utils.findRequiredView
     * and findRequiredViewAsType throw if a view is missing or has the wrong type, using the
     * quoted description in the message. Views are looked up under source, so the layout must
     * already be inflated.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.gl_layout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'gl_layout'", GridLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_vip_info = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'tv_vip_info'", TextView.class);
        target.tv_vip_button = Utils.findRequiredViewAsType(source, R.id.tv_vip_button, "field 'tv_vip_button'", TextView.class);
        target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
        View view;
        // This single view fills a field and also takes a click listener, which is why it is
        // looked up once and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.ll_student_wallet, "field 'll_student_wallet' and method 'iv_my_wallet'");
        target.ll_student_wallet = Utils.castView(view, R.id.ll_student_wallet, "field 'll_student_wallet'", LinearLayout.class);
        llStudentWalletView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // fast double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_my_wallet();
            }
        });
        target.ll_is_teacher_wallet = Utils.findRequiredViewAsType(source, R.id.ll_is_teacher_wallet, "field 'll_is_teacher_wallet'", LinearLayout.class);
        target.fl_bg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
        target.v_unread_msg = Utils.findRequiredView(source, R.id.v_unread_msg, "field 'v_unread_msg'");
        view = Utils.findRequiredView(source, R.id.ll_study_order, "method 'll_study_order'");
        llStudyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_study_order();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_order, "method 'll_history_order'");
        llHistoryOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_history_order();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment_order, "method 'll_comment_order'");
        llCommentOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_comment_order();
            }
        });
        // Both the student wallet row and this icon call iv_my_wallet, so the two views lead to
        // the same action.
        view = Utils.findRequiredView(source, R.id.iv_my_wallet, "method 'iv_my_wallet'");
        ivMyWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_my_wallet();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_teach_profit, "method 'iv_teach_profit'");
        ivTeachProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_teach_profit();
            }
        });
        // Although the view id is ll_pay_for_vip, the fragment method it calls is pay_for_vip.
        view = Utils.findRequiredView(source, R.id.ll_pay_for_vip, "method 'pay_for_vip'");
        llPayForVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay_for_vip();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_msg, "method 'iv_msg'");
        ivMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_msg();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'settings'");
        ivSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settings();
            }
        });
        // Tapping the user info row calls clickHead, not a method named after the view.
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'clickHead'");
        llUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHead();
            }
        });
    }

    /**
     * Releases the fragment's view fields and click listeners so the bound views and the fragment
     * no longer reference each other after the view is destroyed.
     */
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Clearing target first makes any second unbind throw here before it touches the fields,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these fields must allow for null.
        target.v_status_bar = null;
        target.gl_layout = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.tv_vip_info = null;
        target.tv_vip_button = null;
        target.tv_wallet_money = null;
        target.ll_student_wallet = null;
        target.ll_is_teacher_wallet = null;
        target.fl_bg = null;
        target.v_unread_msg = null;

        // Each listener is set to null before its field is dropped, because the view would
        // otherwise keep a reference to the fragment through the anonymous listener.
        llStudentWalletView.setOnClickListener(null);
        llStudentWalletView = null;
        llStudyOrderView.setOnClickListener(null);
        llStudyOrderView = null;
        llHistoryOrderView.setOnClickListener(null);
        llHistoryOrderView = null;
        llCommentOrderView.setOnClickListener(null);
        llCommentOrderView = null;
        ivMyWalletView.setOnClickListener(null);
        ivMyWalletView = null;
        ivTeachProfitView.setOnClickListener(null);
        ivTeachProfitView = null;
        llPayForVipView.setOnClickListener(null);
        llPayForVipView = null;
        ivMsgView.setOnClickListener(null);
        ivMsgView = null;
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
        llUserInfoView.setOnClickListener(null);
        llUserInfoView = null;
    }
}
