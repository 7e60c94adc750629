/*
 * Holds app-wide flags and resolves server base URLs, letting a JVM system property override the
 * built-in default.
 */
package com.tortavia.xr.app;

/**
 * 全局常量
 */
public class AppConstant {

    /** 是否打印网络请求日志 */
    public static final boolean API_DEBUG = false;

    /**
     * 服务器地址：系统属性 xr.api.base 设置时指向该地址（测试、本机运行），否则为默认地址
     */
    public static String apiBase(String defaultUrl) {
        return System.getProperty("xr.api.base", defaultUrl);
    }
}
