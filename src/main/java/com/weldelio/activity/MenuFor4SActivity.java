/*
 * Shows up to four menu tiles built from a "showmenu" server response, and opens a different
 * screen for each tapped tile depending on the tile entry's category. onCreate binds the views and
 * calls getSpreadList, which posts the request. Its callback fills spreadList and sends ADVSUCCES
 * or ADVFAIL to mHandler, which then calls initdata or shows the empty or error text. A tap goes
 * through onClick to whatToDo with the tile's list index. Category 4 instead fetches share text
 * through getSMSBody, and the handler then opens an SMS composer. onRestart refetches through
 * reset only when nothing was loaded, and reset uses the loading view's visibility to refuse a
 * second request while one is shown.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Configures;
import com.weldelio.model.Data;
import com.weldelio.model.SMSString;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.weldelio.view.AnimationShowMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener: every view registered in initView ends up in onClick and
 * is told apart there by its view id.
 */
public class MenuFor4SActivity extends Activity implements View.OnClickListener{

	protected static final String TAG = "MenuFor4SActivity";

	LinearLayout menu_layout;
	private LinearLayout ll_baoyang, ll_shijia, ll_jinpin, ll_hujiao, loading;
	private TextView baoyang_text, shijia_text, jinpin_text, hujiao_text;
	private TextView emptytext;
	private RelativeLayout relate_level_menu, relate_home_menu, rl_title;
	private ImageButton home_menu;
	private Button login_btn;
	private SmartImageView baoyang_menu, shijia_menu, jinpin_menu, hujiao_menu;
	/**
	 * True while the level menu is animated in; it starts false to match the animate-out and plus
	 * icon set in onCreate.
	 */
	private boolean menu_show_flag = false;
	private SMSString smsString;
	/**
	 * Server entries in response order; indexes 0 to 3 feed the four tiles. It is appended to in
	 * the response callback and emptied only by reset.
	 */
	private List<Data> spreadList = new ArrayList<Data>();
	
	private static final int FAIL = 0;
	private static final int GETSMSFAIL = 1;
	protected static final int GETSMSSUCCESS = 2;
	
