/*
 * Settings screen that shows login-dependent rows, the image cache size, the iswifi switch, the
 * current font-size label and the app version, and reacts to taps on them. State comes from shared
 * preferences (token, iswifi, textsize) and from the ACache entry versioninfo, which initView and
 * the click handlers read to fill the bound views. An RxBus subscription on CHANNEL_TEXT_SIZE
 * refreshes the font label when that channel fires. Row taps are dispatched by id in
 * onClick(View); the update row goes to onClick(), which compares versions and, through mHandler
 * messages 8 then 2, shows an upgrade dialog that opens an app store or a browser. Logout clears
 * WebView cookies and the stored token before returning to the main screen.
 */
package com.tortavia.xr.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.ObtainVersion;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.utils.AppMarketUtil;
import com.tortavia.xr.utils.GlideCacheUtil;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.SlideSwitch;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends BaseActivity {
    /**
     * Request code for the unknown-sources settings screen. onActivityResult matches it to start
     * the APK install when that screen returns.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 21;
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rl_person)
    RelativeLayout rlPerson;
    @Bind(R.id.rl_fontSize)
    RelativeLayout rlFontSize;
    @Bind(R.id.setting_slideSwitch_wifi)
    SlideSwitch settingSlideSwitchWifi;
    @Bind(R.id.rl_wifi)
    RelativeLayout rlWifi;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.rl_clearCache)
    RelativeLayout rlClearCache;
    @Bind(R.id.rl_scan)
    RelativeLayout rlScan;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.tv_font)
    TextView tvTextsize;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    private String urlstr;
    private PopupWindow popWnd;
    private PackageInfo info;

    private ObtainVersion oVersion;
    public static int loading_process;
    private ProgressBar progressBar;
    private TextView tv;
    /**
     * Sharing state: shareAction and image are created in initView, onDestroy releases UMShareAPI,
     * and onActivityResult forwards results to it.
     */
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private String product_name = "示例新闻";
    private String desc = "示例新闻";
    private ShareAction shareAction;
    /**
     * Directory that inStallApk joins with the APK file name. The string already ends in a slash,
     * so plain concatenation gives the full path.
     */
    private String SD_PATH = "/mnt/sdcard/";
    UMImage image;
    private String file_path_update;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and installs the click listeners through
        // SettingActivity$$ViewBinder.
        ButterKnife.bind(this);
        //字体大小变化时刷新显示
        mRxManager.on("CHANNEL_TEXT_SIZE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                // A null event is ignored. Any non-null event, whatever it carries, makes the
                // label re-read the textsize preference; the event's own data is not used.
                if (event != null) {
                    setTextSize();
                }
            }
        });
    }

    /**
     * Entry point that launches the screen from the given activity with a right-in/left-out slide.
     * The back arrow mirrors this with a left-in/right-out slide when it finishes the screen.
     */
    public static void startAction(Activity activity){
        Intent intent = new Intent(activity,SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("设置");
        // The manager and builder are prepared for progress notifications. On Android 8.0 (API 26)
        // and later a notification needs a channel, so one is created and its id is set on the
        // builder.
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(PUSH_CHANNEL_ID);
        }
        builder.setContentTitle("升级提示").setContentText("下载进度").setSmallIcon(R.drawable.logo);
        shareAction = new ShareAction(this);
        image = new UMImage(this, R.drawable.sahreogo);
        setTextSize();
        // A non-empty token preference means a logged-in user, and only then are the personal row
        // and the logout button shown. A missing key defaults to empty, so a fresh install shows
        // neither.
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "token", ""))) {
            rlPerson.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            rlPerson.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
        }

        // The feedback row is hidden whatever the login state, so its click binding cannot be
        // reached from this screen.
        rlFeedback.setVisibility(View.GONE);
        //缓存大小
        tvSize.setText(GlideCacheUtil.getInstance().getCacheSize(this));

        boolean isPush = (boolean) SPUtils.get(this, "isPush", true);
        //wifi
        boolean isWifiOn = (boolean) SPUtils.get(this, "iswifi", false);
        // iswifi defaults to false when never set. The switch starts in that state, and each open
        // or close writes the new value back, so the preference follows the last switch position.
        settingSlideSwitchWifi.setState(isWifiOn);
        settingSlideSwitchWifi.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SPUtils.put(SettingActivity.this, "iswifi", true);
            }

            @Override
            public void close() {
                SPUtils.put(SettingActivity.this, "iswifi", false);
            }
        });
        ///app版本信息
        try {
            // Flags 0 requests only basic package data. info is kept as a field because onClick()
            // later reads versionCode from it. If the lookup throws, info stays null and the
            // version text keeps its layout default.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the textsize preference, which defaults to mid, to one of four labels for small, mid,
     * big and large. Any other stored value leaves the label as it was.
     */
    private void setTextSize() {
        String textsize = (String) SPUtils.get(this, "textsize", "mid");
        if (textsize.equals("small")) {
            tvTextsize.setText("小");
        } else if (textsize.equals("mid")) {
            tvTextsize.setText("中");
        } else if (textsize.equals("big")) {
            tvTextsize.setText("大");
        } else if (textsize.equals("large")) {
            tvTextsize.setText("超大");
        }
    }


    @OnClick({R.id.commonTitle_iv_back, R.id.rl_person, R.id.rl_fontSize,
            R.id.setting_slideSwitch_wifi, R.id.rl_wifi, R.id.tv_size,
            R.id.rl_clearCache, R.id.rl_scan, R.id.rl_feedback,
            R.id.tv_logout, R.id.rl_protocol, R.id.rl_private})
    public void onClick(View view) {
        // Ids in the annotation with no case here (the switch, the wifi row, the size text, scan
        // and feedback) fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // Called after finish so the exit plays the mirror of the slide that startAction
                // uses on entry.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.rl_person://个人设置
                MobclickAgent.onEvent(this, "Setting_toBindActivity");
                BindActivity.startAction(this,BindActivity.class);
                break;
            case R.id.rl_private:
                // Both policy rows open WebActivity with a title, isDetail passed as the string
                // "false", and a URL built from AppConstant.apiBase plus a service query. The two
                // queries differ only in service_type.
                Intent intent=new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("isDetail", "false");
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;

            case R.id.rl_protocol:
                // intent is declared in the privacy case above. Switch cases share one scope, so
                // this case assigns the variable instead of declaring it again.
                intent=new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("title","用户服务协议");
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService");
                intent.putExtra("isDetail", "false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
                break;
            case R.id.rl_fontSize://字体
                MobclickAgent.onEvent(this, "Setting_toTextSizeActivity");
                TextSizeActivity.startAction(this);
                break;

            case R.id.rl_clearCache://清除缓存
                MobclickAgent.onEvent(this, "Setting_btu_rl_clearCache");
                LoadingDialogShow.loading(this, R.string.clearing);
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                // The clear runs while a loading dialog is shown. After a fixed 2000 ms the size
                // text is emptied and the dialog is hidden; the cache size is not read again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSize.setText("");
                        LoadingDialogShow.hideLoading();
                    }
                }, 2000);
                break;

            case R.id.tv_logout://退出登录
                MobclickAgent.onEvent(this, "Setting_btu_tv_logout");
                logout();
                break;
        }
    }

    /**
     * Asks for confirmation first, and only the positive button logs out; cancel does nothing.
     * Cookies and the token are removed before MainActivity is started and GOTO_MINE_TWO is
     * posted, so both happen after the session data is gone.
     */
    private void logout() {
        new IosAlertDialog(this).builder().setMsg("是否退出当前账号？").
                setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clearWebViewCache();
                        SPUtils.remove(SettingActivity.this, "token");
                        MainActivity.startAction(SettingActivity.this);
                        RxBus.getInstance().post("GOTO_MINE_TWO", new Event("GOTO_MINE_TWO"));
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }


    public void clearWebViewCache() {

        // On API 21+ removeAllCookies runs asynchronously and flush writes the change to storage.
        // Older releases need CookieSyncManager created before CookieManager is used, and an
        // explicit sync to persist the removal.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            //清除当前cookie
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();

            CookieSyncManager.getInstance().startSync();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's references to this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK first. The install request code then triggers inStallApk
        // whatever resultCode is, so leaving that settings screen with back still starts the
        // install intent.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            inStallApk();
        }
    }


    /**
     * Message codes: 5 shows the bundle's error string as a toast; 8 checks that oVersion is set
     * and queues 2; 2 builds the upgrade dialog from sb and schedules 66 after 500 ms. No case
     * handles 66, so it arrives here and is dropped.
     */
    @SuppressLint({"HandlerLeak", "InflateParams"})
    Handler mHandler = new Handler() {
        // Message 2 reads sb, which only message 8 creates. In this class, 2 is sent only from
        // case 8.
        private StringBuilder sb;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 5:
                    String error = msg.getData().getString("error");
                    Toast.makeText(SettingActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;

                case 8://版本更新
                    if (oVersion != null) {
                        sb = new StringBuilder();
                        sb.append("检查到可升级版本");
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    LinearLayout longinLayout = (LinearLayout) LayoutInflater.from(SettingActivity.this)
                            .inflate(R.layout.layout_loadapk, null);
                    // The inflated progress layout's bar and text view are stored in fields for
                    // later use.
                    progressBar = (ProgressBar) longinLayout
                            .findViewById(R.id.down_pb);
                    tv = (TextView) longinLayout.findViewById(R.id.tv);
                    new IosAlertDialog(SettingActivity.this).builder()
                            .setTitle("升级提示")
                            .setMsg(sb.toString())

                            .setPositiveButton("立即升级", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // If any app store is installed, the first one in the list
                                    // opens this app's detail page. With a null or empty list,
                                    // oVersion's download URL opens in a browser.
                                    List<String> list = AppMarketUtil.checkHasAppStores(SettingActivity.this);
                                    if (list != null && list.size() > 0) {
                                        AppMarketUtil.launchAppDetailByAppStore(SettingActivity.this, getPackageName(), list.get(0) + "");
                                    } else {
                                        AppMarketUtil.goToeXtBrowse(SettingActivity.this, oVersion.getApp_download_url());
                                    }

                                }
                            })
                            .setNegativeButton("暂不升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();

                    // The timer runs on a background thread, so it sends message 66 back through
                    // mHandler rather than touching the UI itself.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = mHandler.obtainMessage();
                            message.what = 66;

                            message.sendToTarget();
                        }

                    }, 500);
                    break;

            }
        }
    };
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    /**
     * Channel id and user-visible channel name used when initView creates the notification channel
     * on API 26+.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "进度通知";


    private void inStallApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".fileProvider",
                    new File(SD_PATH + "tianyan.apk")),
                    "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(new File(SD_PATH + "tianyan.apk")),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.startActivity(intent);
    }

    /**
     * Opens the system setting for installing unknown apps. The result comes back through
     * onActivityResult under INSTALL_PACKAGES_REQUESTCODE.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }


    @OnClick(R.id.rl_update)
    public void onClick() {
        // Reads the cached version info on every tap instead of fetching it; a missing entry
        // counts as up to date. The server version string is parsed as a double and compared with
        // the int versionCode. For example, versionCode 12 against "13" gives 12 < 13.0, so
        // message 8 is queued after 1000 ms, while "12" or lower shows the up-to-date toast. A
        // non-numeric string makes Double.valueOf throw.
        oVersion = (ObtainVersion) ACache.get(this).getAsObject("versioninfo");
        int version = info.versionCode;
        if (oVersion != null) {
            if (version < Double.valueOf(oVersion.getVersion())) {
                mHandler.sendEmptyMessageDelayed(8, 1000);
            } else {
                ToastUtil.getInstance().showToast(this, "当前已是最新版本");
            }
        } else {
            ToastUtil.getInstance().showToast(this, "当前已是最新版本");
        }

    }

    /**
     * Exposes mHandler so other code can post the codes handled above, for example 5 with an error
     * string in the bundle under the key "error".
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Analytics pause and resume are reported around the lifecycle calls so time spent on this
        // screen is tracked.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
