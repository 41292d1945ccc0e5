/*
 * Shows the user's study orders in four tabs and lets the user filter them by student. The title
 * bar shows up to three student avatars, and tapping it opens a popup list of students. When there
 * are two or more students, the list ends with an extra "all students" row. initData loads the
 * students into the shared students list, drops any popup built earlier and fills the title
 * avatars. Picking a row records the checked index in popselect_pos and passes a student id to
 * every tab fragment through reloadData, or -1 for all students. It then updates the title
 * avatars.
 */
package com.rennobex.education.activity.user;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.fragment.UserOrderFragment;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.StudentListInfo;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.uikit.adpter.ListCommAdapter;
import com.tencent.qcloud.tim.uikit.adpter.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragments list is kept so that reloadData can reach every tab, not only the visible one.
 */
public class UserStudyOrderListActivity extends BaseTitleActivity {
    @BindView(R.id.tab_collect)
    TabLayout tabLayout;

    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;

    private CommFragmentPagerAdapter adapter;

    private ArrayList<UserOrderFragment> fragments;

    /**
     * Avatar slots of the title header. setTitleStudent and setTitleAllStudent toggle and fill
     * them.
     */
    private ImageView iv_student_head1;
    private ImageView iv_student_head2;
    private ImageView iv_student_head3;
    private PopupWindow popupWindow;
    /**
     * Filled by initData and empty until the response arrives. Popup rows and title avatars are
     * both built from this list.
     */
    private List<StudentListInfo> students;
    /**
     * Popup rows: a copy of students, plus a repeat of the first student as a trailing
     * all-students row when there are two or more.
     */
    private ArrayList<StudentListInfo> popstudents;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_study_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("学习订单");
        // The inflated header goes into the base class's right title area, and its three avatar
        // views are kept in fields so that later selections can update them.
        View view = View.inflate(this, R.layout.title_user_study_list_select_student, null);
        iv_student_head1 = view.findViewById(R.id.iv_student_head1);
        iv_student_head2 = view.findViewById(R.id.iv_student_head2);
        iv_student_head3 = view.findViewById(R.id.iv_student_head3);

        ll_title_right.setVisibility(View.VISIBLE);
        ll_title_right.addView(view);
        //点击切换学员
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        students = new ArrayList<>();

        fragments = new ArrayList<>();
        // The tab order here must stay in step with the titles array below: the overview tab gets
        // 4, the trial tab 0, the public tab 2 and the 1V1 tab 3.
        fragments.add(new UserOrderFragment(4));
        fragments.add(new UserOrderFragment(0));
        fragments.add(new UserOrderFragment(2));
        fragments.add(new UserOrderFragment(3));

