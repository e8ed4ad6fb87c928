package com.lordenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.android.encode.QRCodeEncoder;
import com.hair.activity.base.BaseActivity;
import com.renmero.R;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;

/**
 * 我的二维码：把登录发型师的 userid 画成二维码。顾客注册时扫它
 * (CustomerRegisterAcitivity)，扫到的内容作 hid 提交，顾客就归到这位发型师名下。
 */
public class TDCodeActivity extends BaseActivity implements View.OnClickListener {

	private Button gohome_btn;
	private ImageView imag;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.encode_succeeded:
				imag.setImageBitmap((Bitmap) msg.obj);
				break;
			case R.id.encode_failed:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zmx_tdcode);
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		gohome_btn = (Button) findViewById(R.id.zmx_tdcode_gohome_btn);
		gohome_btn.setOnClickListener(this);
		imag = (ImageView) findViewById(R.id.zmx_tdcode_imag);
	}

	@Override
	public void setValue() {
		super.setValue();
		Intent intent = new Intent();
		intent.setAction("com.google.zxing.android.ENCODE");
		intent.putExtra("ENCODE_DATA", Myshared.getInt("userid", 0) + "");
		intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		// 二维码占屏幕宽度的 3/4
		int size = getResources().getDisplayMetrics().widthPixels * 3 / 4;
		new QRCodeEncoder(this, intent).requestBarcode(handler, size);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zmx_tdcode_gohome_btn:
			finish();
			break;
		}
	}
}
