/*
 * Pages through teacher videos with one IjkVideoPlayer and one TextureView reused by every page.
 * onBindViewHolder only loads each item's first cover image. Playback begins when VideoPlayAdapter
 * calls onPageSelected, which records the position, wraps the page's view in a new ViewHolder and
 * runs playVideo. That resets the player, moves the TextureView into the page and prepares the
 * item's proxied URL. Page taps, play, pause and release all act on the shared player and the
 * holder of the last selected page.
 */
package com.rennobex.education.adapter.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.http.entity.TeacherVideoInfo;
import com.rennobex.education.view.VideoLoadingProgressbar;
import com.rennobex.education.view.media.VideoPlayAdapter;

import java.util.List;

public class TeacherVideoAdapter extends VideoPlayAdapter<TeacherVideoAdapter.ViewHolder> implements View.OnClickListener {
    //上下文
    private Context mContext;
    //数据列表
    private final List<TeacherVideoInfo> datas;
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
     * Builds the single player and TextureView that all pages share; the view is attached to a
     * page only in playVideo.
     */
    public TeacherVideoAdapter(Context context, List<TeacherVideoInfo> datas) {
        this.mContext = context;
        this.datas = datas;
        this.videoPlayer = new IjkVideoPlayer();
        textureView = new TextureView(context);
        videoPlayer.setTextureView(textureView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_video, parent, false);
        // A tap on the item reaches onClick and toggles play and pause of the current video.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);                 //缓存解码后的图片
        final TeacherVideoInfo bean = datas.get(position);
        String imgUrl = null;
        List<TeacherVideoInfo.CoverUrlBean> cover_url = bean.getCover_url();
        // Only the first cover entry is used; with a null or empty list imgUrl stays null, and
        // that null is what Glide receives.
        if (cover_url != null && cover_url.size() != 0) {
            TeacherVideoInfo.CoverUrlBean urlBeanList = cover_url.get(0);
            imgUrl = urlBeanList.getCover_url();
        }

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
        // The listener runs before the position and holder change, so during it they still refer
        // to the previous page.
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
                // The first frame is drawn, so the cover and play icon leave the layout.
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
                // On completion the same source starts again, so a video repeats until another
                // page is selected.
                videoPlayer.start();
                mCurrentHolder.iv_play.setVisibility(View.GONE);
            }
        });

        //将视频画面的容器view添加进item布局中
        //先移除之前添加的
        if (textureView.getParent() != mCurrentHolder.flVideo) {
            // The TextureView can have only one parent, so it is detached from the previous page
            // before being added here; it is skipped when already in this page.
            if (textureView.getParent() != null) {

                ((LinearLayout) textureView.getParent()).removeView(textureView);
            }
            //添加
            mCurrentHolder.flVideo.addView(textureView);

        }
        // The player opens the app proxy's URL for video_url, and prepare then loads it.
        TeacherVideoInfo bean = datas.get(mCurrentPosition);
        String proxyUrl = App.getProxy().getProxyUrl(bean.getVideo_url());
        //设置视频播放的地址
        videoPlayer.setDataSource(proxyUrl);
        //准备播放
        videoPlayer.prepare();
    }

    /**
     * Frees the one player that every page uses.
     */
    public void release() {
        //释放视频的一些资源
        videoPlayer.release();
    }

    /**
     * 播放视频
     */
    public void play() {
        videoPlayer.start();
        // The play icon is hidden only once a page has been selected.
        if (mCurrentHolder != null && mCurrentHolder.iv_play != null) {
            mCurrentHolder.iv_play.setVisibility(View.GONE);
        }
    }

    public void pause() {
        videoPlayer.pause();
    }

    @Override
    public void onClick(View view) {
        // The choice follows the player's state, and the icon is set directly rather than through
        // a callback.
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

    /**
     * Holds just the views that playback changes, plus the video container.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private ImageView iv_play;
        private LinearLayout flVideo;
        private VideoLoadingProgressbar pbLoading;

        ViewHolder(View view) {
            super(view);
            flVideo = view.findViewById(R.id.flVideo);
            ivCover = view.findViewById(R.id.ivCover);
            pbLoading = view.findViewById(R.id.pbLoading);
            iv_play = view.findViewById(R.id.iv_play);

        }
    }


    public interface OnPageSelectedListener {
        public void onPageSelected(int itemPosition, View itemView);
    }

}
