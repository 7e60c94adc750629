/*
 * Lists the comments on one news item, identified by newId, and lets the signed-in user like or
 * unlike each comment. onBindViewHolder fills a row from a CommentListEntity and attaches a click
 * handler to the like icon. The handler reads a stored token through SPUtils and opens
 * LoginActivity when the token is empty. Otherwise it calls commentLike or cancleCommentLike on
 * Api, depending on the entry's like flag. The icon stays disabled while a request is running. On
 * success the row and the entry are both updated by one like. The comment list must be supplied
 * through a constructor or setDate before the adapter is used.
 */
package com.tortavia.xr.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.Subscriber;

public class CommentAdpter extends RecyclerView.Adapter<CommentAdpter.VideoViewHolder>  {
    public Context context;
    private String newId;
    public List<CommentInfo.CommentListEntity> comment_lis;
    public CommentAdpter(Context context,String newId) {
        this.context = context;
        this.newId = newId;
    }

    public CommentAdpter(List<CommentInfo.CommentListEntity> comment_lis, Context context,String newId) {
        this.comment_lis = comment_lis;
        this.context = context;
        this.newId = newId;
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller has to
     * refresh the view afterwards.
     */
    public void setDate(List<CommentInfo.CommentListEntity> comment_list) {
        this.comment_lis = comment_list;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View   view = LayoutInflater.from(context).inflate(R.layout.item_comment_list,viewGroup,false);
        VideoViewHolder holder = new VideoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder videoViewHolder, int i) {
        final CommentInfo.CommentListEntity ciommInfo = comment_lis.get(i);
        ImageLoaderUtils.displayCircle(context, videoViewHolder.ivDefault, ciommInfo.getMember_icon());
        videoViewHolder.tvUserName.setText(ciommInfo.getNc_memberName());
        videoViewHolder.tvComment.setText(ciommInfo.getNc_content());
        // The count is shown straight from the string field. The click handler later parses this
        // text back into a number, so the text must be a whole number.
        videoViewHolder.commentLike.setText(ciommInfo.getNc_dings());
        // Both branches set the icon and the colour, so a recycled holder never keeps the previous
        // row's like state.
        if (ciommInfo.getIf_like()==1){
            videoViewHolder.ivComment.setImageResource(R.mipmap.video_comments_like_icon);
            videoViewHolder.commentLike.setTextColor(context.getResources().getColor(R.color.conntent_lisk_count));
        } else {
            // reset state left over from a recycled holder
            videoViewHolder.ivComment.setImageResource(R.mipmap.video_comments_icon);
            videoViewHolder.commentLike.setTextColor(context.getResources().getColor(R.color.white));
        }
        videoViewHolder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the count from the row's text at the moment of the tap. Text that is not
                // an integer makes Integer.valueOf throw before any request is sent.
                likeCount = Integer.valueOf(videoViewHolder.commentLike.getText().toString());
                // Disabling the icon before the request stops repeated taps from sending another
                // request while one is pending.
                videoViewHolder.ivComment.setEnabled(false);
                String token = (String) SPUtils.get(context, "token", "");
                if (!TextUtils.isEmpty(token)){
                // The entry's flag, not the icon, decides the direction: a value of 1 sends an
                // unlike and any other value sends a like.
                if (ciommInfo.getIf_like()==1){
                    Api.getInstance(context).cancleCommentLike(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.getInstance().showToast(context,"取消点赞失败");
                            // Re-enabling the icon lets the user retry; the count and flag are
                            // left as they were.
                            videoViewHolder.ivComment.setEnabled(true);
                        }

                        @Override
                        public void onNext(Object mode) {
                            if (mode!=null){
                                // The entity's like flag and count are updated as well, so a rebind
                                // shows the new state.
                                likeCount = likeCount - 1;
                                ciommInfo.setIf_like(0);
                                ciommInfo.setNc_dings(likeCount + "");
                                videoViewHolder.commentLike.setText(likeCount + "");
                                videoViewHolder.ivComment.setImageResource(R.mipmap.video_comments_icon);
                                videoViewHolder.commentLike.setTextColor(context.getResources().getColor(R.color.white));
                                // Shows the stored "msg" preference when one exists, and otherwise
                                // falls back to the default text.
                                ToastUtil.getInstance().showToast(context,(String) SPUtils.get(context, "msg", "取消点赞"));
                                videoViewHolder.ivComment.setEnabled(true);
                            }
                        }
                    },token,newId,ciommInfo.getNc_id());
                }else {
                    Api.getInstance(context).commentLike(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.getInstance().showToast(context,"点赞失败");
                            videoViewHolder.ivComment.setEnabled(true);
                        }

                        @Override
                        public void onNext(Object baseModel) {
                            if (baseModel!=null){
                                // Example: if the row showed "12", likeCount is 12 here, so the
                                // row shows "13" and nc_dings becomes "13", keeping the next bind
                                // consistent.
                                likeCount = likeCount + 1;
                                ciommInfo.setIf_like(1);
                                ciommInfo.setNc_dings(likeCount + "");
                                videoViewHolder.commentLike.setText(likeCount + "");
                                videoViewHolder.ivComment.setImageResource(R.mipmap.video_comments_like_icon);
                                videoViewHolder.commentLike.setTextColor(context.getResources().getColor(R.color.conntent_lisk_count));
                                ToastUtil.getInstance().showToast(context,(String) SPUtils.get(context, "msg", "点赞成功"));
                                videoViewHolder.ivComment.setEnabled(true);
                            }
                        }
                    },token,newId,ciommInfo.getNc_id());
                }
               }else{
                    // The icon is re-enabled before going to login, so it works again when the
                    // user comes back.
                    videoViewHolder.ivComment.setEnabled(true);
                    context.startActivity(new Intent(context,LoginActivity.class));
                }
            }
        });
    }

    /**
     * There is one field for the whole adapter, shared by every row. Each tap overwrites it with
     * that row's count, and the request callbacks then read and change it.
     */
    private int likeCount;

    @Override
    public int getItemCount() {
        // Throws if no list was ever supplied, because comment_lis is dereferenced without a null
        // check.
        int size = comment_lis.size();
        return size;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ivDefault;
        TextView tvUserName;
        TextView tvComment;
        ImageView ivComment;
        TextView commentLike;


        public VideoViewHolder(@NonNull View view) {
            super(view);
            tvComment = view.findViewById(R.id.tv_comment);
            ivComment = view.findViewById(R.id.iv_comment);
            ivDefault = view.findViewById(R.id.iv_default);
            tvUserName = view.findViewById(R.id.tv_user_name);
            commentLike = view.findViewById(R.id.comment_like);
        }
    }

}
