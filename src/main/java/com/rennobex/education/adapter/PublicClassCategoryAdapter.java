/*
 * Shows one fixed header row, then for each KeMuInfo a title row followed by its SubCategoryBean
 * rows as square cells. getItemCount flattens datas into showdatas each time it is called.
 * getItemViewType, onBindViewHolder and onClick all read showdatas at adapter position minus
 * HEAD_COUNT, so they depend on that rebuild having run first. Item cells carry their adapter
 * position as a tag, and a click on one is turned back into its SubCategoryBean and handed to the
 * registered OnItemClickListenr. Header and title rows get no click listener.
 */
package com.rennobex.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class PublicClassCategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; position 0 is
     * always HEAD.
     */
    public static final int ITEM_VIEW_TYPE_HEAD = 1;
    public static final int ITEM_VIEW_TYPE_TITLE = 2;
    public static final int ITEM_VIEW_TYPE_ITEM = 3;
    /**
     * Rows placed ahead of showdatas; every showdatas lookup subtracts this from the adapter
     * position.
     */
    private static final int HEAD_COUNT = 1;
    private final Context context;
    private final List<KeMuInfo> datas;
    /**
     * Flattened mix of KeMuInfo and SubCategoryBean objects rebuilt by getItemCount; an entry's
     * class alone decides whether it renders as a title or an item.
     */
    private final List<Object> showdatas;

    public PublicClassCategoryAdapter(Context context, List<KeMuInfo> datas) {
        this.context = context;
        this.datas = datas;
        this.showdatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_public_class_category_head, null);
            return new HeadHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_public_class_category_title, null);
            return new TitleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_public_class_category_item, null);
            // Each item cell is a w by w square: screen width less 80dp, halved. For example, a
            // 1080px screen where dip2px(80) returns 240 gives w = 420.
            int w = (App.getScreenWidth() - Utils.dip2px(80)) / 2;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(w, w);
            // The adapter handles the click itself; onClick recovers the row from the position tag
            // set in onBindViewHolder.
            view.setOnClickListener(this);
            view.setLayoutParams(lp);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the adapter position including the header, not a showdatas index.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == ITEM_VIEW_TYPE_TITLE) {
            // Title rows map to showdatas[position - 1]; for example, position 1 is showdatas[0],
            // the first KeMuInfo. The header at position 0 has nothing to bind.
            KeMuInfo muInfo = (KeMuInfo) showdatas.get(position - HEAD_COUNT);
            TitleHolder h = (TitleHolder) holder;
            h.tv_category_name.setText(muInfo.getSubject());
            h.iv_category_img.setImageResource(getSubjectImageResourceById(muInfo.getSubject_id()));
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_ITEM) {
            KeMuInfo.SubCategoryBean info = (KeMuInfo.SubCategoryBean) showdatas.get(position - HEAD_COUNT);
            ItemHolder h = (ItemHolder) holder;
            h.tv_subject.setText(info.getSubject());
            h.tv_subject_en.setText(info.getSubject_en());
            // bg_white_8 is shown while the icon loads and when loading fails.
            Glide.with(context)
                    .load(info.getPublic_icon_url())
                    .placeholder(R.drawable.bg_white_8)
                    .error(R.drawable.bg_white_8)
                    .into(h.iv_img);
        }
    }

    /**
     * Picks the title icon: ids 1, 2, 3 and 34 each have their own image, and any other id gets
     * category_other.
     */
    private int getSubjectImageResourceById(int subject_id) {
        if (subject_id == 1) {// 音乐
            return R.mipmap.category_music;
        } else if (subject_id == 2) {//美术
            return R.mipmap.category_meishu;
        } else if (subject_id == 34) {// 书法
            return R.mipmap.category_shufa;
        } else if (subject_id == 3) {// 舞蹈
            return R.mipmap.category_wudao;
        }

        return R.mipmap.category_other;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEAD;
        } else {
            return getDataItemViewType(position - HEAD_COUNT);
        }
    }

    /**
     * realPos indexes showdatas; a KeMuInfo becomes a title row and anything else becomes an item
     * row.
     */
    private int getDataItemViewType(int realPos) {
        Object o = showdatas.get(realPos);
        if (o instanceof KeMuInfo) {
            return ITEM_VIEW_TYPE_TITLE;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Rebuilt from scratch on every call, so the rows follow changes to datas whenever
        // RecyclerView asks for the count. For example, two KeMuInfo with 3 and 2 sub categories
        // give 7 entries (title, 3 items, title, 2 items) and a count of 8.
        showdatas.clear();
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); i++) {
                KeMuInfo keMuInfo = datas.get(i);
                showdatas.add(keMuInfo);
                List<KeMuInfo.SubCategoryBean> sub_category = keMuInfo.getSub_category();
                // Each KeMuInfo must return a non-null sub category list, because addAll is called
                // on it directly.
                showdatas.addAll(sub_category);
            }

            return showdatas.size() + HEAD_COUNT;
        }

        // Null or empty datas leaves only the header row.
        return HEAD_COUNT;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            int pos = (int) tag;
            // Only item rows report clicks; a position that maps to a title or the header is
            // ignored.
            if (getItemViewType(pos) == ITEM_VIEW_TYPE_ITEM) {
                KeMuInfo.SubCategoryBean item = (KeMuInfo.SubCategoryBean) showdatas.get(pos - HEAD_COUNT);
                if (onItemClickListenr != null) {
                    onItemClickListenr.onItemClick(item);
                }
            }
        }
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private class TitleHolder extends RecyclerView.ViewHolder {
        ImageView iv_category_img;
        TextView tv_category_name;

        public TitleHolder(View itemView) {
            super(itemView);
            iv_category_img = itemView.findViewById(R.id.iv_category_img);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_subject;
        TextView tv_subject_en;

        public ItemHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_subject_en = itemView.findViewById(R.id.tv_subject_en);
        }
    }

    /**
     * Optional; while it is null, item clicks are dropped.
     */
    private OnItemClickListenr onItemClickListenr;

    public void setOnItemClickListenr(OnItemClickListenr onItemClickListenr) {
        this.onItemClickListenr = onItemClickListenr;
    }

    /**
     * Receives the SubCategoryBean behind the tapped item cell.
     */
    public interface OnItemClickListenr {
        void onItemClick(KeMuInfo.SubCategoryBean item);
    }
}
