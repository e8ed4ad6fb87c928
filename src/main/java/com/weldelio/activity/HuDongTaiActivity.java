/*
 * Hosts three child activities as tabs inside one TabActivity: a friend circle, a micro album
 * (opened with type 1) and a micro marketing screen. The tab indicator views are taken from a
 * separately inflated layout. The tab shown first comes from the "selecttab" extra. The title bar
 * text comes from the "titlename" extra, and its home button finishes the activity.
 */
package com.weldelio.activity;

import android.app.TabActivity;
import android.content.Context;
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

@SuppressWarnings("deprecation")
public class HuDongTaiActivity extends TabActivity implements View.OnClickListener
{

	private TextView title;
	private String titlename;
	private int selecttab;
	private TabHost tabHost;
	private Button gohome_btn;
	private Button right_btn;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudongtai);
		titlename = getIntent().getStringExtra("titlename");
		// The tab index is 0 to 2 in the order the tabs are added below; with no extra the first
		// tab opens.
		selecttab = getIntent().getIntExtra("selecttab", 0);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	public void initView()
	{
		mContext = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);
		// The right button is labelled and given this listener, but onClick only reacts to the
		// home button.
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		right_btn.setText("添加");
		tabHost = getTabHost();
		LayoutInflater localLayoutInflater = LayoutInflater.from(this);
		// Inflated without a parent only so that the three indicator views can be picked out of
		// it.
		View localView1 = localLayoutInflater.inflate(R.layout.hudongtab, null, false);
		View tab1 = localView1.findViewById(R.id.tab1);
		((ViewGroup) tab1.getParent()).removeView(tab1);
		View tab2 = localView1.findViewById(R.id.tab2);
		((ViewGroup) tab2.getParent()).removeView(tab2);
		View tab3 = localView1.findViewById(R.id.tab3);
		((ViewGroup) tab3.getParent()).removeView(tab3);
		Intent localIntent1 = new Intent().putExtra("titlename", "发友圈").setClass(this, FaYouQuanActivity.class);
		// The display name also serves as the tab's tag.
		TabHost.TabSpec localTabSpec1 = this.tabHost.newTabSpec("发友圈").setIndicator(tab1).setContent(localIntent1);
		tabHost.addTab(localTabSpec1);
		// Passes type 1, whereas HuDongActivity opens the same screen with type 2.
		Intent localIntent2 = new Intent().putExtra("titlename", "微专辑").putExtra("type", 1).setClass(this, WeiZhuanJiActivity.class);
		TabHost.TabSpec localTabSpec2 = this.tabHost.newTabSpec("微专辑").setIndicator(tab2).setContent(localIntent2);
		tabHost.addTab(localTabSpec2);
		Intent localIntent3 = new Intent().putExtra("titlename", "微营销").setClass(this, WeiYingXiaoActivity.class);
		TabHost.TabSpec localTabSpec3 = this.tabHost.newTabSpec("微营销").setIndicator(tab3).setContent(localIntent3);
		tabHost.addTab(localTabSpec3);
		tabHost.setCurrentTab(selecttab);

	}

	/**
	 * Empty; nothing here fills values after initView.
	 */
	public void setValue()
	{

	}

	@Override
	public void onClick(View arg0)
	{
		if (arg0.getId() == R.id.gohome_btn)
		{
			finish();
		}
	}

}
