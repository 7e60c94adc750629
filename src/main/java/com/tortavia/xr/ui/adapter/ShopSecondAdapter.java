/*
 * Binds shop categories to rows that show a circular icon and the category name, and opens the
 * category's outlink in ShopActivity when a row is tapped.
 */
package com.tortavia.xr.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.bean.ShopIndex;
import com.tortavia.xr.ui.activity.shop.ShopActivity;

public class ShopSecondAdapter extends CommonRecycleViewAdapter<ShopIndex.CategoryEntity> {
    private Context context;
    public ShopSecondAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper helper, final ShopIndex.CategoryEntity info) {
        // A category whose name equals the fixed marker text gets the bundled more drawable
        // instead of its remote image; a null name throws here.
        if (info.getCategory_name().equals("分类")){
            helper.setImageCircleUrl(R.id.iv_photo, R.drawable.more);
        }else {
            helper.setImageCircleUrl(R.id.iv_photo, info.getImage());
        }
        helper.setText(R.id.tv_content, info.getCategory_name());
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with an empty or null outlink ignore taps. Otherwise the link goes in the
                // "url" extra and ShopActivity.startAction launches it, which needs context to be
                // an Activity.
                if (!TextUtils.isEmpty(info.getOutlink())) {
                    Intent intent = new Intent(context, ShopActivity.class);
                    intent.putExtra("url", info.getOutlink());
                    ShopActivity.startAction((Activity)context,intent);
                }
            }
        });
    }
    /**
     * Callback shape that takes the tapped view and its position.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
