/*
 * Shows a subject's past classes in a two-column staggered grid, loaded page by page over HTTP,
 * refreshed by pull-down and extended by pull-up. initView reads the subject id from the launching
 * intent, builds the adapter around the shared datas list and routes the refresh layout's
 * callbacks to this activity; initData then loads the first page. The page field is shared state:
 * refreshData sets it to 1, onLoadMore raises it before loadData, and onError lowers it again when
 * a later page fails. Each cell loads its first cover with Glide and passes the image's pixel size
 * to Utils.setProductDecorSize to size the cell.
 */
package com.rennobex.education.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rennobex.education.R;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.PastClassResult;
import com.rennobex.education.http.entity.PastClassResult.RecordsBean;
import com.rennobex.education.http.entity.PastClassResult.RecordsBean.CoverUrlBean;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.MyRefreshFooter;
import com.rennobex.education.view.MyRefreshHeader;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.rennobex.httplib.OkHttpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PastedPublicClassListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent key for the subject id; when the extra is missing, subject_id becomes -1 and that
     * value is still sent as the subjectId parameter.
     */
    public static final String SUBJECT_ID_EXTRA = "subject_id_extra";
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private int subject_id;
    /**
     * Same list instance the adapter was built with; the response callback clears and appends to
     * it in place, so replacing the reference would detach it from the adapter.
     */
    private ArrayList<RecordsBean> datas;
    private CommAdapter<RecordsBean> adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * One-based number of the page last requested; loadData sends it as the page parameter.
     */
    int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pasted_public_class_list;
    }

    @Override
    protected void initView() {
        super.initView();
        subject_id = getIntent().getIntExtra(SUBJECT_ID_EXTRA, -1);
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        iv_right.setVisibility(View.VISIBLE);
        int pading = Utils.dip2px(14);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.search2);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PastedPublicClassListActivity.this, SearchActivity.class));
            }
        });

        datas = new ArrayList<>();
        adapter = new CommAdapter<RecordsBean>(this, datas, R.layout.item_pasted_public_class_list) {

            @Override
            public void convert(CommViewHolder holder, RecordsBean data, int type, int position) {
                // Only the first cover entry is used; with a null or empty list url stays null and
                // that null is passed to Glide.load.
                List<CoverUrlBean> cover_urls = data.getCover_url();
                String url = null;
                if (cover_urls == null || cover_urls.size() == 0) {
                } else {
                    url = cover_urls.get(0).getCover_url();
                }
                ImageView iv_image = holder.getView(R.id.iv_image);
                RelativeLayout rl_root = holder.getView(R.id.rl_root);
                // Default params are set only when the root has none: full width and
                // Constants.IMG_DUANTU_HEIGHT tall. Later binds of a recycled view keep whatever
                // size the last image set.
                if (rl_root.getLayoutParams() == null){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constants.IMG_DUANTU_HEIGHT);
                    rl_root.setLayoutParams(params);
                }

                // A recycled holder still carries the previous item's target under this tag;
                // clearing it cancels that load so a slow image for an earlier item cannot land in
                // this cell.
                Object old_target = iv_image.getTag(R.id.iv_image);
                if (old_target instanceof CustomTarget) {
                    Glide.with(context).clear((CustomTarget<?>) old_target);
                }
                CustomTarget<Drawable> target = Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (resource != null){
                            iv_image.setImageDrawable(resource);
                            // The image's pixel width and height go to Utils.setProductDecorSize
                            // to size rl_root for this image.
                            int[] size = Utils.getImageSize(resource);
                            int img_width = size[0];
                            int img_height = size[1];
                            Utils.setProductDecorSize(img_width, img_height, rl_root);
                            Log.d("onResourceReady", "onResourceReady  img_width = "+img_width+"  img_height = "+img_height);
                            // The decoration refresh is posted to the view's queue, so it runs
                            // after this callback instead of during it; invalidateItemDecorations
                            // makes the list recompute decoration offsets now that the cell has
                            // resized.
                            rv_list.post(new Runnable() {
                                @Override
                                public void run() {
                                    rv_list.invalidateItemDecorations();
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        iv_image.setImageDrawable(placeholder);
                    }
                });
                // Stores the target under the view's own id as a tag, so the next bind of this
                // holder can find and clear it.
                iv_image.setTag(R.id.iv_image, target);

            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes datas directly, so it must match the adapter's positions in that
                // list.
                RecordsBean recordsBean = datas.get(pos);

                Intent intent = new Intent(PastedPublicClassListActivity.this, ClassDetailActivity.class);
                intent.putExtra("course_type_extra", recordsBean.getCourse_type());
                intent.putExtra("course_id_extra", recordsBean.getId());
                startActivity(intent);
            }
        });

        // Two vertical columns; cells in a column stack at their own heights, which vary with each
        // cover's size.
        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv_list.addItemDecoration(Utils.getProductDecor());
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        // The empty view is used when the list has no rows, including before the first response
        // arrives.
        rv_list.setEmptyView(empty_view);


        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // First load when the screen opens, through the same path as a pull-down refresh.
        refreshData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }


    /**
     * Starts over at page 1 and turns load-more back on, because an earlier response may have
     * switched it off through RefreshUtils.setEnableLoadMore.
     */
    private void refreshData() {
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Requests 20 records of the current page for subject_id; the callback runs with the page
        // value current when the response arrives, not when it was sent.
        OkHttpUtils.get().url("https://api.app.example/v1/course/past/class/list")
                .addParams("subjectId", String.valueOf(subject_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ObjCallBack<PastClassResult>(this, true, false) {
            @Override
            public void onResponse(PastClassResult info, int code, String message) {
                RefreshUtils.stopRefresh(refreshLayout);
                List<RecordsBean> list = info.getRecords();
                // On page 1 the old rows are cleared only once the response arrives, so they stay
                // visible during the refresh; later pages append to the end.
                if (page == 1){
                    datas.clear();
                }
                if (list == null || list.size() == 0){

                }else {
                    datas.addAll(list);
                }

                // The raw list, which may be null or empty, goes to RefreshUtils.setEnableLoadMore
                // to decide whether pull-up stays enabled.
                RefreshUtils.setEnableLoadMore(refreshLayout, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError e) {
                rv_list.onError(e);
                RefreshUtils.stopRefresh(refreshLayout);
                // Undoes onLoadMore's increment so the next pull-up asks for the same page again;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises page before the request; if it fails, onError lowers it again. Example: page 3
        // fails, so page goes back to 2 and the next pull-up asks for 3 again.
        page++;
        loadData();
    }
}
