/*
 * Horizontal scroll view that owns a single horizontal LinearLayout. Callers add items through
 * addItemView, which tags each view with its position. onClicked reads that tag back and scrolls
 * smoothly so the clicked child sits in the middle of the screen.
 */
package com.tortavia.xr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tortavia.xr.utils.DensityUtil;

/**
 * 自动居中的HorizontalScrollView
 */

public class CenterShowHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout mShowLinear;//添加子View的容器视图
    private Context context;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        mShowLinear = new LinearLayout(context);
        mShowLinear.setOrientation(LinearLayout.HORIZONTAL);//设置水平排列
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mShowLinear.setGravity(Gravity.CENTER_VERTICAL);//添加的子View垂直居中显示
        addView(mShowLinear, containerParams);
    }

    /**
     * 将点击的子View滚动到屏幕中间
     * 位置取自添加时记录在View上的标记
     *
     * @param v
     */
    public void onClicked(View v) {
        // Views not added through addItemView carry no tag under their id and are ignored.
        if (v.getTag(v.getId()) == null) {
            return;
        }
        // The tag must equal the child's index in the container, since getChildAt uses it
        // directly.
        int position = (int) v.getTag(v.getId());
        View selectview = mShowLinear.getChildAt(position);
        int selectViewWidth = selectview.getWidth();//拿到控件的宽度 px
        int screenWidth = DensityUtil.getScreenMetrics(context).x;//拿到手机屏幕宽度 px
        // Example: a 1080px screen and a 200px child at left 900 give padding 540-100=440, so the
        // scroll target is 460. HorizontalScrollView clamps targets outside its range.
        int leftpadding = screenWidth/2-selectViewWidth/2 ;//算出左侧留白
        this.smoothScrollTo(selectview.getLeft() - leftpadding,0);
    }

    /**
     * 返回添加子View的容器视图
     *
     * @return
     */
    public LinearLayout getLinear() {
        return mShowLinear;
    }

    /**
     * 向容器中添加子View 并记录其位置
     *
     * @param view
     */
    public void addItemView(View view, int position) {
        // The tag is keyed by the view's own id, so the view needs an id declared in the app's
        // resources; Android rejects other keys for setTag.
        view.setTag(view.getId(), position);
        mShowLinear.addView(view);
    }
}
