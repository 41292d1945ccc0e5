/*
 * Shows the courses a user has liked, loaded from a remote endpoint filtered by user id, and opens
 * a course detail screen when a row is tapped. The id is kept in the fragment arguments and read
 * back in onCreate. The overrides give BaseListFragment the request URL, the parameters, the row
 * layout and the per-row binding. Rows alternate between a right-image and a left-image block of
 * one layout.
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
import com.rennobex.education.http.entity.LikeClassInfo;
import com.rennobex.education.http.entity.UserLikeClassResult;
import com.rennobex.education.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LikeClassFragment extends BaseListFragment<LikeClassInfo> {
    private int user_id;

    /**
     * Android needs a public no-argument constructor to re-create fragments; it sets no arguments.
     */
    public LikeClassFragment() {
    }

    /**
     * The id also goes into the arguments bundle because onCreate overwrites the field from there.
     */
    public LikeClassFragment(int user_id) {
        this.user_id = user_id;
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set; getInt yields 0 if "user_id" is missing.
        user_id = getArguments().getInt("user_id");
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.eduapp.example/v1/customer/course/like";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // The only query parameter is the user id as a decimal string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id",String.valueOf(user_id));
        return params;
    }

    @Override
    protected void onItemClick(int pos, LikeClassInfo info) {
        // Passes the tapped item's course type and id to the detail screen.
        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
        intent.putExtra("course_type_extra", info.getCourse_type());
        intent.putExtra("course_id_extra", info.getCourse_id());
        startActivity(intent);
    }

    @Override
    protected void conver(CommViewHolder holder, final LikeClassInfo data, int type, int position) {
        RelativeLayout right_content = holder.getView(R.id.rl_right_img);
        RelativeLayout left_content = holder.getView(R.id.rl_left_img);
        // Even positions show the right block and odd ones the left, so rows zigzag: position 3
        // gives 3 % 2 = 1, the left branch.
        if (position % 2 == 0) {
            //右边
            right_content.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.GONE);
            // The url stays null when there are no cover entries, and that null is handed to
            // loadImg; otherwise the first cover is used.
            String url = null;
            List<UserLikeClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_right_img, url);
            // The title is followed by the course type label from Utils, in full-width brackets.
            holder.setText(R.id.tv_right_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_right_desc, String.format("授课教师：%s", data.getTeacherName()));
            holder.setText(R.id.tv_right_favor_nums, String.valueOf(data.getFavor_nums()));
            // Prices of zero or below show an empty string, so 0.0 gives "" and 12.5 gives
            // "￥12.5".
            if (data.getPrice() > 0.00) {
                holder.setText(R.id.tv_right_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                holder.setText(R.id.tv_right_price, "");
            }
            holder.setText(R.id.tv_right_score, String.valueOf(data.getScore()));
        } else {
            //左边
            right_content.setVisibility(View.GONE);
            // Mirrors the even branch field for field, using the left-side view ids.
            left_content.setVisibility(View.VISIBLE);
            String url = null;
            List<UserLikeClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_left_img, url);
            holder.setText(R.id.tv_left_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_left_desc, String.format("授课教师：%s", data.getTeacherName()));
            holder.setText(R.id.tv_left_favor_nums, String.valueOf(data.getFavor_nums()));
            if (data.getPrice() > 0.00) {
                holder.setText(R.id.tv_left_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                holder.setText(R.id.tv_left_price, "");
            }
            holder.setText(R.id.tv_left_score, String.valueOf(data.getScore()));
        }

    }

    @Override
    protected int getItemLayoutId() {
        // Both image-side variants live in this one layout and are switched by visibility in
        // conver.
        return R.layout.item_teacher_class;
    }
}
