/*
 * Shows course results in BaseSearchFragment's list, requesting the course category and opening a
 * course detail screen on tap. Rows alternate between two mirrored blocks of the same item layout.
 * Even positions fill the right-image block and odd positions fill the left one, hiding the other
 * block. Both branches fill matching fields the same way, so a change to one side needs the same
 * change on the other.
 */
package com.rennobex.education.activity.search.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.search.bean.CourseInfo;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.util.Utils;

import java.util.List;

public class SearchCourseFragment extends BaseSearchFragment<CourseInfo> {

    @Override
    protected String getQ_type() {
        // Sent as q_type, so this page's requests ask for course results.
        return Q_TYPE_COURSE;
    }

    @Override
    protected void conver(CommViewHolder holder, CourseInfo data, int type, int position) {
        RelativeLayout right_content = holder.getView(R.id.rl_right_img);
        RelativeLayout left_content = holder.getView(R.id.rl_left_img);
        // Positions 0, 2, 4 use the right block and 1, 3, 5 use the left block, so rows alternate
        // sides.
        if ((position % 2) == 0) {
            right_content.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.GONE);
            String url = null;
            List<CourseInfo.CoverUrlBean> cover_urls = data.getCover_url();
            // Only the first cover is shown; a null or empty cover list passes a null URL to
            // loadImg.
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_right_img, url);
            // The title is followed by the label Utils.getCourse_type returns for the type number,
            // wrapped in 【】.
            holder.setText(R.id.tv_right_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_right_desc, String.format("授课老师：%s", data.getNick_name()));
            holder.setText(R.id.tv_right_favor_nums, String.valueOf(data.getFavor_nums()));

            LinearLayout ll_right_liulan = holder.getView(R.id.ll_right_liulan);
            TextView tv_right_price = holder.getView(R.id.tv_right_price);
            TextView tv_right_liulan_nums = holder.getView(R.id.tv_right_liulan_nums);
            // Course types 3 and 0 show a price prefixed with ￥, e.g. a price of 99 gives ￥99, and
            // other types show the view count. Both views get their visibility set each time
            // because a recycled row may have shown the other one.
            if (data.getCourse_type() == 3 || data.getCourse_type() == 0) {
                ll_right_liulan.setVisibility(View.GONE);
                tv_right_price.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_right_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                ll_right_liulan.setVisibility(View.VISIBLE);
                tv_right_price.setVisibility(View.GONE);
                tv_right_liulan_nums.setText(String.valueOf(data.getView_nums()));
            }
            holder.setText(R.id.tv_right_score, String.valueOf(data.getScore()));
        } else {
            right_content.setVisibility(View.GONE);
            left_content.setVisibility(View.VISIBLE);
            String url = null;
            List<CourseInfo.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                url = cover_urls.get(0).getCover_url();
            }
            holder.loadImg(R.id.iv_left_img, url);
            holder.setText(R.id.tv_left_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_left_desc, String.format("授课老师：%s", data.getNick_name()));
            holder.setText(R.id.tv_left_favor_nums, String.valueOf(data.getFavor_nums()));

            LinearLayout ll_left_liulan = holder.getView(R.id.ll_left_liulan);
            TextView tv_left_price = holder.getView(R.id.tv_left_price);
            TextView tv_left_liulan_nums = holder.getView(R.id.tv_left_liulan_nums);
            // Same type rule as the right block.
            if (data.getCourse_type() == 3 || data.getCourse_type() == 0) {
                ll_left_liulan.setVisibility(View.GONE);
                tv_left_price.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_left_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                ll_left_liulan.setVisibility(View.VISIBLE);
                tv_left_price.setVisibility(View.GONE);
                tv_left_liulan_nums.setText(String.valueOf(data.getView_nums()));
            }
            holder.setText(R.id.tv_left_score, String.valueOf(data.getScore()));
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_search_course;
    }

    @Override
    protected void onItemClick(CourseInfo courseInfo) {
        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
        // The detail screen receives the course type and id under these extra keys.
        intent.putExtra("course_type_extra", courseInfo.getCourse_type());
        intent.putExtra("course_id_extra", courseInfo.getCourse_id());
        startActivity(intent);
    }
}
