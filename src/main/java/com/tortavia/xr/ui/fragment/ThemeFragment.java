/*
 * Shows a theme detail page by fetching its HTML with OkHttp and loading that HTML into a WebView,
 * with a LoadingTip showing progress and errors. initView reads the url argument, adds the county
 * parameter and calls loadWeb, which configures the WebView and, when a network is connected,
 * starts AsynctaskDetailUrl2HtmlExecuteTask. That task calls getAsyncOkHttp, whose OkHttp
 * callbacks post the result back through handler_post. A successful load ends in onPageFinished,
 * which hides the loading state and lets images load. Each failure path ends in showErrorTip,
 * whose reload listener, when connected, starts the same task again with the stored url.
 */
package com.tortavia.xr.ui.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortavia.xr.R;
import com.tortavia.xr.utils.HTMLUtils;
import com.tortavia.xr.utils.JavaScriptObject;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThemeFragment extends BaseFragment {
    @Bind(R.id.webview)
    WebView webview;//视频/音频/直播的【主题】详情
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;//加载状态布局
    /**
     * Kept as a field because the onPageFinished callback uses it to lift the image block set
     * during loadWeb.
     */
    private WebSettings settings;
    /**
     * Holds the full request address including the county parameter; retries reuse it, and
     * getAsyncOkHttp falls back to it when given an empty address.
     */
    private String url;
    /**
     * Created with the fragment and tied to that thread's looper; the OkHttp callbacks post all
     * view work through it.
     */
    private Handler handler_post = new Handler();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_theme;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The "url" argument must be present as a Serializable String; if it is missing, the
        // concatenation below yields "null?county_id=191".
        url = (String) getArguments().getSerializable("url");
        url = url + "?county_id=191";//主题接口请求加上区县参数
        loadWeb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView means the fields point at views inside the root that
        // super returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Loads a blank page and clears history before destroy; removeAllViews detaches every
        // child of the WebView's parent, the WebView included.
        if (webview != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeAllViews();
            webview.destroy();
        }
        super.onDestroyView();
        // Unbinding after super nulls webview and loadedTip, which is what the null checks in
        // showErrorTip and the posted load runnable guard against.
        ButterKnife.unbind(this);
    }

    private void loadWeb() {
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setHorizontalScrollBarEnabled(false); //水平不显示

        //获取WebView设置
        settings = webview.getSettings();
        // Defaults to "mid" when nothing is stored; a value outside the four cases leaves the
        // WebView's default text zoom in place.
        String text_size = (String) SPUtils.get(getActivity(), "textsize", "mid");
        if (text_size.equals("small")) {
            settings.setTextZoom(75);//标准模式-正文字号小
        } else if (text_size.equals("mid")) {
            settings.setTextZoom(100);//标准模式-正文字号适中
        } else if (text_size.equals("big")) {
            settings.setTextZoom(125);//标准模式-正文字号大
        } else if (text_size.equals("large")) {
            settings.setTextZoom(150);//标准模式-正文字号特大
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0 默认 webview 不允许网页同时 http 和 https混合加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);// webkit开启js支持
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式,否则浏览器有时会乱码
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //开启DOM storage
        settings.setSupportZoom(false); //缩放开关
        webview.setInitialScale(0);//此处为比例
        settings.setBuiltInZoomControls(true);//缩放并支持缩放和控制设置
        // Images stay blocked until onPageFinished, so text can render before images are fetched.
        settings.setBlockNetworkImage(true);//在网络连接正常的情况下 相当于无图模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.requestFocus();//当webview中有滚动的时候可以不用手指先点击一下而直接滚动显示

        // Without a connection no request is made and the error tip appears at once, so the user
        // starts the first fetch through its reload listener.
        if (NetWorkUtils.isNetConnected(getActivity())) {//有网才加载，没网显示出错提示
            showLoading(loadedTip);

            /** ---------------使用 okHttpClient 自己进行解析----------------- */
            new AsynctaskDetailUrl2HtmlExecuteTask(url).execute();

        } else {
            showErrorTip();
        }

        //设置自定义的WebViewClient
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself; any other
                // scheme returns true, so the WebView does not load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    return false;
                }
                return true;
            }

            //WebView 开始加载页面时调用此方法
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.loge("开始加载");
            }

            //结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the loading state started in loadWeb or in the reload listener.
                stopLoading(loadedTip);
                //取消图片加载阻塞
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);//设置可以自动加载图片
                }
                LogUtils.loge("结束加载");
                super.onPageFinished(view, url);
            }
        });
        //添加js交互的桥梁，也就是暴露出一个接口来给H5调用
        webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "app");
    }

    /**
     * 反馈给用户错误信息
     */
    public void showErrorTip() {
        // The check covers calls that arrive after onDestroyView has unbound the fields.
        if (loadedTip != null) {// 点击加载失败布局出现刷新
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // With no connection the tap does nothing, and the tip stays in its error
                    // state.
                    if (NetWorkUtils.isNetConnected(getActivity())) {//有网才加载，没网显示出错提示
                        showLoading(loadedTip);
                        /** ---------------使用 okHttpClient 自己进行解析----------------- */
                        new AsynctaskDetailUrl2HtmlExecuteTask(url).execute();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // pauseTimers acts on every WebView in the process, not only this one, and resumeTimers in
        // onResume undoes it.
        webview.pauseTimers();//全局webview中全部的声音都会停止播放
        super.onPause();
    }

    @Override
    public void onResume() {
        webview.resumeTimers();
        super.onResume();
    }

    /**
     * Its only job is to call getAsyncOkHttp off the calling thread; because the request is
     * enqueued, doInBackground returns before the response arrives.
     */
    private class AsynctaskDetailUrl2HtmlExecuteTask extends AsyncTask<Void, Void, Void> {//异步后台查询任务

        private String detailUrl;

        public AsynctaskDetailUrl2HtmlExecuteTask(String detailUrl) {
            super();
            this.detailUrl = detailUrl;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                getAsyncOkHttp(detailUrl);
            } catch (Exception e) {
                LogUtils.loge(" ThemeFragment.class 视频/音频/直播的【主题】获取详情【" + detailUrl + "】 AsynctaskDetailUrl2HtmlExecuteTask getAsyncOkHttp 获取html Exception:" + e.getMessage());
                stopLoading(loadedTip);
                showErrorTip();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 请求详情页html，成功后带本地字体样式加载到webview，失败时显示出错提示
     */
    private void getAsyncOkHttp(String detailUrl) {
        // An empty or null detailUrl falls back to the url field; newsUrl is the same value, kept
        // final for use in the callbacks.
        final String appurl = !TextUtils.isEmpty(detailUrl) ? detailUrl : url;
        final String newsUrl = appurl;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(appurl)
                    .build();
            Call call = okHttpClient.newCall(request);
            // OkHttp runs the callbacks on its own worker threads, so each branch hands view work
            // to handler_post instead of touching views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // The extra thread only posts the runnable; stopLoading and showErrorTip then
                    // run on handler_post's looper.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler_post.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopLoading(loadedTip);
                                    showErrorTip();
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body into memory; a non-success HTTP status with a body is
                    // treated like any other page.
                    byte[] bytes = response.body().bytes();
                    if (bytes.length == 0 || bytes == null) {
                        LogUtils.loge(" ThemeFragment.class 视频/音频/直播的【主题】获取详情【" + newsUrl + "】 getAsyncOkHttp 获取html结果为空");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handler_post.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopLoading(loadedTip);
                                        showErrorTip();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Bytes are always decoded as UTF-8, whatever charset the response
                        // declares.
                        final String htmlSource = new String(bytes, "UTF-8");
                        if ("".equals(htmlSource)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handler_post.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.loge(" ThemeFragment.class 视频/音频/直播的【主题】获取详情【" + newsUrl + "】 getAsyncOkHttp 获取html 拼装结果为空");
                                            stopLoading(loadedTip);
                                            showErrorTip();
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    handler_post.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view may have been destroyed and unbound between
                                            // the request and this post, leaving webview null.
                                            if (webview != null) {
                                                // Using newsUrl as the base URL lets relative links
                                                // and resources in the page resolve against the
                                                // request address; the HTML first goes through
                                                // HTMLUtils.getLocalFontCSSInHTML.
                                                webview.loadDataWithBaseURL(newsUrl, HTMLUtils.getLocalFontCSSInHTML(htmlSource), "text/html",
                                                        "UTF-8", null);
                                            } else {
                                                LogUtils.loge(" ThemeFragment.class 视频/音频/直播的【主题】获取详情【" + newsUrl + "】 getAsyncOkHttp webview 可能已经被销毁");
                                                stopLoading(loadedTip);
                                                showErrorTip();
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws, for example when
            // Request.Builder.url rejects an address without an http or https scheme.
            LogUtils.loge(" ThemeFragment.class 视频/音频/直播的【主题】获取详情【" + appurl + "】 AsynctaskDetailUrl2HtmlExecuteTask getAsyncOkHttp 获取html Exception:" + e.getMessage());
            handler_post.post(new Runnable() {
                @Override
                public void run() {
                    stopLoading(loadedTip);
                    showErrorTip();
                }
            });
        }
    }

}
