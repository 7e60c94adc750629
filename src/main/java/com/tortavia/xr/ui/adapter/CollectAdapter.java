/*
 * Shows the user's collected entries in a RecyclerView and switches between a browse mode and a
 * selection mode. Each row is a SlideRelativeLayout that can slide open to show a checkbox. The
 * adapter keeps one mode flag and a list of every holder it has created. openItemAnimation and
 * closeItemAnimation flip the flag and animate all those holders, while bind opens or closes each
 * newly bound row without animation to match. In NORMAL mode, tapping a row opens a detail screen
 * chosen by the entry's type. Tapping the checkbox area toggles the entry's checked flag, which
 * callers read back through getItemBeans.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.irecyclerview.bean.PageBean;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.MyCollectInfo;
import com.tortavia.xr.ui.activity.news.LiveDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsDetailActivity;
import com.tortavia.xr.ui.activity.news.NewsPhotoDetailActivity;
import com.tortavia.xr.widget.SlideRelativeLayout;
import com.jaydenxiao.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter {
    public static final int NORMAL = 1000;
    public static final int SLIDE = 2000;
    private Context context;
    /**
     * Read when a row is bound and again when it is tapped, so a mode change affects both rows
     * bound later and taps on rows already shown.
     */
    private int mState = NORMAL;
    /**
     * Gets a holder from each onCreateViewHolder call and never drops one. A mode change therefore
     * reaches cached rows too, not just the visible ones.
     */
    private List<SlideViewHolder> mSlideViewHolders = new ArrayList<>();
    private List<MyCollectInfo.CollectEntity> mItemBeans;
    /**
     * Paging state kept only for callers; nothing in this adapter reads or changes it.
     */
    private PageBean pageBean = new PageBean();

    /**
     * The context must be an Activity, because the row click handler casts it to one before
     * starting a detail screen.
     */
    public CollectAdapter(Context context){
        this.context = context;
    }
    /**
     * 设置为可以滑动
     */
    public void openItemAnimation() {
        mState = SLIDE;
        for (SlideViewHolder slideViewHolder : mSlideViewHolders) {
            slideViewHolder.openItemAnimation();
        }
    }

    /**
     * 关闭滑动
     */
    public void closeItemAnimation() {
        mState = NORMAL;
        for (SlideViewHolder slideViewHolder : mSlideViewHolders) {
            slideViewHolder.closeItemAnimation();
        }
    }

    public void setItemBeans(List<MyCollectInfo.CollectEntity> itemBeans) {
        // The caller's list is stored as is, not copied, so addAll and replaceAll later change
        // that same list in place.
        mItemBeans = itemBeans;
        notifyDataSetChanged();
    }

    public void addAll(List<MyCollectInfo.CollectEntity> myCollectInfos) {
        // Needs setItemBeans to have been called with a non-null list first; otherwise mItemBeans
        // is null and this throws.
        mItemBeans.addAll(myCollectInfos);
        notifyDataSetChanged();
    }

    public void replaceAll(List<MyCollectInfo.CollectEntity> myCollectInfos) {
        // The size check only skips clearing an empty list. With or without it, the list ends up
        // holding exactly the new entries.
        if (mItemBeans.size() > 0) {
            mItemBeans.clear();
        }
        mItemBeans.addAll(myCollectInfos);
        notifyDataSetChanged();
    }

    public List<MyCollectInfo.CollectEntity> getItemBeans() {
        return mItemBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.loge( "onCreateViewHolder-------------------");
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        SlideViewHolder slideViewHolder = new SlideViewHolder(convertView);
        // Registering the holder here lets a later mode change reach it even when it is not being
        // bound.
        mSlideViewHolders.add(slideViewHolder);
        return slideViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.loge( "onBindViewHolder-------------------");
        SlideViewHolder slideViewHolder = (SlideViewHolder) holder;
        slideViewHolder.bind(mItemBeans.get(position),position);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setItemBeans supplies a list, so the RecyclerView shows nothing
        // instead of failing.
        return mItemBeans == null ? 0 : mItemBeans.size();
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    private class SlideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private SlideRelativeLayout mSlideRelativeLayout;
        private CheckBox mCheckBox;
        private MyCollectInfo.CollectEntity mItemBean;
        private TextView tvContent,tvState;

        public SlideViewHolder(View itemView) {
            super(itemView);
            mSlideRelativeLayout = (SlideRelativeLayout) itemView.findViewById(R.id.item_root);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            itemView.findViewById(R.id.fl_box).setOnClickListener(this);
        }

        /**
         * Also re-attaches the click listener, so that the listener refers to this entry rather
         * than to whatever the recycled holder showed before.
         */
        public void bind(final MyCollectInfo.CollectEntity itemBean, int position) {
            mItemBean = itemBean;
            mSlideRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps in SLIDE mode do nothing here, which leaves the checkbox area as the
                    // only active target while the user is selecting.
                    if (mState == NORMAL) {
                        // Type codes are compared as strings, and a null type would throw here.
                        // Any code other than the three listed falls through to the plain news
                        // screen.
                        String mc_type = itemBean.getMc_type();
                        if(mc_type.equals("2")){ //图片新闻
                            NewsPhotoDetailActivity.startAction((Activity) context, itemBean.getNews_id());
                        }else if(mc_type.equals("5")){ //视频
                            LiveDetailActivity.startAction((Activity) context, itemBean.getNews_id());
                        }else if(mc_type.equals("8")){ //直播
                            LiveDetailActivity.startAction((Activity) context, itemBean.getNews_id());
                        }else{
                            NewsDetailActivity.startAction((Activity) context, itemBean.getNews_id());
                        }
                    }
                }
            });
            tvContent.setText(mItemBean.getNews_title());
            // The badge uses its own mapping, separate from the click routing. Type "6" gets its
            // own badge here but still opens the plain news screen when tapped.
            if(itemBean.getMc_type().equals("5")){
                tvState.setBackgroundResource(R.drawable.shape_collect_video);
                tvState.setText("视频");
            }else if(itemBean.getMc_type().equals("6")){
                tvState.setBackgroundResource(R.drawable.shape_collect_audio);
                tvState.setText("音频");
            }else if(itemBean.getMc_type().equals("8")){
                tvState.setBackgroundResource(R.drawable.shape_collect_live);
                tvState.setText("直播");
            }else {
                tvState.setBackgroundResource(R.drawable.shape_red_collect);
                tvState.setText("文章");
            }
            // The checkbox is restored from the entry, not from the view, so a recycled holder
            // cannot carry over another row's selection.
            mCheckBox.setChecked(itemBean.isChecked());
            switch (mState) {
                case NORMAL:
                    // Uses the instant open and close, not the animated versions, so rows scrolled
                    // into view already match the current mode.
                    mSlideRelativeLayout.close();
                    break;
                case SLIDE:
                    mSlideRelativeLayout.open();
                    break;
            }
        }

        public void openItemAnimation() {
            mCheckBox.setVisibility(View.VISIBLE);
            mSlideRelativeLayout.openAnimation();
        }

        public void closeItemAnimation() {
            mSlideRelativeLayout.closeAnimation();
        }

        public void setCheckBox(){
            // Copies the new checkbox state into the bound entry, so the selection survives
            // recycling and callers can find it in getItemBeans.
            mCheckBox.setChecked(!mCheckBox.isChecked());
            mItemBean.setChecked(mCheckBox.isChecked());
        }

        @Override
        public void onClick(View view) {
            setCheckBox();
        }
    }
}
