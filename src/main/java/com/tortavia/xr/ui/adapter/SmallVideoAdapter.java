/*
 * Keeps its own list of feed entries and builds one full-screen page per entry. onCreateViewHolder
 * inflates a page and sizes it to the pager, onBindViewHolder fills it and resets it to a
 * not-yet-playing state, and VideoViewHolder hands every control of the page to the activity.
 * addData grows the list and announces only the new range, while getDataByPosition and the update
 * methods read and change entries in place. A page shows changed values the next time it is bound.
 */
package com.tortavia.xr.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.widget.SmallVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the short-video feed, one video per page. Binding shows the cover, title,
 * like and comment counts; playing and the buttons are wired by SmallVideoActivity for the page
 * on screen. The update methods change only the data, since the activity updates the shown page.
 */
public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.VideoViewHolder> {

    /**
     * Every position passed to these methods indexes this list, from 0 to size - 1; a position
     * outside that range throws IndexOutOfBoundsException.
     */
    private final List<NewsInfo.ListEntity> videos;
    private final Context context;
    /**
     * Only its height is read, to size each newly inflated page.
     */
    private final RecyclerView recyclerView;

    /** The list is copied, so the caller may keep adding to its own list. */
    public SmallVideoAdapter(List<NewsInfo.ListEntity> videos, Context context, RecyclerView recyclerView) {
        // A null list starts the feed empty instead of failing later in getItemCount. The copy is
        // shallow, so the entries are the same objects the caller holds.
        this.videos = videos == null ? new ArrayList<NewsInfo.ListEntity>() : new ArrayList<>(videos);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void addData(List<NewsInfo.ListEntity> more) {
        // The old size is where the new pages begin. With 10 videos and 5 more, pages 10 to 14 are
        // announced as inserted, and pages already bound keep their state. more must not be null;
        // an empty list announces a range of 0 items.
        int start = videos.size();
        videos.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public NewsInfo.ListEntity getDataByPosition(int position) {
        return videos.get(position);
    }

    public void updateIsCollect(int position, int isCollect) {
        // No notify call follows, so a page already on screen keeps its old look until it is
        // rebound.
        videos.get(position).setIs_collect(isCollect);
    }

    public void updateIsLike(int position, int isLike) {
        videos.get(position).setIs_like(isLike);
    }

    public void updateLikeDate(int position, int likeCount) {
        // The count is stored as text, so 12 becomes "12", which onBindViewHolder shows as it is.
        videos.get(position).setLike_sum(String.valueOf(likeCount));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_small_video, parent, false);
        // Each page is exactly as tall as the pager, which the activity may stretch under the notch.
        if (recyclerView.getHeight() > 0) {
            // Before the pager's first layout its height is 0, and the page keeps the height from
            // item_small_video. The layout params exist because inflate was given the parent.
            view.getLayoutParams().height = recyclerView.getHeight();
        }
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        NewsInfo.ListEntity video = videos.get(position);
        // A recycled page can still have its cover hidden, the pause icon or loader showing, or
        // the progress of the video played before. Each bind puts these back to the
        // not-yet-playing state.
        holder.sdvCover.setVisibility(View.VISIBLE);
        holder.sdvCover.setImageURI(video.getNews_thumb());
        holder.tvTitle.setText(video.getNews_title());
        // A null or empty count shows as 0.
        holder.tvLike.setText(TextUtils.isEmpty(video.getLike_sum()) ? "0" : video.getLike_sum());
        holder.tvComment.setText(TextUtils.isEmpty(video.getCmt_num()) ? "0" : video.getCmt_num());
        // Same images as the activity's like toggle: small_no_video_like marks a liked video.
        holder.ivLike.setImageResource(video.getIs_like() == 1 ? R.mipmap.small_no_video_like : R.mipmap.small_video_like);
        holder.ivPause.setVisibility(View.GONE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.sbSchedule.setProgress(0);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The views are looked up once per inflated page and reused for every video bound to it.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final SmallVideoView smallVideoView;
        public final SimpleDraweeView sdvCover;
        public final ImageView ivPause;
        public final ProgressBar loading;
        public final SeekBar sbSchedule;
        public final View back;
        public final TextView tvTitle;
        public final LinearLayout llSmallComment;
        public final TextView tvComment;
        public final LinearLayout llSmallLike;
        public final ImageView ivLike;
        public final TextView tvLike;
        public final LinearLayout llSmallPartake;

        public VideoViewHolder(View itemView) {
            super(itemView);
            smallVideoView = (SmallVideoView) itemView.findViewById(R.id.small_video_view);
            sdvCover = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
            ivPause = (ImageView) itemView.findViewById(R.id.iv_pause);
            loading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            sbSchedule = (SeekBar) itemView.findViewById(R.id.sb_schedule);
            back = itemView.findViewById(R.id.iv_back);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llSmallComment = (LinearLayout) itemView.findViewById(R.id.ll_small_comment);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            llSmallLike = (LinearLayout) itemView.findViewById(R.id.ll_small_like);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            tvLike = (TextView) itemView.findViewById(R.id.tv_like);
            llSmallPartake = (LinearLayout) itemView.findViewById(R.id.ll_small_partake);
        }
    }
}
