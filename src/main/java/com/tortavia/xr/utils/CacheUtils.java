/*
 * Stores and reads strings and ints in one private preference file. The SharedPreferences handle
 * is fetched from the first Context passed in and kept in a static field, so later calls reuse it
 * whatever Context they pass. Writes use commit, which blocks until the value is stored.
 */
package com.tortavia.xr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装了SharePreference
 */
public class CacheUtils {

	private static SharedPreferences sp;
	private static final String NAME = "huxiu";
	
	public static void putString(Context ctx, String key, String values){
		if (sp == null) {
			sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, values).commit();
	}
	
	public static String getString(Context ctx, String key, String default_value){
		if (sp == null) {
			sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, default_value);
	}
	
	public static void putInt(Context ctx, String key, int values){
		if (sp == null) {
			sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, values).commit();
	}
	
	public static int getInt(Context ctx, String key, int default_value){
		if (sp == null) {
			sp = ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getInt(key, default_value);
	}
	
	
}
