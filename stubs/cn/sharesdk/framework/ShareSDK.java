// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
// It hands out a platform by its name; starting and stopping it change nothing here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context c) {
	}

	public static void stopSDK(Context c) {
	}

	public static Platform getPlatform(Context c, String name) {
		return new Platform(name);
	}
}
