/*
 * A full-screen viewer for one picture URL, with actions that depend on usertype. For usertype 2
 * it shows a save icon and a button that posts an ADDCOUNT request for the item id. For any other
 * usertype, the title bar gets a delete button that, after a confirmation dialog, posts a
 * DELPRODUCT request for the same id. Each request's callbacks send one Message to mHandler, which
 * shows a toast and, except when the ADDCOUNT request fails, sets a result code (100 after
 * ADDCOUNT, 400 after any delete answer) and finishes.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import org.json.JSONObject;

public class DetailActivity extends BaseActivity {

	private SmartImageView image;
	private ImageView save;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	protected static final String TAG = "SeeLargeActivity";
	/**
	 * Saved images go to the camera folder on external storage, each named by the current
	 * millisecond time so that successive saves do not overwrite each other.
	 */
	public static final String PICPATH = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera";
	private int usertype;

	private Button tao;
	private String url;
	Integer integer = R.drawable.def_icon;
	protected ProgressDialog dlgProgress;
	private int id;
	private Context mContext;
	private Button gohome_btn;
	private Button right_btn;
	private String titlename;
	protected static final int ZAN_SUCCESS = 0;
	private static final int ZAN_FAIL = 1;
	private static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.seeelarge22);
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		titlename = getIntent().getStringExtra("titlename");
		usertype = getIntent().getIntExtra("usertype", 0);
		// Defaults to 0 when absent; the same id is sent as productid by both doZan and
		// removeArtical.
		id = getIntent().getIntExtra("id", 0);
		url = getIntent().getStringExtra("picurl");

		image = (SmartImageView) findViewById(R.id.image);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		image.setImage(new WebImage(url), integer);

		save = (ImageView) findViewById(R.id.save);
		save.setVisibility(View.GONE);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.saveBitMap(
						Utils.getBitmap(url, memoryCache, fileCache, 2,
								mContext), PICPATH,String.valueOf(System.currentTimeMillis()),mContext);
			}
		});
		// Tapping the picture anywhere closes the viewer.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// With usertype 2 these extra controls appear, and initTitleBar skips the delete button.
		if (usertype == 2) {
			save.setVisibility(View.VISIBLE);
			tao = (Button) findViewById(R.id.taobtn);
			tao.setVisibility(View.VISIBLE);
			tao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This flag is stored before the request is sent and again when it succeeds.
					Myshared.saveData("tao", 1);
					// The handler dismisses this dialog on either outcome, and doZan dismisses it
					// itself when offline.
					dlgProgress = ProgressDialog.show(DetailActivity.this,
							null, "请稍等...", true);
					doZan(id);
				}
			});
		}

		initTitleBar();
	}

	public void goHome(View v) {
		finish();
	}

	private void initTitleBar() {
		TextView titleName = (TextView) this.findViewById(R.id.title_name);
		titleName.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		if (usertype != 2) {
			right_btn = (Button) findViewById(R.id.right_btn);
			// If the isOther lookup throws, the exception is printed, and the label and listener
			// below are still set.
			try {
				if (!WeiYingXiaoActivity.isOther) {
					right_btn.setVisibility(View.VISIBLE);
				} else
					right_btn.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			right_btn.setText("删除");
			right_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					new AlertDialog.Builder(DetailActivity.this)
							.setTitle("确定删除")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											// Deletes using the id field read from the intent.
											removeArtical(REMOVESUCCESS, id);
											
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
										}
									}).show();
				};
			});
		}
	}

	/**
	 * Both ADDCOUNT outcomes dismiss the progress dialog shown by the tao click. Both removal
	 * outcomes set result 400 and finish, so only the toast tells success from failure.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZAN_SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "淘成功,请在淘列表中查看", 3000).show();
				Myshared.saveData("tao", 1);
				setResult(100);
				DetailActivity.this.finish();
				break;
			case ZAN_FAIL:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "已淘", 3000).show();
				break;
			case REMOVESUCCESS:
				Toast.makeText(mContext, "删除成功！", 3000).show();
				setResult(400);
				DetailActivity.this.finish();
				break;
			case REMOVEFAIL:
				Toast.makeText(mContext, "删除失败！", 3000).show();
				setResult(400);
				DetailActivity.this.finish();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Sends productid, favoritestype "1" and the stored invite code, which defaults to "". The
	 * outcome code starts as ZAN_FAIL, so a non-"ok" result, an exception or a network failure all
	 * show the second toast and keep the screen open.
	 */
	private void doZan(final int id) {
		DHotelRequestParams al = new DHotelRequestParams();
		al.put("productid", id + "");
		al.put("favoritestype", "1");
		al.put("invitecode", Myshared.getString("customer_yaoqingma", ""));
		final Message msg = new Message();
		msg.what = ZAN_FAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject jsonobject) {
				try {
					Utils.Log(TAG, jsonobject.toString());
					if (jsonobject.has("result")) {
						if (jsonobject.optString("result").equals("ok")) {
							msg.what = ZAN_SUCCESS;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		// Offline, no message is sent; the dialog is closed and a toast is shown here.
		if (Utils.isNetWork(this))
			DHotelRestClient.post(this, DHotelRestClient.ADDCOUNT, al,
					dHotelResponseHandler);
		else {
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000)
					.show();
		}
	}

	/**
	 * Unlike doZan, this has no offline branch: without a network nothing is posted and the screen
	 * stays as it is.
	 */
	private void removeArtical(final int what, final int id) {
		DHotelRequestParams al = new DHotelRequestParams();
		al.put("productid", id + "");
		final Message msg = new Message();
		msg.what = REMOVEFAIL;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					if (response.has("result")) {
						if (response.optString("result").equals("ok")) {
							msg.what = what;
						}
					}
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				mHandler.sendMessage(msg);
			}

		};
		if (Utils.isNetWork(this))
			DHotelRestClient.post(mContext, DHotelRestClient.DELPRODUCT, al,
					dHotelResponseHandler);
	}

}
