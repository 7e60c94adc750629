/*
 * Runs the app's main screen: a bottom bar of four icon-and-label tabs switching four fragments in
 * one container, each created on first visit and afterwards only hidden or shown. On a first run a
 * privacy dialog blocks startup. Only after agreement, or when the stored flag is not "FALSE",
 * does onCreateInit request permissions, prepare the update notification, resolve a device id,
 * bind the device, register a push alias, subscribe to bus events and check for a newer version.
 * Tab changes usually go through setSelectTab; refreshHome and refreshMine instead rebuild one
 * fragment.
 */
package com.tortavia.xr.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocationClient;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.bean.ObtainVersion;
import com.tortavia.xr.bean.VersionInfo;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.tortavia.xr.ui.fragment.main.HomeFragment;
import com.tortavia.xr.ui.fragment.main.MineFragment;
import com.tortavia.xr.ui.fragment.main.ServiceFragmentNew;
import com.tortavia.xr.ui.fragment.main.TvStationFragment;
import com.tortavia.xr.utils.AppMarketUtil;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.StringWidthWeightRandom;
import com.tortavia.xr.utils.TTSUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.jaydenxiao.common.runtimepermissions.PermissionsManager;
import com.jaydenxiao.common.runtimepermissions.PermissionsResultAction;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends BaseActivity {
    /**
     * 主页面
     */

    private static WeakReference<MainActivity> sActivityRef;
    //权限请求
    private static final int LOCATION_REQUEST_CODE = 1;
    /**
     * Passed with the storage-permission request that updateVersion makes when the server reports
     * a newer version.
     */
    private static final int WRITE_REQUEST_CODE = 2;
    /**
     * Matched in onActivityResult: a result carrying this code triggers inStallApk.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 21;

    //通知渠道
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    /**
     * Channel id and name registered in onCreateInit on Android O and later, where a notification
     * must name a channel; the builder is tied to the same id.
     */
    private static final String PUSH_CHANNEL_NAME = "进度通知";

    /**
     * The views below are assigned by MainActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, and set to null again by its unbind. Each tab is an ImageView and TextView inside
     * a clickable LinearLayout.
     */
    @Bind(R.id.home_tab_layout)
    public LinearLayout homTabLayout;
    @Bind(R.id.tab_iv_home)
    ImageView tabIvHome;
    @Bind(R.id.tab_tv_home)
    TextView tabTvHome;
    @Bind(R.id.tab_ll_home)
    LinearLayout tabLlHome;
    @Bind(R.id.tab_iv_live)
    ImageView tabIvLive;
    @Bind(R.id.tab_ll_live)
    LinearLayout tabLlLive;
    @Bind(R.id.tab_tv_live)
    TextView tabTvLive;
    @Bind(R.id.tab_iv_me)
    ImageView tabIvMe;
    @Bind(R.id.tab_tv_me)
    TextView tabTvMe;
    @Bind(R.id.tab_ll_me)
    LinearLayout tabLlMe;
    @Bind(R.id.tab_ll_activity)
    LinearLayout tabLlActivity;
    @Bind(R.id.tab_iv_activity)
    ImageView tabIvActivity;
    @Bind(R.id.tab_tv_activity)
    TextView tabTvActivity;
    /**
     * what-code for handler. The message's obj carries the alias string, which handleMessage also
     * uses as the only tag.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Static, so it outlives a single MainActivity. initView drops it when it belongs to another
     * FragmentManager, and onBackPressed clears it before exiting, so the next setSelectTab(0)
     * creates a fresh one.
     */
    public static HomeFragment homeFragment;
    public static int loading_process;

    private TvStationFragment tvStationFragment;
    private MineFragment mineFragment;
    private ServiceFragmentNew serviceFragment;
    /**
     * Current tab, per the cases in setSelectTab: 0 home, 1 video, 2 activity, 3 mine. onResume
     * and initView re-read it, so it must match what is shown; refreshHome resets it to 0.
     */
    public  int tabIndex = 0;
    public int position;


    private String locationCityName = "贵阳";//默认定位城市名称

    /**
     * Sent by bindDevice and used as the push alias. onCreateInit fills it from the IMEI, then
     * ANDROID_ID, then a random 16-character string, stopping at the first non-empty value.
     */
    private String devId = "";
    private AMapLocationClient locationClient = null;
    private String city = "贵阳";
    private String cityCode = "";
    private VersionInfo.VersionEntity udi;
    private String urlstr;

    /**
     * In this class only element 0 is read, as the fallback tab when a GO_TO_HOME_PAGE_INDEX event
     * carries null.
     */
    public static final int[] HOMGE_PAGE_INSEXES = { 0, 1, 2,3};//首页频道下标
    private static final String TAG = "MainActivity";



    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }


    /**
     * Starts MainActivity from any activity with a fade transition; overridePendingTransition must
     * follow startActivity to apply to this launch. The caller's saved "city" preference is
     * removed in the same call.
     */
    public static void startAction(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        SPUtils.remove(from, "city");//设置默认显示城市
    }
    @Override
    public void initView() {
        // Records this instance for the static finishActivity; the weak reference still lets a
        // destroyed activity be collected. initView also runs from onNewIntent. For that reason a
        // static home fragment added through another activity's FragmentManager is dropped, since
        // this manager could not show or hide it.
        sActivityRef = new WeakReference<MainActivity>(this);
        if (homeFragment != null && homeFragment.getFragmentManager() != getSupportFragmentManager()) {
            homeFragment = null;
        }
        homTabLayout.setVisibility(View.VISIBLE);
        // Reselects the remembered tab, so a new intent redraws the same tab rather than going
        // back to home.
        setSelectTab(tabIndex);
        isStartByShortCutDesk = false;
    }

    /**
     * Returns {device id, MAC} from DeviceConfig. Both stay null when context is null; if a lookup
     * throws, the exception is swallowed and that entry and any after it stay null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                    deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                System.out.println("---"+deviceInfo[0]);

                deviceInfo[1] = DeviceConfig.getMac(context);
                System.out.println("***"+deviceInfo[1]);
                }
                catch (Exception e)
                {

                }

        }
        return deviceInfo;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the floating music service, clear the player's cached audio before
        // destroying the player, delete the video cache folder, then release the share API held
        // for this activity.
        stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
        PlayerPresenter.getPlayerPresenter().clearXmPlayerCatchAudio();
        PlayerPresenter.getPlayerPresenter().destroy();
        AppStatusUtils.cleanUpCacheFile("/storage/emulated/0/Android/data/com.tortavia.xr/cache/video-cache");
        UMShareAPI.get(this).release();//release the resource

    }

    /**
     * All tab buttons are reset and all fragments hidden before the chosen tab is highlighted and
     * shown. The order matters: without it, two tabs could look selected. An index outside 0..3
     * matches no case, so every fragment stays hidden.
     */
    private void setSelectTab(int tabIndex) {
        // One transaction per switch. Every hide, add and show below is applied together at
        // commit, so the container never shows two fragments in between.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        resetTabBtns();
        hideAllFragment(transaction);
        switch (tabIndex) {
            case 0://首页
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                StatusBarCompat.setStatusBarDarkFont(this, true);
                tabIvHome.setImageResource(R.mipmap.tab1p);
                tabTvHome.setTextColor(getResources().getColor(R.color.text_red));
                // The first visit creates the home fragment with the setCurrentItem argument (the
                // field's 1) and adds it. Later visits only show the existing instance, which
                // keeps its state.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("setCurrentItem", setCurrentItem);
                    homeFragment.setArguments(bundle);
                    transaction.add(R.id.fl_body, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1://视频
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                StatusBarCompat.setStatusBarDarkFont(this, true);
                tabIvLive.setImageResource(R.mipmap.tab3p);
                tabTvLive.setTextColor(getResources().getColor(R.color.text_red));
                if (tvStationFragment == null) {
                    tvStationFragment = new TvStationFragment();
                    transaction.add(R.id.fl_body, tvStationFragment);
                } else {
                    transaction.show(tvStationFragment);
                }
                break;
            case 2://活动
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                StatusBarCompat.setStatusBarDarkFont(this, true);
                tabIvActivity.setImageResource(R.mipmap.tab4p);
                tabTvActivity.setTextColor(getResources().getColor(R.color.text_red));
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragmentNew();
                    transaction.add(R.id.fl_body, serviceFragment);
                } else {
                    transaction.show(serviceFragment);
                }
                break;
            case 3://我的
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
                StatusBarCompat.setStatusBarDarkFont(this, true);
                tabIvMe.setImageResource(R.mipmap.tab5p);
                tabTvMe.setTextColor(getResources().getColor(R.color.text_red));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_body, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // Any tab other than video (1) releases every video player, so playback does not continue
        // behind a hidden fragment.
        if (tabIndex != 1) {
            JCVideoPlayer.releaseAllVideos();
        }

        showOrHideFloatWindowServiceByTab(tabIndex);

        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // activity state is saved, for example when a bus event switches tabs in the background.
        // The cost is that this change can be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent; initView then re-records
        // the weak reference and reselects tabIndex.
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
    }

    /**
     * Puts all four tabs in the unselected look (plain icon, gray label). setSelectTab,
     * refreshHome and refreshMine then give one tab the highlighted icon and red label.
     */
    private void resetTabBtns() {
        tabIvHome.setImageResource(R.mipmap.tab1);
        tabTvHome.setTextColor(getResources().getColor(R.color.text_gray_tab));

        tabIvLive.setImageResource(R.mipmap.tab3);
        tabTvLive.setTextColor(getResources().getColor(R.color.text_gray_tab));

        tabIvActivity.setImageResource(R.mipmap.tab4);
        tabTvActivity.setTextColor(getResources().getColor(R.color.text_gray_tab));

        tabIvMe.setImageResource(R.mipmap.tab5);
        tabTvMe.setTextColor(getResources().getColor(R.color.text_gray_tab));

    }

    /**
     * Only fragments created so far are hidden; a null one was never added, so there is nothing to
     * hide.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (tvStationFragment != null) {
            transaction.hide(tvStationFragment);
        }

        if (serviceFragment!= null) {
            transaction.hide(serviceFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding right after super.onCreate fills the tab fields for both startup paths that
        // follow.
        ButterKnife.bind(this);
        FileDownloader.setup(this);
        // The agreement flag is stored as the string "TRUE" or "FALSE", with "FALSE" as the
        // default when unset. A first run therefore shows the dialog, and onCreateInit waits until
        // the user agrees; any other stored value goes straight to onCreateInit.
        Object hashAgreedAppAgreementPrivacyInfoFlag = SPUtils.get(this, "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG", "FALSE");
        if ("FALSE".equals(hashAgreedAppAgreementPrivacyInfoFlag)) {
            innitShowPrivacyAgreementPopwindow();
        } else {
            onCreateInit();
        }
    }

    private void onCreateInit() {
        // The permission request does not block, so on a first run getDeviceId_2 below may still
        // find READ_PHONE_STATE missing and devId falls back. The notification builder is ready
        // before updateVersion runs.
        requestPermissions();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        // NotificationChannel exists only from Android O (API 26), so only there is the channel
        // created and attached to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(PUSH_CHANNEL_ID);//给builder设置通道
        }
        builder.setContentTitle("升级提示")
                .setContentText("下载进度")
                .setSmallIcon(R.drawable.logo);
        String token = (String) SPUtils.get(this, "token", "");
        getDeviceId_2();
        // When getDeviceId_2 left devId empty, ANDROID_ID is tried. If that is empty too, a random
        // 16-character string is used, so devId is never empty when the alias is set.
        if (TextUtils.isEmpty(devId)) {
            devId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(devId)) {
            devId = StringWidthWeightRandom.createRandom(true, 16);
        }
        // Binding needs a login token; without one, the device is bound later when a login or tab
        // event calls bindDevice.
        if (!TextUtils.isEmpty(token)) {
            bindDevice();
        }
        // The alias is registered on every startup, whether or not the user is logged in.
        setAliasAndTags(devId);
        // After login the device is bound with the new token and the home fragment is rebuilt,
        // which also selects the home tab.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event o) {
                if (null != o) {
                    bindDevice();
                    refreshHome();
                }
            }
        });
        // Other components can switch tabs by posting an Integer index; null selects tab 0. The
        // device is rebound first, then the tab is shown through setSelectTab.
        mRxManager.on("GO_TO_HOME_PAGE_INDEX", new Action1<Integer>() {
            @Override
            public void call(Integer event) {
                if (null != event) {
                    tabIndex = event;
                } else {
                    tabIndex = HOMGE_PAGE_INSEXES[0];
                }
                bindDevice();
                setSelectTab(tabIndex);
            }
        });
        mRxManager.on("GOTO_MINE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (null != event) {
                    bindDevice();
                    System.out.println("跳转成功");
                    // Index 3 selects the mine tab in setSelectTab.
                    tabIndex = 3;
                    setSelectTab(tabIndex);
                }
            }
        });
        // After logout the mine fragment is rebuilt at once. logoutSucces makes the next home tab
        // click rebuild home as well, instead of reshowing the old instance.
        mRxManager.on("GOTO_MINE_TWO", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (null != event) {
                    System.out.println("跳转成功");
                    logoutSucces = true;
                    refreshMine();
                }
            }
        });

        // A non-null channel list rebuilds the home fragment; the list itself is not read here.
        mRxManager.on("NEWS_CHANNEL_CHANGED", new Action1<List<NewsChannelInfo.CategoryListEntity>>() {
            @Override
            public void call(List<NewsChannelInfo.CategoryListEntity> categoryListEntities) {
                if (null != categoryListEntities) {
                    refreshHome();
                }
            }
        });

        updateVersion();
        // Resets the cached player entry to an empty AudioEntity and the status text to empty;
        // checkedAudioPlayerIsEmpty later reads the "audio" entry.
        ACache.get(this).put("audio", new AudioEntity());
        ACache.get(this).put("audioStatusInfo", "");
    }
    @Override
    protected void onPause() {
        // Analytics session pause, paired with the resume call in onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // Refreshes user info when the mine tab (3) is shown.
        if (tabIndex == 3) {
            if (mineFragment != null) {
                mineFragment.getUserInfo();
            }

        }

        // The floating music window is re-evaluated on every resume, so it reflects the current
        // audio state for the shown tab.
        showOrHideFloatWindowServiceByTab(tabIndex);

    }

    private void refreshHome() {
        // Rebuilds rather than reshows: the old home fragment is hidden and removed in the same
        // transaction and a new one is added. Unlike setSelectTab, it passes no setCurrentItem
        // argument and does not touch videos, the status bar or the floating service.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        resetTabBtns();
        hideAllFragment(transaction);
        if (homeFragment != null) {
            transaction.remove(homeFragment);
        }
        tabIvHome.setImageResource(R.mipmap.tab1p);
        tabTvHome.setTextColor(getResources().getColor(R.color.text_red));
        homeFragment = new HomeFragment();
        transaction.add(R.id.fl_body, homeFragment);
        transaction.commitAllowingStateLoss();
        // Set after the commit call; the tab bar already shows home as selected.
        tabIndex = 0;
    }

    private void refreshMine() {
        // Same rebuild as refreshHome but for the mine tab; tabIndex is left unchanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        resetTabBtns();
        hideAllFragment(transaction);
        if (mineFragment != null) {
            transaction.remove(mineFragment);
        }
        tabIvMe.setImageResource(R.mipmap.tab5p);
        tabTvMe.setTextColor(getResources().getColor(R.color.text_red));

        mineFragment = new MineFragment();
        transaction.add(R.id.fl_body, mineFragment);
        transaction.commitAllowingStateLoss();
    }

    //取imei号为唯一识别号
    private void getDeviceId_2() {
        // Writes devId as a side effect. Without READ_PHONE_STATE it returns and leaves devId as
        // it was, for onCreateInit's fallbacks. Otherwise it takes the IMEI if present, else
        // ANDROID_ID, and any exception also falls back to ANDROID_ID.
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                if (telephonyManager.getDeviceId() != null) {
                    devId = telephonyManager.getDeviceId();
                    return;
                } else {
                    devId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } else {
                devId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            devId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Latest version info from the server, set in updateVersion's onNext. Handler case 8 checks
     * it, and the upgrade dialog uses its download URL.
     */
    private ObtainVersion oVersion;//最新版本的版本信息
    /**
     * Fetches version info with the fixed arguments "191" and "1"; errors are only printed. On
     * success the info is cached under "versioninfo" and compared as a number with the installed
     * versionCode.
     */
    private void updateVersion() {
        /**
         *  版本更新
         */
        Api.getInstance(this).obtainVersionInfo(new Subscriber<ObtainVersion>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e.toString());
            }

            @Override
            public void onNext(ObtainVersion obtainVersion) {
                PackageManager pm = getPackageManager();
                oVersion = obtainVersion;
                ACache.get(MainActivity.this).put("versioninfo",obtainVersion);
                try {
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    double version_ls = Double.valueOf(pi.versionCode);
                    // For example, installed versionCode 20 becomes 20.0 and a server version "21"
                    // becomes 21.0. Since 20.0 < 21.0, the update path starts; an equal or lower
                    // server version does nothing.
                    if (version_ls < Double.valueOf(oVersion.getVersion())) {
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            // 如果没有写sd卡权限
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_REQUEST_CODE);
                        } else {
                            // With storage permission already granted, message 8 is posted after
                            // 1000 ms. Without it, only the permission request happens and no
                            // prompt is shown here.
                            mHandler.sendEmptyMessageDelayed(8, 1000);//更新APP
                        }
                    }

                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

        }, "191", "1");
    }
    /**
     * Main-thread handler for the update prompt: message 8 builds the prompt text and posts 2, and
     * 2 shows the dialog. 2 must follow 8, because case 2 reads sb, which only case 8 creates.
     */
    @SuppressLint({"HandlerLeak", "InflateParams"}) Handler mHandler = new Handler() {
        private StringBuilder sb;

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: //升级提示
                    // The inflated progress layout supplies the progressBar and tv fields.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_loadapk, null);
                    progressBar = (ProgressBar) linearLayout.findViewById(R.id.down_pb);
                    tv = (TextView) linearLayout.findViewById(R.id.tv);
                    IosAlertDialog iosAlertDialog = new IosAlertDialog(MainActivity.this).builder().setTitle("升级提示").setMsg(sb.toString()).setPositiveButton("立即升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Prefers the first app store found on the device and opens this
                            // package's detail page there. With none installed, it opens
                            // oVersion's download URL in a browser.
                            List<String> result = AppMarketUtil.checkHasAppStores(MainActivity.this);
                            if (result != null && result.size() > 0) {
                                AppMarketUtil.launchAppDetailByAppStore(MainActivity.this, getPackageName(), "" + result.get(0));
                            } else {
                                AppMarketUtil.goToeXtBrowse(MainActivity.this, oVersion.getApp_download_url());
                            }
                        }
                    }).setNegativeButton("暂不升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    iosAlertDialog.show();
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = mHandler.obtainMessage();
                            message.what = 66;
                            message.sendToTarget();
                        }
                    };
                    timer.schedule(task, 500);
                    break;
                case 8:
                    if (oVersion != null) {
                        sb = new StringBuilder();
                        sb.append("检查到可升级版本");
                        mHandler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    };
    private TextView tv;
    private ProgressBar progressBar;
    private long waitTime;
    private boolean isRecord;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private String file_path_update;

    /**
     * Exposes mHandler, so the update prompt can also be triggered by posting message 8 to it.
     */
    public Handler getHandler() {
        return mHandler;
    }

    double latitude;
    double longitude;

    private SpannableString getClickableSpan(String innit) {
        // Builds the agreement notice: prefix innit, then a fixed sentence containing both
        // document titles. Each title gets a click span that opens WebActivity on its page, plus a
        // red color span. The end index is start plus title length; for example, a title starting
        // at 20 with 8 characters spans 20 to 28, end exclusive.
        String str1 = innit+"请认真阅读《用户服务协议》及《隐私政策》，您同意并接受全部条款后方可开始使用示例客户端。";
        SpannableString spanableInfo = new SpannableString(str1);
        int indexUseragreement = str1.indexOf("《用户服务协议》");
        int indexprivacy = str1.indexOf("《隐私政策》");
        ClickableSpan cUseragreement = new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                // The page address is AppConstant.apiBase's result plus a service query; the title
                // and isDetail "false" go to WebActivity as extras.
                intent.putExtra("url",AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService");
                intent.putExtra("isDetail", "false");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the base link drawing but removes the underline, leaving only the red
                // color.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(cUseragreement, indexUseragreement, indexUseragreement+"《用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.RED),indexUseragreement,indexUseragreement+"《用户服务协议》".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan cPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url",AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService");
                intent.putExtra("isDetail", "false");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spanableInfo.setSpan(cPrivacy, indexprivacy, indexprivacy+"《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.RED),indexprivacy,indexprivacy+"《隐私政策》".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Created on the first call only; a later call shows the same dialog again instead of building
     * another.
     */
    private AlertDialog dialog=null;
    private void innitShowPrivacyAgreementPopwindow() {

        getLayoutInflater();
        // A fresh content view is inflated on every call, but it is installed into the window only
        // when the dialog is first created. The click handlers below are attached to this view
        // either way.
        final View view_dialog = LayoutInflater.from(this).inflate(R.layout.view_privacy_agreement_msg_layout, null);
        if(dialog==null) {
            dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView on the window, because an AlertDialog installs
            // its own layout when first shown and would replace a view set earlier.
            // setCancelable(false) keeps back presses and outside taps from closing it.
            dialog.show();
            dialog.setCancelable(false);
            // Two panels share the dialog: lay_first asks for agreement and lay_not_agreement is
            // shown after refusal. cancel_btn and alright_btn toggle between them.
            view_dialog.findViewById(R.id.lay_first).setVisibility(View.VISIBLE);
            view_dialog.findViewById(R.id.lay_not_agreement).setVisibility(View.GONE);
            TextView tv= (TextView) view_dialog.findViewById(R.id.tv_text_title2);
            // The same clickable notice is used twice: with an introductory prefix on the first
            // panel and an empty prefix on the refusal panel. LinkMovementMethod makes the spans
            // clickable, and the transparent highlight hides the tap highlight.
            tv.setText(getClickableSpan("在您使用示例客户端前，"));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
            TextView tv2= (TextView) view_dialog.findViewById(R.id.tv_text_not_agreement);
            tv2.setText(getClickableSpan(""));
            tv2.setMovementMethod(LinkMovementMethod.getInstance());
            tv2.setHighlightColor(getResources().getColor(android.R.color.transparent));
            Window window = dialog.getWindow();
            window.setContentView(view_dialog);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // The dialog is three quarters of the screen width; for example, 1080 px gives 1080 *
            // 3 / 4 = 810 px. Its height wraps the content.
            int alertW = width * 3 / 4;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = alertW;
            lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.bg_white_tip_border_adius10p);
        }else{
            dialog.show();
        }
        // Refusing keeps the dialog open and swaps to the refusal panel; startup does not
        // continue.
        view_dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(!dialog.isShowing()) {
                   dialog.show();
               }
               view_dialog.findViewById(R.id.lay_first).setVisibility(View.GONE);
               view_dialog.findViewById(R.id.lay_not_agreement).setVisibility(View.VISIBLE);
           }
       }
        );
        view_dialog.findViewById(R.id.alright_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(!dialog.isShowing()) {
                   dialog.show();
               }
               view_dialog.findViewById(R.id.lay_first).setVisibility(View.VISIBLE);
               view_dialog.findViewById(R.id.lay_not_agreement).setVisibility(View.GONE);
           }
       }
        );
        // Agreeing is the only way out: the dialog closes, the flag is stored as "TRUE" so later
        // launches skip it, and onCreateInit runs the deferred startup.
        view_dialog.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           if(dialog.isShowing()) {
                                                                               dialog.dismiss();
                                                                           }
                                                                           SPUtils.put(MainActivity.this, "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG","TRUE");
                                                                           onCreateInit();
                                                                       }
                                                                   }
        );
        // Returning false leaves key events unhandled here, so the dialog's default handling
        // applies; with setCancelable(false), that does not close it on back.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return false;
            }
        });

    }

    private void bindDevice() {
        // Sends the stored token with devId; an empty token is sent as it is. Every callback is
        // empty, so success and failure have no effect here.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(MainActivity.this).bindDevice(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object baseBean) {

            }

            @Override
            public void onStart() {
                super.onStart();

            }

        }, token, devId);
    }

    /**
     * Result of a push alias request. 0 is logged as success. 6002 is logged and the same alias is
     * resent through handler after 1000 * 60 = 60000 ms, so each 6002 schedules another attempt.
     * Any other code is logged as an error.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "设置成功";
                    LogUtils.logi(TAG, logs);
                    break;
                case 6002:
                    logs = "设置别名失败，延迟60秒继续重置";
                    LogUtils.logi(TAG, logs);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "设置别名的 errorCode = " + code;
                    LogUtils.loge(TAG, logs);
                    break;
            }
        }
    };
    /**
     * Handles MSG_SET_ALIAS on the main thread: the alias in msg.obj is registered with JPush,
     * together with a tag set holding that same string, and the result goes to aliasCallback.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.logd(TAG, "Set alias in handler.");
                    Set<String> tags = new HashSet<>();
                    String codeId = msg.obj.toString();
                    tags.add(codeId);
                    LogUtils.loge("调用 JPush 接口来设置别名:" + msg.obj);
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, tags, aliasCallback);
                    break;
                default:
                    LogUtils.logi(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setAliasAndTags(String codeid) {
        // Posts instead of calling JPush directly, so the first attempt and the 60-second retries
        // take the same path.
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, codeid));
    }

    /**
     * 安卓6.0权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Asks for every permission the manifest declares that is not yet granted. Both callbacks
        // are empty, so startup continues whatever the user answers.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A video player in full screen takes the back press first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // Press twice within 3000 ms to exit. A press at 0 ms shows the toast and a second at 2000
        // ms exits. If the second comes at 5000 ms instead, the window restarts there, and a press
        // at 6500 ms (1500 ms later) exits. isRecord stays true after the first press, so later
        // presses always compare against waitTime.
        if (!isRecord) {
            waitTime = System.currentTimeMillis();
            ToastUtil.getInstance().showToast(this, R.string.press_again);
            isRecord = true;
        } else {
            if (System.currentTimeMillis() - waitTime <= 3000) {
                // Clears the static home fragment so a later launch does not reuse it, then
                // finishes every activity, releases text-to-speech and stops the floating music
                // service.
                homeFragment = null;
                AppManager.getAppManager().finishAllActivity();
                TTSUtils.getInstance().release();
                stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
                finish();

            } else {
                waitTime = System.currentTimeMillis();
                ToastUtil.getInstance().showToast(this, R.string.press_again);

            }

        }
    }

    /**
     * Reached through the binder's debouncing listeners; the view id picks the tab index. Home,
     * video and mine clicks also log an analytics event; the activity tab does not.
     */
    @OnClick({R.id.tab_ll_home, R.id.tab_ll_live, R.id.tab_ll_me,R.id.tab_ll_activity})
    public void onClick(View view) {
        String token =(String) SPUtils.get(this, "token", "");
        switch (view.getId()) {
            case R.id.tab_ll_home:
                tabIndex = 0;
                // After a logout, the first home click rebuilds home via refreshHome and clears
                // the flag; later clicks only switch tabs.
                if (this.logoutSucces) {
                    logoutSucces = false;
                    refreshHome();
                } else {
                    setSelectTab(tabIndex);
                }
                MobclickAgent.onEvent(this,"toHomeFragment");
                break;
            case R.id.tab_ll_live:
                tabIndex = 1;

                    setSelectTab(tabIndex);
                MobclickAgent.onEvent(this,"toVideoFragment");
                break;
            case R.id.tab_ll_activity:
                tabIndex = 2;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_me:
                    tabIndex = 3;
                    setSelectTab(tabIndex);
                    MobclickAgent.onEvent(this, "toMineFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share API first. Then an install request code triggers the install,
        // whatever resultCode is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (INSTALL_PACKAGES_REQUESTCODE == requestCode) {
            inStallApk();
        }
    }

    private void inStallApk() {
        String fileNme = "tianyan.apk";
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //给目标应用一个临时授权
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileProvider", new File(SD_PATH + fileNme));
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(new File(SD_PATH + fileNme)), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(install);
    }

    private String SD_PATH = "/mnt/sdcard/";
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so custom fonts apply to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }
    public static void  finishActivity(){
        // Does nothing when no instance was recorded or it has been collected.
        if(sActivityRef==null||sActivityRef.get()==null)
            return;
        sActivityRef.get().finish();
    }

    /**
     * Passed to HomeFragment as the "setCurrentItem" argument when setSelectTab creates it.
     */
    private int setCurrentItem = 1;
    private boolean isStartByShortCutDesk = false;
    /**
     * Set by GOTO_MINE_TWO and cleared by the next home tab click.
     */
    private boolean logoutSucces = false;
    /**
     * Acts only while audio is active: text-to-speech speaking, the player playing, or the
     * floating service already running. If both audio sources are then empty, the service is
     * stopped. Otherwise it is started with the two flags as intent extras. Any exception is
     * logged and ignored.
     */
    public void startFloatMusicWindowService(boolean isFloatWindownShow,String isFierstFloatWindownByAudioContentActivityFlag) {
        try {
            boolean audioIsPlaying=TTSUtils.getInstance().isSpeaking()
                    ||PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying() ||
                    AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService");
            if (audioIsPlaying){
                if(checkedAudioPlayerIsEmpty()&&AppStatusUtils.checkedXmPlayerIsEmpty(this)) {
                    stopService(new Intent(this, FloatMusicService.class));
                    return;
                }
                Intent intent = new Intent(this, FloatMusicService.class);
                intent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindownShow);
                intent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", isFierstFloatWindownByAudioContentActivityFlag);
                startService(intent);
            }
        }catch (Exception e){
            LogUtils.logi("startFloatMusicWindowService Exception"+e.getMessage());
        }

    }
    public boolean checkedAudioPlayerIsEmpty(){
        try {
            AudioEntity audio = (AudioEntity) ACache.get(this).getAsObject("audio");
            // A cached "audio" entry with a non-empty id means not empty. Otherwise the
            // text-to-speech entity decides: empty when it is null or its id is null or "". An
            // exception gives false.
            if (audio != null && audio.id != null && !"".equals(audio.id)) {
                return false;
            }
            return (TTSUtils.getInstance().getAudioEntity() ==null ||  TTSUtils.getInstance().getAudioEntity().id==null||"".equals(TTSUtils.getInstance().getAudioEntity().id));
        }catch (Exception e){
           LogUtils.logi("checkedAudioPlayerIsEmpty Exception"+e.getMessage());
        }
        return false;
    }
    public void showOrHideFloatWindowServiceByTab(int tabIndex){
        // Tabs 0, 1 and 3 pass (true, "Y"); any other index, for example 2, passes (false, "").
        // Either way startFloatMusicWindowService does nothing unless audio is active.
        if(tabIndex!=0 && tabIndex!=3 && tabIndex!=1){
            startFloatMusicWindowService(false,"");
        }else {
            startFloatMusicWindowService(true,"Y");
        }
    }
}
