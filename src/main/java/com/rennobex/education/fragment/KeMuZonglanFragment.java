package com.rennobex.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.SubjectListActivity;
import com.rennobex.education.activity.teacher.TeacherVideoActivity;
import com.rennobex.education.adapter.kemu.BaseKeMuAdapter1;
import com.rennobex.education.adapter.kemu.ZLAdapter;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.KeMuConfig;
import com.rennobex.education.event.ChangeKeMuFragmentEvent;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目总览: every category with all its subjects on one scrolling page; the rail on the left jumps
 * to a category. Hosted by SubjectListActivity (page 0) and, from its layout, by
 * ChooseSubjectTypeActivity, which hides tv_title and iv_change and takes over iv_back.
 */
public class KeMuZonglanFragment extends BaseFragment {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_change)
    public ImageView iv_change;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.rv_kemu)
    RecyclerView rv_kemu;
    @BindView(R.id.sv_subjects)
    ScrollView sv_subjects;
    @BindView(R.id.ll_subjects)
    LinearLayout ll_subjects;

    private final List<KeMuInfo> datas = new ArrayList<>();
    private ZLAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ke_mu_zonglan;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new ZLAdapter(getActivity(), datas);
        initRail(this, ll_title, rv_kemu, adapter, new BaseKeMuAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position, KeMuInfo keMuInfo) {
                // Each category is a title row followed by its grid, so section i starts at child 2 * i.
                View section = ll_subjects.getChildAt(position * 2);
                if (section != null) {
                    sv_subjects.smoothScrollTo(0, section.getTop());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadSubjects(this, datas, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                setSubjects();
            }
        });
    }

    /**
     * Both pages: the title row moved below the status bar (the hosts draw under it) and the
     * category rail.
     */
    static void initRail(Fragment f, LinearLayout ll_title, RecyclerView rv, BaseKeMuAdapter1 adapter,
                         BaseKeMuAdapter1.OnItemClickListener listener) {
        ((LinearLayout.LayoutParams) ll_title.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(f.getActivity());
        adapter.setOnItemClickListener(listener);
        rv.setLayoutManager(new LinearLayoutManager(f.getActivity()));
        rv.setAdapter(adapter);
    }

    /**
     * Both pages: every subject (KeMuConfig keeps the list after its first answer) into datas.
     */
    static void loadSubjects(final Fragment f, final List<KeMuInfo> datas, final Runnable onLoaded) {
        KeMuConfig.getKemuList(f.getActivity(), new KeMuConfig.CallBack() {
            @Override
            public void onResult(List<KeMuInfo> data) {
                // An answer after the page has gone is dropped; a kept list answers at once.
                if (f.getActivity() == null) {
                    return;
                }
                datas.clear();
                datas.addAll(data);
                onLoaded.run();
            }

            @Override
            public void onError(String msg) {
                if (f.getActivity() != null) {
                    Toast.makeText(f.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setSubjects() {
        ll_subjects.removeAllViews();
        int space = Utils.dip2px(8);
        // Three tiles per row in the space right of the 77dp rail, less 15dp padding on each side.
        int w = (App.getScreenWidth() - Utils.dip2px(77 + 30) - space * 2) / 3;
        for (KeMuInfo info : datas) {
            TextView title = new TextView(getActivity());
            title.setText(info.getSubject());
            title.setTextSize(15);
            title.setTextColor(Color.parseColor("#ff333333"));
            title.setPadding(0, Utils.dip2px(15), 0, Utils.dip2px(5));
            ll_subjects.addView(title);

            GridLayout grid = new GridLayout(getActivity());
            grid.setColumnCount(3);
            List<KeMuInfo.SubCategoryBean> subs = info.getSub_category();
            for (int i = 0; subs != null && i < subs.size(); i++) {
                final KeMuInfo.SubCategoryBean bean = subs.get(i);
                TextView tile = new TextView(getActivity());
                tile.setText(bean.getSubject());
                tile.setTextSize(13);
                tile.setGravity(Gravity.CENTER);
                tile.setTextColor(Color.parseColor("#ff666666"));
                tile.setBackgroundResource(R.drawable.bg_grey_4);
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickSubject(getActivity(), bean);
                    }
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = w;
                lp.height = Utils.dip2px(36);
                lp.topMargin = space;
                lp.leftMargin = i % 3 == 0 ? 0 : space;
                grid.addView(tile, lp);
            }
            ll_subjects.addView(grid);
        }
    }

    /**
     * A subject picked on either page: in select mode (TeacherAuthActivity's request) it goes back
     * as the result; otherwise the teachers of that subject open.
     */
    static void pickSubject(Activity activity, KeMuInfo.SubCategoryBean bean) {
        if (activity == null) {
            return;
        }
        if (activity.getIntent().getBooleanExtra(SubjectListActivity.EXTRA_IS_SELECT_MODE, false)) {
            Intent data = new Intent();
            data.putExtra(SubjectListActivity.EXTRA_SUBJECT_ID, bean.getSubject_id());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, TeacherVideoActivity.class);
            intent.putExtra(TeacherVideoActivity.SUBJECT_ID_KEY, bean.getSubject_id());
            intent.putExtra(TeacherVideoActivity.SUBJECT_NAME_KEY, bean.getSubject());
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //切换到科目分类
    @OnClick(R.id.iv_change)
    void change() {
        EventBusUtils.post(new ChangeKeMuFragmentEvent(1));
    }
}
