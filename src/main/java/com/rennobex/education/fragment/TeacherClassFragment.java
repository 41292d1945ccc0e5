/*
 * Lists one teacher's courses on that teacher's profile page. The teacher id comes in through a
 * constructor, is kept in the fragment arguments, is read back in onCreate and is sent as the only
 * request parameter. Rows alternate between a right-image layout and a left-image layout by
 * position. Both layouts are filled the same way: first cover image, title with course-type label,
 * lesson length, favor count, price and score. Tapping a row opens ClassDetailActivity with the
 * course type and id.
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
import com.rennobex.education.http.entity.TeacherClassInfo;
import com.rennobex.education.http.entity.TeacherClassResult;
import com.rennobex.education.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师个人主页--课程
 */
public class TeacherClassFragment extends BaseListFragment<TeacherClassInfo> {

    /**
     * Id of the teacher whose courses are listed. It is reassigned from the arguments in onCreate,
     * so it still holds when the framework recreates the fragment with the no-argument
     * constructor.
     */
    private int user_id;

    public TeacherClassFragment() {
    }

    /**
     * The id is set both on the field and in the arguments Bundle, because only the arguments are
     * carried over when the fragment is recreated.
     */
    public TeacherClassFragment(int user_id) {
        this.user_id = user_id;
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
        return "https://api.edu-platform.example/v1/teacher/course/show";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // The map holds a single entry, user_id as a decimal string, for example user_id 12
        // becomes "12".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(user_id));
        return params;
    }

    @Override
    protected void onItemClick(int pos, TeacherClassInfo info) {
        // The detail screen gets the course type and course id under these extra keys.
        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
        intent.putExtra("course_type_extra", info.getCourse_type());
        intent.putExtra("course_id_extra", info.getCourse_id());
        startActivity(intent);
    }

    @Override
    protected void conver(CommViewHolder holder, TeacherClassInfo data, int type, int position) {

        RelativeLayout right_content = holder.getView(R.id.rl_right_img);
        RelativeLayout left_content = holder.getView(R.id.rl_left_img);



        // Even positions (0, 2, 4) show the right-image block and odd positions (1, 3) show the
        // left-image block. Exactly one block is visible per row.
        if (position % 2 == 0) {
            //偶数坐标显示右侧
            //隐藏左侧
            right_content.setVisibility(View.VISIBLE);
            left_content.setVisibility(View.GONE);


            // Only the first cover is used. The image URL stays null when the cover list is null
            // or empty.
            String img_cover = null;
            List<TeacherClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                img_cover = cover_urls.get(0).getCover_url();
            }

            holder.loadImg(R.id.iv_right_img, img_cover);
            // The title is followed by the course-type label from Utils.getCourse_type, in 【】
            // brackets.
            holder.setText(R.id.tv_right_title, String.format("%s【%s】", data.getTitle(), Utils.getCourse_type(data.getCourse_type())));
            holder.setText(R.id.tv_right_desc, String.format("课时：%smin/节", String.valueOf(data.getMinute())));

            holder.setText(R.id.tv_right_favor_nums, String.valueOf(data.getFavor_nums()));
            // A price of zero or less shows an empty price field. A price of 99 shows "￥99".
            if (data.getPrice() > 0) {
                holder.setText(R.id.tv_right_price, String.format("￥%s", String.valueOf(data.getPrice())));
            } else {
                holder.setText(R.id.tv_right_price, "");
            }
            holder.setText(R.id.tv_right_score, String.valueOf(data.getScore()));


        } else {
            //奇数坐标显示左侧
            //隐藏右侧
            right_content.setVisibility(View.GONE);
            left_content.setVisibility(View.VISIBLE);

            // Same cover, text and price rules as the right-hand branch, applied to the left-side
            // view ids.
            String img_cover = null;
            List<TeacherClassResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
            if (cover_urls != null && cover_urls.size() != 0) {
                img_cover = cover_urls.get(0).getCover_url();
            }

            holder.loadImg(R.id.iv_left_img, img_cover);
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
