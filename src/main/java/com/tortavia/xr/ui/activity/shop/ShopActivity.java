package com.tortavia.xr.ui.activity.shop;

import com.tortavia.xr.ui.activity.WebActivity;

/**
 * A points-shop category page: the web screen showing the category's link (extra url), titled
 * by the page itself. Started through the inherited WebActivity.startAction(Activity, Intent).
 */
public class ShopActivity extends WebActivity {
}
