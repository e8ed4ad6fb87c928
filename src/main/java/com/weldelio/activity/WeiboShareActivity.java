/*
 * Lets the user edit a short message and post it with an image to the Sina or Tencent microblog.
 * onCreate builds the default text and image URL from whichever item the application object holds,
 * chosen by favoritestype, and shows a countdown from 140 characters. onResume reads the launching
 * intent's data URI, and for a URI with the tencent scheme prefix it restores or fetches the
 * Tencent OAuth token. The send button runs sendweibo on a worker thread, which routes on the same
 * URI prefix, saves the image to a local file and posts it. Results come back through the
 * handler's message codes, and for Sina also through the RequestListener callbacks.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.util.AppManager;
import com.weldelio.util.Myshared;
import com.weldelio.util.TencentWeibo;
import com.weldelio.util.Utils;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;
import java.net.MalformedURLException;

public class WeiboShareActivity extends Activity implements View.OnClickListener,
		AsyncWeiboRunner.RequestListener {
	private static final String TAG = "ShareActivity";
	/**
	 * These are the message codes the handler switches on; a send starts as FAIL and becomes
	 * SUCCESS only when its send call returns without throwing.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int COMMENT_FAILURE = 4;
	/**
	 * Sent when the Tencent session is invalid; the handler then drops the saved token and starts
	 * a new Tencent login.
	 */
	private static final int DISMISS_PIC = 5;
	private EditText content;
	private TextView title_name;
	private Button right_btn;
	private Button gohome_btn;
	private Button go;
	private TextView weibo_count;
	private ProgressDialog pDialog;
	/**
	 * Copied from the application in initdata: 1 selects the product, 2 the promotion and 3 the
	 * article; any other value leaves imgurl empty and the text holding only the download URL.
	 */
	private int favoritestype;
	private String accessToken = "";
	private String tencentToken = "";
	private Intent intent = null;
	/**
	 * Set in onResume from the launching intent; when it is null, sendweibo posts nothing and
	 * sends no message.
	 */
	private Uri uri = null;
	private SmartImageView siv;
	/**
	 * A value starting with "http" is downloaded before posting; any other value makes the send
	 * use the app icon instead.
	 */
	private String imgurl = "";
	private String weibowords = "";
	private OAuth oauth;
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_submit);
		AppManager.getAppManager().addActivity(this);
		// initdata must run before initview, because initview shows imgurl and weibowords, which
		// initdata fills.
		setDispaly(getApplicationContext());
		initdata();
		initview();
	}

	private void initdata() {
		// 获取favoritestype
		DHotelApplication dHotelApplication = ((DHotelApplication) getApplication());
		StringBuilder sb = new StringBuilder();
		favoritestype = dHotelApplication.favoritestype;
		if (favoritestype == 1) {
			imgurl = dHotelApplication.product.showpic;// 图片地址
			sb.append(String.format(getString(R.string.weibo_tj),
					dHotelApplication.product.pname, getString(R.string.app_name)));// 微博内容
		} else if (favoritestype == 2) {
			imgurl = dHotelApplication.mSalesPromotionList.getShowpic();
			sb.append(String.format(getString(R.string.weibo_tj), dHotelApplication.mSalesPromotionList.getSubject(), getString(R.string.app_name)));// 微博内容
		} else if (favoritestype == 3) {
			imgurl = dHotelApplication.article.getShowpic();
			if(imgurl.equals("")){
				imgurl = "";	
			}
			sb.append(String.format(getString(R.string.weibo_tj), dHotelApplication.article.getTitle().equals("")?"发型秀":dHotelApplication.article.getTitle(), getString(R.string.app_name)));// 微博内容
		}
		// The download URL is added after every branch, so it counts toward the 140-character
		// countdown.
		sb.append(getString(R.string.share_download_url));
		weibowords = sb.toString();
	}

	private void initview() {
		siv = (SmartImageView) findViewById(R.id.food_item_img);
		int defaultresid = R.drawable.def_icon;
		siv.setImage(new WebImage(imgurl), defaultresid);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(R.string.xml_share_to);
		Button myordernum = (Button) findViewById(R.id.myordernum_btn);
		myordernum.setVisibility(View.GONE);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setOnClickListener(this);
		weibo_count = (TextView) findViewById(R.id.weibo_count);
		content = (EditText) findViewById(R.id.weibo_content);
		content.setText(weibowords);
		// Remaining count is 140 minus the current length, so a default text of 100 characters
		// shows 40.
		weibo_count.setText(String.format(getString(R.string.weibo_input),
				(140 - content.getText().length())));
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Utils.Log(TAG, String.valueOf(content.toString().length()));
				weibo_count.setText(String.format(
						getString(R.string.weibo_input),
						(140 - content.getText().length())));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		go = (Button) findViewById(R.id.go);
		go.setOnClickListener(this);
	}

	/**
	 * Puts the Tencent access token into the OAuth singleton, and must run after uri is set. With
	 * no saved token it reads oauth_verifier and oauth_token from the callback URI and trades them
	 * through OAuthClient.accessToken. It saves the result under "tencent" only when the result is
	 * non-empty; an exception is printed and leaves the token unsaved. With a saved token it just
	 * loads it into the singleton, so the later isSessionValid check can see it.
	 */
	private void initTencent() {
		tencentToken = Myshared.getString("tencent", "");
		oauth = OAuth.getInstance();
		if (tencentToken.equals("")) {
			String qverifier = uri.getQueryParameter("oauth_verifier");
			String oauth_token = uri.getQueryParameter("oauth_token");
			oauth.setOauth_verifier(qverifier);
			oauth.setOauth_token(oauth_token);
			try {
				OAuthClient authClient = new OAuthClient();
				authClient.accessToken(oauth);
				tencentToken = oauth.getMsg();
				if (tencentToken != null && !tencentToken.equals("")) {
					Myshared.saveData("tencent", tencentToken);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.Log(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdtencentToken");
			OAuth.getInstance().setMsg(tencentToken);
		}
	}

	/**
	 * Runs on the worker thread started by onClick; a URI with the tencent scheme prefix goes to
	 * Tencent, and any other non-null URI goes to Sina.
	 */
	private void sendweibo() {
		if (uri != null) {
			String url = uri.toString();
			int sns;
			if (url.startsWith("ebusinessschema://tencent")) {
				sns = 2;
			} else {
				sns = 1;
			}
			// In both send branches the finally block posts msg whether the call threw or not, so
			// the handler dismisses the progress dialog.
			Message msg = new Message();
			msg.what = FAIL;
			switch (sns) {
			case 1:
				try {
					sendsinaWeibo();
					// For Sina this means the request was issued; the post's outcome is also
					// reported later through onComplete, onIOException or onError.
					msg.what = SUCCESS;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					handler.sendMessage(msg);
				}
				break;
			case 2:
				// oauth is assigned only in initTencent, which onResume calls for the same URI
				// prefix that leads to this case.
				if (oauth.isSessionValid()) {
					try {
						sendTencentWeibo();
						msg.what = SUCCESS;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = FAIL;
					} finally {
						handler.sendMessage(msg);
					}
				} else {
					msg.what = DISMISS_PIC;
					handler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.go:
			if (Utils.isNetWork(this)) {
				// The thread starts before pDialog exists. This works because the handler was
				// created on the main thread and can only process messages after this click
				// handler returns.
				new Thread() {
					@Override
					public void run() {
						sendweibo();
					}
				}.start();
				pDialog = new ProgressDialog(this);
				pDialog.setCancelable(true);
				pDialog.setMessage(getString(R.string.weibo_send_ing));
				pDialog.setIndeterminate(true);
				pDialog.show();
			} else {
				Utils.Log("\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\u0368", "\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\u0368");
				// With no network only a toast is shown; no progress dialog was created for this
				// click.
				Message message = new Message();
				message.what = COMMENT_FAILURE;
				handler.sendMessage(message);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		// Reads the intent again on every resume, so uri reflects the OAuth callback that opened
		// the activity and the Tencent token is ready before any send.
		intent = getIntent();
		uri = intent.getData();
		if (uri != null) {
			String url = uri.toString();
			Utils.Log(TAG, "url=" + url);
			if (url.startsWith("ebusinessschema://tencent")) {
				Utils.Log(TAG, "\ufffd\ufffd\u0476\u03a2\ufffd\ufffd");
				initTencent();
			}
		}
		super.onResume();
	}

	/**
	 * Created with the activity, so it runs on the main thread. SUCCESS shows a toast and closes
	 * the screen, while FAIL shows a toast and leaves the screen open for another try.
	 * COMMENT_FAILURE only shows a toast. DISMISS_PIC clears the saved Tencent token, starts a
	 * Tencent login and closes the screen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// pDialog exists only for sends started from onClick, which are the only source of
				// SUCCESS and FAIL.
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						R.string.share_public_success, Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			case FAIL:
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), R.string.share_public_fail, Toast.LENGTH_LONG)
						.show();
				break;
			case COMMENT_FAILURE:
				Toast.makeText(getApplicationContext(), R.string.weibo_nonet, Toast.LENGTH_LONG).show();
				break;
			case DISMISS_PIC:
				Toast.makeText(getApplicationContext(), R.string.weibo_no, Toast.LENGTH_LONG).show();
				Myshared.removeData("tencent");
				TencentWeibo.login(WeiboShareActivity.this, false,pDialog);
				finish();
				break;
			}
		}
	};
	LayoutInflater inflater;

	/**
	 * Stores the screen size in width and height. For widths of 320 px or less, both are
	 * multiplied by density and rounded up, so 320 x 480 at density 1.5 becomes 480 x 720. Wider
	 * screens keep the raw pixel sizes.
	 */
	private void setDispaly(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		float density = dm.density;
		int widthPixels = dm.widthPixels;
		height = dm.heightPixels;
		if (widthPixels <= 320) {
			width = (int) Math.ceil(widthPixels * density);
			height = (int) Math.ceil(height * density);
		} else {
			width = dm.widthPixels;
		}
	}

	/**
	 * Saves the image to a local file, then posts to Sina using the token held by the Weibo
	 * singleton; exceptions propagate to sendweibo, which reports FAIL.
	 */
	private void sendsinaWeibo() throws Exception {
		String status = content.getText().toString().trim();
		String absolutePath = imgurl;
		String path = Utils.mkDir(getApplicationContext(), null);
		String imgAbsolutePath = "";
		if (absolutePath.indexOf("http") == 0) {// 以http开头则下载网络图片，否则使用应用图标
			// The file name is the text after the last slash, so ".../img/a.jpg" is saved as path
			// plus "a.jpg".
			String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
			imgAbsolutePath = Utils.loadImageFromUrl(absolutePath, path + fileName);
		} else {
			Bitmap bitmap = Utils.GetIcon(getApplicationContext());
			imgAbsolutePath = Utils.loadImageFromUrl(bitmap, path+ "icon.png");
		}
		// 建立weibo对象
		Weibo weibo = Weibo.getInstance();
		// Without a Sina token, only a toast is shown on the UI thread and the method returns
		// normally.
		if (!TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
			// An empty path from the image step falls back to a text-only post.
			if (!TextUtils.isEmpty(imgAbsolutePath)) {// 如果文件存在，则上传图片和文字
				// lon and lat are passed empty, so upload leaves them out of the request.
				upload(weibo, Weibo.getAppKey(), imgAbsolutePath, status, "",
						"");
			} else {// 直接发文本微博
				update(weibo, Weibo.getAppKey(), status, "", "");
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(WeiboShareActivity.this, R.string.weibo_in, Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	/**
	 * Prepares the image the same way as the Sina path and hands the text and local path to
	 * TencentWeibo.upload1. fileName is computed first, but only the http branch uses it.
	 */
	private void sendTencentWeibo() throws IOException, Exception {
		String status = content.getText().toString().trim();
		String absolutePath = imgurl;
		String path = Utils.mkDir(getApplicationContext(), null);
		String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
		String imgAbsolutePath = "";
		if (absolutePath.indexOf("http") == 0) {
			imgAbsolutePath = Utils.loadImageFromUrl(absolutePath, path + fileName);
		} else {
			Bitmap bitmap = Utils.GetIcon(getApplicationContext());
			imgAbsolutePath = Utils.loadImageFromUrl(bitmap, path+ "icon.png");
		}
		Utils.Log(TAG, "absolutePath:" + absolutePath + "___path:" + path+ "___fileName:" + fileName + "___imgAbsolutePath:"
				+ imgAbsolutePath);
		TencentWeibo.upload1(status, imgAbsolutePath);

	}

	/**
	 * Posts the text and the local image file to statuses/upload.json through AsyncWeiboRunner,
	 * with this activity as the listener. rlt is never assigned, so the returned string is empty
	 * and results arrive only through the callbacks.
	 */
	private String upload(Weibo weibo, String source, String file,
			String status, String lon, String lat) throws WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("pic", file);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/upload.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;
	}

	/**
	 * Text-only version of upload, posting to statuses/update.json with the same rules for the
	 * optional coordinates.
	 */
	private String update(Weibo weibo, String source, String status,
			String lon, String lat) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", source);
		bundle.add("status", status);
		if (!TextUtils.isEmpty(lon)) {
			bundle.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			bundle.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/update.json";
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
		return rlt;
	}

	@Override
	public void onComplete(String response) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WeiboShareActivity.this,R.string.share_send_success, Toast.LENGTH_LONG).show();
			}
		});
		finish();
	}

	@Override
	public void onIOException(final IOException e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WeiboShareActivity.this,String.format(getString(R.string.weibo_send_fail) + ":%s", e.getMessage()), Toast.LENGTH_LONG).show();
				Myshared.removeData("accessToken");
				Myshared.removeData("expires_in");
				finish();
			}
		});
	}

	@Override
	public void onError(final WeiboException e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WeiboShareActivity.this,String.format(getString(R.string.weibo_send_fail) + ":%s", e.getMessage()),Toast.LENGTH_LONG).show();
				Myshared.removeData("accessToken");
				Myshared.removeData("expires_in");
				finish();
			}
		});
	}

}
