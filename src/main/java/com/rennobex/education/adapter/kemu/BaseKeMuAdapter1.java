/*
 * Shows KeMuInfo subjects as fixed-size cells and highlights the one at selectPos. Subclasses
 * supply only the item layout through getItemResId, and that layout must contain tv_name and
 * v_point. A click reads the position tag set in onBindViewHolder. It moves the selection through
 * setSelectPos, which rebinds the whole list, and then reports the position and its KeMuInfo to an
 * optional listener. Selection starts at 0, so the first cell is highlighted before any click.
 */
package com.rennobex.education.adapter.kemu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.R;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.util.Utils;

import java.util.List;

public abstract class BaseKeMuAdapter1 extends RecyclerView.Adapter<BaseKeMuAdapter1.ItemHolder> implements View.OnClickListener {

    private final List<KeMuInfo> datas;
    private final Context context;
    protected abstract int getItemResId();

    /**
     * Index of the highlighted cell; 0 until a click or setSelectPos changes it.
     */
    private int selectPos = 0;

    public BaseKeMuAdapter1(Context context, List<KeMuInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public BaseKeMuAdapter1.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout root's own params are dropped, so explicit LayoutParams
        // are set next.
        View view = LayoutInflater.from(context).inflate(getItemResId(), null);
        // Every cell gets this same size after Utils.dip2px, replacing whatever the layout root
        // declared.
        int w = Utils.dip2px(77),h = Utils.dip2px(96);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(w,h);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(this);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseKeMuAdapter1.ItemHolder holder, int position) {
        KeMuInfo info = datas.get(position);
        holder.tv_name.setText(info.getSubject());

        // Read back in onClick to find which subject was tapped.
        holder.itemView.setTag(position);
        // The selected cell gets the first color, 16sp text and a visible dot. Others get 12sp
        // text, and the dot is INVISIBLE rather than GONE, so it keeps its space.
        if (position == selectPos){
            holder.tv_name.setTextColor(Color.parseColor("#ffff6a8d"));
            holder.tv_name.setTextSize(16f);
            holder.v_point.setVisibility(View.VISIBLE);
        }else {
            holder.tv_name.setTextColor(Color.parseColor("#ff999999"));
            holder.tv_name.setTextSize(12f);
            holder.v_point.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectPos(int select){
        selectPos = select;
        // Rebinding every row is what clears the old highlight. A value outside the list
        // highlights no cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        View v_point;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_name =  itemView.findViewById(R.id.tv_name);
            v_point =  itemView.findViewById(R.id.v_point);
        }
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
        void onItemClick(int position, KeMuInfo keMuInfo);
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View view) {
        Object object = view.getTag();
        if (object != null){
            // Unboxes the Integer position stored during binding.
            int select = (int) object;
            // The highlight is updated before the listener is told, so the listener runs after the
            // new selection is already set.
            setSelectPos(select);
            KeMuInfo keMuInfo = datas.get(select);
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(select,keMuInfo);
            }
        }
    }

    /**
     * 列表点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
