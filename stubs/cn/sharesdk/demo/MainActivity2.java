// Stand-in for ShareSDK's demo MainActivity2 (cn.sharesdk.demo), which no registry serves:
// a plain screen, and the name of a platform action as text.
package cn.sharesdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

public class MainActivity2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("ShareSDK");
		setContentView(title);
	}

	public static String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		default:
			return "UNKNOWN";
		}
	}
}