        String[] titles = {"课程总览", "体验课", "公开课", "1V1课程"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Retains all four pages, so a page swiped out of view keeps its fragment view and still
        // shows the data from reloadData.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The popup is built on the first tap, and again on the next tap after the student list
     * loads. Other taps reuse it, so its rows come from whatever students held when it was built.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            LinearLayout layout = new LinearLayout(this);
            int menu_width = getScreenWidth();
            // The popup spans the full screen width. Passing true makes it focusable, so it takes
            // the back key and dismisses itself.
            popupWindow = new PopupWindow(layout, menu_width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            layout.setOrientation(LinearLayout.VERTICAL);
            ListView listView = new ListView(this);
            listView.setDivider(null);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                popupWindow.dismiss();
            });
            layout.addView(listView);
            listView.setBackgroundResource(R.drawable.bg_white_16);
            popstudents = new ArrayList<>();
            popstudents.addAll(students);
            if (students.size() > 1) {
                popstudents.add(students.get(0));//末尾追加一项，显示为所有学员
            }
            // The last row starts checked. With three students there are four rows and the all row
            // (index 3) is checked. With one student, index 0 is checked. With none there are no
            // rows, the value is -1, and no row is checked.
            popselect_pos = popstudents.size() - 1;
            ListCommAdapter<StudentListInfo> adapter = new ListCommAdapter<StudentListInfo>(this, popstudents, R.layout.item_user_study_list_item) {
                @Override
                public void convert(final ListViewHolder holder, final StudentListInfo info, final int position) {
                    TextView tv_name = holder.getView(R.id.tv_name);
                    ImageView iv_checkbox = holder.getView(R.id.iv_checkbox);
                    ImageView iv_student_head1 = holder.getView(R.id.iv_student_head1);
                    ImageView iv_student_head2 = holder.getView(R.id.iv_student_head2);
                    ImageView iv_student_head3 = holder.getView(R.id.iv_student_head3);
                    iv_student_head1.setVisibility(View.VISIBLE);
                    iv_student_head2.setVisibility(View.VISIBLE);
                    iv_student_head3.setVisibility(View.VISIBLE);

                    // Checks only the row whose position equals popselect_pos, so a recycled row
                    // never keeps an old check.
                    if (popselect_pos == position) {
                        iv_checkbox.setSelected(true);
                    } else {
                        iv_checkbox.setSelected(false);
                    }
                    //多个学员才显示多个头像
                    if (students.size() > 1) {
                        // The last position is the all-students row. Its info is the duplicated
                        // first student and is not used here.
                        if (getCount() - 1 == position) {
                            tv_name.setText("所有学员");
                            // Exactly two students fill two avatars. Three or more fill only the
                            // first three.
                            if (students.size() == 2) {
                                iv_student_head3.setVisibility(View.GONE);
                                Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(0).getAvatar_url(), iv_student_head1);
                                Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(1).getAvatar_url(), iv_student_head2);
                            } else {
                                Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(0).getAvatar_url(), iv_student_head1);
                                Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(1).getAvatar_url(), iv_student_head2);
                                Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(2).getAvatar_url(), iv_student_head3);
                            }
                        } else {
                            converNormal(holder, info);
                        }
                    } else {
                        converNormal(holder, info);
                    }

                }

                // Rows are recycled and convert makes all three avatar views visible first, so a
                // single-student row must hide the second and third again.
                private void converNormal(ListViewHolder holder, StudentListInfo info) {
                    TextView tv_name = holder.getView(R.id.tv_name);
                    ImageView iv_student_head1 = holder.getView(R.id.iv_student_head1);
                    ImageView iv_student_head2 = holder.getView(R.id.iv_student_head2);
                    ImageView iv_student_head3 = holder.getView(R.id.iv_student_head3);

                    iv_student_head2.setVisibility(View.GONE);
                    iv_student_head3.setVisibility(View.GONE);

                    Utils.loadAvatar(UserStudyOrderListActivity.this, info.getAvatar_url(), iv_student_head1);
                    tv_name.setText(info.getStudent_name());
                }
            };
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The selection is stored before notifyDataSetChanged, so the redraw moves the
                    // check mark to the tapped row.
                    popselect_pos = pos;
                    StudentListInfo info = popstudents.get(pos);
                    adapter.notifyDataSetChanged();

                    if (students.size() > 1) {
                        // The all row sends -1 to the fragments in place of a student id and shows
                        // every avatar in the title.
                        if (adapter.getCount() - 1 == pos) {
                            reloadData(-1);
                            setTitleAllStudent();
                        } else {
                            reloadData((int) info.getStudent_id());
                            setTitleStudent(info);
                        }
                    } else {
                        reloadData((int) info.getStudent_id());
                        setTitleStudent(info);
                    }

                    popupWindow.dismiss();
                }
            });
            listView.setAdapter(adapter);

            // A background together with setOutsideTouchable lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            //在窗口消失之后让背景透明度恢复
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ll_content.setAlpha(1.0f);

                    Drawable normalDrawable = getResources().getDrawable(
                            R.color.page_bg);// 恢复窗口背景
                    getWindow().setBackgroundDrawable(normalDrawable);
                }
            });
        }

        //设置标题偏移量,显示在标题下面
        popupWindow.showAsDropDown(ll_title, 0, Utils.dip2px(3.0f));

        //设置背景透明度
        ll_content.setAlpha(0.5f);
        // The content is dimmed with a semi-transparent window background while the popup shows.
        // The dismiss listener undoes both changes.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
    }

    /**
     * Index into popstudents of the checked row. It stays -1 until the first popup is built and is
     * reset each time the popup is rebuilt.
     */
    int popselect_pos = -1;

    @Override
    protected void initData() {
        super.initData();
        // Requests the first page of at most 20 students for the signed-in user.
        OkHttpUtils.get().url("https://api.eduapp.example/v1/student/show")
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(1))
                .addParams("count", "20")
                .build()
                .execute(new ListCallBack2<StudentListInfo>(UserStudyOrderListActivity.this) {
                    @Override
                    public void onResponse(List<StudentListInfo> list, ListObject listinfo, int code, String message) {
                        // Clearing first means a repeated response replaces the list instead of
                        // appending to it.
                        students.clear();
                        students.addAll(list);
                        // A popup built before the list arrived is dropped so the next tap rebuilds it.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        // After a load, the title shows all students, which matches the popup's
                        // last row being checked when it is first built.
                        setTitleAllStudent();
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    /**
     * Shows only the chosen student's avatar in the title. A null student leaves the title
     * unchanged.
     */
    private void setTitleStudent(StudentListInfo studentListInfo) {
        if (studentListInfo == null) {
            return;
        }
        iv_student_head1.setVisibility(View.VISIBLE);
        iv_student_head2.setVisibility(View.GONE);
        iv_student_head3.setVisibility(View.GONE);

        Utils.loadAvatar(UserStudyOrderListActivity.this, studentListInfo.getAvatar_url(), iv_student_head1);
    }

    private void setTitleAllStudent() {
        // With no students, the title avatars keep whatever state they had.
        if (students == null || students.size() == 0) return;
        if (students.size() == 1) {
            iv_student_head1.setVisibility(View.VISIBLE);
            iv_student_head2.setVisibility(View.GONE);
            iv_student_head3.setVisibility(View.GONE);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(0).getAvatar_url(), iv_student_head1);
        } else if (students.size() == 2) {
            iv_student_head1.setVisibility(View.VISIBLE);
            iv_student_head2.setVisibility(View.VISIBLE);
            iv_student_head3.setVisibility(View.GONE);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(0).getAvatar_url(), iv_student_head1);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(1).getAvatar_url(), iv_student_head2);
        } else {
            iv_student_head1.setVisibility(View.VISIBLE);
            iv_student_head2.setVisibility(View.VISIBLE);
            iv_student_head3.setVisibility(View.VISIBLE);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(0).getAvatar_url(), iv_student_head1);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(1).getAvatar_url(), iv_student_head2);
            Utils.loadAvatar(UserStudyOrderListActivity.this, students.get(2).getAvatar_url(), iv_student_head3);
        }


    }

    /**
     * Every tab gets the same student id (-1 for all students) and refreshes, so all four tabs
     * show the same student's orders.
     */
    private void reloadData(int student_id) {
        for (UserOrderFragment fragment : fragments) {
            fragment.setStudentId(student_id);
            fragment.refreshData();
        }

    }
}
