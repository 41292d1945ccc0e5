/*
 * Shows the subject categories as a rail on the left and, beside it, the subjects of the selected
 * category as a three-wide grid of icon, name and English name. Loading and rail setup are shared
 * with KeMuZonglanFragment through its static helpers, which fill datas and call back here. The
 * first category is selected once the data arrives, and each rail tap rebuilds the grid for the
 * tapped category. Tapping a subject goes through KeMuZonglanFragment.pickSubject. The switch
 * button posts an event with 0, and the overview page posts 1.
 */
package com.rennobex.education.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.adapter.kemu.BaseKeMuAdapter1;
import com.rennobex.education.adapter.kemu.FLAdapter;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.event.ChangeKeMuFragmentEvent;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目分类: one category at a time, picked on the rail, its subjects shown with icon and English
 * name. Page 1 of SubjectListActivity.
 */
public class KeMuFenLeiFragment extends BaseFragment {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rv_kemu)
    RecyclerView rv_kemu;
    @BindView(R.id.tv_kemu_name)
    TextView tv_kemu_name;
    @BindView(R.id.gl_subjects)
    GridLayout gl_subjects;

    /**
     * The same list is handed to the adapter, so loadSubjects refilling it in place is what the
     * rail shows.
     */
    private final List<KeMuInfo> datas = new ArrayList<>();
    private FLAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ke_mu_fen_lei;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new FLAdapter(getActivity(), datas);
        // initRail also moves the title row down by the status bar height and attaches the rail's
        // layout manager and adapter.
        KeMuZonglanFragment.initRail(this, ll_title, rv_kemu, adapter, new BaseKeMuAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int position, KeMuInfo keMuInfo) {
                setSubjects(keMuInfo);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        KeMuZonglanFragment.loadSubjects(this, datas, new Runnable() {
            @Override
            public void run() {
                // The rail highlights its first row, so that category is shown first.
                adapter.setSelectPos(0);
                // An empty answer leaves the name and the grid as they were.
                if (!datas.isEmpty()) {
                    setSubjects(datas.get(0));
                }
            }
        });
    }

    private void setSubjects(KeMuInfo info) {
        tv_kemu_name.setText(info.getSubject());
        // The grid is rebuilt from scratch on every rail tap, so old tiles must go first.
        gl_subjects.removeAllViews();
        List<KeMuInfo.SubCategoryBean> subs = info.getSub_category();
        // A category without sub_category shows only its name, with an empty grid.
        if (subs == null) {
            return;
        }
        int space = Utils.dip2px(10);
        // Three columns fit beside the 77 dp rail, after 30 dp of padding and two gaps. For
        // example, on a 1080 px screen with dip2px giving 3 px per dp: space = 30, so w = (1080 −
        // 321 − 60) / 3 = 233 px.
        int w = (App.getScreenWidth() - Utils.dip2px(77 + 30) - space * 2) / 3;
        for (int i = 0; i < subs.size(); i++) {
            final KeMuInfo.SubCategoryBean bean = subs.get(i);
            LinearLayout item = new LinearLayout(getActivity());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getActivity());
            // The same placeholder is shown while loading and when loading fails.
            Glide.with(this).load(bean.getPublic_icon_url()).placeholder(R.mipmap.img_placeholder)
                    .error(R.mipmap.img_placeholder).into(icon);
            item.addView(icon, new LinearLayout.LayoutParams(Utils.dip2px(50), Utils.dip2px(50)));
            item.addView(text(bean.getSubject(), 13, "#ff333333"));
            item.addView(text(bean.getSubject_en(), 10, "#ff999999"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeMuZonglanFragment.pickSubject(getActivity(), bean);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = w;
            lp.topMargin = space;
            // The first tile of each group of three gets no left gap, so a row spans exactly 3w +
            // 2·space.
            lp.leftMargin = i % 3 == 0 ? 0 : space;
            gl_subjects.addView(item, lp);
        }
    }

    private TextView text(String s, int sp, String color) {
        TextView tv = new TextView(getActivity());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    @OnClick(R.id.iv_back)
    void back() {
        // getActivity() can be null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //切换到科目总览
    @OnClick(R.id.iv_change)
    void change() {
        // Index 0 is the overview page; the host switches pages on this event.
        EventBusUtils.post(new ChangeKeMuFragmentEvent(0));
    }
}
