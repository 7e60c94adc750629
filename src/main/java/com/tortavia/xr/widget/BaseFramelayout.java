/*
 * Base FrameLayout that keeps its Context and calls the abstract init() at the end of either
 * constructor, so subclasses inflate and find their children there.
 */
package com.tortavia.xr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * des:自定义View基类
 */
public abstract class BaseFramelayout extends FrameLayout {
    protected Context context;
    public BaseFramelayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers, so init must not
     * rely on subclass fields being set yet.
     */
    public abstract void init();
}
