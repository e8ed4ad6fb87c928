// Stand-in for the Tencent Weibo SDK's OAuth (com.tencent.weibo.beans), which no registry serves:
// the one sign-in state of the app, holding the app's key and secret, the callback address, the
// token and verifier of the authorise callback and the access answer (msg). The session is valid
// only while it holds an access answer.
package com.tencent.weibo.beans;

public class OAuth {
	private static OAuth instance;

	private String oauth_consumer_key;
	private String oauth_consumer_secret;
	private String oauth_callback;
	private String oauth_token;
	private String oauth_verifier;
	private String msg;

	public static synchronized OAuth getInstance() {
		if (instance == null) {
			instance = new OAuth();
		}
		return instance;
	}

	public void setOauth_consumer_key(String oauth_consumer_key) {
		this.oauth_consumer_key = oauth_consumer_key;
	}

	public void setOauth_consumer_secret(String oauth_consumer_secret) {
		this.oauth_consumer_secret = oauth_consumer_secret;
	}

	public void setOauth_callback(String oauth_callback) {
		this.oauth_callback = oauth_callback;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public void setOauth_verifier(String oauth_verifier) {
		this.oauth_verifier = oauth_verifier;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSessionValid() {
		return msg != null && msg.length() > 0;
	}
}
