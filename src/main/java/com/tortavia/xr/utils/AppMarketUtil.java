/*
 * Scans the installed packages for app stores and sends view intents, either to a plain URL or to
 * a market details page for one package, optionally pinned to a single store app.
 * checkHasAppStores and isAvilibleAppStore both read PackageManager's full installed list. The
 * launch methods build ACTION_VIEW intents and hand them to the given Context.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测是否有应用商店
 */


public class AppMarketUtil {

    /**
     * Package names checked by checkHasAppStores.
     */
    private static String[] STORE_PACKAGES = new String[]{
            "com.tencent.android.qqdownloader"};

    public static List<String> checkHasAppStores(Context context) {
        List<String> listStores = new ArrayList<String>();
        PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = mPackageManager
                .getInstalledPackages(0);
        if (packageInfos != null) {
            for (int j = 0; j < STORE_PACKAGES.length; j++) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    // This is a substring match, so any installed package whose name contains the
                    // store name also counts, and each such match adds the store to the list
                    // again.
                    if (packageInfos.get(i).packageName.contains(STORE_PACKAGES[j]))
                        listStores.add(STORE_PACKAGES[j]);
                }
            }
        }
        return listStores;
    }

    public static void goToeXtBrowse(Context mContext, String url) {
        Uri uri = Uri.parse(url);
        // Neither call is guarded here, so a URL that no activity can handle throws
        // ActivityNotFoundException to the caller.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 跳转到应用商店 APP详情界面
     *
     * @param mContext
     * @param appPkg    应用包名
     * @param MarketPkg 应用商店包名，如果为空则由系统弹出应用商店列表供用户选择，否则跳转到目标应用商店指定appPkg应用的界面
     */
    public static void launchAppDetailByAppStore(Context mContext, String appPkg, String MarketPkg) {
        System.out.println(appPkg + "----" + MarketPkg);
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no store package set, the system chooses among every app that handles market
            // links; with one set, only that app can take the intent.
            if (!TextUtils.isEmpty(MarketPkg)) {
                intent.setPackage(MarketPkg);
            }
            // NEW_TASK lets this start from a non-Activity Context; a missing handler raises an
            // exception that the catch below only prints.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isAvilibleAppStore(Context activity, String pkg) {
        final PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(0);
        List<String> pName = new ArrayList();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                pName.add(packName);
            }
        }
        // This is an exact match against the full installed list, unlike the substring test in
        // checkHasAppStores.
        return pName.contains(pkg);
    }
}
