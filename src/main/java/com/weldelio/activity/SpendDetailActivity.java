/*
 * Shows the details of one spending record passed in as the Parcelable extra "datas". onCreate
 * reads the extra, initView finds the views, and setValue copies the record's fields into them.
 * The right title button opens SpendDetailEditActivity with the same record, its user id and type
 * 1; the back button finishes the screen. The list refresh and load-more callbacks only stop the
 * list's indicators.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Order;
import com.weldelio.util.AppManager;
import com.weldelio.view.XListView;

public class SpendDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, AbsListView.OnScrollListener, View.OnClickListener {
	private Context mContext;
	private XListView lv;
	private TextView more, money,
			 time, pro, zhuli, jishi, xinghao,
			beizhu;

	private TextView username, birth;
	private SmartImageView icon;
	private ImageView sex;
	private View loadingLayout;
	private Button right_btn;
	private Order datas;
	private Button gohome_btn,add;
	private String titlename;


	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.spenddetail);
	    titlename = getIntent().getStringExtra("titlename");
	    // setValue reads every field from this record, so the extra is required and is read before
	    // initView and setValue run.
	    datas = getIntent().getParcelableExtra("datas");
	    mContext = this;
	    AppManager.getAppManager().addActivity(this);
	    initView();
	    setValue();
	    
    }
	
	 /**
	 * 返回
	 * @param view
	 */
	public void goHome(View view) {
	    finish();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		// The back button is routed through onClick here as well as through goHome.
		gohome_btn.setOnClickListener(this);
		
		right_btn = (Button)findViewById(R.id.right_btn);
		right_btn.setText("编辑");
		right_btn.setOnClickListener(this);
	}
	
	@Override
	public void initView() {
	    super.initView();
	    initTitleBar();
		icon = (SmartImageView) findViewById(R.id.icon);
		money = (TextView)findViewById(R.id.money);
		time = (TextView)findViewById(R.id.time);
		pro = (TextView)findViewById(R.id.pro);
		zhuli = (TextView)findViewById(R.id.zhuli);
		jishi = (TextView)findViewById(R.id.jishi);
		xinghao = (TextView)findViewById(R.id.xinghao);
		beizhu = (TextView)findViewById(R.id.beizhu);
		
	}

	@Override
	public void setValue() {
	    super.setValue();
	    icon.setImage(new WebImage(datas.getShowpics()), R.drawable.def_icon);
	    // A literal "0" is appended to the price's text, e.g. a price printed as "12.5" shows as
	    // "12.50".
	    money.setText(datas.getOrderprice()+"0");
	    time.setText(datas.getSpenddate());
	    pro.setText(datas.getOrdername());
	    zhuli.setText(datas.getUsers());
	    jishi.setText(datas.getUser());
	    xinghao.setText(datas.getProductmodel());
	    beizhu.setText(datas.getComment());
	}
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	  
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	 
	}

	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	/**
	 * Refresh and load-more both end at once by stopping the two indicators on lv; no data is
	 * reloaded.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}
	/**
	 * 设置点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  

	}
	@Override
    public void onClick(View v) {
		Intent intent = null;
	    switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.right_btn:
			intent = new Intent();
			// SpendDetailEditActivity receives type 1, the whole record and its user id as
			// separate extras.
			intent.putExtra("type", 1);
			intent.putExtra("datas", datas);
			intent.putExtra("cuserid", datas.getUserid());
			intent.setClass(mContext, SpendDetailEditActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
    }
	

	
}
