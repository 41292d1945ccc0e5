/*
 * Binds production search results into a two-column staggered grid and opens the video player when
 * a result is tapped. For each row, conver takes the first cover URL and loads it through Glide
 * into a custom target. The target shows the drawable and hands its pixel width and height to
 * Utils to size the row, so cards can differ in height. Each load's target is kept as a tag on the
 * ImageView, and a later bind of the same recycled view clears that target before starting its own
 * load.
 */
package com.rennobex.education.activity.search.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennobex.education.R;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.activity.search.bean.SearchProductionInfo;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.util.Utils;

import java.util.List;

/**
 * 搜索作品
 */
public class SearchProductionFragment extends BaseSearchFragment<SearchProductionInfo> {
    @Override
    protected String getQ_type() {
        return "production";
    }

    /**
     * The cover URL stays null when the list is null or empty; when there are several covers only
     * the first is used.
     */
    @Override
    protected void conver(CommViewHolder holder, SearchProductionInfo data, int type, int position) {
        List<SearchProductionInfo.CoverUrlBean> cover_urls = data.getCover_url();
        String url = null;
        if (cover_urls == null || cover_urls.size() == 0) {

        } else {
            SearchProductionInfo.CoverUrlBean coverUrlBean = cover_urls.get(0);
            url = coverUrlBean.getCover_url();
        }

        ImageView iv_image = holder.getView(R.id.iv_image);
        LinearLayout ll_root = holder.getView(R.id.ll_root);
        // Row params are created only when the view has none, at full width and
        // Constants.IMG_DUANTU_HEIGHT tall; a recycled view keeps its existing params here.
        if (ll_root.getLayoutParams() == null) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT);
            ll_root.setLayoutParams(params);
        }
        // Clearing the previous target keeps an earlier item's load from landing in this recycled
        // view and replacing its image and row size.
        Object oldTarget = iv_image.getTag(R.id.iv_image);
        if (oldTarget instanceof CustomTarget) {
            Glide.with(getActivity()).clear((CustomTarget<?>) oldTarget);
        }
        CustomTarget<Drawable> target = Glide.with(getActivity())
                .load(url)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        if (resource == null) return;

                        iv_image.setImageDrawable(resource);

                        // The image's pixel size drives the row size.
                        int[] size = Utils.getImageSize(resource);
                        int img_width = size[0];
                        int img_height = size[1];

                        // The measured size goes to Utils together with the row root, the same
                        // view whose params may have been set above.
                        Utils.setProductDecorSize(img_width, img_height, ll_root);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        // The target is stored under the iv_image id so the next conver on this view can find and
        // clear it.
        iv_image.setTag(R.id.iv_image, target);
        holder.setText(R.id.tv_like_nums, String.valueOf(data.getLike_nums()));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return Utils.getProductDecor();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns; the staggered manager lets each card keep its own image-driven
        // height instead of matching its neighbour.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_search_production;
    }

    @Override
    protected void onItemClick(SearchProductionInfo searchProductionInfo) {
        if (searchProductionInfo == null) {
            return;
        }
        //作品
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);

        intent.putExtra("video_url_extra", searchProductionInfo.getVideo_url());
        intent.putExtra("video_title_extra", searchProductionInfo.getTitle());

        // The thumbnail extra is added only when a cover exists, so otherwise the player receives
        // no thumbnail key at all.
        if (searchProductionInfo.getCover_url() != null && searchProductionInfo.getCover_url().size() != 0) {
            intent.putExtra("video_thumbimage_url_extra", searchProductionInfo.getCover_url().get(0).getCover_url());
        }

        intent.putExtra("video_type_extra", VideoPlayActivity.VIDEO_TYPE_PRODUCTION);

        startActivity(intent);
    }
}
