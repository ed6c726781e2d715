/*
 * Stores and reads single values in the app's private SharedPreferences file, choosing the typed
 * put or get from the runtime class of the value or the default. A key must be read with a default
 * of the type it was saved with.
 */
package com.privinex.banjubaowy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * APP数据管理类
 *
 *
 */
public class CacheDataUtils {
	private final static String APP_COMMON_FILE_NAME = "banjubaowy";

	/** Constructor for CacheDataUtils, not meant to be called */
	public CacheDataUtils() {
		// Only the static members are meant to be used, so creating an instance fails at runtime.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Writes synchronously through commit and returns whether the write succeeded; a type other
	 * than String, Integer, Boolean, Float or Long is stored as its toString() text, and a null
	 * object throws NullPointerException.
	 */
	public static boolean saveToApp(Context context, String key, Object object) {
		SharedPreferences sp = context
				.getSharedPreferences(APP_COMMON_FILE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}
		boolean flag = editor.commit();
		return flag;
	}

	public static Object getFromApp(Context context, String key,
									Object defaultObject) {
		SharedPreferences sp = context
				.getSharedPreferences(APP_COMMON_FILE_NAME,
						Context.MODE_PRIVATE);

		// The default's class picks the getter, e.g. 0 reads an int while a Long needs 0L; a null
		// default or one of any other type returns null.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		return null;
	}

}
