/*
 * Turns JSON text into an instance of a class through one shared Gson; callers must cast the
 * Object result and check it for null.
 */
package com.privinex.banjubaowy.net;

import com.google.gson.Gson;

public class Json {
    private static final Gson gson = new Gson();

    /**
     * json转对象，内容为空或格式不对时返回null
     */
    public static Object toObject(String json, Class<?> cls) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
