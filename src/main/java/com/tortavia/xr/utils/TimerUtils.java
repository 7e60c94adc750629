/*
 * Runs a one-second countdown on an Android Handler and reports it to a TimeChangeListener as
 * zero-padded hours：minutes：seconds text. create stores the listener and clears queued work, and
 * start seeds the remaining-second count and queues a start message. changeTime then reposts
 * itself every 1000 ms, decrementing count and queuing an under-way message, until count reaches
 * zero and a complete message is queued. clean halts this object for good and drops the shared
 * instance.
 */
package com.tortavia.xr.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 计时工具类
 *
 */
public class TimerUtils {

    /** 计时开始 */
    private static final int TIMER_START = 0;
    /** 计时进行中 */
    private static final int TIMER_UNDER_WAY = 1;
    /** 计时完成 */
    private static final int TIMER_COMPLETE = 2;

    /**
     * Read by the handler on every message; with a null listener the messages are handled but
     * nothing is called.
     */
    private TimeChangeListener listener;
    /**
     * Whole seconds still to go: set in start, lowered once per tick, and checked by changeTime to
     * choose between another tick and completion.
     */
    private long count;

    private static TimerUtils instance;
    /**
     * Lazily builds one shared timer, so a second create replaces the first listener and cancels
     * its queued ticks.
     */
    public static TimerUtils getInstance(){
        if(instance == null){
            instance = new TimerUtils();
        }
        return instance;
    }
    /**
     * Checked first in every changeTime call and never reset, so once clean sets it this object
     * never ticks again; getInstance then builds a fresh one.
     */
    private boolean needStop=false;

    /**
     * 停止计时并释放单例
     */
    public void clean(){
        needStop = true;
        // A null token removes every queued tick and message, including an undelivered start or
        // complete.
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
    /**
     * 设置回调并开始计时
     * @param millis 总时间(毫秒)
     */
    public void create(long millis, long startMillis, TimeChangeListener listener){
        this.listener = listener;
        // Drops the ticks of an earlier run so two chains cannot both decrement count.
        handler.removeCallbacksAndMessages(null);
        start(millis, startMillis);
    }

    /**
     * 开始计时
     * @param millis 总时间(毫秒)
     */
    private void start(final long millis, long startMillis){
        // Integer division drops leftover milliseconds: millis 5500 and startMillis 0 give count
        // 5. If startMillis is at or past millis, count is at most zero and completion is queued
        // right after the start message.
        count = (millis - startMillis) / 1000;
        String mstr = getMillisDescription(millis, startMillis);
        Message message = handler.obtainMessage();
        message.what = TIMER_START;
        message.obj = mstr;
        handler.sendMessage(message);
        changeTime(millis, startMillis);
    }

    /***
     * 计时中
     * @param millis 总时间(毫秒)
     */
    private void changeTime(final long millis, long startMillis) {
        if(needStop){
            return;
        }
        if(count <= 0) {
            Message message = handler.obtainMessage();
            message.what = TIMER_COMPLETE;
            handler.sendMessage(message);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count--;

                    Message message = handler.obtainMessage();
                    message.what = TIMER_UNDER_WAY;
                    // Trace with millis 3000 and startMillis 0: the ticks show 00：00：02, 00：00：01,
                    // then an empty string, and the next changeTime call, seeing count 0, queues
                    // completion.
                    message.obj = getMillisDescription(millis, startMillis + 1000);
                    handler.sendMessage(message);
                    changeTime(millis, startMillis + 1000);
                }
            }, 1000);
        }
    }

    /**
     * 把毫秒差转换成：时：分：秒
     * @param millis 总时间(毫秒)
     * @param startMillis 开始时间(毫秒)
     * @return
     */
    private String getMillisDescription(long millis, long startMillis) {

        long timeDis = millis - startMillis;
        // Splits the gap into parts, e.g. 3,725,000 ms gives hour 1, minute 2 and second 5,
        // formatted as 01：02：05.
        long hour = (timeDis / 60 / 60 / 1000);
        long minute = (millis-hour*60*60*1000 - startMillis) / 60 / 1000;
        long second = (millis-hour*60*60*1000 - (startMillis + minute*60*1000)) / 1000;

        String sh = "" + hour;
        String sm = "" + minute;
        String ss = "" + second;

        // Under one second, negatives included, yields an empty string.
        if(timeDis < 1000){
            return "";
        }else if(timeDis >= 1000 && timeDis < (60 * 1000)){
            return "00："+"00："+(ss.length() == 1?"0"+ss:ss);
        }else if(timeDis >= (60 * 1000) && timeDis < (3600 * 1000)){
            return "00："+(sm.length() == 1?"0"+sm:sm)+"："+(ss.length() == 1?"0"+ss:ss);
        }else if(timeDis >= (3600 * 1000) && timeDis < (3600*24 * 1000)){
            return (sh.length() == 1?"0"+sh:sh)+"："+(sm.length() == 1?"0"+sm:sm)+"："+(ss.length() == 1?"0"+ss:ss);
        }else{
            // Parts are padded only up to two digits, so 100 hours or more print in full.
            return (sh.length() == 1?"0"+sh:sh)+"："+(sm.length() == 1?"0"+sm:sm)+"："+(ss.length() == 1?"0"+ss:ss);
        }
    }

    /**
     * 计时变化回调
     */
    public interface TimeChangeListener{
        /** 开始 */
        void start(String showContent);
        /** 进行中 */
        void underWay(String showContent);
        /** 完成 */
        void complete();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * ticks and callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TIMER_START:
                    String mstr = (String) msg.obj;
                    if(listener != null){
                        listener.start(mstr);
                    }
                    break;
                case TIMER_UNDER_WAY:
                    String millis = (String) msg.obj;
                    if(listener != null){
                        listener.underWay(millis);
                    }
                    break;
                case TIMER_COMPLETE:
                    if(listener != null){
                        listener.complete();
                    }
                    // Clears anything still queued once the listener has been told the countdown
                    // ended.
                    handler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

}
