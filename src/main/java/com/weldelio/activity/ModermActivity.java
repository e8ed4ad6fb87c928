/*
 * Shows a two-tab screen in which each tab is backed by its own activity started from an intent.
 * The title, the starting tab and a type value are read from the launching intent. Type is
 * forwarded to the second tab and to the publish screen. The title bar's right button opens
 * PublishActivity2. choseDialog offers the same target from a one-item list and then closes this
 * screen.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.util.AppManager;
import com.lordenor.activity.MingshiXiuActivity;

public class ModermActivity extends TabActivity implements View.OnClickListener {
	private static final String TAG = "ModermActivity";
	private int selecttab;
	private int type;
	private String titlename;
	private Button gohome_btn;
	private Context mContext;
	private Button right_btn;
	private TextView title;
	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moderm);
		titlename = getIntent().getStringExtra("titlename");
		// Index of the tab shown first. It defaults to 0, the first tab added in initView.
		selecttab = getIntent().getIntExtra("selecttab", 0);
		AppManager.getAppManager().addActivity(ModermActivity.this);
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

	public void initView() {
		// Assigned here rather than in onCreate, so it is set only once initView has run.
		mContext = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		// For either type value the right button is shown, labelled "添加", and routed to onClick.
		if (type == 0) {
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setOnClickListener(this);
			right_btn.setText("添加");
		}else{
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setOnClickListener(this);
			right_btn.setText("添加");
		}
		tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both tab indicators come from one inflated layout.
		View tabView = inflater.inflate(R.layout.modermtab, null, false);

		// Each indicator is removed from its inflated parent first because a View may have only
		// one parent. Adding it to the tab widget while still attached would throw
		// IllegalStateException.
		View tab1 = tabView.findViewById(R.id.tab1);
		((ViewGroup) tab1.getParent()).removeView(tab1);

		View tab2 = tabView.findViewById(R.id.tab2);
		((ViewGroup) tab2.getParent()).removeView(tab2);

		Intent intent1 = new Intent().setClass(this,
				MeisewokanxingActivity.class);
		// Tabs are indexed in the order they are added, so this one is index 0 and the next is
		// index 1.
		TabHost.TabSpec spec1 = tabHost.newTabSpec("淘时尚").setIndicator(tab1)
				.setContent(intent1);
		tabHost.addTab(spec1);

		// Only the second tab's activity receives type.
		Intent intent2 = new Intent().putExtra("type", type).setClass(this,
				MingshiXiuActivity.class);
		TabHost.TabSpec spec2 = tabHost.newTabSpec("名师秀").setIndicator(tab2)
				.setContent(intent2);
		tabHost.addTab(spec2);

		// For example, selecttab 1 opens on the "名师秀" tab.
		tabHost.setCurrentTab(selecttab);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.right_btn:
			// Both branches start PublishActivity2 with the same title and with type forwarded.
			if (type == 2) {
				Intent intent1 = new Intent();
				intent1.putExtra("titlename", "发布到发型秀");
				intent1.putExtra("type", type);
				intent1.setClass(this, PublishActivity2.class);
				startActivity(intent1);
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("titlename", "发布到发型秀");
				intent1.putExtra("type", type);
				intent1.setClass(ModermActivity.this, PublishActivity2.class);
				startActivity(intent1);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Choosing item 0, the only item, opens PublishActivity2 titled "发型秀" without a type extra,
	 * then finishes this screen. The default branch only finishes.
	 */
	public void choseDialog() {
		final CharSequence[] items = { "发布到发型秀" };

		AlertDialog.Builder builder = new AlertDialog.Builder(ModermActivity.this);
		builder.setTitle("选择");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				switch (item) {
				case 0:
					Intent intent1 = new Intent();
					intent1.putExtra("titlename", "发型秀");
					intent1.setClass(ModermActivity.this, PublishActivity2.class);
					startActivity(intent1);
					ModermActivity.this.finish();
					break;
				default:
					ModermActivity.this.finish();
					break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
