/*
 * Supplies the home menu carousel's cards. Each card is built in code as a FrameLayout holding a
 * full-size image, with a white name label pinned at the bottom centre, and is bound from the
 * HomeMenuInfo entry at the same list index. The card width is fixed in its layout params to three
 * fifths of the screen width, which a layout manager that reads layout params can use before
 * measuring. Clicks go to one optional listener with the card's current adapter position.
 */
package com.rennobex.education.view.viewpager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.App;
import com.rennobex.education.fragment.HomeFragment;
import com.rennobex.education.util.Utils;

import java.util.List;

/**
 * 首页菜单轮播的卡片：每项是菜单图片和名称，宽度固定为 getItemWidth()。
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; a null list counts as zero items.
     */
    private final List<HomeFragment.HomeMenuInfo> menus;
    private OnItemClickListener onItemClickListener;

    public HomeMenuAdapter(List<HomeFragment.HomeMenuInfo> menus) {
        this.menus = menus;
    }

    /**
     * 卡片宽度：屏幕宽度的 3/5
     */
    public static int getItemWidth() {
        // Multiplies before dividing in int arithmetic; a 1080 px screen gives 3240 / 5 = 648.
        return App.getScreenWidth() * 3 / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(parent.getContext());
        // RecyclerView.LayoutParams, so the layout manager gets the fixed width directly; the
        // height fills the parent.
        item.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.WHITE);
        name.setTextSize(18);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Utils.dip2px turns 16 dp into pixels for the device density.
        lp.bottomMargin = Utils.dip2px(16);
        item.addView(name, lp);
        return new ViewHolder(item, image, name);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeFragment.HomeMenuInfo menu = menus.get(position);
        holder.image.setImageResource(menu.res_id);
        holder.name.setText(menu.name);
        // Both the listener and the position are read at click time, so a listener set after
        // binding still works, and an item moved after binding reports its new position. A card
        // being removed can report NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps direct references to the image and label built in onCreateViewHolder, so binding needs
     * no view ids or lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}
