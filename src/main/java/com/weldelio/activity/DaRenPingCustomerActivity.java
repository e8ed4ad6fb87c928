/*
 * Shows a profile's rating summary and lets the user submit ten star ratings for it. onCreate
 * builds the views, then getUser_2 posts the stored invite code; its callback fills user, avgnum,
 * total and huserid and sends a message to mHandler, which hides the loading layout and calls
 * setValue. Tapping the right title button runs sub, which posts the ten ratings together with the
 * huserid from the first request. mHandler then shows the outcome and closes the screen when the
 * server answers ok. Both network callbacks only pass results on through mHandler, so all view
 * updates happen in handleMessage.
 */
package com.weldelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.User;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DaRenPingCustomerActivity extends BaseActivity{
	protected static final String TAG = "DaRenPingCustomerActivity";
	private LinearLayout satr_loading_layout;
	/**
	 * Message codes read by mHandler; each request presets its message to its error code and
	 * changes it only on success.
	 */
	protected static final int GETUSERSUSS = 0;
	protected static final int GETUSERERROR = 1;
	protected static final int SUBSUSS = 2;
	private static final int SUBERROR = 3;
	private Context mContext;
	private Button gohome_btn;
	private String titlename;
	protected User user;
	private SmartImageView icon;
	private TextView name;
	private RatingBar ratingBar,ratingBar1,ratingBar2,ratingBar3,ratingBar4,ratingBar5
	,ratingBar6,ratingBar7,ratingBar8,ratingBar9,ratingBar10; 
	private TextView di;
	/**
	 * Resource id passed along with the remote icon to setImage in setValue.
	 */
	private Integer integer = R.drawable.login_200;
	private Button right_btn;
	/**
	 * Average and count of earlier ratings, copied from the first response; they stay 0 when the
	 * response lacks them.
	 */
	private int avgnum;
	protected int total;
	/**
	 * Rated user's id from the first response; sub sends it, so it is 0 if sub runs before that
	 * response arrives or when the key is missing.
	 */
	private int huserid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drpcustomer);
		titlename = getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		// Starts the load while the loading layout made visible in initView is still showing;
		// mHandler hides it when an answer arrives.
		getUser_2();
	}
	
	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
		icon = (SmartImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.username);
		di = (TextView) findViewById(R.id.di);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		
		ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		// The ten listeners only log the new value; sub reads the ratings directly from the bars.
		ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating1 ---->"+rating);
			}
		});
		ratingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating2 ---->"+rating);
			}
		});
		ratingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating3---->"+rating);
				
			}
		});
		ratingBar4 = (RatingBar) findViewById(R.id.ratingBar4);
		ratingBar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating4---->"+rating);
			}
		});
		ratingBar5 = (RatingBar) findViewById(R.id.ratingBar5);
		ratingBar5.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 5---->" +rating);
			}
		});
		ratingBar6 = (RatingBar) findViewById(R.id.ratingBar6);
		ratingBar6.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 6---->" + rating);
			}
		});
		ratingBar7 = (RatingBar) findViewById(R.id.ratingBar7);
		ratingBar7.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 7 ---->" + rating);
				
			}
		});
		ratingBar8 = (RatingBar) findViewById(R.id.ratingBar8);
		ratingBar8.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 8 ---->" + rating);
				
			}
		});
		ratingBar9 = (RatingBar) findViewById(R.id.ratingBar9);
		ratingBar9.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 9---->" + rating);
				
			}
		});
		ratingBar10 = (RatingBar) findViewById(R.id.ratingBar10);
		ratingBar10.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println("rating 10---->"+rating);
				
			}
		});
		
	}
	public void goHome(View view) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		// Each tap calls sub and so posts a new request.
		right_btn.setText("完成");
		right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sub();
			}
		});
	}
	

	@Override
	public void setValue() {
		super.setValue();
		name.setText(user.getRealName());
		icon.setImage(new WebImage(user.getIcon()), integer);
		// Builds the count label from total; for total 3 it reads 第3次评价.
		di.setText("第"+total+"次评价");
		// avgnum is an int, so the summary bar shows whole stars only, e.g. 4 fills four.
		ratingBar.setRating(avgnum);
	}

	public void getUser_2() {
		DHotelRequestParams params = new DHotelRequestParams();
		// Sends the invite code kept in Myshared, or an empty string if none was stored.
		params.put("invitecode", Myshared
				.getString("customer_yaoqingma", ""));
		// The message starts as the error code, so every path that doesn't reach the success line
		// still reports an error, including onFailure and an exception thrown by the User
		// constructor.
		final Message msg = new Message();
		msg.what = GETUSERERROR;
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			
			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses are handled exactly like live ones.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					user = new User(response);
					
					try {
						// Each field is read only when present; a JSONException from a present but
						// non-integer value skips the fields after it but still counts as success.
						if(response.has("avgnum"))
							avgnum = response.getInt("avgnum");
						if(response.has("total"))
							total = response.getInt("total");
						if(response.has("huserid"))
							huserid = response.getInt("huserid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					msg.what = GETUSERSUSS;
				} finally {
					// Sent in finally so mHandler always gets an answer, success or not, and hides
					// the loading layout.
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// Offline, no request is made and the loading layout is just hidden, leaving the profile
		// views unfilled.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext,
					DHotelRestClient.SHOWGRADE, params,
					responseHandler);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}
	
	public void sub() {
		DHotelRequestParams params = new DHotelRequestParams();
		// The id of the user giving the rating comes from Myshared and is 0 if none was stored.
		params.put("cuserid", String.valueOf(Myshared.getInt("userid", 0)));
		params.put("huserid", String.valueOf(huserid));
		// Each bar's rating is truncated by toInt, so a half star is dropped: 3.5 is sent as 3.
		params.put("smilenum", String.valueOf(toInt(ratingBar1.getRating())));
		params.put("etiquettenum", String.valueOf(toInt(ratingBar2.getRating())));
		params.put("surfacenum", String.valueOf(toInt(ratingBar3.getRating())));
		
		params.put("servicenum", String.valueOf(toInt(ratingBar4.getRating())));
		params.put("psychosisnum", String.valueOf(toInt(ratingBar5.getRating())));
		params.put("majornum", String.valueOf(toInt(ratingBar6.getRating())));
		
		params.put("satisfactionnum", String.valueOf(toInt(ratingBar7.getRating())));
		params.put("comfortnum", String.valueOf(toInt(ratingBar8.getRating())));
		params.put("acceptnum", String.valueOf(toInt(ratingBar9.getRating())));
		params.put("globalnum", String.valueOf(toInt(ratingBar10.getRating())));
		
		// Preset to SUBERROR, so only a response whose result is exactly ok becomes success; a
		// missing result or any other value is reported as failure.
		final Message msg = new Message();
		msg.what = SUBERROR;
		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			
			@Override
			public void onCacheSuccess(JSONObject response) {
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					try {
						if(response.has("result")){
							String flag = response.getString("result");
							if(flag.equals("ok")){
								msg.what = SUBSUSS;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext,
					DHotelRestClient.ADDCUSTOMGRADE, params,
					responseHandler);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Created as a field, so it is bound to the main thread that constructs the activity; this
	 * lets the response callbacks hand results to the UI.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETUSERSUSS:
				satr_loading_layout.setVisibility(View.GONE);
				setValue();
				break;
			case GETUSERERROR:
				satr_loading_layout.setVisibility(View.GONE);
				break;
			case SUBSUSS:
				satr_loading_layout.setVisibility(View.GONE);
				Toast.makeText(mContext, "已提交", 3000).show();
				// Closes the screen after a successful submission; on failure the screen stays
				// open so the user can try again.
				finish();
				break;
			case SUBERROR:
				satr_loading_layout.setVisibility(View.GONE);
				Toast.makeText(mContext, "提交失败", 3000).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * The cast rounds toward zero, so any fraction is discarded: 4.9 becomes 4.
	 */
	private int toInt(float rating){
		
		return (int)rating;
	}
}
