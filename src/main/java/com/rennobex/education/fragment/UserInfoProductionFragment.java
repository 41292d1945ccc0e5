/*
 * Shows a two-column staggered grid of video productions for one user, either the user's own or
 * the ones they liked, and opens the player when an item is tapped. It overrides BaseListFragment
 * hooks: the request address and the user_id parameter choose the data, while initItemView and
 * conver size and fill each cell. user_id and type are read back from the fragment arguments in
 * onCreate, so the hooks see the values stored there.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rennobex.education.R;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.entity.ProductionInfo;
import com.rennobex.education.http.entity.ProductionResult;
import com.rennobex.education.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserInfoProductionFragment extends BaseListFragment<ProductionInfo> {
    public static final int TYPE_TEACHER_PRODUCTION = 1;//老师自己的 
    public static final int TYPE_USER_LIKE_PRODUCTION = 2;//用户喜欢的
    
    private int user_id;
    private int type;

    public UserInfoProductionFragment() {
    }

    /**
     * The values also go into the arguments Bundle because onCreate reads them back from there.
     * The no-arg constructor sets no arguments, so callers using it must call setArguments with
     * "user_id" and "type" before onCreate.
     */
    public UserInfoProductionFragment(int user_id, int type) {
        this.user_id = user_id;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 for a missing key, so absent entries leave user_id and type at 0.
        user_id = getArguments().getInt("user_id");
        type = getArguments().getInt("type");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A staggered layout lets cells in the two columns differ in height, which conver relies
        // on when it resizes each cell from its cover size.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return Utils.getProductDecor();
    }

    @Override
    protected String getRequestUrl() {
        // Only TYPE_TEACHER_PRODUCTION (1) selects the user's own productions. Any other value,
        // including TYPE_USER_LIKE_PRODUCTION (2) or a missing 0, selects the liked list.
        return type == TYPE_TEACHER_PRODUCTION ? "https://api.education.example/v1/production/show" : "https://api.education.example/v1/customer/production/like";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(user_id));
        return params;
    }

    @Override
    protected void onItemClick(int pos, ProductionInfo item) {
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("video_title_extra", item.getTitle());
        // The thumbnail extra is added only when at least one cover exists, and it is then the
        // first cover's address.
        if (item.getCover_url() != null && item.getCover_url().size() != 0) {
            intent.putExtra("video_thumbimage_url_extra", item.getCover_url().get(0).getCover_url());
        }
        intent.putExtra("video_url_extra", item.getVideo_url());
        intent.putExtra("video_type_extra", VideoPlayActivity.VIDEO_TYPE_PRODUCTION);
        startActivity(intent);
    }

    @Override
    protected void initItemView(View view) {
        super.initItemView(view);
        // Layout params are created when absent so the width and height below can be assigned;
        // width -1 is the value of MATCH_PARENT.
        if (view.getLayoutParams() == null) {
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT);
            view.setLayoutParams(params);
        }
        view.getLayoutParams().width = -1;
        view.getLayoutParams().height = Constants.IMG_DUANTU_HEIGHT;
    }

    @Override
    protected void conver(CommViewHolder holder, ProductionInfo data, int type, int position) {
        List<ProductionResult.RecordsBean.CoverUrlBean> cover_urls = data.getCover_url();
        ProductionResult.RecordsBean.CoverUrlBean coverUrlBean = null;
        String thumbNailUrl = null;
        // Only the first cover is used; when there is none, coverUrlBean and thumbNailUrl stay
        // null.
        if (cover_urls != null && cover_urls.size() != 0) {
            coverUrlBean = cover_urls.get(0);
            thumbNailUrl = coverUrlBean.getCover_url();
        }

        LinearLayout ll_root = holder.getView(R.id.ll_root);
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_is_top = holder.getView(R.id.tv_is_top);
        TextView tv_like_nums = holder.getView(R.id.tv_like_nums);

        if (ll_root.getLayoutParams() == null) {
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT);
            ll_root.setLayoutParams(params);
        }

        // Width and height arrive as strings. A null or non-numeric value makes parseFloat throw,
        // and the cell keeps the size it already has. An item with no cover is sized with 0 by 0
        // instead.
        if (coverUrlBean != null) {
            try {
                float img_width = Float.parseFloat(coverUrlBean.getWidth());
                float img_height = Float.parseFloat(coverUrlBean.getHeigh());
                Utils.setProductDecorSize(img_width, img_height, ll_root);
            } catch (Exception e) {
                // malformed size: keep the current layout size
            }
        } else {
            Utils.setProductDecorSize(0, 0, ll_root);
        }

        // When the item has no cover, thumbNailUrl is null and is passed through unchanged.
        Utils.loadImg(getActivity(),thumbNailUrl, iv_image);

        if (data.isIs_top()) {
            tv_is_top.setVisibility(View.VISIBLE);
        } else {
            tv_is_top.setVisibility(View.GONE);
        }

        tv_like_nums.setText(String.valueOf(data.getLike_nums()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_production;
    }
}
