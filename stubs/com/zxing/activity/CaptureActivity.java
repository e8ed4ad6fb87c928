// Stand-in for the zxing scan screen CaptureActivity (com.zxing.activity), which no registry
// serves. There is no camera scanning here: the screen returns no code (RESULT_CANCELED when the
// user leaves it) unless a test has handed one in through handedInCode. Then it finishes at
// once with the code as the "data" extra and result code SCAN_RESULT (100001), which is the
// result code and extra its caller, CustomerRegisterAcitivity, reads. The handed-in code is used
// once.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
	/** 扫到码时的结果码 */
	public static final int SCAN_RESULT = 100001;

	/** 测试交进来的码；为 null 时扫不到码 */
	public static String handedInCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText("扫描二维码");
		setContentView(title);
		setResult(RESULT_CANCELED);
		if (handedInCode != null) {
			Intent data = new Intent();
			data.putExtra("data", handedInCode);
			handedInCode = null;
			setResult(SCAN_RESULT, data);
			finish();
		}
	}
}
