/*
 * A VideoView that takes exactly the size given by its parent's measure specs instead of fitting
 * the video's aspect ratio, so with match_parent in both directions the view fills the parent. The
 * constructors only pass through to VideoView, and the four-argument one needs API 21.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomVideoView(Context context, AttributeSet attributeSet,
						   int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
