/*
 * Worker thread that sends a JSON request through HTTP.sendJson and hands the reply to a Handler,
 * which processes the message on its own thread.
 */
package com.privinex.banjubaowy.threads.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privinex.banjubaowy.net.HTTP;

/**
 * 发送JSON线程
 *
 */
public class SendJson extends Thread{
	private Handler handler;
	private String urlString;
	private String para;

	public SendJson(String urlString,String para,Handler han){
		this.urlString = urlString;
		this.para = para;
		this.handler=han;
	}

	@Override
	public void run() {
		String result = HTTP.sendJson(urlString, para);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // The reply sits under the "json" key, so receivers read it with getString("json").
        bundle.putString("json", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

}
