/*
 * Lists StudentListInfo entries below one fixed header row, so the data index is the adapter
 * position minus HEAD_COUNT. Rows are bound through ButterKnife. Each item row stores its data
 * index as a tag, and the row click, the edit button and the delete button all read it back. They
 * report to OnItemClickListener through onItemClick, onItemEditClick and onItemDelClick. In select
 * mode the edit and delete buttons are hidden, leaving only the row click.
 */
package com.rennobex.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.http.entity.StudentListInfo;

import java.util.List;

/**
 * 学生列表
 */
public class StudentListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final List<StudentListInfo> datas;
    /**
     * Fixed at construction and read by each ItemHoder when it is created.
     */
    private final boolean is_select_mode;
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    private static final int HEAD_COUNT = 1;
    /**
     * The header holder is created once and then returned for every header request.
     */
    private HeadHoder headHoder;

    public StudentListAdapter(Context context, List<StudentListInfo> datas, boolean is_select_mode) {
        this.context = context;
        this.datas = datas;
        this.is_select_mode = is_select_mode;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so getItemCount must include HEAD_COUNT.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEAD) {
            if (headHoder == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_student_list_head, viewGroup, false);
                headHoder = new HeadHoder(view);
            }

            return headHoder;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_student_list, viewGroup, false);
        // The row click goes to the adapter's onClick; edit and delete have their own handlers on
        // ItemHoder.
        view.setOnClickListener(this);
        return new StudentListAdapter.ItemHoder(view);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            // The tag already has HEAD_COUNT removed, so it indexes datas with no offset.
            int realPos = (int) tag;
            StudentListInfo item = datas.get(realPos);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(realPos, item);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The header has no data to bind.
        if (viewHolder instanceof StudentListAdapter.HeadHoder) {
            HeadHoder hoder = (HeadHoder) viewHolder;

        } else if (viewHolder instanceof StudentListAdapter.ItemHoder) {
            ItemHoder itemHoder = (ItemHoder) viewHolder;
            int realPos = pos - HEAD_COUNT;
            StudentListInfo item = datas.get(realPos);
            // Stores the data index, not the adapter position; for example, adapter position 3
            // binds datas[2] and gets tag 2.
            itemHoder.itemView.setTag(realPos);

            itemHoder.tv_name.setText(String.format("姓名：%s", item.getStudent_name()));
            // Gender 0 shows 女, and any other value shows 男.
            String sex = "男";
            if (item.getGender() == 0) {
                sex = "女";
            }
            itemHoder.tv_sex.setText(String.format("性别：%s", sex));
            itemHoder.tv_birthday.setText(String.format("生日：%s", item.getBirthday()));

            Glide.with(context)
                    .load(item.getAvatar_url())
                    .placeholder(R.mipmap.main_head_def)
                    .error(R.mipmap.main_head_def)
                    .into(itemHoder.iv_head);

        }
    }

    @Override
    public int getItemCount() {
        // Null datas still yields the header row.
        return datas != null ? datas.size() + HEAD_COUNT : HEAD_COUNT;
    }

    /**
     * An inner class that reads the adapter's is_select_mode, datas and listener.
     */
    public class ItemHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_edit)
        TextView tv_edit;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_sex)
        TextView tv_sex;
        @BindView(R.id.tv_birthday)
        TextView tv_birthday;
        @BindView(R.id.iv_del)
        ImageView iv_del;

        public ItemHoder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handlers through the generated
            // binding class.
            ButterKnife.bind(ItemHoder.this, itemView);
            // In select mode the row offers only selection, so delete and edit are hidden.
            if (is_select_mode) {
                iv_del.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.tv_edit)
        void onEdit() {
            // A row not yet bound has no tag, and the tap is ignored.
            Object tag = itemView.getTag();
            if (tag != null) {
                int realPos = (int) itemView.getTag();
                StudentListInfo item = datas.get(realPos);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEditClick(realPos, item);
                }
            }
        }

        @OnClick(R.id.iv_del)
        void onDel() {
            Object tag = itemView.getTag();
            if (tag != null) {
                int realPos = (int) itemView.getTag();
                StudentListInfo item = datas.get(realPos);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDelClick(realPos, item);
                }
            }
        }

    }

    public class HeadHoder extends RecyclerView.ViewHolder {

        public HeadHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(HeadHoder.this, itemView);
        }

    }

    /**
     * Optional; while it is null, all three kinds of click are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback gets the data index (adapter position minus HEAD_COUNT) and the entry at that
     * index.
     */
    public interface OnItemClickListener {
        void onItemEditClick(int position, StudentListInfo item);

        void onItemDelClick(int position, StudentListInfo item);

        void onItemClick(int position, StudentListInfo item);
    }
}
