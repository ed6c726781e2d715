/*
 * Holds one shared AsyncHttpClient with a 5-second timeout and an Authorization header, and sends
 * GET and POST requests through it to caller-supplied handlers.
 */
package com.privinex.banjubaowy.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 客户端管理类 (短链接管理器)
 *
 */
public class AsyncHttpClientManager {
    public static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(5000);
        // The token is read once at class load, so a token changed later is not sent by this
        // client.
        client.addHeader("Authorization", AppValue.token);
    }

    public static void get(String urlString,ResponseHandlerInterface asyhttpResponse){
        client.get(urlString, asyhttpResponse);
    }

    public static void post(String urlString,RequestParams params,ResponseHandlerInterface asyhttpResponse){
        client.post(urlString, params, asyhttpResponse);
    }
}
