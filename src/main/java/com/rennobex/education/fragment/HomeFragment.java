/*
 * Builds the home screen: a two-item carousel for teachers and public classes, two buttons whose
 * highlight follows the carousel, a head image that tracks login state, and a location button that
 * offers map apps for navigation. The carousel's selection listener and the button clicks both go
 * through select, so the highlight stays in step. initData and the login, logout and user-info
 * events all call refrashPage, which reads SystemConfig. The fragment registers on the EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.rennobex.education.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.PublicClassCategoryActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.activity.teacher.SubjectListActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.LoginSuccessEvent;
import com.rennobex.education.event.LogoutEvent;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.MapUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.view.viewpager.GalleryLayoutManager;
import com.rennobex.education.view.viewpager.HomeMenuAdapter;
import com.rennobex.education.view.viewpager.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.v_status_bar)
    View v_status_bar;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_gongkaike)
    TextView tv_gongkaike;
    @BindView(R.id.iv_teacher)
    ImageView iv_teacher;
    @BindView(R.id.iv_gongkaike)
    ImageView iv_gongkaike;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_is_sign)
    ImageView iv_is_sign;
    @BindView(R.id.tv_is_sign)
    TextView tv_is_sign;
    /**
     * Kept after initView so the carousel's layout manager and its selection listener stay
     * reachable from the fragment.
     */
    private GalleryLayoutManager layoutManager1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @OnClick(R.id.ll_search)
    void search(){
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where refrashPage may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccessEvent event) {
        refrashPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        refrashPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoChangeEvent event) {
        refrashPage();
    }

    /**
     * Hides both signed-badge views first, so a logout or a lost sign status also clears them.
     * They are shown again only for a logged-in teacher who is signed. A logged-out user gets the
     * default head image set directly, without Glide.
     */
    private void refrashPage() {
        tv_is_sign.setVisibility(View.GONE);
        iv_is_sign.setVisibility(View.GONE);
        if(SystemConfig.isLogin()){
            // The default head shows while the image loads and also replaces it if the load fails.
            Glide.with(this).load(SystemConfig.getUser_head())
                    .placeholder(R.mipmap.main_head_def).error(R.mipmap.main_head_def).into(iv_head);
            if(SystemConfig.isTeacher() && SystemConfig.isSign()){
                tv_is_sign.setVisibility(View.VISIBLE);
                iv_is_sign.setVisibility(View.VISIBLE);
            }
        }else{
            iv_head.setImageResource(R.mipmap.main_head_def);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refrashPage();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // On KitKat and later, the spacer view is stretched to the status bar's height so the rest
        // of the layout starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtil.getStatusBarHeight(getActivity());
            v_status_bar.getLayoutParams().height = height;
        }
        // Index 0 is the teacher entry and index 1 the public-class entry; the click handler,
        // select and the two buttons all rely on this order.
        List<HomeMenuInfo> menus = new ArrayList<>();
        menus.add(new HomeMenuInfo("教师", R.mipmap.page_teacher_item));
        menus.add(new HomeMenuInfo("公开课", R.mipmap.page_public_item));

        layoutManager1 = new GalleryLayoutManager(0);
        layoutManager1.attach(rv_list, 0);
        layoutManager1.setItemTransformer(new ScaleTransformer());
        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(menus) {
            @Override
            public HomeMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                HomeMenuAdapter.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                return holder;
            }
        };
        // Fires whenever the carousel settles on an item, whether by swipe or by
        // smoothScrollToPosition, and moves the button highlight to that item.
        layoutManager1.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                select(position);
            }
        });
        // Scrolls the tapped item toward the center, then opens the matching screen; a position
        // other than 0 or 1 only scrolls.
        menuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                rv_list.smoothScrollToPosition(position);
                if(position == 0){
                    Intent intent = new Intent(getActivity(), SubjectListActivity.class);
                    startActivity(intent);
                }else if(position == 1){
                    startActivity(new Intent(getActivity(), PublicClassCategoryActivity.class));
                }
            }
        });
        rv_list.setAdapter(menuAdapter);
        // Shift the list left so the first item is centered on screen
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rv_list.getLayoutParams();
        if (params != null) {
            int padding = (App.getScreenWidth() - HomeMenuAdapter.getItemWidth()) / 2;
            int extra = -padding;
            int leftMargin = extra;
            params.leftMargin = leftMargin;
        }
    }

    /**
     * Logged-in users open their own profile by their stored id, and anyone else is sent to login.
     */
    @OnClick(R.id.iv_head)
    void iv_head(){
        if(SystemConfig.isLogin()){
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("user_id_extra", SystemConfig.getUser_id());
            startActivity(intent);
        }else{
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        }
    }

    /**
     * Highlights the button right away instead of waiting for the scroll; the selection listener
     * may call select again with the same position once the scroll settles.
     */
    @OnClick(R.id.ll_teacher)
    void selectTeacher(){
        select(0);
        rv_list.smoothScrollToPosition(0);
    }

    @OnClick(R.id.ll_gongkaike)
    void selectGongKaiKe(){
        select(1);
        rv_list.smoothScrollToPosition(1);
    }

    /**
     * Resets both entries to the normal icon and opaque grey text, then marks the chosen one with
     * the selected icon and opaque black text. Any position other than 0 or 1 leaves both
     * unhighlighted.
     */
    private void select(int position){
        iv_teacher.setImageResource(R.mipmap.teacher_narmal);
        iv_gongkaike.setImageResource(R.mipmap.gongkaike_narmal);
        tv_teacher.setTextColor(0xff999999);
        tv_gongkaike.setTextColor(0xff999999);
        switch (position) {
            case 0:
                iv_teacher.setImageResource(R.mipmap.teacher_select);
                tv_teacher.setTextColor(0xff000000);
                break;
            case 1:
                iv_gongkaike.setImageResource(R.mipmap.gongkaike_select);
                tv_gongkaike.setTextColor(0xff000000);
                break;
        }
    }

    private static final int[] drawableIds = new int[]{
            R.mipmap.page_teacher_item,
            R.mipmap.page_teacher_item,
            R.mipmap.page_teacher_item,
            R.mipmap.page_teacher_item,
            R.mipmap.page_teacher_item};

    /**
     * Lists three map apps in a fixed order, each checked by package name. An app that is not
     * installed still gets an entry, with a different label, so the dialog positions 0, 1 and 2
     * always match the guide calls below.
     */
    @OnClick(R.id.ll_location)
    void ll_location(){
        List<String> list = new ArrayList<>();
        if (MapUtils.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            list.add("百度地图");
        }else{
            list.add("百度地图（未安装）");
        }
        if (MapUtils.isAvilible(getActivity(), "com.autonavi.minimap")) {
            list.add("高德地图");
        }else{
            list.add("高德地图（未安装）");
        }
        if (MapUtils.isAvilible(getActivity(), "com.tencent.map")) {
            list.add("腾讯地图");
        }else{
            list.add("腾讯地图（未安装）");
        }
        Dialog dialog = DialogUtil.createListSelectDialog(getActivity(), list, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int pos) {
                // The dialog stays open when a guide call returns false, so the user can pick
                // another app; any position above 1 goes to the third app.
                boolean is_open;
                if(pos == 0){
                    is_open = MapUtils.baiduGuide(getActivity(), "示例教育机构", Constants.XY_LOCATION);
                }else if(pos == 1){
                    is_open = MapUtils.gaodeGuide(getActivity(), "示例教育机构", Constants.XY_LOCATION);
                }else{
                    is_open = MapUtils.tencentGuide(getActivity(), "示例教育机构", Constants.XY_LOCATION);
                }
                if(is_open){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * One carousel entry: a display name and the drawable resource id for its image.
     */
    public class HomeMenuInfo {
        public String name;
        public int res_id;

        public HomeMenuInfo(String name, int res_id) {
            this.name = name;
            this.res_id = res_id;
        }
    }
}
