// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves.
// A request for the user's profile (showUser) needs a sign-in the stand-in cannot make, so it
// reaches the listener's onError on the main thread; it never reports a signed-in account.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	/** 取用户资料的动作号 */
	public static final int ACTION_USER_INFOR = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void showUser(final String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(Platform.this, ACTION_USER_INFOR,
							new IllegalStateException(name + " 未授权：没有可用的登录服务"));
				}
			}
		});
	}
}
