/*
 * Uploads a list of files on a background thread and passes the server's response string back to
 * the caller's Handler under the bundle key "file".
 */
package com.privinex.banjubaowy.threads.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privinex.banjubaowy.net.HTTP;

import java.util.List;

/**
 * 发送图片线程
 *
 */
public class SendFile extends Thread{
	private Handler handler;
	private String urlString;
	private String fileKey;
	private List<String> files;

	public SendFile(String urlString,String fileKey,List<String> files,Handler han){
		this.urlString = urlString;
		this.fileKey = fileKey;
		this.files=files;
		this.handler=han;
	}

	@Override
	public void run() {
		String result = HTTP.sendPostWithFile(files, urlString, fileKey);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("file", result);
        msg.setData(bundle);
        // sendMessage queues the message on the handler's looper thread, so the receiver reads
        // "file" there rather than on this worker thread.
        handler.sendMessage(msg);
	}

}
