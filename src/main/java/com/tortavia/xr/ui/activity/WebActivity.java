/*
 * Displays a web page inside the app under the common title bar. initView reads the intent extras,
 * sets the title and the share button, configures the WebView with JavaScript and DOM storage, and
 * loads the trimmed url. share builds a plain-text ACTION_SEND from the stored title and sharUrl.
 * Back first steps through the WebView's history and only leaves the screen when there is none,
 * and onDestroy releases the WebView.
 */
package com.tortavia.xr.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.tortavia.xr.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows a web page: extra "url" is loaded in a WebView and extra "title" shown above it (the
 * page's own title when none is given). With a "shar_url", and unless "isDetail" is "false", a
 * share button hands the title and link to the system share sheet.
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private TextView tvTitle;
    private String title;
    private String sharUrl;

    /**
     * The caller fills the intent with the extras that initView reads; this method only starts it
     * and applies the slide-in animation.
     */
    public static void startAction(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        sharUrl = intent.getStringExtra("shar_url");
        // A missing isDetail with a non-empty shar_url gives true; an isDetail of "false", or an
        // empty or missing shar_url, hides the share button.
        boolean shareable = !"false".equals(intent.getStringExtra("isDetail")) && !TextUtils.isEmpty(sharUrl);

        tvTitle = (TextView) findViewById(R.id.commonTitle_tv_tittle);
        tvTitle.setText(title);
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View share = findViewById(R.id.commonTitle_iv_setting);
        share.setVisibility(shareable ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title is only used when no title extra was given, so a caller's
                // title is never overwritten by the loaded page.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        // With no url extra nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            // Some callers pass the address with leading spaces.
            webView.loadUrl(url.trim());
        }
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Without a title the shared text is just the link; otherwise it is the title, a space,
        // then the link.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? sharUrl : title + " " + sharUrl);
        startActivity(Intent.createChooser(send, "分享"));
    }

    @Override
    public void onBackPressed() {
        // Going back within the page history takes priority; the exit animation plays only when
        // the screen actually closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the superclass call so the WebView's resources are released together
        // with the screen.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
