// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
// It keeps whether it was started and hands out a platform by its name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static void stopSDK(Context c) {
		context = null;
	}

	public static Platform getPlatform(Context c, String name) {
		return new Platform(name);
	}
}
