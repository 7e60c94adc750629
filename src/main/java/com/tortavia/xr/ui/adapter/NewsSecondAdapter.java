/*
 * Binds second-level channel entries to image cards. Each card is sized so that three fit across
 * the screen width, minus 98dp. Every card's tap opens NewsSecondActivity for that channel's id
 * and name, which requires the adapter's context to be an Activity.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.ui.activity.news.NewsSecondActivity;
import com.tortavia.xr.utils.DensityUtil;

public class NewsSecondAdapter extends CommonRecycleViewAdapter<NewsChannelInfo.CategoryListEntity.Class2Entity> {
   private Context context;
    public NewsSecondAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, final NewsChannelInfo.CategoryListEntity.Class2Entity info) {
        viewHolderHelper.setImageUrl(R.id.iv_photo,info.getImg_l());
        ImageView iv_photo = (ImageView) viewHolderHelper.getView(R.id.iv_photo);
        // The 98dp is subtracted from the full screen width before dividing by three. Example: on
        // a 1080px screen where 98dp converts to 294px, this gives 786.
        int contentWidth = DensityUtil.getScreenMetrics(context).x - DensityUtil.dip2px(context,98);
        int width = contentWidth/3;
        // Integer division keeps a 4:3 ratio rounded down. Example: a content width of 786 gives a
        // width of 262 and a height of 262*3/4 = 196.
        int height = width*3/4;
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(width,height);
        // Only the first card gets a 16dp left margin. Every card gets an 8dp right margin, so the
        // gap between neighbouring cards is 8dp.
        if (viewHolderHelper.getPosition() == 0){
            cardParam.setMargins(DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 8),
                    DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8));
        }else {
            cardParam.setMargins(0, DensityUtil.dip2px(context, 8),
                    DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8));
        }
        // New layout params are set on every bind, so a recycled view always takes the margins for
        // its current position.
        iv_photo.setLayoutParams(cardParam);
        viewHolderHelper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsSecondActivity.startAction((Activity)context,info.getCate_id(),info.getCate_name());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
