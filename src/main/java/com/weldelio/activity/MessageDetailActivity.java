/*
 * Shows one message: onCreate puts the "title" extra in a TextView and renders the "content" extra
 * as HTML in a WebView.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.util.AppManager;

/**
 * 一条消息的详情：标题("title")和 HTML 内容("content")，由消息列表和预约列表传入。
 */
public class MessageDetailActivity extends Activity {

	private TextView tv_title_message_detail;
	private WebView wv_content_message_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		AppManager.getAppManager().addActivity(this);
		tv_title_message_detail = (TextView) findViewById(R.id.tv_title_message_detail);
		wv_content_message_detail = (WebView) findViewById(R.id.wv_content_message_detail);
		// A missing title extra gives null, which the TextView shows as empty text.
		tv_title_message_detail.setText(getIntent().getStringExtra("title"));
		// 内容是 HTML，与列表里 Html.fromHtml 显示的是同一段
		wv_content_message_detail.loadDataWithBaseURL(null, getIntent().getStringExtra("content"),
				"text/html", "utf-8", null);
	}

	/**
	 * goHome only finishes this activity, returning to whichever screen opened it.
	 */
	public void goHome(View v) {
		finish();
	}
}
