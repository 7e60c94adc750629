/**
 * Stand-in for the AndroidFire "common" library's TimeUtil (not served by any registry), written
 * from the app's callers. formatData and getTimeHH_MM_SS_String take seconds (the callers pass
 * server times and durations in seconds); getfriendlyTime and getStringByFormat take
 * milliseconds (the callers multiply by 1000).
 */
package com.jaydenxiao.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    private static final String dateFormatYMD = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 将秒数按格式显示
     */
    public static String formatData(String dataFormat, long timeStampSeconds) {
        return getStringByFormat(timeStampSeconds * 1000L, dataFormat);
    }

    /**
     * 将毫秒数按格式显示
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String getTimeHH_MM_SS_String(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 友好显示时间: 刚刚, N分钟前, N小时前, N天前 (up to a week), otherwise the date.
     */
    public static String getfriendlyTime(long milliseconds) {
        long diff = System.currentTimeMillis() - milliseconds;
        if (diff < 0) {
            return getStringByFormat(milliseconds, dateFormatYMD);
        } else if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return getStringByFormat(milliseconds, dateFormatYMD);
    }
}
