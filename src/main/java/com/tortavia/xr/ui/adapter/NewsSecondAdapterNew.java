/*
 * Binds each second-level channel entry to a row with its circular image and name, and opens that
 * channel's news list screen when the row is tapped. The context given to the constructor is kept
 * and later cast to Activity on click, so the adapter must be built with an Activity context.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.ui.activity.news.NewsSecondActivity;
import com.tortavia.xr.utils.DensityUtil;
import com.jaydenxiao.common.commonutils.DisplayUtil;

public class NewsSecondAdapterNew extends CommonRecycleViewAdapter<NewsChannelInfo.CategoryListEntity.Class2Entity> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * The layout given here must contain the iv_photo, rl_photo, tv_name and ll_item views that
     * convert looks up.
     */
    public NewsSecondAdapterNew(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;

    }

    @Override
    public void convert(final ViewHolderHelper helper, final NewsChannelInfo.CategoryListEntity.Class2Entity info) {
        //设置图片的路劲
        helper.setImageCircleUrl(R.id.iv_photo, info.getImg_l());
        RelativeLayout rl_photo = helper.getView(R.id.rl_photo);
        helper.setText(R.id.tv_name, info.getCate_name());
        // The photo container is rebuilt as a 60dp square on every bind, so a recycled row never
        // keeps the margins of its previous position.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 60), DisplayUtil.dip2px(context, 60));
        // Only the first row gets a 26dp left margin, which insets the strip from the edge; every
        // row gets 16dp top and 20dp right.
        if (helper.getPosition() == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 26), DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 20), 0);
        } else {
            layoutParams.setMargins(0, DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 20), 0);
        }
        rl_photo.setLayoutParams(layoutParams);
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the adapter was created with a
                // non-Activity context.
                Activity gActivity = (Activity) NewsSecondAdapterNew.this.context;
                NewsSecondActivity.startAction(gActivity, info.getCate_id(), info.getCate_name());
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);
    }
}