	/**
	 * ADVSUCCES and ADVFAIL report the menu request, GETSMSSUCCESS and GETSMSFAIL the share-text
	 * request; all four are handled in the switch below.
	 */
	private static final int ADVSUCCES = 17, ADVFAIL = 18;
	
	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, the main
	 * thread, so handleMessage may touch views directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				// Drops any further ADVSUCCES still queued, so only this delivery is handled.
				mHandler.removeMessages(ADVSUCCES);
				// A "showmenu" object with an empty "showpicfile" array still arrives as
				// ADVSUCCES, but with zero entries, and so takes the else branch that hides every
				// tile and shows the no-data text.
				if (!spreadList.isEmpty()) {
					Utils.Log(TAG, "spreadList.size = "+spreadList.size());
					loading.setVisibility(View.GONE);
					initdata();
				} else {
					emptytext.setText(R.string.cfg_nodata);
					loading.setVisibility(View.GONE);
					relate_level_menu.setVisibility(View.GONE);
					emptytext.setVisibility(View.VISIBLE);
					ll_baoyang.setVisibility(View.GONE);
					ll_hujiao.setVisibility(View.GONE);
					ll_jinpin.setVisibility(View.GONE);
					ll_shijia.setVisibility(View.GONE);
					baoyang_text.setVisibility(View.GONE);
					hujiao_text.setVisibility(View.GONE);
					jinpin_text.setVisibility(View.GONE);
					shijia_text.setVisibility(View.GONE);
				}
				break;
			case ADVFAIL:
				mHandler.removeMessages(ADVFAIL);
				loading.setVisibility(View.GONE);
				emptytext.setText(R.string.cfg_getdata_error);
				emptytext.setVisibility(View.VISIBLE);
			    break;
			case GETSMSSUCCESS:
				// ACTION_SENDTO with a bare "smsto:" URI opens a composer with no recipient and
				// the body prefilled; smsString was assigned in getSMSBody before this message was
				// sent.
				Intent sms_intent;
				sms_intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				sms_intent.putExtra("sms_body", smsString.getMsg());
			    //启动发送界面 
				try {
					MenuFor4SActivity.this.startActivity(sms_intent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.get_SMS_error, Toast.LENGTH_LONG).show();
				}
				break;
			case GETSMSFAIL:
				Toast.makeText(getApplicationContext(), R.string.sms_error, Toast.LENGTH_SHORT).show();
				
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_scroll_for_4s);
		initView();
		// The level menu starts collapsed: animated out with the plus icon, consistent with
		// menu_show_flag being false.
		AnimationShowMenu.startAnimationsOut(relate_level_menu, 500, 100);
		home_menu.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.menu_btn_plus));
		getSpreadList();
	}

	private void initView() {
		loading = (LinearLayout) findViewById(R.id.theme_loading_layout);
		emptytext = (TextView) findViewById(R.id.empty_text);
		relate_level_menu = (RelativeLayout) findViewById(R.id.relate_level_menu);
		// Stays hidden until the home button first toggles it visible.
		relate_level_menu.setVisibility(View.GONE);
		relate_home_menu = (RelativeLayout) findViewById(R.id.relate_home_menu);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		home_menu = (ImageButton) findViewById(R.id.home_menu);
		home_menu.setOnClickListener(this);

		ll_baoyang = (LinearLayout) findViewById(R.id.ll_baoyang);
		ll_baoyang.setOnClickListener(this);
		ll_shijia = (LinearLayout) findViewById(R.id.ll_shijia);
		ll_shijia.setOnClickListener(this);
		ll_jinpin = (LinearLayout) findViewById(R.id.ll_jinpin);
		ll_jinpin.setOnClickListener(this);
		ll_hujiao = (LinearLayout) findViewById(R.id.ll_hujiao);
		ll_hujiao.setOnClickListener(this);
		baoyang_menu = (SmartImageView) findViewById(R.id.baoyang_menu);
		hujiao_menu = (SmartImageView) findViewById(R.id.hujiao_menu);
		jinpin_menu = (SmartImageView) findViewById(R.id.jinpin_menu);
		shijia_menu = (SmartImageView) findViewById(R.id.shijia_menu);

		baoyang_text = (TextView) findViewById(R.id.baoyang_text);
		hujiao_text = (TextView) findViewById(R.id.hujiao_text);
		jinpin_text = (TextView) findViewById(R.id.jinpin_text);
		shijia_text = (TextView) findViewById(R.id.shijia_text);
		login_btn=(Button)findViewById(R.id.login_btn);
		// Product type 1 shows the login button only when LogoActivity.login_flag is 1 and
		// otherwise hides the whole title bar; type 5 always shows it; any other type leaves the
		// layout's own settings and attaches no click listener.
		int prodcuttype=Configures.getProdcutType(DHotelApplication.getContext());
		if(prodcuttype==1){
			if(LogoActivity.login_flag==1){
				login_btn.setVisibility(View.VISIBLE);
				login_btn.setOnClickListener(this);
			}else{
				rl_title.setVisibility(View.GONE);
			}
		}else if(prodcuttype==5){

			login_btn.setVisibility(View.VISIBLE);
			login_btn.setOnClickListener(this);
		}
	}

	private void initdata() {
		// Tile i is filled only when the list has more than i entries. For example, with two
		// entries tiles 0 and 1 are filled, and tiles 2 and 3 become INVISIBLE, which keeps their
		// space in the layout unlike GONE.
		Integer defaultIcon = R.drawable.def_icon;
		if (spreadList.size() > 0 ) {
			// The icon string is loaded as a web image, with defaultIcon as the fallback drawable.
			baoyang_menu.setImage(new WebImage(spreadList.get(0).getIconStr()), defaultIcon);
			baoyang_menu.setScaleType(ImageView.ScaleType.FIT_XY);
			baoyang_text.setText(spreadList.get(0).getTitle());
		} else {
			baoyang_menu.setVisibility(View.INVISIBLE);
			baoyang_text.setVisibility(View.INVISIBLE);
			ll_baoyang.setVisibility(View.INVISIBLE);
		}

		// Index 1 feeds the hujiao tile, index 2 jinpin and index 3 shijia; onClick uses the same
		// mapping.
		if (spreadList.size() > 1 ) {
			hujiao_menu.setImage(new WebImage(spreadList.get(1).getIconStr()), defaultIcon);
			hujiao_menu.setScaleType(ImageView.ScaleType.FIT_XY);
			hujiao_text.setText(spreadList.get(1).getTitle());
		} else {
			hujiao_menu.setVisibility(View.INVISIBLE);
			hujiao_text.setVisibility(View.INVISIBLE);
			ll_hujiao.setVisibility(View.INVISIBLE);
		}

		if (spreadList.size() > 2 ) {
			jinpin_menu.setImage(new WebImage(spreadList.get(2).getIconStr()), defaultIcon);
			jinpin_menu.setScaleType(ImageView.ScaleType.FIT_XY);
			jinpin_text.setText(spreadList.get(2).getTitle());
		} else {
			jinpin_menu.setVisibility(View.INVISIBLE);
			jinpin_text.setVisibility(View.INVISIBLE);
			ll_jinpin.setVisibility(View.INVISIBLE);
		}

		if (spreadList.size() > 3) {
			shijia_menu.setImage(new WebImage(spreadList.get(3).getIconStr()), defaultIcon);
			shijia_menu.setScaleType(ImageView.ScaleType.FIT_XY);
			shijia_text.setText(spreadList.get(3).getTitle());
		} else {
			shijia_menu.setVisibility(View.INVISIBLE);
			shijia_text.setVisibility(View.INVISIBLE);
			ll_shijia.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		// Refetches only when nothing was loaded; a list loaded earlier stays on screen without a
		// new request.
		if(spreadList.size() == 0)
		reset();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			// An empty stored token sends the user to the login screen; any non-empty token opens
			// user settings instead.
			String token = Myshared.getString("token","");
			if(token.length() == 0){
				Intent intent = new Intent();
				intent.setClass(MenuFor4SActivity.this,	LoginActivity.class);
				startActivity(intent);
				}else{
					Intent intent = new Intent(MenuFor4SActivity.this,
							UserSetActivity.class);
					startActivity(intent);
				}
			
			break;
		case R.id.ll_baoyang:
			// Each size check mirrors initdata and keeps whatToDo from indexing past the end of
			// the list when fewer than four entries arrived.
			if (spreadList.size() > 0) {
				whatToDo(0);
			}
			break;
		case R.id.ll_shijia:
			if (spreadList.size() > 3) {
				whatToDo(3);
			}
			break;
		case R.id.ll_jinpin:
			if (spreadList.size() > 2) {
				whatToDo(2);
			}
			break;
		case R.id.ll_hujiao:
			if (spreadList.size() > 1) {
				whatToDo(1);
			}
			break;
		case R.id.home_menu:
			// Toggles the level menu: when it is shown, it animates out and the button shows plus;
			// otherwise it animates in and shows minus. The view is made VISIBLE in both branches
			// so either animation runs on a visible view.
			if (menu_show_flag) {
				relate_level_menu.setVisibility(View.VISIBLE);
				AnimationShowMenu.startAnimationsOut(relate_level_menu, 500, 100);
				home_menu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.menu_btn_plus));
				menu_show_flag = false;
			} else {
				relate_level_menu.setVisibility(View.VISIBLE);
				AnimationShowMenu.startAnimationsIn(relate_level_menu, 500);
				home_menu.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.menu_btn_minus));
				menu_show_flag = true;
			}
			break;

		}
	}	
	
	private void reset(){
		// A visible loading view means a request is in flight, so a second reset only shows a
		// toast and starts no duplicate request.
		if (loading.getVisibility() == View.VISIBLE) 
			Toast.makeText(getApplicationContext(), R.string.loading_wait, 1000).show();
		else {
		   loading.setVisibility(View.VISIBLE);
		   // Cleared first so the new response does not append after stale entries.
		   spreadList.clear();
		   getSpreadList();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getSpreadList(){
		// Obtained from mHandler so sendMessage delivers it to handleMessage on the main thread.
		final Message ads_message = mHandler.obtainMessage();
		// The message stays ADVFAIL unless a "showmenu" object is parsed, so a missing key, a parse
		// error or a failed request hides the loading view and shows the error text. An exception
		// part way through the loop keeps the entries already added.
		ads_message.what = ADVFAIL;
		DHotelRequestParams mReqParams = new DHotelRequestParams();
		DHotelResponseHandler mResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject obj) {
				// A cached response is parsed exactly like a network one.
				onSuccess(obj);
			}

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Utils.Log(TAG, obj.toString());
					if(obj.has("showmenu")){
						JSONObject mObjectjson = obj.getJSONObject("showmenu");
						JSONArray mJSONArray = mObjectjson.getJSONArray("showpicfile");
						for (int i = 0; i < mJSONArray.length(); i++) {
							Data data = new Data(mJSONArray.getJSONObject(i));
							spreadList.add(data);
						}
						// Switched to success only after the whole array was added without an
						// exception.
						ads_message.what = ADVSUCCES;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(), R.string.article_server_error, 1000).show();
				} finally {
					// Sends the message on every path through onSuccess, parsed or not.
					mHandler.sendMessage(ads_message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// The code is still ADVFAIL here, so a failed request ends in the error text.
				mHandler.sendMessage(ads_message);
				Toast.makeText(DHotelApplication.getContext(), R.string.article_nonet, 1000).show();
			}
		};

		DHotelRestClient.post(this, "showmenu", mReqParams, mResponseHandler);
	}

	private void getSMSBody(){
		
		final Message sms_message = mHandler.obtainMessage();
		// Stays GETSMSFAIL unless a "share" object is parsed, so a parse error or a failed request
		// only shows the sms_error toast.
		sms_message.what = GETSMSFAIL;
		DHotelRequestParams mReqParams = new DHotelRequestParams();
		DHotelResponseHandler mResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject obj) {
				onSuccess(obj);
			}

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Utils.Log(TAG, obj.toString());
					if(obj.has("share")){
						JSONObject mObjectjson = obj.getJSONObject("share");
						// Assigned before the message is sent so the handler reads the new text.
						smsString = new SMSString(mObjectjson);
						sms_message.what = GETSMSSUCCESS;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(sms_message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(sms_message);
			}
		};

		DHotelRestClient.post(this, "share", mReqParams, mResponseHandler);
	}
	
	/**
	 * Dispatches on the entry's category; categories not listed below do nothing. The fields read
	 * at the top are used only by category 9.
	 */
	private void whatToDo(int location) {
		Data info = spreadList.get(location);
		Intent intent;
		int catid = info.getCate();
		int catlevel = info.getClevel();
		int showtype = info.getShowtype();
		int finalcat = info.getFinalcat();
		switch (info.getCategory()) {
		// Category 12: showtype 2 opens the map screen with jumpstyle as the string "2"; every
		// other showtype opens ShopActivity.
		case 12:
			int showtype5 = info.getShowtype();
			intent = new Intent();
			switch (showtype5) {
			case 1:
				intent.setClass(this, ShopActivity.class);
				break;
				
			case 2:
				intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
				intent.putExtra("jumpstyle", "2");
				break;
				
			default:
				intent.setClass(this, ShopActivity.class);
				break;
			}
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);

			break;
			
		case 8:
			intent = new Intent();

			int catlevel8 = info.getClevel();
			int showtype8 = info.getShowtype();
			
			int finalcat8 = info.getFinalcat();
			int productlisttype = info.getProductlisttype();
			int issecurity = info.getIssecurity();
			int pid = info.getPid();
			int productshowtype = info.getProductshowtype();
			
			intent.putExtra("cid", info.getCate());
			intent.putExtra("titlename", info.getTitle());
			intent.putExtra("showtype", (int) showtype8);
			intent.putExtra("clevel", (int) catlevel8);
			intent.putExtra("productlisttype", (int) productlisttype);
			intent.putExtra("finalcat", (int) finalcat8);
			intent.putExtra("productid", (int) pid);
			intent.putExtra("productshowtype", (int) productshowtype);

			// Example: finalcat 1, issecurity 1 and no saved userid (0) goes to login. Otherwise a
			// non-zero pid opens ProductContentActivity when productshowtype is 0, else the _B
			// variant. A pid of 0 picks a list by productlisttype: 1 gallery, 2 matrix, anything
			// else the plain list.
			if (finalcat8 == 1) {
				if (issecurity == 1 && Myshared.getInt("userid", 0) == 0) {
					intent.setClass(this, LoginActivity.class);
				} else if (pid != 0) {
					if(productshowtype == 0)
					intent.setClass(getApplicationContext(),ProductContentActivity.class);
					else
					intent.setClass(getApplicationContext(),ProductContentActivity_B.class);
				} else {
					switch (productlisttype) {
					case 0:
						intent.setClass(this, ProductsListActivity.class);
						break;
					case 1:
						intent.setClass(this, ProductsListGalleryActivity.class);
						break;
					case 2:
						intent.setClass(this, ProductsListMatrixActivity.class);
						break;
					default:
						intent.setClass(this, ProductsListActivity.class);
						break;
					}
				}
			} else if (finalcat8 == 0&& showtype8 == 2) {
				intent.setClass(this, ProductCategoryForMatrixActivity.class);
			}else if (showtype8 == 4) {
				intent.setClass(this, ProductCategoryForMatrixActivity.class);
			}else {
				intent.setClass(this, ProductCategoryActivity.class);
			}
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
			
		case 9:
			intent = new Intent();
			intent.putExtra("showtype", (int) showtype);
			intent.putExtra("clevel", (int) catlevel);
			if (finalcat == 1) {
				intent.setClass(this, ArticlesListActivity.class);
			} else if (finalcat == 0) {
				if (showtype == 1 || showtype == 2) {
					// For finalcat 0, this replaces the int "showtype" extra put above with a
					// String, so the receiving screen gets a String here but an int from the
					// finalcat 1 path.
					intent.putExtra("showtype", showtype+"");
					intent.setClass(this, ArticleCategoryActivity.class);
				} else {
					intent.putExtra("showtype", showtype+"");
					intent.setClass(this, ArticleCategoryForMatrixActivity.class);
				}
			}
			intent.putExtra("titlename", info.getTitle());
			intent.putExtra("cid", (int) catid);
			startActivity(intent);

			break;
		
		case 21:
			intent = new Intent(this, AppointmentActivity.class);
			int cate1 = info.getCate();
			// cate is sent as a String; a title is added only for cate 1 or 3, and any other cate
			// opens the screen with no "titlename".
			intent.putExtra("cate", String.valueOf(cate1));
			if(cate1 == 1)
				intent.putExtra("titlename", getResources().getString(R.string.appa_form_1));
			else if(cate1 == 3)
				intent.putExtra("titlename", getResources().getString(R.string.appa_form_2));
				startActivity(intent);
			break;
		
		case 23:
			intent = new Intent(getApplicationContext(),
					AppointmentForFxActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
			
		case 1:
			intent = new Intent(this, CallHotlineActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;

		case 2:
			intent = new Intent();
			intent.setClass(getApplicationContext(), ProductsListMapActivity.class);
			// jumpstyle is put as an int here, whereas category 12 puts the String "2"; Intent
			// extras keep their type, so the reading side decides which of the two it sees.
			intent.putExtra("jumpstyle", 2);
			startActivity(intent);
			break;

		case 3:
			intent = new Intent(this, MessageActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;

		case 6:
			intent = new Intent(this, MyfavActivity.class);
			startActivity(intent);
			break;

		case 5:
			intent = new Intent(this, BusinessActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
			
		case 4:
			// Category 4 starts the share-text request here, and the handler later opens the SMS
			// composer or shows a toast.
			getSMSBody();
			break;	
		case 10:
			intent = new Intent(this, ViewFeedBackActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
		case 11:
			intent = new Intent(this, YewuActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
			
		case 22:
			intent = new Intent(this, ProductBoutiqueActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
		//在线咨询
		case 24:
			intent = new Intent(getApplicationContext(),
					OLConsultListActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
			//优惠券
		case 25:
			intent = new Intent(getApplicationContext(),
					CouponsActivity.class);
			intent.putExtra("titlename", info.getTitle());
			startActivity(intent);
			break;
		case 20:
			intent = new Intent(this, LoadUrlActivity.class);
			intent.putExtra("titlename", info.getTitle());
			// Passes the entry's web address to the web-view screen as "webViewUrl".
			intent.putExtra("webViewUrl", info.getWebUrl());
			startActivity(intent);
			break;
		}

	}
}
