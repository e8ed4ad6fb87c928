// Stand-in for the Sina Weibo SDK's AccessToken (com.weibo.net), which no registry serves:
// a token with its secret and its expiry as the caller hands them in.
package com.weibo.net;

public class AccessToken {
	private final String token;
	private final String secret;
	private String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getToken() {
		return token;
	}
}
