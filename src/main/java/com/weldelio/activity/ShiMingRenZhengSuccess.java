/*
 * Shows the screen for a verified customer, using the Customer passed as the "datas" parcelable
 * extra for the avatar URL, real name and sex. onCreate reads that extra before initView binds the
 * views, and setValue then fills them, so the extra must be present when the activity starts.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Customer;
import com.weldelio.util.AppManager;

public class ShiMingRenZhengSuccess extends BaseActivity{

	
	private Button gohome_btn;
	private SmartImageView icon;
	private TextView name;
	private ImageView sex;
	private Customer datas;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renzhengsucccess);
		datas = this.getIntent().getParcelableExtra("datas");
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();

	}

	public void initView() {
		super.initView();
		initTitleBar();
		icon = (SmartImageView)findViewById(R.id.imageView1);
		name = (TextView)findViewById(R.id.textView1);
		sex = (ImageView)findViewById(R.id.imageView2);
	}

	public void setValue() {
		super.setValue();
		// The avatar loads from the customer's icon URL, with login_200 as the placeholder.
		icon.setImage(new WebImage(datas.getIcon()), R.drawable.login_200);
		name.setText(datas.getRealname());
		// Sex 0 shows the nan image; any other value shows nv.
		if(datas.getSex() == 0){
			sex.setBackgroundResource(R.drawable.nan);
		}else{
			sex.setBackgroundResource(R.drawable.nv);
		}
	}

	public void goHome(View v){
		this.finish();
	}
	
	//加载头部
	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("认证成功");

		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		
	}
	
	
}
