/*
 * Shows a product's full HTML description, zoomable, with its related articles on a separate
 * screen. The name and HTML come from the "pname" and "productdetail" extras and the articles from
 * "articlesList". Tapping the title bar or the right button closes it.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmero.R;
import com.weldelio.model.Article;
import com.weldelio.model.ArticleListAdapter;
import com.weldelio.view.ExpandingListView;

import java.util.ArrayList;

public class ProductDetailsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout title_view;
	private TextView title_name;
	private Button right_btn, gohome_btn;
	private WebView details_webview;
	private TextView relate_content;
	private ExpandingListView articlesListView;
	private LinearLayout theme_loading_layout;
	private String pname, productdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		pname = bundle.getString("pname");
		productdetail = bundle.getString("productdetail");
		// Views must be found before the title is set and the loading layout is hidden below.
		initView();
		title_name.setText(pname);
		details_webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		details_webview.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		details_webview.getSettings().setBuiltInZoomControls(true);
		// The description is an HTML string, loaded with no base URL.
		details_webview.loadDataWithBaseURL(null, productdetail, "text/html", "utf-8", null);
		theme_loading_layout.setVisibility(View.GONE);
	}

	void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setBackgroundResource(R.drawable.product_close_more_info);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		details_webview = (WebView) findViewById(R.id.details_webview);
		title_view = (RelativeLayout) findViewById(R.id.title_view);
		title_view.setBackgroundResource(R.drawable.product_more_info_bar);
		title_view.setOnClickListener(this);
		relate_content = (TextView) findViewById(R.id.relate_content);
		articlesListView = (ExpandingListView) findViewById(R.id.product_link_to_artical);
		ArrayList<Article> articles = getIntent().getParcelableArrayListExtra(
				"articlesList");
		// The heading is shown only for a non-empty list, but the adapter is attached either way,
		// here with mode 1 where ProductContentActivity_B passes 0.
		if (articles != null && articles.size() > 0) {
			relate_content.setVisibility(View.VISIBLE);
		}
		articlesListView.setAdapter(new ArticleListAdapter(this, articles,1));
		theme_loading_layout = (LinearLayout) findViewById(R.id.theme_loading_layout);
	}

	/**
	 * The title bar and the right button both just close the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			finish();
			break;
		case R.id.right_btn:
			finish();
			break;
		default:
			break;
		}

	}
}
