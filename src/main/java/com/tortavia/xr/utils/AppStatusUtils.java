/*
 * Static helpers used across the app: they query ActivityManager and PackageManager for the top
 * task, running services and home launchers, set up TextView and ImageView, format counts in 万 and
 * 亿 units, store JSON lists in SharedPreferences and control FloatMusicService. The service
 * helpers combine three sources of playback state: the "audio" entry in ACache, the TTSUtils
 * singleton and the PlayerPresenter singleton. startFloatMusicWindowService calls
 * checkedAudioPlayerIsEmpty and checkedXmPlayerIsEmpty to decide whether to start or stop the
 * service. Apart from the constant drawable table, no method keeps state of its own.
 */
package com.tortavia.xr.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tortavia.xr.R;
import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.service.AudioEntity;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.service.ximalaya.presenters.PlayerPresenter;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;


public class AppStatusUtils {

    private static final String TAG = "AppStatusUtils";

    //获取版本号
    public static int getVersionNum() {
        String versionCode = "0";
        try {
            versionCode = AppApplication.getAppContext().getPackageManager().
                    getPackageInfo(AppApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.loge("getVersionNum Exception:" + e.getMessage());
        }
        // Dots are stripped and the rest is read as one integer, so versionName "1.2.10" gives
        // 1210. If the lookup fails, the default "0" gives 0, and any non-digit character left in
        // the name makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(versionCode.replaceAll("\\.", ""));
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param clss    要判断的Activity类
     * @param context
     * @return 是否在前台显示
     */
    public static boolean isActivityTop(Class clss, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is fetched; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String cName = runningTaskInfo.topActivity.getClassName();
        return cName.equals(clss.getName());
    }


    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName 是包名+服务的类名（例如：cn.ipanel.android.launcher.service.MyService）
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context mContext, String
            serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext
                        .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(200);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    /**
     * 获取某个应用的活跃状态
     */
    public static int getAppSatus(Context context, String pageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of each task is compared, so a package whose activities sit lower
        // in a task gets 3. At most 20 tasks are looked at, and an empty list makes get(0) throw.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
        // 应用程序位于堆栈的顶层
        if (list.get(0).topActivity.getPackageName().equals(pageName)) {
            return 1;
        } else {
            // 应用程序不是活跃状态,但是也没有完全被销毁
            for (ActivityManager.RunningTaskInfo appTask : list) {
                if (appTask.topActivity.getPackageName().equals(pageName)) {
                    return 2;
                }
            }
        }
        // 应用程序已经完全被销毁
        return 3;
    }


    //返回值是一个所有可能的桌面应用包名的列表，有了这个列表，我们只要检测用户按下 Home 键之后的界面是不是在其中，就能判断用户现在是否已回到了桌面。
    public static List<String> getHomes(Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that can answer the implicit HOME intent; the
        // list can hold several packages when more than one launcher is installed.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 判断当前界面是否是桌面
     *
     * @param mContext
     * @return
     */
    public static boolean isHome(Context mContext) {
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager
                .getRunningTasks(1);
        // True when the top activity of the top task belongs to any launcher package returned by
        // getHomes.
        return getHomes(mContext).contains(rti.get(0).topActivity.getPackageName());
    }


    /**
     * 判断当前手机是否有悬浮窗权限
     *
     * @param context 上下文
     * @return true 有悬浮窗权限
     */
    public static boolean checkAlertWindowsPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class local = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            // checkOp is looked up on the AppOps service object by reflection with the (int, int,
            // String) signature; it is called with op code 24, the calling uid and this package
            // name.
            Method method = local.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            // Only MODE_ALLOWED counts; any other mode, a missing service or any reflection
            // failure caught below gives false.
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 获取改为那些省市地区
     *
     * @param xianZhenName
     * @param shiQuName
     * @return
     */
    public static String getReplaceTarget(String xianZhenName, String shiQuName) {
        if (TextUtils.isEmpty(xianZhenName)) {
            return shiQuName;
        }

        String[] addrs = {"黔西南", "黔东南", "黔南", "贵安"};
        String addrInfo = xianZhenName;
        // The first entry contained in the county name wins, so "黔南州都匀市" gives "黔南". A name that
        // matches none is returned unchanged, and an empty one falls back to the city name.
        for (int i = 0; i < addrs.length; i++) {
            if (xianZhenName.contains(addrs[i])) {
                addrInfo = addrs[i];
                break;
            }
        }
        return addrInfo;
    }

    /**
     * 设置播放逛去动画
     *
     * @param context
     * @param iv
     * @param resId
     */
    public static void setPlayImgAsGif(Context context, ImageView iv, Integer resId) {
        /**
         * Glide加载GIF需要用asGif()强制指定其为GIF格式
         * 否则会报error：java.lang.ClassCastException cannot be cast to
         * If a GIF ImageView is used and its scaleType is set to fitXY, GIF will become a static
         * 所以直接用asGif加载
         */
        Glide.with(context).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(iv);
    }

    /**
     * 设置正常的图片
     *
     * @param context
     * @param iv
     * @param resId
     */
    public static void setNormalImg(Context context, ImageView iv, Integer resId) {
        // This is the same Glide chain as setPlayImgAsGif without asGif, so the resource is
        // decoded as a still image.
        Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(iv);
    }

    /**
     * 获取通知栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources
                .getDimensionPixelSize(resourceId);
    }


    public static void showLimitTextValue(TextView textView, int maxEmsValue, String ellipsizeValue, int maxLinesValue, String contentStr) {
        if (textView != null) {
            // ellipsizeValue must be the exact name of a TruncateAt constant such as "END";
            // anything else, lowercase included, makes valueOf throw IllegalArgumentException.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf(ellipsizeValue));
            textView.setMaxEms(maxEmsValue);
            textView.setMaxLines(maxLinesValue);
            textView.setText(contentStr);
        }
    }

    /**
     * 为textView  设置drawableLeft或者drawableRight
     */
    public static void setDrawableImg2LeftOrRight(Context context,
                                                  @DrawableRes int drawable_id, TextView textView, String position, int drawablePadding) {
        Drawable drawable = context.getResources().getDrawable(drawable_id);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the bounds stay empty and the icon does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Any position other than "LEFT" in any letter case, null included, puts the drawable on
        // the right.
        if ("LEFT".equalsIgnoreCase(position)) {
            textView.setCompoundDrawables(drawable, null, null, null);
        }else {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        textView.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * 通过getViewTreeObserver()获取行数,如果行数大于设置的行数,截断文本并以"..."结尾
     * 如果行数不大于设置的行数,移除监听
     *
     * @param mTextView
     * @param maxLines
     * @param mText
     */
    public static void setMaxEcplise(final TextView mTextView, final int maxLines, final String mText) {
        // Line count and line ends exist only after layout, so the check runs in a global-layout
        // callback.
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextView.setText(mText);
                if (mTextView.getLineCount() > maxLines) {
                    // getLineEnd(maxLines - 1) is the index just past the last allowed line, and
                    // three characters are cut to make room for the ellipsis. For example,
                    // maxLines 2 with the second line ending at 40 keeps characters 0 to 36 plus
                    // "...". An end index below 3 makes subSequence throw.
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    String text = mText.subSequence(0, lineEndIndex - 3) + "...";
                    mTextView.setText(text);
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                } else {
                    // The listener is removed once the text fits, or right after the text has
                    // been truncated.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }
            }
        });
    }

    /**
     * 按系统版本移除注册的GlobalLayoutListener
     *
     * @param observer
     * @param victim
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private static void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener victim) {
        if (observer == null) {
            return;
        }
        // Below API 16 only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener
        // replaces it from JELLY_BEAN on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeGlobalOnLayoutListener(victim);
        } else {
            observer.removeOnGlobalLayoutListener(victim);
        }
    }

    /**
     * 开启悬浮窗
     *
     * @param context
     * @param isFloatWindowShow
     * @param IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG
     */
    public static void startFloatMusicWindowService(Context context,
                                                    boolean isFloatWindowShow, String IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG) {
        try {
            // Nothing happens unless text-to-speech is speaking, the PlayerPresenter player is
            // playing, or the service is already running. The service is found by this class-name
            // string, so renaming FloatMusicService breaks the check.
            if ((TTSUtils.getInstance().isSpeaking() || PlayerPresenter.getPlayerPresenter().checkNowXmPlayerIsPlaying()) ||
                    isServiceRunning(context, "com.tortavia.xr.service.FloatMusicService")) {

                //音频内容为空，且喜马拉雅内容为空或播放器状态为4时，关闭悬浮窗
                if (
                        (
                                checkedAudioPlayerIsEmpty(context) )
                                && (
                                checkedXmPlayerIsEmpty(context) ||
                                        (
                                                !checkedXmPlayerIsEmpty(context) &&
                                                        PlayerPresenter.getPlayerPresenter().getPlayerStatus() == 4)) ) {
                    // stopService on a service that is not running has no effect.
                    context.stopService(new Intent(context, FloatMusicService.class));
                }else {
                    //startService 启动悬浮窗
                    Intent intent = new Intent(context, FloatMusicService.class);
                    // Both flags are passed as intent extras under literal key strings; the second
                    // key uses the parameter's name as its text.
                    intent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindowShow);
                    intent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG);
                    context.startService(intent);
                }

            }
        } catch (Exception ex) {
            // Any failure, including a null PlayerPresenter singleton, is only logged and leaves
            // the service as it was.
            LogUtils.logi(" startFloatMusicWindowService Exception" + ex.getMessage());
        }
    }

    public static boolean checkedAudioPlayerIsEmpty(Context context) {
        try {
            //判定audioPlayer中内容是否为空
            // ACache 为缓存中保存的对象，
            // com.tortavia.xr.utils.TTSUtils.getInstance().getAudioEntity()为讯飞播放的实体，
            // 两个对象有一个不为空都会认为播放未停止
            AudioEntity audioEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
            // Empty means neither the cached "audio" entity nor the TTSUtils entity has a
            // non-empty id; one id is enough to return false.
            if ((audioEntity == null || audioEntity.id == null || "".equals(audioEntity.id))
                    && (TTSUtils.getInstance().getAudioEntity() == null || TTSUtils.getInstance().getAudioEntity().id == null
                    || "".equals(TTSUtils.getInstance().getAudioEntity().id))) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            LogUtils.logi("checkedAudioPlayerIsEmpty Exception" + ex.getMessage());
        }
        // On an exception this returns false, so a failed check counts as not empty, and
        // startFloatMusicWindowService will not stop the service on its account.
        return false;
    }

    public static boolean checkedXmPlayerIsEmpty(Context context) {
        boolean flag = true;
        try {
            // The player counts as holding content only when the singleton, its entity and the
            // entity id are all present and the id is non-empty.
            if (PlayerPresenter.getPlayerPresenter() != null &&
                    PlayerPresenter.getPlayerPresenter().getEntity() != null &&
                    !TextUtils.isEmpty(PlayerPresenter.getPlayerPresenter().getEntity().id)) {
                flag = false;
            }
        } catch (Exception ex) {
            LogUtils.logi("checkedXmPlayerIsEmpty Exception" + ex.getMessage());
            // Unlike checkedAudioPlayerIsEmpty, an exception here reports empty.
            flag = true;
        }
        return flag;
    }

    /**
     * 定一个数组保存背景图片资源id ,然后得到这个数组里的背景id随机数
     */
    public static final @DrawableRes
    int[] BG_ALBUM_THEM_DRAWABLE_ID_LIST = {R.drawable.bg_album_them_gradient_color_blue_purple,
            R.drawable.bg_album_them_gradient_color_brown, R.drawable.bg_album_them_gradient_color_green,
            R.drawable.bg_album_them_gradient_color_khaki, R.drawable.bg_album_them_gradient_color_purple};

    /**
     * Math.random() falls in [0, 1), so multiplying by the table length of 5 and flooring yields 0
     * to 4. That is always a valid index, and each entry is equally likely.
     */
    public static @DrawableRes
    int getAlbumThemDrawableId() {
        //在0.0到list.length范围内生成一个随机数
        Double randomNumDouble = Math.random() * BG_ALBUM_THEM_DRAWABLE_ID_LIST.length;
        //向下取整
        int randomNumInt = (int) Math.floor(randomNumDouble);

        return BG_ALBUM_THEM_DRAWABLE_ID_LIST[randomNumInt];
    }

    /**
     * Unit suffixes appended by the formatters below; strChange2StrWY checks for them to pass
     * already formatted text through.
     */
    private static final String UNIT_STRING_WAN = "万";
    private static final String UNIT_STRING_YI = "亿";

    /**
     * 数字转为以万为单位的字符
     *
     * @param number
     * @return
     */
    public static String intChange2StrW(int number) {
        String result;
        if (number <= 0) {
            result = "0";
        } else if (number < 10000) {
            result = number + "";
        } else {
            // Values of 10000 and up are divided by 10000 and rounded up to one decimal, then
            // printed through double. For example, 12345 becomes 1.2345, then 1.3, then "1.3万",
            // and 20000 gives "2.0万"; zero and negatives all give "0".
            result = new BigDecimal(((double) number) / 10000).setScale(1, BigDecimal.ROUND_UP).doubleValue() + UNIT_STRING_WAN;
        }
        return result;
    }

    public static String longChange2StrW(long number) {
        String result;
        if (number <= 0) {
            result = "0";
        } else if (number < 10000) {
            result = number + "";
        } else {
            // Same rules as intChange2StrW, applied to a long.
            result = new BigDecimal(((double) number) / 10000).setScale(1, BigDecimal.ROUND_UP).doubleValue() + UNIT_STRING_WAN;
        }
        return result;
    }

    /**
     * 根据单位转换字符串数字
     *
     * @param num
     * @return
     */
    public static String strChange2StrWY(String num) {
        if (num == null || "".equals(num)) {
            return "0";
        }
        if (num.contains(UNIT_STRING_WAN) || num.contains(UNIT_STRING_YI)) {
            // A string already holding 万 or 亿 is returned as is; any other non-numeric text makes
            // the BigDecimal constructor throw NumberFormatException, which is not caught here.
            return num;
        } else {
            BigDecimal numB = new BigDecimal(num);
            return formatBigDecimalNumber(numB);
        }
    }

    /***
     * 格式化大数字字符串
     *
     * @param bigDecimal
     * @return
     */
    public static String formatBigDecimalNumber(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            return "0";
        }
        // Below 10000, trailing zeros are dropped, so 500.00 gives "500"; negative values also
        // take this branch.
        if (bigDecimal.compareTo(new BigDecimal(10000)) < 0) {
            return bigDecimal.stripTrailingZeros().toPlainString();
        } else if (bigDecimal.compareTo(new BigDecimal((100000000))) < 0) {
            // This uses scale 2 with ROUND_UP: 123456 becomes 12.3456, then 12.35, then "12.35万".
            bigDecimal = bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_UP);
            return bigDecimal.stripTrailingZeros().toPlainString() + UNIT_STRING_WAN;
        }

