/*
 * Pages through public-class videos with one IjkVideoPlayer and one TextureView reused by every
 * page. onBindViewHolder fills each page's fixed parts: cover, teacher name and avatar, badges,
 * follow and like state, and counts. It also forwards button taps to an OnItemClickListener, but
 * starts no video. Playback begins when VideoPlayAdapter calls onPageSelected. That records the
 * position, wraps the page's view in a new ViewHolder and runs playVideo, which resets the player,
 * moves the TextureView into that page and prepares the item's proxied URL. Page taps, play, pause
 * and release all act on the shared player and the holder of the last selected page.
 */
package com.rennobex.education.adapter.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.PublicClassVideoInfo;
import com.rennobex.education.view.VideoLoadingProgressbar;
import com.rennobex.education.view.media.VideoPlayAdapter;

import java.util.List;

public class PublicClassVideoAdapter extends VideoPlayAdapter<PublicClassVideoAdapter.ViewHolder> implements View.OnClickListener {
    //上下文
    private Context mContext;
    //数据列表
    private final List<PublicClassVideoInfo> datas;
    //视频播放器
    private IjkVideoPlayer videoPlayer;
    //TextureView用于渲染视频画面
    private TextureView textureView;
    //当前(正在)播放的位置的Holder
    private ViewHolder mCurrentHolder;
    //当前(正在)播放的位置
    private int mCurrentPosition;
    /**
     * Optional hook, called on each page selection before the new page's video is prepared.
     */
    private OnPageSelectedListener onPageSelectedListener;
    /**
     * Optional host for the per-item buttons; taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Position last passed to onPageSelected; it stays 0 until a page has been selected.
     */
    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Builds the single player and the single TextureView that all pages share; the view is
     * attached to a page only later, in playVideo.
     */
    public PublicClassVideoAdapter(Context context, List<PublicClassVideoInfo> datas) {
        this.mContext = context;
        this.datas = datas;
        this.videoPlayer = new IjkVideoPlayer();
        textureView = new TextureView(context);
        videoPlayer.setTextureView(textureView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_public_class_video, parent, false);
        // A tap on the item outside child views that have their own listeners reaches onClick and
        // toggles play and pause of the current video.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);                 //缓存解码后的图片
        final PublicClassVideoInfo bean = datas.get(position);
        // Only the first cover entry is used; with a null or empty list imgUrl stays null, and
        // that null is what is passed to Glide for the cover.
        String imgUrl = null;
        List<PublicClassVideoInfo.CoverUrlBean> cover_url = bean.getCover_url();
        if (cover_url != null && cover_url.size() != 0) {
            PublicClassVideoInfo.CoverUrlBean urlBeanList = cover_url.get(0);
            imgUrl = urlBeanList.getCover_url();
        }

        holder.tv_name.setText(bean.getTeacher_name());
        // Only is_sign equal to 1 shows both badges; any other value hides them with INVISIBLE,
        // which keeps their space in the layout.
        if (bean.getIs_sign() == 1) {
            holder.iv_is_sign.setVisibility(View.VISIBLE);
            holder.iv_is_sign2.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_sign.setVisibility(View.INVISIBLE);
            holder.iv_is_sign2.setVisibility(View.INVISIBLE);
        }

        // On the signed-in user's own video the follow button is removed from the layout (GONE);
        // for others, its text and background show whether the author is followed.
        if (SystemConfig.getUser_id() == bean.getUser_id()) {
            holder.tv_follow.setVisibility(View.GONE);
        } else {
            holder.tv_follow.setVisibility(View.VISIBLE);

            if (bean.isIs_attention()) {
                holder.tv_follow.setText("已关注");
                holder.tv_follow.setBackgroundResource(R.drawable.bg_red_4);
            } else {
                holder.tv_follow.setBackgroundResource(R.drawable.bg_green_4);
                holder.tv_follow.setText("+关注");
            }
        }
        // iv_follow shows the like state, not the follow state: a filled icon when liked.
        if (bean.isIs_like()) {
            holder.iv_follow.setImageResource(R.mipmap.yidianzan);
        } else {
            holder.iv_follow.setImageResource(R.mipmap.dianzan);
        }

        holder.tv_desc.setText(bean.getTitle());

        // The counts become labels, e.g. favor_nums 12 gives "点赞数  12".
        holder.tv_favor_nums.setText(String.format("点赞数  %s", String.valueOf(bean.getFavor_nums())));
        holder.tv_comment_nums.setText(String.format("评论数  %s", String.valueOf(bean.getComment_nums())));
        holder.tv_score.setText(String.format("评价分数  %s", String.valueOf(bean.getScore())));

        // Each listener captures the bind-time position and bean. Where the host may need to
        // change a view, such as the follow text or the like icon, that view is passed along too.
        holder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onFollowClick(position, holder.tv_follow, bean);
                }
            }
        });

        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onHeadClick(position, bean);
                }
            }
        });
        holder.iv_open_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInfoClick(position, bean);
                }
            }
        });
        holder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLikeClick(position, holder.iv_follow, bean);
                }
            }
        });
        holder.iv_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMsgClick(position, bean);
                }
            }
        });

        // Avatar and cover share the same options and are both requested again on every bind.
        Glide.with(mContext)                                                        //配置上下文
                .load(bean.getTeacher_avatar())                                      //设置网络图片的URL地址
                .apply(options)
                .into(holder.iv_head);                                              //设置显示的图片控件

        Glide.with(mContext)                                                        //配置上下文
                .load(imgUrl)                                      //设置网络图片的URL地址
                .apply(options)
                .into(holder.ivCover);
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }


    @Override
    public void onPageSelected(int itemPosition, View itemView) {
        // The listener runs before the position and holder change, so during it mCurrentPosition
        // and mCurrentHolder still refer to the previous page.
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(itemPosition, itemView);
        }

        mCurrentPosition = itemPosition;
        //new 一个新的ViewHolder
        mCurrentHolder = new ViewHolder(itemView);
        playVideo();
    }

    private void playVideo() {
        //重置播放器(将要播放下一个视频)
        videoPlayer.reset();

        // The spinner stays visible until a reset, rendering-start, pause or stop callback hides
        // it.
        mCurrentHolder.pbLoading.setVisibility(View.VISIBLE);
        videoPlayer.setOnStateChangeListener(new IjkVideoPlayer.OnStateChangeListener() {
            @Override
            public void onReset() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.iv_play.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRenderingStart() {
                // The first frame is drawn: the cover and play icon leave the layout so the
                // TextureView is seen.
                mCurrentHolder.ivCover.setVisibility(View.GONE);
                mCurrentHolder.iv_play.setVisibility(View.GONE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProgressUpdate(float progress) {

            }

            @Override
            public void onPause() {
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                mCurrentHolder.iv_play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
                mCurrentHolder.iv_play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                // On completion the same source is started again, so a video repeats until another
                // page is selected.
                videoPlayer.start();
                mCurrentHolder.iv_play.setVisibility(View.GONE);
            }
        });

        //将视频画面的容器view添加进item布局中
        //先移除之前添加的
        if (textureView.getParent() != mCurrentHolder.flVideo) {
            // A view has only one parent, so the TextureView is detached from the previous page's
            // container before being added here. When it already sits in this page's container,
            // the outer check skips the move. The parent is cast to LinearLayout, the type of
            // every flVideo.
            if (textureView.getParent() != null) {

                ((LinearLayout) textureView.getParent()).removeView(textureView);
            }
            //添加
            mCurrentHolder.flVideo.addView(textureView);

        }
        // The player opens the URL returned by the app proxy for the item's video_url, not
        // video_url itself; prepare then loads it.
        PublicClassVideoInfo bean = datas.get(mCurrentPosition);
        String proxyUrl = App.getProxy().getProxyUrl(bean.getVideo_url());
        //设置视频播放的地址
        videoPlayer.setDataSource(proxyUrl);
        //准备播放
        videoPlayer.prepare();
    }

    /**
     * Frees the one shared player; every page depends on it.
     */
    public void release() {
        //释放视频的一些资源
        videoPlayer.release();
    }

    /**
     * 播放视频
     */
    public void play() {
        // The play icon is hidden only once a page has been selected and its holder has the view.
        videoPlayer.start();
        if (mCurrentHolder != null && mCurrentHolder.iv_play != null) {
            mCurrentHolder.iv_play.setVisibility(View.GONE);
        }
    }

    public void pause() {
        // Only the player is paused; the holder's views are left to the state callbacks.
        videoPlayer.pause();
    }

    @Override
    public void onClick(View view) {
        // The choice follows the player's own playing state, and the icon is set here directly
        // rather than through a state callback.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            mCurrentHolder.iv_play.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.start();
            mCurrentHolder.iv_play.setVisibility(View.GONE);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        onPageSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * Holds every view an item uses. It is created in onCreateViewHolder for binding, and again in
     * onPageSelected around a view already on screen.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private ImageView iv_play, iv_head;
        private LinearLayout flVideo;
        private VideoLoadingProgressbar pbLoading;
        private TextView tv_name, tv_desc;
        private TextView tv_follow, tv_favor_nums, tv_comment_nums, tv_score;
        private ImageView iv_is_sign, iv_is_sign2, iv_open_user_info, iv_follow, iv_send_msg;

        ViewHolder(View view) {
            super(view);
            flVideo = view.findViewById(R.id.flVideo);
            ivCover = view.findViewById(R.id.ivCover);
            pbLoading = view.findViewById(R.id.pbLoading);
            iv_play = view.findViewById(R.id.iv_play);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
            tv_follow = view.findViewById(R.id.tv_follow);
            tv_favor_nums = view.findViewById(R.id.tv_favor_nums);
            tv_comment_nums = view.findViewById(R.id.tv_comment_nums);
            tv_score = view.findViewById(R.id.tv_score);

            iv_is_sign = view.findViewById(R.id.iv_is_sign);
            iv_is_sign2 = view.findViewById(R.id.iv_is_sign2);
            iv_open_user_info = view.findViewById(R.id.iv_open_user_info);
            iv_follow = view.findViewById(R.id.iv_follow);
            iv_send_msg = view.findViewById(R.id.iv_send_msg);
        }
    }


    /**
     * Receives the same arguments as the adapter's own onPageSelected.
     */
    public interface OnPageSelectedListener {
        public void onPageSelected(int itemPosition, View itemView);
    }

    /**
     * Each callback gets the position captured at bind time and that item's data.
     */
    public interface OnItemClickListener {
        public void onFollowClick(int itemPosition, TextView v, PublicClassVideoInfo bean);

        public void onHeadClick(int itemPosition, PublicClassVideoInfo bean);

        public void onInfoClick(int itemPosition, PublicClassVideoInfo bean);

        public void onLikeClick(int itemPosition, ImageView v, PublicClassVideoInfo bean);

        public void onMsgClick(int itemPosition, PublicClassVideoInfo bean);

    }
}
