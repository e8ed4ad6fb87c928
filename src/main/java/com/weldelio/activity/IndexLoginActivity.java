/*
 * Entry screen where the user chooses to continue as a customer or as a hairstylist, with a
 * title-bar shortcut to stylist registration. Starting the screen removes the stored "quanxian"
 * value. Each choice checks the stored "usertype" and "islogin" values: it either opens the
 * matching login screen, or goes straight to that role's home screen and closes this one. The back
 * key must be pressed twice within five seconds to exit the whole app through AppManager.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;

public class IndexLoginActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
	 * always show the hint rather than exit.
	 */
	private long time = 0;
	private Button customer, hairstylist;
	private static final String TAG = "IndexLoginActivity";
	private Context mContext;

	private TextView title;
	private String titlename;

	private Button gohome_btn, myordernum_btn;
	private int usertype = 0;
	private IndexLoginActivity ac;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_login);
		AppManager.getAppManager().addActivity(this);
		initView();
		setValue();
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		customer = (Button) findViewById(R.id.customer);
		hairstylist = (Button) findViewById(R.id.hairstylist);
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		titlename = "登录";
		title.setText(titlename);
		myordernum_btn = (Button) findViewById(R.id.myordernum_btn);
		myordernum_btn.setVisibility(View.VISIBLE);
		myordernum_btn.setText("发型师注册");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		// The home button is hidden here, so its onClick case only applies if the layout or other
		// code makes it visible.
		gohome_btn.setVisibility(View.GONE);
		gohome_btn.setOnClickListener(this);
		myordernum_btn.setOnClickListener(this);
		customer.setOnClickListener(this);
		hairstylist.setOnClickListener(this);
		Myshared.removeData("quanxian");
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.myordernum_btn:
			Intent ilogin = new Intent();
			ilogin.putExtra("titlename", "发型师注册");
			ilogin.setClass(mContext, HairstylistRegActivity.class);
			startActivity(ilogin);
			break;
		// Customers are usertype 2. A stored usertype of another role, or an "islogin" flag other
		// than "yes", leads to the customer login screen. Only a logged-in customer goes straight
		// to the home screen. For example, a logged-in stylist (stored usertype 1) who taps this
		// button is sent to CustomerLoginActivity.
		case R.id.customer:
			Intent intent;
			usertype = 2;
			if (Myshared.getInt("usertype", 0) != usertype) {
				intent = new Intent();
				intent.putExtra("titlename", "登录");
				intent.setClass(mContext, CustomerLoginActivity.class);
				startActivity(intent);
				break;
			}
			if (!Myshared.getString("islogin", "no").equals("yes")) {
				intent = new Intent();
				intent.putExtra("titlename", "登录");
				intent.setClass(mContext, CustomerLoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.putExtra("titlename", "人人好发型");
				intent.setClass(mContext, EveryOneHairStyleActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so pressing back on the home screen does not
				// return here.
				this.finish();
				break;
			}
			break;
		case R.id.hairstylist:
			// Stylists are usertype 1 and follow the same three-way routing as customers, ending
			// at the stylist secretary screen.
			usertype = 1;
			Intent intent1;
			if (Myshared.getInt("usertype", 0) != usertype) {
				intent1 = new Intent();
				intent1.putExtra("titlename", "登录");
				intent1.setClass(mContext, HairStyleLoginActivity.class);
				startActivity(intent1);
				break;
			}
			if (!Myshared.getString("islogin", "no").equals("yes")) {
				intent1 = new Intent();
				intent1.putExtra("titlename", "登录");
				intent1.setClass(mContext, HairStyleLoginActivity.class);
				startActivity(intent1);
				break;
			} else {
				intent1 = new Intent();
				intent1.putExtra("titlename", "好发型秘书");
				intent1.setClass(mContext, StylistSecretaryActivity.class);
				startActivity(intent1);
				this.finish();
				break;
			}
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back-key event is consumed (down, up and repeats), so the default back behaviour
		// never runs. Only the first ACTION_DOWN acts. A press at 0 ms and another at 3000 ms
		// exits the app; a second press at 6000 ms instead shows the hint again and restarts the
		// five-second window.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if ((System.currentTimeMillis() - time) > 5000) {
					Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT)
							.show();
					time = System.currentTimeMillis();
				} else {
					AppManager.getAppManager().AppExit(this);
					finish();
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
