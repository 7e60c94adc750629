package com.tortavia.xr.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.service.ShortcutReceiver;
import com.tortavia.xr.ui.activity.WelcomeActivity;
import com.tortavia.xr.utils.plugin.shortcut.ShortcutUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher shortcut: the receiver the manifest registers, and the shortcut's icon updated in the launcher's favorites. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Test
    public void confirmBroadcastMarksTheShortcutUsedAndTheIconIsUpdatedInTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ShortcutReceiver.class)));
        AppDriver.idleUntil(() -> "FALSE".equals(SPUtils.get(app, "IS_FIRST_USE_SHORTCUT_MORE_26NO", "")));

        Launcher launcher = Robolectric.setupContentProvider(Launcher.class, "com.android.launcher3.settings");
        Intent open = ShortcutUtils.getShortCutIntent(app, WelcomeActivity.class);
        launcher.title = "晨光资讯";
        launcher.intent = open.toUri(0);
        assertTrue(ShortcutUtils.isShortCutExist(app, "晨光资讯", open));
        assertFalse(ShortcutUtils.isShortCutExist(app, "别的应用", open));

        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShortcutUtils.updateShortcutIcon(app, "晨光资讯", open, icon);
        assertEquals("content://com.android.launcher3.settings/favorites/7?notify=true", launcher.updated.toString());
        Bitmap stored = BitmapFactory.decodeByteArray(launcher.icon, 0, launcher.icon.length);
        assertEquals(8, stored.getWidth());
    }

    /** A launcher's favorites provider holding one shortcut, row 7 (the test's scaffolding). */
    public static class Launcher extends ContentProvider {
        String title;
        String intent;
        Uri updated;
        byte[] icon;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "intent"});
            if (args[0].equals(title) && (args.length == 1 || args[1].equals(intent))) {
                c.addRow(new Object[]{7, title, intent});
            }
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = uri;
            icon = values.getAsByteArray("icon");
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
