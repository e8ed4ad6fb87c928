/*
 * Shows one image full screen and lets the user save it to the camera folder or tap the image to
 * close. The image comes from the "picurl" extra and is loaded through memory and file caches.
 * When the "usertype" extra is 2, an extra button is shown. doZan posts a favourite request for a
 * product id and reports the outcome through mHandler, which shows one of two toasts.
 */
package com.weldelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import org.json.JSONObject;

/**
 * 看大图界面
 */
public class SeeLargeActivity extends BaseActivity {
	
	protected static final String TAG = "SeeLargeActivity";
	private static final int ZAN_FAIL  = 1;
	protected static final int ZAN_SUCCESS = 0;
	
	private Context mContext;

	public static final String PICPATH = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera";
	private SmartImageView image;
	private String url;
	private ImageMemoryCache memoryCache;
	private ImageFileCache fileCache;
	private ImageView save;
	private int id;
	private Button tao;
	private int usertype;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why the window feature and
		// fullscreen flags are set before the layout.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.seeelarge);

		mContext = this;

		// Registers this activity with the AppManager singleton.
		AppManager.getAppManager().addActivity(this);

		// Both numeric extras default to 0 when absent, so only an explicit usertype of 2 shows
		// the extra button.
		usertype = this.getIntent().getIntExtra("usertype", 0);
		id = this.getIntent().getIntExtra("id", 0);
		url = this.getIntent().getStringExtra("picurl");

		image = (SmartImageView) this.findViewById(R.id.image);
		// 建立图像缓存
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);

		image.setImageBitmap(Utils.getBitmap(url, memoryCache, fileCache, 2,
				mContext));
		save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Fetches the bitmap again through the caches instead of reading it from the view,
				// and names the file after the current time in milliseconds.
				Utils.saveBitMap(Utils.getBitmap(url, memoryCache, fileCache,
						2, mContext), PICPATH, "" + System.currentTimeMillis(),
						mContext);
			}
		});
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		
		if(usertype == 2){
			tao = (Button) findViewById(R.id.tao);
			tao.setVisibility(View.VISIBLE);
			tao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			
		}
	}

	/**
	 * 请求赞
	 * @param id
	 */
	@SuppressWarnings("unused")
	private void doZan(int id) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("productid", id+"");
		dHotelRequestParams.put("favoritestype", "1");
//		请求成功之后的处理

		final Message msg = new Message();
		// Starts as the failure code, so any outcome other than a result of "ok" ends in the
		// failure toast.
		msg.what = ZAN_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			
			@Override
			public void onCacheSuccess(JSONObject response) {
				// Cached responses go through the same result check as fresh ones.
				onSuccess(response);
			}


			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if(response.optString("result").equals("ok")){//成功
							msg.what = ZAN_SUCCESS;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Sent in finally so the handler still gets a message when parsing throws.
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// Without a network the request is skipped and no message reaches mHandler; only a toast
		// is shown.
		if (Utils.isNetWork(SeeLargeActivity.this)) {
			DHotelRestClient.post(SeeLargeActivity.this,
					DHotelRestClient.ADDCOUNT, dHotelRequestParams,
					dHotelResponseHandler);
		} else {
			Toast.makeText(this.getApplicationContext(),
					R.string.net_store, 1000).show();
		}
		
		
		
	}
	
	
	Integer integer = R.drawable.def_icon;
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and can show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZAN_SUCCESS://赞成功
				Toast.makeText(mContext, "已淘,请在淘列表中查看",
						3000).show();
				break;
			case ZAN_FAIL://赞失败
				Toast.makeText(mContext, "已淘",
						3000).show();;
				break;
			default:
				break;
			}
		}
	};
}
