// Stand-in for the barcode scan demo screen BarCodeTestActivity (com.ericssonlabs), which no
// registry serves. It shows its title (extra "titlename"). There is no camera scanning here: it
// returns no code (RESULT_CANCELED when the user leaves it) unless a test has handed one in
// through handedInCode; then it finishes at once with RESULT_OK and the code as the "result"
// extra. The handed-in code is used once.
package com.ericssonlabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BarCodeTestActivity extends Activity {
	/** 测试交进来的码；为 null 时扫不到码 */
	public static String handedInCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String titlename = getIntent().getStringExtra("titlename");
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText(titlename != null ? titlename : "扫一扫");
		setContentView(title);
		setResult(RESULT_CANCELED);
		if (handedInCode != null) {
			Intent data = new Intent();
			data.putExtra("result", handedInCode);
			handedInCode = null;
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
