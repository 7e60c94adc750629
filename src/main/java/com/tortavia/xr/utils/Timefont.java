/*
 * Formats durations as zero-padded minute:second strings, from whole seconds or from milliseconds.
 */
package com.tortavia.xr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Timefont {
    /**
     * 将int型的秒数转换为显示时间的形式
     */
    public static String timeFont(int time) {
        StringBuffer timeFont = new StringBuffer();
        // Minutes are not wrapped at 60: 125 gives "02:05" and 3725 gives "62:05".
        int minutes = time / 60;
        if (minutes < 10) {
            timeFont.append("0");
        }
        timeFont.append(minutes + ":");
        int seconds = time % 60;
        if (seconds < 10) {
            timeFont.append("0");
        }
        timeFont.append(seconds);
        return timeFont.toString();
    }

    public static String formatTime(int time) {
        // The int is read as milliseconds since the epoch and formatted in UTC, so hours drop out:
        // 3725000 gives "02:05".
        Date currentTime = new Date(time);
        SimpleDateFormat sdf =new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(currentTime);
    }

    public static String timeFont2(Integer time) {
        StringBuffer timeFont = new StringBuffer();
        int minutes = (time / 1000) / 60;
        if (minutes < 10) {
            timeFont.append("0");
        }
        timeFont.append(minutes + ":");
        int seconds = (time / 1000) % 60;
        if (seconds < 10) {
            timeFont.append("0");
        }
        timeFont.append(seconds + ":");
        // The third field is tenths of a second, 0 to 9, so it always gets a leading zero: 65432
        // gives "01:05:04".
        int mSeconds = (time % 1000) / 100;
        if (mSeconds < 10) {
            timeFont.append("0");
        }
        timeFont.append(mSeconds);
        return timeFont.toString();
    }
    /**
     * 将毫秒时长转换为分:秒的形式
     */
    public static String timeParse(long duration) {
        String time = "" ;
        long minute = duration / 60000 ;
        long seconds = duration % 60000 ;
        // Seconds are rounded, not truncated: 61400 gives "01:01" and 61500 gives "01:02".
        long second = Math.round((float)seconds/1000) ;
        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;
        if( second < 10 ){
            time += "0" ;
        }
        time += second ;
        return time ;
    }

}
