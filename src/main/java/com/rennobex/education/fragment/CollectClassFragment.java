/*
 * Lists the courses that one user has collected, requested by that user's id, and alternates rows
 * between a right-image layout and a left-image layout. The user id travels through the fragment
 * arguments: the one-argument constructor stores it in a Bundle, and onCreate reads it back, so
 * the id survives when the system recreates the fragment with the no-argument constructor. Tapping
 * a row opens the course detail screen with that course's type and id.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennobex.education.R;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.CollectClassInfo;
import com.rennobex.education.http.entity.UserCollectClassResult;
import com.rennobex.education.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 用户收藏课程列表fragment
 */
public class CollectClassFragment extends BaseListFragment<CollectClassInfo> {

    /**
     * Id of the user whose collection is shown; onCreate restores it from the arguments and
     * getRequestParams sends it as the user_id parameter.
     */
    private int user_id;

    public CollectClassFragment() {
    }

    public CollectClassFragment(int user_id) {
        this.user_id = user_id;
        // The id is kept in the arguments as well as in the field because a fragment recreated by
        // the system gets its arguments back but not its field values.
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_id = getArguments().getInt("user_id");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_teacher_class;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.school-app.example/v1/customer/course/collect";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(user_id));
        return params;
    }

    @Override
    protected void onItemClick(int pos, CollectClassInfo info) {
        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
        intent.putExtra("course_type_extra", info.getCourse_type());
        intent.putExtra("course_id_extra", info.getCourse_id());
        startActivity(intent);
    }

    @Override
    protected void conver(CommViewHolder holder, CollectClassInfo data, int type, int position) {
        // Every row holds both layout variants and shows only one of them, so each bind sets both
        // visibilities; otherwise a recycled row could keep the wrong variant.
        RelativeLayout right_content = holder.getView(R.id.rl_right_img);
        RelativeLayout left_content = holder.getView(R.id.rl_left_img);
        // Even positions use the right-image variant and odd positions the left, so rows 0, 2 and
        // 4 have the image on the right and rows 1, 3 and 5 on the left.
        if (position % 2 == 0) {
            right_content.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.GONE);
            // Only the first cover entry is used; with a null or empty cover list the url stays
            // null and that null is passed to loadImg.
            String url = null;
            List<UserCollectClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_right_img, url);
            // The course type, passed through Utils.getCourse_type, goes in full-width brackets
            // after the title, giving title【type】.
            holder.setText(R.id.tv_right_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_right_desc, String.format("课时：%smin/节", String.valueOf(data.getMinute())));
            holder.setText(R.id.tv_right_favor_nums, String.valueOf(data.getFavor_nums()));
            // A price of zero or below clears the price text instead of showing ￥0, and clearing
            // it also removes any price a recycled row still shows.
            if (data.getPrice() > 0) {
                holder.setText(R.id.tv_right_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                holder.setText(R.id.tv_right_price, "");
            }
            holder.setText(R.id.tv_right_score, String.valueOf(data.getScore()));
        } else {
            right_content.setVisibility(View.GONE);
            left_content.setVisibility(View.VISIBLE);
            // Mirrors the even branch but writes to the left-side view ids.
            String url = null;
            List<UserCollectClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_left_img, url);
            holder.setText(R.id.tv_left_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_left_desc, String.format("课时：%smin/节", String.valueOf(data.getMinute())));
            holder.setText(R.id.tv_left_favor_nums, String.valueOf(data.getFavor_nums()));
            if (data.getPrice() > 0) {
                holder.setText(R.id.tv_left_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                holder.setText(R.id.tv_left_price, "");
            }
            holder.setText(R.id.tv_left_score, String.valueOf(data.getScore()));
        }
    }
}
