// Stand-in for the Sina Weibo SDK's AccessToken (com.weibo.net), which no registry serves:
// a token as the caller hands it in (its secret and expiry are not kept).
package com.weibo.net;

public class AccessToken {
	private final String token;

	public AccessToken(String token, String secret) {
		this.token = token;
	}

	public void setExpiresIn(String expiresIn) {
	}

	public String getToken() {
		return token;
	}
}
