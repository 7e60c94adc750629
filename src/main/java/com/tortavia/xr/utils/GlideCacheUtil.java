package com.tortavia.xr.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;

/**
 * Size and clearing of Glide's image caches (the default internal disk cache and the memory
 * cache).
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    private GlideCacheUtil() {
    }

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * Size of Glide's disk cache folder, formatted for display (e.g. "1.2 MB").
     */
    public String getCacheSize(Context context) {
        // Only the folder Glide uses by default inside the app's cache directory is measured.
        File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        return Formatter.formatFileSize(context, getFolderSize(dir));
    }

    /**
     * Clears the disk cache on a background thread (Glide requires that) and the memory cache on
     * the calling main thread.
     */
    public void clearImageAllCache(Context context) {
        // The thread keeps only the application context, so no activity is held while clearing
        // runs.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
        // Glide requires the main thread here, so this method must be called from it.
        Glide.get(appContext).clearMemory();
    }

    private long getFolderSize(File file) {
        // listFiles returns null for a plain file and for a missing or unreadable folder. A
        // missing cache folder therefore counts as 0 bytes.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
