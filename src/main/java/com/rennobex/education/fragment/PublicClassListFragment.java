/*
 * Shows public courses in a two-column grid through BaseListFragment. The list type, course type
 * and subject id come from the arguments and become the courseType, subjectId and orderBy request
 * parameters. Each card shows a cover, the teacher's avatar, a sign mark, likes and score. For
 * course type 2 it also shows a seat tip. Tapping a card opens ClassDetailActivity.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.adapter.PublicClassListAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.PublicClassVideoInfo;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.GridDecoration;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PublicClassListFragment extends BaseListFragment<PublicClassVideoInfo> {

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * The list type only chooses the sort: 2 sorts by student, 3 by comment, and 1 or any other
     * value sends an empty orderBy.
     */
    public static final int LIST_TYPE_TUIJIAN = 1;
    public static final int LIST_TYPE_BAOMIN = 2;
    public static final int LIST_TYPE_COMMENT = 3;

    private int course_type;
    private int subject_id;
    private int list_type;
    private PublicClassListAdapter adapter;

    List<PublicClassVideoInfo> datas;

    public PublicClassListFragment() {
    }

    /**
     * All three values go into the arguments Bundle, so onCreate can restore them when the system
     * recreates the fragment through the empty constructor.
     */
    public PublicClassListFragment(int list_type, int course_type, int subject_id) {
        this.list_type = list_type;
        this.course_type = course_type;
        this.subject_id = subject_id;
        Bundle args = new Bundle();
        args.putInt("list_type", list_type);
        args.putInt("course_type", course_type);
        args.putInt("subject_id", subject_id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the constructor, this needs arguments to be present.
        list_type = getArguments().getInt("list_type");
        course_type = getArguments().getInt("course_type");
        subject_id = getArguments().getInt("subject_id");
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.learning-app.example/v1/course/open/class/list";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // LinkedHashMap keeps the parameters in insertion order: courseType, subjectId, then
        // orderBy.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("courseType", String.valueOf(course_type));
        map.put("subjectId", String.valueOf(subject_id));
        if (list_type == LIST_TYPE_BAOMIN) {
            map.put("orderBy", "student");
        } else if (list_type == LIST_TYPE_COMMENT) {
            map.put("orderBy", "comment");
        } else {
            map.put("orderBy", "");
        }
        return map;
    }

    @Override
    protected void onItemClick(int pos, PublicClassVideoInfo info) {
        Intent intent = new Intent(this.getActivity(), ClassDetailActivity.class);
        // The fragment's course type is sent rather than one read from the item, because every row
        // in this list has the same type.
        intent.putExtra("course_type_extra", course_type);
        intent.putExtra("course_id_extra", info.getId());
        startActivity(intent);
    }

    @Override
    protected void conver(CommViewHolder holder, PublicClassVideoInfo data, int type, int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView iv_is_sign = holder.getView(R.id.iv_is_sign);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_dianzan_num = holder.getView(R.id.tv_dianzan_num);
        TextView tv_score = holder.getView(R.id.tv_score);
        TextView tv_tip = holder.getView(R.id.tv_tip);

        // Only the first cover is used. With a null or empty cover list, cover_url stays null and
        // Glide shows the placeholder image.
        String cover_url = null;
        List<PublicClassVideoInfo.CoverUrlBean> cover_urls = data.getCover_url();
        if (cover_urls != null && cover_urls.size() != 0){
            cover_url = cover_urls.get(0).getCover_url();
        }
        Glide.with(getActivity()).load(cover_url).error(R.mipmap.img_placeholder).placeholder(R.mipmap.img_placeholder).into(iv_image);
        Glide.with(getActivity()).load(data.getTeacher_avatar()).error(R.mipmap.img_placeholder).placeholder(R.mipmap.img_placeholder).into(iv_head);
        // An is_sign value of 1 shows the sign mark. Any other value hides it with GONE, so it
        // takes no space.
        if (data.getIs_sign() == 1){
            iv_is_sign.setVisibility(View.VISIBLE);
        }else{
            iv_is_sign.setVisibility(View.GONE);
        }
        // The subject name and the teacher name are joined with no separator.
        tv_name.setText(data.getSubject_name() + data.getTeacher_name());
        tv_dianzan_num.setText(String.format("点赞 %s",String.valueOf(data.getFavor_nums())));
        tv_score.setText(String.format("评分 %s",data.getScore()));
        // Only course type 2 shows the seat tip, based on left = student_max - curr_student_num.
        // With a maximum of 30: 30 enrolled gives left 0, shown as "已满座" in red; 27 enrolled gives
        // left 3, shown as "余3座" in orange; 20 enrolled gives left 10, shown as "20/30" in blue.
        if (course_type == 2) {
            int num = data.getCurr_student_num();
            int money = data.getStudent_max();
            int left = money - num;
            tv_tip.setVisibility(View.VISIBLE);
            if (left <= 0){
                tv_tip.setText("已满座");
                tv_tip.setBackgroundResource(R.drawable.class_tip_bg_red);
            }else if (left > 0 && left <= 5){
                tv_tip.setText(String.format("余%d座", left));
                tv_tip.setBackgroundResource(R.drawable.class_tip_bg_orange);
            } else {
                tv_tip.setText(String.format("%d/%d", num, money));
                tv_tip.setBackgroundResource(R.drawable.class_tip_bg_blue);
            }
        }else {
            // For other course types the tip is hidden, which also clears a tip left over from a
            // recycled row.
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_public_class;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The four spacing values are given in dp and converted to pixels for the current screen
        // density.
        return new GridDecoration(Utils.dip2px(20),Utils.dip2px(20),Utils.dip2px(30),Utils.dip2px(20));
    }
}
