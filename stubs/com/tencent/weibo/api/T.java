// Stand-in for the Tencent Weibo SDK's T (com.tencent.weibo.api, the weibo posts), which no
// registry serves. Posting needs the Tencent server, which cannot be reached here: the post fails
// and nothing is published.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.io.IOException;

public class T {
	public String add_pic(OAuth oauth, String format, String content, String picpath) throws IOException {
		throw new IOException("无法连接腾讯微博，未能发布");
	}
}