        // From 100000000 up, the same rounding applies in 亿 units: 250000000 gives 2.50, which is
        // stripped to "2.5亿".
        bigDecimal = bigDecimal.divide(new BigDecimal((100000000)), 2, BigDecimal.ROUND_UP);
        return bigDecimal.stripTrailingZeros().toPlainString() + UNIT_STRING_YI;
    }

    /**
     * <p>功能描述：</p>（从SharedPreferences中读取支持数据结构JSONArray的数据）
     *
     * @param context
     * @param key
     * @return
     */
    public static <T> List<T> getListData(Context context, String key, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        try {
            // Reads the same private preference file that putListData writes.
            SharedPreferences sp = context.getSharedPreferences("guizhoutoday_data", Context.MODE_PRIVATE);
            // null, not an empty list, is returned when the key is absent, its value is empty, or
            // parsing fails, so callers have to check for null.
            if (sp.contains(key)) {
                String result = sp.getString(key, "");
                if (TextUtils.isEmpty(result)) {
                    return null;
                }
                if (result.equals("") || result.length() <= 0) {
                    return null;
                }
                Gson gson = new Gson();
                // The stored string must be a JSON array; Gson converts each element to cls on its
                // own.
                JsonArray array = new JsonParser().parse(result).getAsJsonArray();
                for (final JsonElement elem : array) {
                    datalist.add(gson.fromJson(elem, cls));
                }
                return datalist;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * <p>功能描述：</p>（向SharedPreferences中保存支持数据结构JSONArray的数据）
     *
     * @param context
     * @param key
     * @param datalist
     * @return
     */
    public static <T> boolean putListData(Context context, String key, List<T> datalist) {
        boolean bRet = false;
        SharedPreferences sp = context.getSharedPreferences("guizhoutoday_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JsonArray array = new JsonArray();
        try {
            Gson gson = new Gson();
            // A null list throws inside the try, so bRet stays false.
            for (int index = 0; index < datalist.size(); index++) {
                JsonElement element = gson.toJsonTree(datalist.get(index));
                array.add(element);
            }
            editor.putString(key, array.toString());
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply runs even after a failure and writes asynchronously; the returned flag only
        // reports whether serialization succeeded.
        editor.apply();

        return bRet;
    }

    /***
     * 上拉加载更多当前页，总页数计算
     *
     * @return
     */
    public static int getCurrPage(int page, int pageSize) {
        // Ceiling division: page 25 with pageSize 10 gives 3, and page 20 gives 2; a pageSize of 0
        // throws ArithmeticException.
        return page % pageSize == 0 ? page / pageSize : page / pageSize + 1;
    }

    /**
     * 获取总页
     */
    public static int getTotalPage(int pageSize, int dataTotal) {
        // Also ceiling division, with the page size first: pageSize 10 with dataTotal 0 gives 0,
        // and with dataTotal 31 gives 4.
        return dataTotal % pageSize == 0 ? dataTotal / pageSize : dataTotal / pageSize + 1;

    }

    /**
     * 停止音频播放与讯飞播放，并关闭悬浮窗
     */
    public static void stopAudioMediaAndKDXunfeiPlay(Context context) {
        //清空缓存的音频
        AudioEntity audioEntity = (AudioEntity) ACache.get(context).getAsObject("audio");
        // Only a cached entity with an id is handled; after that, the "audio" key is overwritten
        // with an empty string.
        if (audioEntity != null && !TextUtils.isEmpty(audioEntity.id)) {
            audioEntity.curState = 500;
            audioEntity.mediumFrom = "audioPlay";
            ACache.get(context).put("audio", "");
        }
        //如果播放的是讯飞播放，则停止悬浮窗展示
        if (TTSUtils.getInstance().getAudioEntity() != null && TTSUtils.getInstance().getAudioEntity().id != null &&
                !"".equals(TTSUtils.getInstance().getAudioEntity().id) &&
                (TTSUtils.getInstance().payStatus == 1 || TTSUtils.getInstance().payStatus == 2)) {
            //停止悬浮窗展示
            if (isServiceRunning(AppApplication.getAppContext(), "com.tortavia.xr.service.FloatMusicService")) {
                // This runs only when the TTSUtils entity has a non-empty id and its payStatus is
                // 1 or 2; the service is looked up by its class-name string.
                AppApplication.getAppContext().stopService(new Intent(AppApplication.getAppContext(), FloatMusicService.class));
            }
            SPUtils.put(AppApplication.getAppContext(), "firstNewsId", "");
            //停止讯飞播放
            TTSUtils.getInstance().release();
        }
    }

    /**
     * 删除缓存目录下的文件
     */
    public static void cleanUpCacheFile(String strPath) {

        try {
            File dir = new File(strPath);
            // A missing path or a plain file is left alone.
            if (!dir.exists() || !dir.isDirectory())
                return;

            // Only direct children are deleted; File.delete cannot remove a non-empty directory,
            // so a subdirectory goes only if it is already empty.
            for (File file : dir.listFiles()) {
                if (file != null) {
                    file.delete(); // 删除所有文件
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
