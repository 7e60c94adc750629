/*
 * Manages home-screen shortcuts through the launcher's broadcasts and its favorites content
 * provider. Removal is fire-and-forget through an uninstall-shortcut broadcast. Existence checks
 * and icon updates query the favorites table by title, and in some cases also by the launch
 * intent's toUri(0) form. The provider authority is chosen by SDK level: below 8 the original
 * launcher, below 19 launcher2, otherwise launcher3. updateShortcutIcon first asks LauncherUtil
 * for an authority and uses that SDK rule only when none is found, then writes a PNG of the bitmap
 * into the matched row's icon column.
 */
package com.tortavia.xr.utils.plugin.shortcut;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.jaydenxiao.common.commonutils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShortcutUtils {

    public static final String TAG = "ShortcutUtils";
    private static int alarmCount;
    /**
     * 创建桌面快捷方式的权限
     */
    private static final String INSTALL_SHOPCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    /**
     * 删除桌面快捷方式的权限
     */
    private static final String UNINSTALL_SHOPCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";

    /**
     * Holds both shortcut permission strings, in a form that can be passed straight to
     * isNoOpenPermissions.
     */
    public static String[] permissionsREAD = new String[]{INSTALL_SHOPCUT, UNINSTALL_SHOPCUT};

    /**
     * Sends the launcher's uninstall-shortcut broadcast, naming the shortcut by title and by this
     * app's launch intent; nothing reports whether any launcher acted on it.
     */
    public static void delShortcut(Context context,String title) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        context.sendBroadcast(shortcut);
    }

    /**
     * Looks up this app's own label and reports whether any favorites row has that title, so it
     * ignores any caller-chosen title or intent.
     */
    public static boolean hasShortcut(Context context) {
        String title = null;
        // If the label lookup throws, the exception is swallowed and title is still null when it
        // reaches the query.
        try {
            final PackageManager pm = context.getPackageManager();
            title = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }

        final String AUTHORITY;
        // Makes the same SDK-based authority choice as getUriFromLauncher, written inline; SDK 18,
        // for example, falls into the second branch and queries launcher2.
        if (Build.VERSION.SDK_INT < 8) {
            AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
        }else if(Build.VERSION.SDK_INT < 19) {
            AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            AUTHORITY = "content://com.android.launcher3.settings/favorites?notify=true";
        }
        final Uri CONTENT_URI = Uri.parse(AUTHORITY);

        final Cursor c = context.getContentResolver().query(CONTENT_URI,
                null, "title=?", new String[]{title}, null);
        // A null cursor counts as not found, and the cursor is closed before returning so it is
        // not leaked.
        boolean exists = c != null && c.getCount() > 0;
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return exists;
    }

    /**
     * 判断桌面是否已经创建快捷方式，查询出错时按已存在处理。
     *
     * @param title 快捷方式名称
     */
    public static boolean isShortCutExist(Context context, String title) {
        // Starts as true so that an exception during the query reports the shortcut as existing,
        // as the doc comment states; only a completed query overwrites it with the real result.
        boolean isInstallShortcut = true;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = getUriFromLauncher(context);
            boolean found = false;
            Cursor c = cr.query(uri,new String[]{"title"},"title=? ",new String[]{title,},null);
            if (c!=null && c.getCount()>0) {
                found = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
            isInstallShortcut = found;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstallShortcut;
    }

    /**
     * 判断桌面是否已经创建快捷方式。
     *
     * @param title 快捷方式名称
     * @param item 快捷方式启动的Intent
     */
    public static boolean isShortCutExist(Context context, String title, Intent item) {
        // Starts as false, so unlike the two-argument overload, an exception here reports the
        // shortcut as absent.
        boolean isInstallShortcut = false;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = getUriFromLauncher(context);
            // Matches on both the title and the intent serialized with toUri(0), so a row counts
            // only if its intent column equals that exact string.
            Cursor c = cr.query(uri,new String[]{"title","intent"},"title=?  and intent=?",new String[]{title,item.toUri(0)},null);
            if (c!=null && c.getCount()>0) {
                isInstallShortcut = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstallShortcut;
    }

    /**
     * Builds the favorites URI from the SDK level alone; SDK 21, for example, selects the
     * launcher3 authority.
     */
    private static Uri getUriFromLauncher(Context context){
        StringBuilder sb = new StringBuilder();
        sb.append("content://");
        if (Build.VERSION.SDK_INT < 8) {
            sb.append("com.android.launcher.settings");
        }else if(Build.VERSION.SDK_INT < 19) {
            sb.append("com.android.launcher2.settings");
        } else {
            sb.append("com.android.launcher3.settings");
        }
        sb.append("/favorites?notify=true");
        final Uri CONTENT_URI = Uri.parse(sb.toString());
        return CONTENT_URI;
    }

    /**
     * 验证给定权限中是否有未授予的
     */
    public static boolean isNoOpenPermissions(Context context,String[] permissions){
        // Returns true at the first denied permission and skips the rest; an empty array gives
        // false.
        for (String str:permissions){
            if (lacksPermission(context,str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证当前某一个权限是否未授予
     */
    public static boolean lacksPermission(Context context,String permission) {
        // Only PERMISSION_DENIED counts as lacking; any other result is treated as granted.
        if (ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the given activity class; its toUri(0) form is
     * what updateShortcutIcon matches against the intent column.
     */
    public static Intent getShortCutIntent(Context context, Class<?> cls){
        Intent intent= new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context,cls);
        return intent;
    }

    public static void updateMyChannelShortcut(final Context context, final Bitmap bitmap,final String name, final Class<?> cls) {
        // Runs the provider query and update on a new thread, so the caller returns at once and
        // gets no result or error back.
        new Thread(new Runnable() {
            public void run() {

                Intent intent = getShortCutIntent(context,cls);
                updateShortcutIcon(context, name, intent, bitmap);
            }
        }).start();
    }

    public static void updateShortcutIcon(Context context, String shortcutName, Intent shortcutIntent, Bitmap icon) {
        // A null bitmap is logged and ignored, leaving the stored icon unchanged.
        if (icon == null) {
            LogUtils.logd(TAG, "update shortcut icon,bitmap empty");
            return;
        }
        try {
            ContentResolver cr = context.getContentResolver();
            StringBuilder sb = new StringBuilder();
            String authority = LauncherUtil.getAuthorityFromPermissionDefault(context);
            // Resolves the authority in order: LauncherUtil's default lookup, then the
            // read-settings permission of the current launcher package, then the SDK-based
            // fallback below, used only when both earlier steps come back empty.
            if (authority == null || authority.trim().equals("")) {
                authority = LauncherUtil.getAuthorityFromPermission(context, LauncherUtil.getCurrentLauncherPackageName(context) + ".permission.READ_SETTINGS");
            }
            sb.append("content://");
            if (TextUtils.isEmpty(authority)) {
                if (Build.VERSION.SDK_INT < 8) {
                    sb.append("com.android.launcher.settings");
                }else if(Build.VERSION.SDK_INT < 19) {
                    sb.append("com.android.launcher2.settings");
                } else {
                    sb.append("com.android.launcher3.settings");
                }
            } else {
                sb.append(authority);
            }
            // Captured before the favorites suffix is appended, so it holds just the scheme and
            // authority and can be reused to address a single row.
            String contentUri = sb.toString();
            sb.append("/favorites?notify=true");
            Uri cu = Uri.parse(sb.toString());
            Cursor c = cr.query(
                    cu,
                    new String[]{BaseColumns._ID, "title", "intent"},
                    "title=?  and intent=? ",
                    new String[]{
                            shortcutName, shortcutIntent.toUri(0)},
                    null);
            // Only the first matching row is updated, even when several share the title and
            // intent; column 0 is _ID because of the projection order.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int id = c.getInt(0);
                final ContentValues values = new ContentValues();
                values.put("icon", flattenBitmap(icon));
                StringBuilder updateSb = new StringBuilder();
                updateSb.append(contentUri);
                updateSb.append("/favorites/");
                updateSb.append(id);
                updateSb.append("?notify=true");
                // The row URI takes the form authority/favorites/<id>?notify=true, so an id of 12
                // gives .../favorites/12?notify=true.
                cu = Uri.parse(updateSb.toString());

                int affectedRows = context.getContentResolver().update(cu, values, null,
                        null);
                // Notifies observers of the whole favorites URI, not only the edited row.
                context.getContentResolver().notifyChange(Uri.parse(sb.toString()), null);
                LogUtils.logd(TAG,
                        "update ok: affected "
                                + affectedRows + " rows,index is" + id);
            } else {
                // With no matching row, nothing is updated and nothing is inserted.
                LogUtils.logd(TAG, "update result failed");
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd(TAG, "update shortcut icon,get errors:" + e.getMessage());
        }
    }

    /**
     * Encodes the bitmap as PNG; the quality value 100 has no effect there because PNG is
     * lossless.
     */
    private  static byte[] flattenBitmap(Bitmap bitmap) {
        // Sizes the buffer at four bytes per pixel, so a 48 x 48 icon starts with 9216 bytes; this
        // is only an initial capacity, and the stream grows if needed.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.loge(TAG, "Could not write icon");
            // Returns null after logging when writing the stream fails.
            return null;
        }
    }
}
