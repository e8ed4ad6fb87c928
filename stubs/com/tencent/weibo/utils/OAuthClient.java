// Stand-in for the Tencent Weibo SDK's OAuthClient (com.tencent.weibo.utils), which no registry
// serves. Getting a request token (for the authorise page) and exchanging the callback token for
// an access token both need the Tencent server, which cannot be reached here: each request fails
// and the OAuth state stays as it was.
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.io.IOException;

public class OAuthClient {
	public void requestToken(OAuth oauth) throws IOException {
		throw new IOException("无法连接腾讯微博，未取得令牌");
	}

	public void accessToken(OAuth oauth) throws IOException {
		throw new IOException("无法连接腾讯微博，未取得授权");
	}
}
