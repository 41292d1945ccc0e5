/*
 * Shows the logged-in user's students as a paged list with pull-to-refresh and load-more. In
 * select mode a tapped row is returned to the caller; otherwise rows can be edited or deleted, and
 * new students added. Every fetch goes through loadData, which shares the page counter and the
 * isLoad flag with its callers. refreshData resets page to 1 so the response replaces the list,
 * while onLoadMore advances page so the response is appended. A StudentChangeEvent, a delete
 * response and initData all reload from page 1.
 */
package com.rennobex.education.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.adapter.StudentListAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.StudentChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.StudentListInfo;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.MyRefreshFooter;
import com.rennobex.education.view.MyRefreshHeader;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.rennobex.httplib.OkHttpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentsListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Intent extra key. When true, tapping a row returns that student as the activity result
     * instead of doing nothing.
     */
    public static final String SELECT_MODE = "is_select_mode";
    /**
     * Result extra keys filled by the row click in select mode, with the student's id, name and
     * avatar URL.
     */
    public static final String RESULT_STUDENT_ID = "student_id";
    public static final String RESULT_STUDENT_NAME = "student_name";
    public static final String RESULT_STUDENT_AVATAR = "student_avatar";

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Read from the intent in init, then used both by the adapter and by onItemClick to decide
     * whether a tap returns a result.
     */
    private boolean is_select_mode;
    private StudentListAdapter adapter;
    /**
     * Kept in a field so the dialog's own button listeners can reach it and dismiss it.
     */
    private Dialog msgDialog;

    /**
     * Reloads from page 1 whenever a StudentChangeEvent is posted. It is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentChangeEvent event) {
        refreshData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        is_select_mode = getIntent().getBooleanExtra(SELECT_MODE, false);
        // Paired with the unregister in onDestroy, so the bus stops delivering events to this
        // screen once it is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_studens_list;
    }


    @Override
    protected void initView() {
        super.initView();
        // Pushes the title bar down by the status bar height. The cast requires ll_title's parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(manager);
        // The adapter is given the same datas list that loadData fills, so notifyDataSetChanged
        // shows whatever the last response left there.
        adapter = new StudentListAdapter(this, datas, is_select_mode);
        rv_list.setAdapter(adapter);
        rv_list.setEmptyView(empty_view);

        adapter.setOnItemClickListener(new StudentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, StudentListInfo itemData) {
                // Outside select mode a plain row tap has no effect.
                if (is_select_mode) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_STUDENT_ID, itemData.getStudent_id());
                    intent.putExtra(RESULT_STUDENT_NAME, itemData.getStudent_name());
                    intent.putExtra(RESULT_STUDENT_AVATAR, itemData.getAvatar_url());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemDelClick(int realPos, StudentListInfo itemData) {
                deleteStudent(itemData);
            }

            @Override
            public void onItemEditClick(int realPos, StudentListInfo itemData) {
                // Opens the editor prefilled from this row. This screen does not reload on return;
                // it reloads on a StudentChangeEvent, a refresh or a delete.
                Intent intent = new Intent(StudentsListActivity.this, EditStudentActivity.class);
                intent.putExtra("extra_student_id", itemData.getStudent_id());
                intent.putExtra("extra_name", itemData.getStudent_name());
                intent.putExtra("extra_sex", itemData.getGender());
                intent.putExtra("extra_birthday", itemData.getBirthday());
                intent.putExtra("extra_avatar_url", itemData.getAvatar_url());
                startActivity(intent);
            }
        });

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void deleteStudent(StudentListInfo itemData) {

        // Asks for confirmation first. Only the confirm button sends the request.
        msgDialog = DialogUtil.createMsgDialog(this, "是否删除学员" + itemData.getStudent_name() + "?",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgDialog.dismiss();
                        // Sends the row's student_id as a DELETE parameter. On any response,
                        // whatever errno is, the server message is toasted and the list reloads
                        // from page 1.
                        OkHttpUtils.delete().url("https://api.app-backend.example/v1/student/delete")
                                .addParams("student_id", String.valueOf(itemData.getStudent_id()))
                                .build().execute(new ObjCallBack<String>(StudentsListActivity.this) {
                            @Override
                            public void onResponse(String obj, int errno, String errmsg) {
                                toastShort(errmsg);
                                refreshData();
                            }

                            @Override
                            public void onError(HttpError e) {

                            }
                        });
                    }
                });
        msgDialog.show();
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refreshData();
    }

    //加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Skips load-more while a request is in flight, so page is never advanced without a
        // matching request.
        if (isLoad) return;
        page++;
        loadData();
    }

    private void refreshData() {
        // Page 1 makes the response handler clear datas before adding rows, so a refresh replaces
        // the list rather than appending to it.
        page = 1;
        loadData();
    }

    /**
     * datas is shared with the adapter. page is the 1-based page for the next request, and isLoad
     * stays true from sending a request until its callback runs.
     */
    List<StudentListInfo> datas = new ArrayList<>();
    int page = 1;
    boolean isLoad = false;


    private void loadData() {
        // Allows at most one request at a time; a call made while one is pending is dropped.
        if (isLoad) return;
        isLoad = true;

        // Asks for 20 rows per page for the user id held in SystemConfig.
        OkHttpUtils.get().url("https://api.app-backend.example/v1/student/show")
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(page))
                .addParams("count", "20").build().execute(new ListCallBack2<StudentListInfo>(this) {
            @Override
            public void onResponse(List<StudentListInfo> dataList, ListObject listInfo, int errCode, String errMsg) {
                isLoad = false;
                RefreshUtils.stopRefresh(refreshLayout);
                // Example: after a refresh with 3 rows loaded, page is 1, so the 3 rows are
                // cleared before the new page is added.
                if (page == 1) {
                    datas.clear();
                }
                // RefreshUtils decides from the response's list info whether load-more stays
                // enabled.
                RefreshUtils.setEnableLoadMore(refreshLayout, listInfo);
                if (dataList != null) datas.addAll(dataList);
                adapter.notifyDataSetChanged();
                if (datas.size() == 0) {
                    empty_view.setVisibility(View.VISIBLE);
                } else {
                    empty_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpError e) {
                isLoad = false;
                // Undoes onLoadMore's increment. For example, page 3 fails, page drops back to 2,
                // and the next load-more asks for 3 again.
                if (page > 1) page--;
                rv_list.onError(e);
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Plays the refresh animation without firing onRefresh, then loads page 1 directly, so
        // only one request is sent.
        refreshLayout.autoRefreshAnimationOnly();
        refreshData();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @OnClick(R.id.tv_add)
    void add() {
        // Capped at three students, counted from the rows currently loaded.
        if (datas.size() >= 3) {
            toastShort("最多只能添加3个学员");
            return;
        }
        Intent intent = new Intent(this, AddStudentActivity.class);
        startActivity(intent);
    }

}
