// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), returned by Platform.getDb(); no
// registry serves it. It holds the signed-in account of a platform. The stand-in signs no one in,
// so it holds nothing: every value and the token are null.
package cn.sharesdk.framework;

public class PlatformDb {
	public String get(String key) {
		return null;
	}

	public String getToken() {
		return null;
	}
}
