// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner (com.weibo.net), which no registry serves.
// A request runs on its own thread and, as no Weibo server can be reached, reaches the
// listener's onError there; it never reports a post as done.
package com.weibo.net;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {
	private final Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.weibo = weibo;
	}

	public void request(Context context, final String url, WeiboParameters params,
			final String method, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onError(new WeiboException("无法连接新浪微博：" + method + " " + url));
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}
}
