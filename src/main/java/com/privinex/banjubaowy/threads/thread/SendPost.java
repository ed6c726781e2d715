/*
 * Worker thread that sends a POST through HTTP.sendPost and hands the reply to a Handler, which
 * processes the message on its own thread.
 */
package com.privinex.banjubaowy.threads.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privinex.banjubaowy.net.HTTP;

/**
 * POST请求线程
 *
 */
public class SendPost extends Thread{
	private Handler handler;
	private String urlString;
	private String para;

	public SendPost(String urlString,String para,Handler han){
		this.urlString = urlString;
		this.para = para;
		this.handler=han;
	}

	@Override
	public void run() {
		String result = HTTP.sendPost(urlString, para);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // The reply sits under "post", not SendJson's "json" key, so a shared handler can tell the
        // two apart.
        bundle.putString("post", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
	}

}
