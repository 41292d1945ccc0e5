/*
 * Generic base for RecyclerView lists whose rows all come from one layout id. onCreateViewHolder
 * inflates that layout, passes it to the initView hook and registers the adapter itself as the
 * row's click listener. onBindViewHolder stores the row position as the view's tag and hands the
 * item, view type and position to the subclass's convert. onClick reads that tag back and forwards
 * it to an optional OnItemClickListener, so click reporting depends on the tag set during binding.
 */
package com.rennobex.education.adapter.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommAdapter<E> extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * 上下文
     */
    protected Context context;
    /**
     * 列表数据集合
     */
    protected List<E> datas;
    /**
     * item布局id
     */
    protected int mLayoutId;

    public CommAdapter(Context context, List<E> data, int layout_res_id) {
        this.context = context;
        this.datas = data;
        this.mLayoutId = layout_res_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves the layout root's params against the
        // RecyclerView without adding the view, which the RecyclerView attaches itself.
        View view = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
        initView(view);
        // One listener, the adapter, serves every row; the tag tells rows apart.
        view.setOnClickListener(this);
        return new CommViewHolder(context, view, parent);
    }

    /**
     * 界面初始化
     */
    public void initView(View view){

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is reset on every bind because holders are recycled; without it a click would
        // report a stale position.
        holder.itemView.setTag(position);
        // The cast holds because onCreateViewHolder only builds CommViewHolder instances.
        convert((CommViewHolder) holder, datas.get(position), getItemViewType(position), position);
    }

    /**
     * 数据、View 绑定
     *
     * @param itemType Item的类型，多种样式的时候须要复写该方法并返回对应的样式，从而进行分发处理
     */
    public abstract void convert(CommViewHolder holder, E item, int itemType, int position);

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * 列表点击事件
     */
    public interface OnItemClickListener {
        /**
         * 列表点击
         *
         * @param position 点击位置
         */
        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    @Override
    public void onClick(View view) {
        Object object = view.getTag();
        // A row with no tag, or no listener registered, makes the click a no-op.
        if (object != null && listener != null)
            listener.onItemClick((Integer) object);
    }

    /**
     * 列表点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
