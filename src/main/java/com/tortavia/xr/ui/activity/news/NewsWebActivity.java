package com.tortavia.xr.ui.activity.news;

import com.tortavia.xr.ui.activity.WebActivity;

/**
 * Web page opened from an article's related ads (extras url, title, shar_url, img); it is the
 * plain web screen, with the share button whenever a share link is given.
 */
public class NewsWebActivity extends WebActivity {
}
