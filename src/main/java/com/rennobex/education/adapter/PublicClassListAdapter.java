/*
 * Binds PublicClassVideoInfo entries one to one onto identical rows, showing cover image, teacher
 * avatar, a sign badge, subject and teacher name, likes, score and a seat-availability badge. Each
 * row's view stores its position as a tag. The adapter's own onClick reads that tag back and
 * passes the position and bean to OnItemClickListener.
 */
package com.rennobex.education.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.http.entity.PublicClassVideoInfo;

import java.util.List;

/**
 * 公开课列表
 */
public class PublicClassListAdapter extends RecyclerView.Adapter<PublicClassListAdapter.ItemHolder> implements View.OnClickListener {
    private final Context context;
    private final List<PublicClassVideoInfo> datas;

    public PublicClassListAdapter(Context context, List<PublicClassVideoInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so RecyclerView does the attaching
        // while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_class, parent, false);
        view.setOnClickListener(this);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Log.d("onBindViewHolder", "onBindViewHolder  position  = " + position + "   ItemViewType = " + getItemViewType(position));
        PublicClassVideoInfo recordsBean = datas.get(position);
        // onClick uses this tag as a direct index into datas; there is no header offset in this
        // adapter.
        holder.itemView.setTag(position);

        // Only the first cover is used. A null or empty list leaves url null, so img_placeholder
        // appears instead of a cover.
        List<PublicClassVideoInfo.CoverUrlBean> cover_urls = recordsBean.getCover_url();
        String url = null;
        if (cover_urls != null && cover_urls.size() != 0) {
            url = cover_urls.get(0).getCover_url();
        }
        Glide.with(context)
                .load(url)
                .error(R.mipmap.img_placeholder)
                .placeholder(R.mipmap.img_placeholder)
                .into(holder.iv_image);

        Glide.with(context)
                .load(recordsBean.getTeacher_avatar())
                .error(R.mipmap.img_placeholder)
                .placeholder(R.mipmap.img_placeholder)
                .into(holder.iv_head);
        // Only is_sign == 1 shows the badge. Setting GONE in the other case matters because
        // recycled rows may still show it from a previous bind.
        if (recordsBean.getIs_sign() == 1) {
            holder.iv_is_sign.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_sign.setVisibility(View.GONE);
        }
        // Subject name and teacher name are concatenated with no separator.
        holder.tv_name.setText(recordsBean.getSubject_name() + recordsBean.getTeacher_name());
        holder.tv_dianzan_num.setText(String.format("点赞 %s", String.valueOf(recordsBean.getFavor_nums())));
        holder.tv_score.setText(String.format("评分 %s", recordsBean.getScore()));
        int curr_student_num = recordsBean.getCurr_student_num();
        int student_max = recordsBean.getStudent_max();
        // yu is the number of free seats. With a maximum of 20: 20 current gives 0, shown as 已满座
        // on red; 17 gives 3, shown as 余3座 on orange; 10 gives 10, shown as 10/20 on blue.
        int yu = student_max - curr_student_num;
        if (yu <= 0) {
            holder.tv_tip.setText("已满座");
            holder.tv_tip.setBackgroundResource(R.drawable.class_tip_bg_red);
        } else if (yu > 0 && yu <= 5) {
            holder.tv_tip.setText(String.format("余%d座", yu));
            holder.tv_tip.setBackgroundResource(R.drawable.class_tip_bg_orange);
        } else {
            holder.tv_tip.setText(String.format("%d/%d", curr_student_num, student_max));
            holder.tv_tip.setBackgroundResource(R.drawable.class_tip_bg_blue);
        }
    }

    @Override
    public int getItemCount() {
        // Null datas gives no rows.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            int pos = (int) tag;
            // pos was stored in onBindViewHolder and indexes datas directly.
            PublicClassVideoInfo bean = datas.get(pos);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(pos, bean);
            }
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        ImageView iv_is_sign;
        ImageView iv_head;
        TextView tv_dianzan_num;
        TextView tv_score;
        TextView tv_tip;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_is_sign = itemView.findViewById(R.id.iv_is_sign);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_dianzan_num = itemView.findViewById(R.id.tv_dianzan_num);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_tip = itemView.findViewById(R.id.tv_tip);
        }

    }

    /**
     * Optional; while it is null, row clicks are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked row's index in datas and its entry.
         */
        void onItemClick(int position, PublicClassVideoInfo bean);
    }
}
