/*
 * Builds the "mine" tab from the login state and role held in SystemConfig, and sends each tap
 * either to a feature screen or to the login page. refrashPageData is the central render step: it
 * picks the header, the visible wallet panel and a list of Item entries, which addItem turns into
 * grid cells sharing one click listener that switches on click_id. onResume fetches a fresh
 * profile, saves it into SystemConfig and re-renders in the callback, while the VIP and wallet
 * requests run alongside it. Login, logout and profile-change events also re-render from
 * SystemConfig. An unread-message watcher is added in initView and removed in onDestroy, and shows
 * a dot whenever the count is positive.
 */
package com.rennobex.education.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.im.ConversationActivity;
import com.rennobex.education.activity.pay.PayForVipActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.settings.SettingsActivity;
import com.rennobex.education.activity.teacher.ChooseUpClassTypeActivity;
import com.rennobex.education.activity.teacher.MyTeachPlaneActivity;
import com.rennobex.education.activity.teacher.MyUplaodClassActivity;
import com.rennobex.education.activity.teacher.TeachOrderListActivity;
import com.rennobex.education.activity.teacher.TeachProfitActivity;
import com.rennobex.education.activity.teacher.TeachStudentsActivity;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.activity.teacher.UpTeachTimeActivity;
import com.rennobex.education.activity.teacher.UpWorksActivity;
import com.rennobex.education.activity.user.CommentOrderListActivity;
import com.rennobex.education.activity.user.EditUserInfoActivity;
import com.rennobex.education.activity.user.HistoryOrderActivity;
import com.rennobex.education.activity.user.MyStudyPlaneActivity;
import com.rennobex.education.activity.user.StudentsListActivity;
import com.rennobex.education.activity.user.UserAuthActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.activity.user.UserStudyOrderListActivity;
import com.rennobex.education.activity.wallet.MyWalletActivity;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserInfo;
import com.rennobex.education.http.entity.VipInfo;
import com.rennobex.education.http.entity.WalletInfo;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.MoneyUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";
    private static final int KECHEN_REQUEST_CODE = 1001;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.v_status_bar)
    View v_status_bar;

    @BindView(R.id.v_unread_msg)
    View v_unread_msg;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.gl_layout)
    GridLayout gl_layout;

    @BindView(R.id.ll_is_teacher_wallet)
    LinearLayout ll_is_teacher_wallet;

    @BindView(R.id.ll_student_wallet)
    LinearLayout ll_student_wallet;

    @BindView(R.id.fl_bg)
    FrameLayout fl_bg;

    @BindView(R.id.tv_wallet_money)
    TextView tv_wallet_money;

    @BindView(R.id.tv_vip_button)
    TextView tv_vip_button;

    @BindView(R.id.tv_vip_info)
    TextView tv_vip_info;

    /**
     * Kept as a field so that the close-button listener created inside checkRelNameOpen can
     * dismiss the dialog it belongs to. Each qualifying tap replaces it with a new dialog.
     */
    private Dialog msgDialog;
    /**
     * ConversationManagerKit calls this with the total unread count. Any count above zero shows
     * the dot, and zero or a negative value hides it. It writes to v_unread_msg, so it is only
     * added once the views are bound.
     */
    ConversationManagerKit.MessageUnreadWatcher messageUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
        @Override
        public void updateUnread(int count) {
            Log.d(TAG, "updateUnread count = " + count);
            if (count > 0)
                v_unread_msg.setVisibility(View.VISIBLE);
            else
                v_unread_msg.setVisibility(View.GONE);
        }
    };

    /**
     * One listener is shared by every grid cell. addItem stores the cell's Item as the view tag,
     * so the tag carries the click_id, and a view without an Item tag is ignored. Ids 6, 7, 8 and
     * 10 go through check methods that gate on login and profile state, and an id outside 0–10
     * does nothing.
     */
    private View.OnClickListener item_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (o == null || !(o instanceof Item))
                return;
            Item item = (Item) o;
            switch (item.click_id) {
                case 0://已传课程
                    startActivity(new Intent(getActivity(), MyUplaodClassActivity.class));
                    break;
                case 1://课程上传 > 选择上传的课程类型页面
                    startActivity(new Intent(getActivity(), ChooseUpClassTypeActivity.class));
                    break;
                case 2://教学安排上传 > 上传教学安排时间页面
                    startActivity(new Intent(getActivity(), UpTeachTimeActivity.class));
                    break;
                case 3://作品上传 > 课程作品上传页面
                    startActivity(new Intent(getActivity(), UpWorksActivity.class));
                    break;
                case 4://授课订单 > 我的授课订单人页面
                    startActivity(new Intent(getActivity(), TeachOrderListActivity.class));
                    break;
                case 5://我的学生 > 我的学生列表页面
                    // The students page gets the current user's id under the key "user_id", while
                    // clickHead passes the id under "user_id_extra".
                    Intent intent = new Intent(getActivity(), TeachStudentsActivity.class);
                    intent.putExtra("user_id", SystemConfig.getUser_id());
                    startActivity(intent);
                    break;
                case 6:
                    checkStudentOpen();
                    break;
                case 7:
                    checkRelNameOpen();
                    break;
                case 8:
                    checkTeacherOpen();
                    break;
                case 9://我的教学安排 > 我的教学安排页面
                    Intent intent1 = new Intent(getActivity(), MyTeachPlaneActivity.class);
                    startActivity(intent1);
                    break;
                case 10://我的学习安排 > 我的学习安排页面
                    checkMyStudyOpen();
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the three subscribers receive
        // events for the fragment's whole life, not only while it is resumed.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with addUnreadWatcher in initView. Without the removal, the manager would
        // keep a reference to this fragment and keep calling into its views.
        ConversationManagerKit.getInstance().removeUnreadWatcher(messageUnreadWatcher);
        EventBusUtils.unregister(this);
    }

    /**
     * All three event handlers only re-render from what SystemConfig holds at that moment. No
     * network request is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccessEvent event) {
        refrashPageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        refrashPageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangeEvent event) {
        refrashPageData();
    }


    /**
     * There are three cases. A logged-in teacher gets all eleven items, 0 to 10, plus the teacher
     * wallet. A logged-in non-teacher gets items 6, 7, 8 and 10 plus the student wallet. A
     * logged-out user gets the same four items, the placeholder header and fl_bg. The order in
     * which items are added sets their order in the grid.
     */
    private void refrashPageData() {
        List<Item> items = new ArrayList<>();
        if (SystemConfig.isLogin()) {
            // Glide shows the default head image both while loading and on failure, so a missing
            // or broken head URL still leaves an avatar in place.
            Glide.with(this)
                    .load(SystemConfig.getUser_head())
                    .placeholder(R.mipmap.main_head_def)
                    .error(R.mipmap.main_head_def)
                    .into(iv_head);
            tv_name.setTextColor(Color.parseColor("#ff333333"));
            tv_name.setText(SystemConfig.getNick_name());
            tv_desc.setText(SystemConfig.getDD_id());
            if (SystemConfig.isTeacher()) {
                items.add(new Item(0, R.mipmap.yichuan_kecheng, "已传课程"));
                items.add(new Item(1, R.mipmap.kecheng_up, "课程上传"));
                items.add(new Item(2, R.mipmap.jiaoxue_anpai_up, "教学安排上传"));
                items.add(new Item(3, R.mipmap.zuopin_up, "作品上传"));
                items.add(new Item(4, R.mipmap.shouke_dingdan, "授课订单"));
                items.add(new Item(5, R.mipmap.wode_xueshen, "我的学生"));
                items.add(new Item(6, R.mipmap.xueyuan_xinxi, "学员信息"));
                items.add(new Item(7, R.mipmap.shiming_renzheng, "实名认证"));
                items.add(new Item(8, R.mipmap.jiaoshi_renzhen, "教师认证"));
                items.add(new Item(9, R.mipmap.wode_jiaoxueanpai, "我的教学安排"));
                items.add(new Item(10, R.mipmap.wode_xuexi_anpai, "我的学习安排"));
                ll_is_teacher_wallet.setVisibility(View.VISIBLE);
                ll_student_wallet.setVisibility(View.GONE);
                fl_bg.setVisibility(View.GONE);
            } else {
                items.add(new Item(6, R.mipmap.xueyuan_xinxi, "学员信息"));
                items.add(new Item(7, R.mipmap.shiming_renzheng, "实名认证"));
                items.add(new Item(8, R.mipmap.jiaoshi_renzhen, "教师认证"));
                items.add(new Item(10, R.mipmap.wode_xuexi_anpai, "我的学习安排"));
                ll_is_teacher_wallet.setVisibility(View.GONE);
                ll_student_wallet.setVisibility(View.VISIBLE);
                fl_bg.setVisibility(View.GONE);
            }
        } else {
            items.add(new Item(6, R.mipmap.xueyuan_xinxi, "学员信息"));
            items.add(new Item(7, R.mipmap.shiming_renzheng, "实名认证"));
            items.add(new Item(8, R.mipmap.jiaoshi_renzhen, "教师认证"));
            items.add(new Item(10, R.mipmap.wode_xuexi_anpai, "我的学习安排"));
            tv_name.setTextColor(Color.parseColor("#ffFF6A8D"));
            tv_name.setText("加入乐学");
            tv_desc.setText("登录或注册账号");
            iv_head.setImageResource(R.mipmap.main_head_def);
            ll_is_teacher_wallet.setVisibility(View.GONE);
            ll_student_wallet.setVisibility(View.GONE);
            fl_bg.setVisibility(View.VISIBLE);
        }
        // Clearing first is required because this runs on every resume and every event. Without
        // it, a second render would append a second copy of every cell.
        gl_layout.removeAllViews();
        addItem(gl_layout, items);
    }

    /**
     * Runs only when logged in and the student wallet panel is visible. That visibility comes from
     * the previous refrashPageData run: onResume calls this before its profile request returns, so
     * the role shown last time decides whether the balance is fetched. A failed request leaves the
     * previous amount on screen.
     */
    private void refreshWalletMoney() {
        if (!SystemConfig.isLogin() || ll_student_wallet.getVisibility() != View.VISIBLE)
            return;
        OkHttpUtils.get().url("https://api.school-app.example/v1/customer/wallet").build()
                .execute(new ObjCallBack<WalletInfo>(getActivity()) {
                    @Override
                    public void onResponse(WalletInfo obj, int code, String message) {
                        if (obj != null) {
                            // The raw balance goes through MoneyUtils.formatPayment, and the
                            // displayed text is the currency sign, a space and that formatted
                            // value.
                            String balance = MoneyUtils.formatPayment(obj.getBalance());
                            tv_wallet_money.setText("¥ " + balance);
                        }
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    private void refreshTeachProfit() {
    }

    /**
     * The VIP button and caption end in one of two states. Being logged out, a request error or a
     * null body all give the purchase prompt. A non-null VipInfo gives the renew label plus the
     * end time placed before the expiry suffix.
     */
    private void refreshVip() {
        if (!SystemConfig.isLogin()) {
            tv_vip_button.setText("开通");
            tv_vip_info.setText("购买公开课会员");
            return;
        }
        OkHttpUtils.get().url("https://api.school-app.example/v1/vip/member").build()
                .execute(new ObjCallBack<VipInfo>(getActivity(), false, false) {
                    @Override
                    public void onResponse(VipInfo info, int code, String message) {
                        if (info != null) {
                            tv_vip_button.setText("立即续费");
                            tv_vip_info.setText(String.format("%s到期", info.getEnd_time()));
                        } else {
                            tv_vip_button.setText("开通");
                            tv_vip_info.setText("购买公开课会员");
                        }
                    }

                    @Override
                    public void onError(HttpError e) {
                        tv_vip_button.setText("开通");
                        tv_vip_info.setText("购买公开课会员");
                    }
                });
    }


    /**
     * The three order buttons follow one pattern: a logged-in user opens the list, and anyone else
     * is sent to the login page.
     */
    @OnClick(R.id.ll_study_order)
    void ll_study_order() {
        if (SystemConfig.isLogin())
            startActivity(new Intent(getActivity(), UserStudyOrderListActivity.class));
        else
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @OnClick(R.id.ll_history_order)
    void ll_history_order() {
        if (SystemConfig.isLogin())
            startActivity(new Intent(getActivity(), HistoryOrderActivity.class));
        else
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @OnClick(R.id.ll_comment_order)
    void ll_comment_order() {
        if (SystemConfig.isLogin())
            startActivity(new Intent(getActivity(), CommentOrderListActivity.class));
        else
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    /**
     * This is bound to both the wallet icon and the student wallet panel. Unlike the order
     * buttons, it has no login check.
     */
    @OnClick({R.id.iv_my_wallet, R.id.ll_student_wallet})
    void iv_my_wallet() {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    @OnClick(R.id.iv_teach_profit)
    void iv_teach_profit() {
        startActivity(new Intent(getActivity(), TeachProfitActivity.class));
    }

    @OnClick(R.id.pay_for_vip)
    void pay_for_vip() {
        if (SystemConfig.isLogin()) {
            startActivity(new Intent(getActivity(), PayForVipActivity.class));
        } else
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    /**
     * Opening conversations needs the app login first, then an IM session. If IMUtils reports no
     * IM session, it logs in and opens the conversation list only from onSuccess. On error it
     * logs, shows a toast and stays on this page.
     */
    @OnClick(R.id.iv_msg)
    void iv_msg() {
        if (SystemConfig.isLogin()) {
            if (IMUtils.isIMLogin()) {
                startActivity(new Intent(getActivity(), ConversationActivity.class));
            } else {
                IMUtils.login(new IMUtils.IMLoginCallBack() {
                    @Override
                    public void onError(String msg) {
                        Log.d(TAG, "isIMLogin  onError" + msg);
                        toastShort("请退出app重试");
                    }

                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(getActivity(), ConversationActivity.class));
                    }
                });
            }
        } else
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @OnClick(R.id.iv_settings)
    void settings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    /**
     * Opens the user's own profile page with their id under "user_id_extra". A logged-out user
     * goes to the login page instead.
     */
    @OnClick(R.id.iv_head)
    void clickHead() {
        if (SystemConfig.isLogin()) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("user_id_extra", SystemConfig.getUser_id());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // On KITKAT and later, the placeholder view above the header takes the status bar's
        // height. The height is written into the view's existing LayoutParams object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams controlParams = v_status_bar.getLayoutParams();
            controlParams.height = height;
        }
        // Added here rather than in onCreate because the watcher updates v_unread_msg, which
        // exists only after the view is bound. It is removed in onDestroy.
        ConversationManagerKit.getInstance().addUnreadWatcher(messageUnreadWatcher);
    }

    /**
     * When logged in, the render waits for the profile response. Success saves the new UserInfo
     * into SystemConfig before rendering, and an error renders from the values already stored.
     * Until then the header shows the previous render. The VIP, profit and wallet refreshes start
     * at once without waiting for the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SystemConfig.isLogin()) {
            OkHttpUtils.get().url("https://api.school-app.example/v1/customer/info").addParams("user_id",
                    String.valueOf(SystemConfig.getUser_id()))
                    .build()
                    .execute(new ObjCallBack<UserInfo>(getActivity(), false, false) {
                        @Override
                        public void onResponse(UserInfo info, int code, String message) {
                            SystemConfig.save(info);
                            refrashPageData();
                        }

                        @Override
                        public void onError(HttpError e) {
                            refrashPageData();
                        }
                    });
            refreshVip();
            refreshTeachProfit();
            refreshWalletMoney();
        } else {
            // The logged-out path sets the same VIP labels as refreshVip's logged-out branch, then
            // renders synchronously, because there is no profile to fetch.
            tv_vip_button.setText("开通");
            tv_vip_info.setText("购买公开课会员");
            refrashPageData();
        }
    }


    /**
     * Opens the study plan only when the user is logged in and their profile is complete. A
     * logged-in user with an incomplete profile gets no response to the tap.
     */
    private void checkMyStudyOpen() {
        if (SystemConfig.isLogin()) {
            if (SystemConfig.isInfo_complete()) {
                startActivity(new Intent(getActivity(), MyStudyPlaneActivity.class));
            }
        } else {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    /**
     * Each gate that fails sends the user to the page that satisfies it: login, then a complete
     * profile, then real-name status. Only a user who passes all three reaches teacher
     * authentication. Otherwise UserAuthActivity opens with is_teacher_auth set to true.
     */
    private void checkTeacherOpen() {
        if (SystemConfig.isLogin()) {
            if (SystemConfig.isInfo_complete()) {
                if (SystemConfig.isIs_real_name()) {
                    Intent intent = new Intent(getActivity(), TeacherAuthActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UserAuthActivity.class);
                    intent.putExtra("is_teacher_auth", true);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    /**
     * Uses the same login and profile gates as checkTeacherOpen. A user who is already real-name
     * verified gets a one-button message dialog instead of a new page.
     */
    private void checkRelNameOpen() {
        if (SystemConfig.isLogin()) {
            if (SystemConfig.isInfo_complete()) {
                if (SystemConfig.isIs_real_name()) {
                    msgDialog = DialogUtil.createMsgDialog(getActivity(), "您已完成实名认证", "关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgDialog.dismiss();
                        }
                    }, null, null);
                    msgDialog.show();
                } else {
                    Intent intent = new Intent(getActivity(), UserAuthActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    /**
     * The student list needs both login and a complete profile. An incomplete profile opens the
     * profile editor instead.
     */
    private void checkStudentOpen() {
        if (SystemConfig.isLogin()) {
            if (SystemConfig.isInfo_complete()) {
                Intent intent = new Intent(getActivity(), StudentsListActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    /**
     * Each Item gets its own inflated mine_item. Inflating with a null parent means the cell's
     * size comes only from the GridLayout.LayoutParams built below. The Item is set as the tag, so
     * item_click_listener can read its click_id.
     */
    private void addItem(GridLayout gl, List<Item> items) {
        for (Item item : items) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_item, null);
            ImageView iv_img = itemView.findViewById(R.id.iv_img);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setTag(item);
            itemView.setOnClickListener(item_click_listener);
            iv_img.setImageResource(item.res_id);
            tv_name.setText(item.name);
            // three columns across the screen minus 15dp padding on each side
            int width = (App.getScreenWidth() - Utils.dip2px(15) * 2) / 3;
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The 30dp top margin puts space between rows, and the wrapped height lets each cell
            // fit its icon and label.
            layoutParams.topMargin = Utils.dip2px(30);
            gl.addView(itemView, layoutParams);
        }
    }

    /**
     * click_id is what the shared listener switches on, and it is independent of grid position. In
     * the non-teacher list the first cell has id 6, so position and id must not be confused.
     * res_id is the icon resource and name is the label text.
     */
    class Item {
        public Item(int click_id, int res_id, String name) {
            this.click_id = click_id;
            this.res_id = res_id;
            this.name = name;
        }

        public int click_id;
        public int res_id;
        public String name;
    }


}
