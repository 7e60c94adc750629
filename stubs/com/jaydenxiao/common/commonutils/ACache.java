/**
 * Stand-in for the AndroidFire "common" library's ACache (not served by any registry), written
 * from the app's callers: a file cache in the app's cache dir, one file per key. An object is
 * stored Java-serialized after its expiry time; a string is stored as plain text, so reading it
 * back with getAsObject gives null (the app puts "" to clear an object entry).
 */
package com.jaydenxiao.common.commonutils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final long NO_EXPIRY = 0L;
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 保存 String 数据 到 缓存中
     */
    public synchronized void put(String key, String value) {
        cacheDir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(file(key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtils.loge(e, "ACache.put " + key);
        }
    }

    /**
     * 保存 Serializable数据 到 缓存中
     */
    public void put(String key, Serializable value) {
        write(key, value, NO_EXPIRY);
    }

    /**
     * 保存 Serializable数据到 缓存中, 保存 saveTime 秒
     */
    public void put(String key, Serializable value, int saveTime) {
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    private synchronized void write(String key, Serializable value, long expiresAt) {
        cacheDir.mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file(key))));
            try {
                out.writeLong(expiresAt);
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtils.loge(e, "ACache.put " + key);
        }
    }

    /**
     * 读取 Serializable数据, null when missing, expired or not an object
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                long expiresAt = in.readLong();
                if (expiresAt != NO_EXPIRY && System.currentTimeMillis() > expiresAt) {
                    file.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 移除某个key
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
