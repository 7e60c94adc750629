package com.tortavia.xr.utils;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;

/**
 * Routes log lines into the CloudroomVideoSDK log, prefixed with the tag.
 */
public class CRLog{
	/**
	 * @param level 日志级别
	 * @param TAG 当前TAG(即模块名)
	 * @param msg 日志内容
	 */
    private static void log(SDK_LOG_LEVEL_DEF level,String TAG, String msg) {
    	StringBuilder sb = new StringBuilder();
    	sb.append(TAG).append(':').append(msg);
    	// Needs the SDK instance to be available when called. The message format is "TAG:msg".
    	CloudroomVideoSDK.getInstance().writeLog(level, sb.toString());
    }
    
	/**
	 * @param TAG 当前TAG(即模块名)
	 * @param msg 日志内容
	 */
    public static void debug(String TAG, String msg) {
    	log(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG, TAG, msg);
    }
    
	/**
	 * @param TAG 当前TAG(即模块名)
	 * @param msg 日志内容
	 */
    public static void info(String TAG, String msg) {
    	log(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO, TAG, msg);
    }
    
	/**
	 * @param TAG 当前TAG(即模块名)
	 * @param msg 日志内容
	 */
    public static void warn(String TAG, String msg) {
    	log(SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN, TAG, msg);
    }
    
	/**
	 * @param TAG 当前TAG(即模块名)
	 * @param msg 日志内容
	 */
    public static void error(String TAG, String msg) {
    	log(SDK_LOG_LEVEL_DEF.SDKLEVEL_ERR, TAG, msg);
    }
}
