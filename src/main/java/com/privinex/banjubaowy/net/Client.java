/*
 * Static helpers that queue HTTP requests on a shared thread pool, with each request's reply
 * handed to the caller's Handler. Before a POST, file upload or GET is queued, the cell id is
 * reloaded from the cache into the shared AppValue.CellId field and added to the parameters.
 */
package com.privinex.banjubaowy.net;

import android.os.Handler;

import com.cqxb.until.ACache;
import com.privinex.banjubaowy.base.BaseApplication;
import com.privinex.banjubaowy.threads.ThreadPool;
import com.privinex.banjubaowy.threads.thread.SendFile;
import com.privinex.banjubaowy.threads.thread.SendGet;
import com.privinex.banjubaowy.threads.thread.SendJson;
import com.privinex.banjubaowy.threads.thread.SendPost;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.Utils;

import java.util.List;

public class Client {

    /**
     * The JSON body is queued unchanged, with no cell id added.
     */
    public static void sendJson(String link, String json, Handler Hand) {
        ThreadPool.addThread(new SendJson(link, json, Hand));
    }

    public static void sendPost(String link, String para, Handler Hand) {
        // If the cache read throws, the error is swallowed and the earlier AppValue.CellId stays
        // in use.
        try {
            AppValue.CellId = ACache.get(BaseApplication.getContext()).getAsString("CellId");
        } catch (Exception e) {
        }
        // para must not be null. Any substring "cellId" skips the append; otherwise "a=1" becomes
        // "a=1&cellId=<id>", and an empty para becomes "cellId=<id>".
        if (!para.contains("cellId")) {
            if (!Utils.isEmpty(para))
                para += "&";
            para += "cellId=" + AppValue.CellId;
        }
        ThreadPool.addThread(new SendPost(link, para, Hand));
    }

    /**
     * Adds the cell id the same way as sendPost, then queues the upload of filePaths.
     */
    public static void sendFile(String link, String para, List<String> filePaths, Handler Hand) {
        try {
            AppValue.CellId = ACache.get(BaseApplication.getContext()).getAsString("CellId");
        } catch (Exception e) {
        }

        if (!para.contains("cellId")) {
            if (!Utils.isEmpty(para))
                para += "&";
            para += "cellId=" + AppValue.CellId;
        }
        ThreadPool.addThread(new SendFile(link, para, filePaths, Hand));
    }

    /**
     * Adds the cell id the same way as sendPost before queuing.
     */
    public static void sendGet(String link, String para, Handler Hand) {
        try {
            AppValue.CellId = ACache.get(BaseApplication.getContext()).getAsString("CellId");
        } catch (Exception e) {
        }
        if (!para.contains("cellId")) {
            if (!Utils.isEmpty(para))
                para += "&";
            para += "cellId=" + AppValue.CellId;
        }
        ThreadPool.addThread(new SendGet(link, para, Hand));
    }

}
