/*
 * Lists teachers from a search request in a two-column staggered grid. BaseListFragment does the
 * fetching and binding through the overridden hooks for URL, parameters, item layout, item binding
 * and click. The signed flag, subject id and name, and a sort type are saved to the arguments in
 * the constructor and restored in onCreate. The sort type adds at most one parameter to the
 * request, and tapping an item plays its video with the first cover as the thumbnail.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.TeacherVideoInfo;
import com.rennobex.education.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignTeacherFragment extends BaseListFragment<TeacherVideoInfo> {
    private int is_sign;
    private int subject_id;
    private String subject_name;

    public static final int TYPE_TUIJIAN = 1;
    public static final int TYPE_PRICE = 2;
    public static final int TYPE_KEXIAO = 3;
    public static final int TYPE_PINJIA = 4;

    private int type;

    /**
     * Used when the system re-creates the fragment; onCreate then fills the fields from the saved
     * arguments.
     */
    public SignTeacherFragment() {
    }

    public SignTeacherFragment(int is_sign, int subject_id, String subject_name, int type) {
        super();
        this.is_sign = is_sign;
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("is_sign", is_sign);
        args.putInt("subject_id", subject_id);
        args.putString("subject_name", subject_name);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        is_sign = getArguments().getInt("is_sign");
        subject_id = getArguments().getInt("subject_id");
        subject_name = getArguments().getString("subject_name");
        type = getArguments().getInt("type");
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.edu-service.example/v1/teacher/search";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // LinkedHashMap keeps insertion order, so anything iterating the map sees user_id,
        // subject_id, is_sign and then any sort key.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", String.valueOf(SystemConfig.getUser_id()));
        params.put("subject_id", String.valueOf(subject_id));
        params.put("is_sign", String.valueOf(is_sign));
        // TYPE_TUIJIAN adds no key, and neither does any value outside the four constants. The
        // other three types each add one key with the value "0".
        switch (type) {
            case TYPE_TUIJIAN:
                break;
            case TYPE_PRICE:
                params.put("price_up", "0");
                break;
            case TYPE_KEXIAO:
                params.put("sales_up", "0");
                break;
            case TYPE_PINJIA:
                params.put("score_up", "0");
                break;
        }
        return params;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_sign_teacher;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns of independent height, so each cell can take the height that conver gives
        // its cover frame.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected void onItemClick(int pos, TeacherVideoInfo data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("video_title_extra", data.getTitle());
        // The thumbnail extra is only added when the item has at least one cover, so
        // VideoPlayActivity may get none.
        if (data.getCover_url() != null && data.getCover_url().size() != 0) {
            intent.putExtra("video_thumbimage_url_extra", data.getCover_url().get(0).getCover_url());
        }
        intent.putExtra("video_url_extra", data.getVideo_url());
        intent.putExtra("video_type_extra", VideoPlayActivity.VIDEO_TYPE_PRODUCTION);
        startActivity(intent);
    }

    @Override
    protected void conver(CommViewHolder holder, TeacherVideoInfo entity, int type, int position) {
        holder.setText(R.id.tv_score, String.valueOf(entity.getScore()));
        // Subject name and nickname are joined with no separator.
        holder.setText(R.id.tv_name, String.format("%s%s", subject_name, entity.getNick_name()));
        ImageView iv_is_sign = holder.getView(R.id.iv_is_sign);
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView iv_img = holder.getView(R.id.iv_img);
        RelativeLayout rl_img_size = holder.getView(R.id.rl_img_size);
        if (entity.isIs_sign()) {
            iv_is_sign.setVisibility(View.VISIBLE);
        } else {
            iv_is_sign.setVisibility(View.GONE);
        }
        Glide.with(getActivity())
                .load(entity.getAvatar_url())
                .error(R.mipmap.mine_head_def)
                .placeholder(R.mipmap.mine_head_def)
                .into(iv_head);
        holder.setText(R.id.tv_sales, String.format("课销量 %s", String.valueOf(entity.getSales())));
        List<TeacherVideoInfo.CoverUrlBean> cover_urls = entity.getCover_url();
        // A frame with no layout params yet gets full width and the default short-video height
        // before any sizing.
        if (rl_img_size.getLayoutParams() == null) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT);
            rl_img_size.setLayoutParams(params);
        }
        // Without a cover, the frame goes back to the default height and the image to the
        // placeholder, so a recycled holder does not keep its previous item's size and picture.
        if (cover_urls != null && cover_urls.size() != 0) {
            String url = cover_urls.get(0).getCover_url();
            // The first cover's width and height go to setProductDecorSize, which sizes the frame
            // for that cover.
            float w = Float.valueOf(cover_urls.get(0).getWidth());
            float h = Float.valueOf(cover_urls.get(0).getHeigh());
            Utils.setProductDecorSize(w, h, rl_img_size);
            Glide.with(getActivity())
                    .load(url)
                    .error(R.mipmap.img_placeholder)
                    .placeholder(R.mipmap.img_placeholder)
                    .into(iv_img);
        } else {
            rl_img_size.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT));
            Glide.with(getActivity())
                    .load((String) null)
                    .error(R.mipmap.img_placeholder)
                    .placeholder(R.mipmap.img_placeholder)
                    .into(iv_img);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The decoration comes from the same Utils helper that sizes the cover frames.
        return Utils.getProductDecor();
    }
}
