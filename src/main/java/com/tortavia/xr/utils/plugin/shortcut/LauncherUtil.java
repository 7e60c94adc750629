package com.tortavia.xr.utils.plugin.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Finds the home launcher and the authority of its settings (favorites) content provider, for
 * ShortcutUtils.
 */
public class LauncherUtil {
    /**
     * Permission name that guards the stock launcher's settings provider.
     */
    private static final String DEFAULT_READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";

    /**
     * Authority of the provider guarded by the stock launcher's READ_SETTINGS permission.
     */
    public static String getAuthorityFromPermissionDefault(Context context) {
        return getAuthorityFromPermission(context, DEFAULT_READ_SETTINGS);
    }

    /**
     * Authority of the first installed content provider whose read or write permission is the
     * given one, or null when there is none.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        // A null or empty permission returns null without asking the package manager.
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        // Without GET_PROVIDERS, PackageInfo.providers stays null for every package. This scans
        // all installed packages.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.providers == null) {
                continue;
            }
            for (ProviderInfo provider : packageInfo.providers) {
                // A match on either the read or the write permission counts. If several providers
                // share the permission, the first one in package order wins.
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }

    /**
     * Package of the default home app, or null when none is set (several launchers and no
     * default resolve to the "android" chooser).
     */
    public static String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        // No resolve info, or the "android" chooser, both mean there is no single default home
        // app.
        if (res == null || res.activityInfo == null || "android".equals(res.activityInfo.packageName)) {
            return null;
        }
        return res.activityInfo.packageName;
    }
}
