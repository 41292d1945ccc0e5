/*
 * Shows one user's home profile, chosen by the int id in the launching intent, and lets the viewer
 * follow, message, or open the fans, follows, students, details and avatar screens. initData hides
 * the page and calls refreshData, whose GET response goes to setData; setData stores it in
 * mUserHomeInfo, rebuilds the tab pager for a teacher or an ordinary user, and fills the header.
 * Several click handlers read that stored profile and return early while it is still null. The
 * activity is registered with EventBus from init until onDestroy, and each UserInfoChangeEvent
 * reloads the whole profile.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.teacher.TeachStudentsActivity;
import com.rennobex.education.adapter.pager.BaseUserInfoAdapter;
import com.rennobex.education.adapter.pager.UserInfoTeacherFragmentPagerAdapter;
import com.rennobex.education.adapter.pager.UserInfoUserFragmentPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserHomeInfo;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    /**
     * Intent key for the profile's user id; a missing extra gives -1, which is still sent to the
     * server as the id.
     */
    public static final String USER_ID_EXTRA = "user_id_extra";

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_collect)
    ViewPager viewPager;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_dd_id)
    TextView tv_dd_id;
    @BindView(R.id.tv_kexiao)
    TextView tv_kexiao;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_student_num)
    TextView tv_student_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.ll_kecheng)
    LinearLayout ll_kecheng;
    @BindView(R.id.ll_name_content)
    LinearLayout ll_name_content;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Pager adapter for the last loaded profile; it is replaced on each setData call rather than
     * updated.
     */
    private BaseUserInfoAdapter adapter;

    /**
     * Id read from the intent. setData compares it with the signed-in id to choose the own-profile
     * layout, and it is passed on to the fans, follows and detail screens.
     */
    private int user_id;//用户的ID

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        user_id = getIntent().getIntExtra(USER_ID_EXTRA, -1);
    }

    /**
     * Runs on the main thread. Each event starts a fresh profile request, and a successful reply
     * rebuilds the pager and the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangeEvent event) {
        refreshData();
    }

    @OnClick(R.id.tv_msg)
    void tv_msg() {
        // Opens a one-to-one chat keyed by the loaded profile's user id, sent as a string.
        IMUtils.c2cChat(UserInfoActivity.this, String.valueOf(mUserHomeInfo.getUser_id()));

    }

    /**
     * Last profile returned by the server; it is null until the first successful load, and most
     * click handlers use that as their guard.
     */
    private UserHomeInfo mUserHomeInfo;

    @OnClick(R.id.tv_follow)
    void tv_follow() {
        if (SystemConfig.isLogin()) {
            if (mUserHomeInfo == null) return;
            // Sends the opposite of the current state: a followed user gets 0 (unfollow), and one
            // not yet followed gets 1 (follow).
            int is_follow = 0;//关注状态
            if (mUserHomeInfo.isIs_attention()) {//已经关注
                is_follow = 0;//之前已经关注，现在的状态=取消关注
            } else {
                is_follow = 1;//之前没关注，现在的状态=关注
            }
            // Kept as a final local so the callback applies the state that was requested, even if
            // a refresh replaces mUserHomeInfo before the reply.
            final boolean follow = is_follow == 1;
            // The body names the viewed profile as user_id and the signed-in account as fans_id.
            String json = new JsonBuilder()
                    .addParams("user_id", mUserHomeInfo.getUser_id())
                    .addParams("fans_id", SystemConfig.getUser_id())
                    .addParams("is_follow", is_follow)
                    .build();
            Log.d("ceshi", "json  =  " + json);
            // Posts the JSON body; only onResponse changes the button.
            OkHttpUtils.postString()
                    .url("https://api.edu-app.example/v1/customer/follow")
                    .content(json)
                    .mediaType(Constants.MEDIA_TYPE_JSON)
                    .build()
                    .execute(new ObjCallBack<String>(UserInfoActivity.this) {
                        @Override
                        public void onResponse(String obj, int code, String message) {
                            // The local flag is set to the requested state only after the server
                            // succeeds, not read from the response body. A failed request leaves
                            // both the flag and the button as they were.
                            if (mUserHomeInfo != null) {
                                mUserHomeInfo.setIs_attention(follow);
                                if (mUserHomeInfo.isIs_attention()) {
                                    toastShort("关注成功");
                                    tv_follow.setText("已关注");
                                    tv_follow.setBackgroundResource(R.drawable.bg_red_4);
                                } else {
                                    toastShort("取消关注");
                                    tv_follow.setText("+关注");
                                    tv_follow.setBackgroundResource(R.drawable.bg_green_4);
                                }
                            }
                        }

                        @Override
                        public void onError(HttpError e) {

                        }
                    });
        } else {
            goLogin();
        }
    }

    /**
     * Sends signed-out viewers to the login screen; the follow is not retried when they come back.
     */
    private void goLogin() {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the fans list with the intent's id rather than the profile's, plus the avatar URL for
     * that screen.
     */
    @OnClick(R.id.tv_fans_num)
    void myfans() {
        if (mUserHomeInfo == null) return;
        Intent intent = new Intent(this, MyFansActivity.class);
        intent.putExtra("user_id_extra", user_id);
        intent.putExtra("user_avatar_extra", mUserHomeInfo.getAvatar_url());
        startActivity(intent);
    }

    /**
     * Same extras as myfans, but opens the follow list.
     */
    @OnClick(R.id.tv_follow_num)
    void myfollow() {
        if (mUserHomeInfo == null) return;
        Intent intent = new Intent(this, MyFollowListActivity.class);
        intent.putExtra("user_id_extra", user_id);
        intent.putExtra("user_avatar_extra", mUserHomeInfo.getAvatar_url());
        startActivity(intent);
    }

    /**
     * Unlike the fans and follow screens, this passes the profile's own user id, under the key
     * user_id.
     */
    @OnClick(R.id.tv_student_num)
    void tv_student_num() {
        if (mUserHomeInfo == null) return;
        Intent intent = new Intent(UserInfoActivity.this, TeachStudentsActivity.class);
        intent.putExtra("user_id", mUserHomeInfo.getUser_id());
        startActivity(intent);
    }

    /**
     * Needs no loaded profile; the detail screen gets only the intent's id. setData shows this
     * button only on the viewer's own profile.
     */
    @OnClick(R.id.tv_user_info)
    void openUserInfo() {
        Intent intent = new Intent(this, UserDetailInfoActivity.class);
        intent.putExtra("user_id_extra", user_id);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept hidden until the first successful response so an empty page is never shown; the
        // error path also keeps it hidden while nothing has loaded.
        coordinatorLayout.setVisibility(View.GONE);
        refreshData();
    }

    private void refreshData() {
        // Fetches the profile with user_id as a query parameter; on success it shows the page and
        // hands the result to setData.
        OkHttpUtils.get()
                .url("https://api.edu-app.example/v1/customer/home")
                .addParams("user_id", String.valueOf(user_id))
                .build()
                .execute(new ObjCallBack<UserHomeInfo>(UserInfoActivity.this, false, false) {
                    @Override
                    public void onResponse(UserHomeInfo obj, int code, String message) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        setData(obj);
                    }

                    @Override
                    public void onError(HttpError e) {
                        if (mUserHomeInfo == null) {
                            coordinatorLayout.setVisibility(View.GONE);
                        }
                        // Only code 20003 shows the server message and closes the screen. Any
                        // other error leaves the screen as it was, hidden if nothing has loaded yet.
                        if (e.getCode() == 20003) {
                            toastShort(e.getMessage());
                            finish();
                            return;
                        }
                    }
                });
    }

    /**
     * Replaces the stored profile and redraws everything from it, so it can run many times: the
     * pager adapter is recreated and the category row is emptied before it is refilled.
     */
    private void setData(UserHomeInfo obj) {
        mUserHomeInfo = obj;
        if (obj.isIs_teacher()) {
            // Teacher profiles also pass the teacher id to their pages.
            adapter = new UserInfoTeacherFragmentPagerAdapter(getSupportFragmentManager(), obj.getUser_id(), obj.getTeacher_id());
        } else {
            adapter = new UserInfoUserFragmentPagerAdapter(getSupportFragmentManager(), obj.getUser_id());
        }
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen. With four pages, for example, the limit is 4, so no
        // fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();

        if (obj.isIs_teacher()) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Runs after the adapter is set, so the tabs are built from the new adapter's pages;
        // teachers get scrollable tabs and others fixed ones.
        tabLayout.setupWithViewPager(viewPager);
        // Shows the default head while the avatar loads and if loading fails.
        Glide.with(this)
                .load(obj.getAvatar_url())
                .placeholder(R.mipmap.main_head_def)
                .error(R.mipmap.main_head_def)
                .into(iv_head);
        tv_dd_id.setText(String.format("哆点ID %s", obj.getDd_id()));
        tv_fans_num.setText(String.format("粉丝 %d", obj.getFans_num()));
        tv_follow_num.setText(String.format("关注 %d", obj.getFollow_num()));
        // The button mirrors the server flag, using the same text and backgrounds as the reply
        // handler in tv_follow.
        if (obj.isIs_attention()) {
            tv_follow.setText("已关注");
            tv_follow.setBackgroundResource(R.drawable.bg_red_4);
        } else {
            tv_follow.setText("+关注");
            tv_follow.setBackgroundResource(R.drawable.bg_green_4);
        }
        tv_name.setText(obj.getNick_name());

        // Cleared first so a refresh does not append a second copy of the labels.
        ll_kecheng.removeAllViews();
        if (obj.isIs_teacher()) {//老师类型
            tv_student_num.setVisibility(View.VISIBLE);
            tv_kexiao.setVisibility(View.VISIBLE);
            tv_student_num.setText(String.format("学生 %d", obj.getStudent_num()));
            tv_kexiao.setText(String.format("销量 %d", obj.getSales()));
            List<UserHomeInfo.CategoriesBean> list = obj.getCategories();
            if (list != null && list.size() != 0) {
                // Builds one small label per category. Only labels after the first get a 2dp left
                // margin, so three categories get margins of 0, 2 and 2 dp.
                for (int i = 0; i < list.size(); i++) {
                    UserHomeInfo.CategoriesBean bean = list.get(i);
                    TextView textView = new TextView(this);
                    textView.setText(bean.getName());
                    textView.setTextSize(10);
                    textView.setTextColor(Color.parseColor("#ffff6a8d"));
                    textView.setBackgroundResource(R.drawable.user_lable_bg);
                    textView.setPadding(Utils.dip2px(10), Utils.dip2px(2), Utils.dip2px(10), Utils.dip2px(2));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        lp.leftMargin = Utils.dip2px(2);
                    }
                    ll_kecheng.addView(textView, lp);
                }
            }
            // Teachers show the signed badge in iv_icon; ordinary users get the VIP badge in the
            // same view.
            if (obj.isIs_sign()) {//签约
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(R.mipmap.diamond);
            } else {//非签约
                iv_icon.setVisibility(View.GONE);
            }
        } else {//非老师
            // INVISIBLE rather than GONE keeps their space in the layout.
            tv_student_num.setVisibility(View.INVISIBLE);
            tv_kexiao.setVisibility(View.INVISIBLE);
            if (obj.isIs_vip()) {//VIP
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(R.mipmap.is_vip);
            } else {//非VIP
                iv_icon.setVisibility(View.GONE);
            }
        }
        // Compares the intent's id, not the profile's, with the signed-in id. The own profile
        // hides follow and message, shows the detail link, and widens the name block to 260dp
        // instead of 200dp.
        if (user_id == SystemConfig.getUser_id()) {//自己
            ll_name_content.getLayoutParams().width = Utils.dip2px(260);
            tv_follow.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            tv_user_info.setVisibility(View.VISIBLE);
        } else {//别人
            ll_name_content.getLayoutParams().width = Utils.dip2px(200);
            tv_follow.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_user_info.setVisibility(View.GONE);
        }
        // The width was changed by editing the existing layout params in place, which takes effect
        // only after a new layout pass is requested.
        tv_name.requestLayout();
        ll_name_content.requestLayout();
        ll_name_content.forceLayout();
    }

    @OnClick(R.id.iv_back)
    void close() {
        finish();
    }

    @OnClick(R.id.iv_head)
    void openHead() {
        // Does nothing until a profile with a non-empty avatar URL has loaded.
        if (mUserHomeInfo != null && !TextUtils.isEmpty(mUserHomeInfo.getAvatar_url())) {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("img_url", mUserHomeInfo.getAvatar_url());
            startActivity(intent);
        }
    }

}
