/*
 * Shows a one-to-one message thread with another user and lets the user send text or a picture
 * into it. On creation it reads the target user and page ids from the launching Intent, builds the
 * list and posts a request for the message list; parsed LeaveWord entries are appended to aList
 * and shown by MyAdapter as left or right bubbles. Network callbacks and the picture upload thread
 * report their outcome by sending a `what` code to mHandler, which runs on the main thread and
 * updates the list, the dialog and the input box. Text is sent through the asynchronous REST
 * client, while a picture file is read, Base64-encoded and posted with a blocking request on a
 * worker thread. After a successful send, aList is cleared and the whole list is fetched again.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.model.LeaveWord;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.AsyncImageLoader2;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		XListView.IXListViewListener {
	protected static final String TAG = "ConversationActivity";

	private Button gohome_btn;
	private Button right_btn;
	private LinearLayout loadingLayout;
	private XListView lv;
	private String contentStr;
	/**
	 * These `what` codes, together with SENDPICTURESUCCESS (6) and SUBFAIL (7) further down, are
	 * switched on in mHandler, so each value must stay distinct.
	 */
	protected static final int STORE_SUCCESS = 3;// 收藏成功
	protected static final int ADVSUCCES = 0;// 留言列表获取成功
	private static final int TOHIDE = 2;// 隐藏
	private static final int SENDTEXTSUCCESS = 5;// 发送文字成功

	private static final int ADVFAIL = 1;// 留言列表获取失败
	private static final int STORE_FAIL = 4;// 收藏失败
	private Button btn_send, addpic;
	private EditText et_sendmessage;
	private Context mContext;
	private Activity ac;
	private LinearLayout tishi;// 弹出灰色提示框
	private TextView title;
	public AsyncImageLoader2 asyncImageLoader;
	/**
	 * 上一个界面传过来的参数
	 */

	private String titlename;// 标题名称
	/**
	 * Both come from Intent extras with a default of 0 and are sent with every list and send
	 * request.
	 */
	private int touserid, pageid;
	private int userid;
	private int askid;
	private int catid, cityId;
	private String username;
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	private Bitmap myBitmap;
	private DisplayImageOptions options;
	private boolean havadata = false;
	private Integer integer = R.drawable.def_icon;
	private Integer integericon = R.drawable.login_200;
	private int page = 1;
	private ArrayList<LeaveWord> aList = new ArrayList<LeaveWord>();// 列表
	private MyAdapter listAdapter;
	private SmartImageView usericon;
	private TextView usersex;// 性别
	private TextView userquestion;// 问题
	private int flag = 0;
	/**
	 * Sent to the server as the "flag" parameter in both the text and the picture send.
	 */
	private int flagone = 0;
	/**
	 * Set to 1 by addpic and back to 0 by tapping the input box; btn_send uses it to choose the
	 * text or the picture path.
	 */
	private int sendType = 0;// 0，发文字；1，发图片
	private LeaveWord leaveword;
	private int type = 1;
	private int catlevel = 1;
	private int totalcount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one2onedetail);
		mContext = this;
		// The extras must be read before initView, which sets the title from titlename.
		titlename = getIntent().getStringExtra("titlename");
		touserid = getIntent().getIntExtra("touserid", 0);
		username = getIntent().getStringExtra("username");
		pageid = getIntent().getIntExtra("pageid", 0);
		fileCache = new ImageFileCache();
		AppManager.getAppManager().addActivity(this);
		memoryCache = new ImageMemoryCache(mContext);
		initView();
		// The loading layout made visible in initView stays up until mHandler receives ADVSUCCES
		// or ADVFAIL from this request.
		getLeaveWordList();//获取历史记录
	}

	@Override
	public void setValue() {
		super.setValue();
		// A new adapter is built on every successful fetch; with an empty list none is set, so
		// onScrollStateChanged keeps returning early.
		if (aList.size() > 0) {
			listAdapter = new MyAdapter();
			lv.setAdapter(listAdapter);
			lv.setSelection(lv.getBottom());
			if (havadata == true) {
				lv.setSelection(lv.getBottom());
				havadata = false;
			}
		} else {
			Log.i(TAG, "asklist error");
		}

	}

	@Override
	public void initView() {
		super.initView();
		// These options are shared by every displayImage call in MyAdapter. def_icon shows while
		// loading, on an empty URI and on failure, and RGB_565 uses 2 bytes per pixel instead of
		// 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.def_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.def_icon)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// 设置图片的解码类型//
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		// The loader must be initialised here, before any getView call uses it to display avatars
		// or pictures.
		imageLoader.init(config);
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		gohome_btn.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		lv = (XListView) findViewById(R.id.app_List);
		lv.setOnItemClickListener(this);
		lv.setOnScrollListener(this);
		// Only pull-to-refresh is active, and it leads to onRefresh.
		lv.setPullLoadEnable(false);// 设置 FooterView layout
		lv.setPullRefreshEnable(true);// 设置 HeaderView layout
		lv.setXListViewListener(this);

		addpic = (Button) findViewById(R.id.addpic);
		btn_send = (Button) findViewById(R.id.btn_send);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		addpic.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		// Tapping the box itself is routed to onClick, which switches back to text mode.
		et_sendmessage.setOnClickListener(this);
		coloseRuan(et_sendmessage);// 隐藏软键盘

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.btn_send:
			if (sendType == 0) {
				contentStr = et_sendmessage.getText().toString();
				// An empty box, or the "/图片" placeholder written by addpic, is not sent; the box
				// is cleared instead.
				if (contentStr.length() > 0 && !contentStr.equals("/图片")) {
					submit(SENDTEXTSUCCESS);
				} else {
					et_sendmessage.setText("");
				}
			} else {
				// picPath is empty when no picture has been chosen, and null after the alert
				// dialog's OK button.
				if (picPath == null || picPath.equals("")) {
					Toast.makeText(mContext, "点击左侧添加图片", 3000).show();
				} else {
					// The dialog stays up until mHandler dismisses it on SENDPICTURESUCCESS or
					// SUBFAIL.
					dlgProgress = ProgressDialog.show(this, null, "发送中", true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// This gives the worker thread a Looper before doSubmit runs; the file
							// read and POST are blocking, which is why they run off the main
							// thread.
							Looper.prepare();
							doSubmit();
						}
					}).start();
				}
			}
			break;
		case R.id.et_sendmessage:
			// Tapping the input drops any chosen picture and returns to text mode.
			sendType = 0;
			picPath = "";
			et_sendmessage.setText("");
			break;
		case R.id.addpic:
			sendType = 1;
			// The placeholder marks picture mode in the box; the chosen file arrives later in
			// onActivityResult.
			et_sendmessage.setText("/图片");
			pic = new PicUtil(mContext, this);
			PicUtil.showCaDialog();// 调出选择相机拍照与选择本地图片的dialog
			break;

		default:
			break;
		}
	}

	// 滚动时一般改变状态

	@Override
	public void onScroll(AbsListView arg0, int arg1, int visible, int total) {
		Message m = new Message();
		m.what = TOHIDE;
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int s) {
		// The adapter exists only after the first non-empty fetch.
		if (listAdapter == null) {
			return;
		}
		switch (s) {
		case SCROLL_STATE_IDLE:
			// A fling marks the adapter busy, while idle or touch scrolling clears the flag; the
			// list is redrawn after each change.
			listAdapter.setFlagBusy(false);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			listAdapter.setFlagBusy(false);
			break;
		case SCROLL_STATE_FLING:
			listAdapter.setFlagBusy(true);
			break;
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

	}

	/**
	 * Posts a favourite request. The message starts as STORE_FAIL and becomes STORE_SUCCESS only
	 * when savefavorite.result is "succeed". The finally block sends it once for every parsed
	 * response.
	 */
	private void doStore(final int id) {
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("productid", id + "");
		params.put("favoritestype", 3 + "");// 收藏来源
		params.put("statu", 1 + ""); // 1：收藏
		final Message msg = new Message();
		msg.what = STORE_FAIL;
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject json) {
				onSuccess(json);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					Utils.Log(TAG, json.toString());
					if (json.has("savefavorite")) {
						JSONObject jsonObject = json.getJSONObject("savefavorite");
						 result = jsonObject.optString("result").trim();
						 if (result != null && result.equals("succeed")) {
							 msg.what = STORE_SUCCESS;
						 }
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(msg);
			}
		};
		// Without a network connection nothing is posted and no message is sent; only a toast
		// appears.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(this, "savefavorite", params, handler);
		} else {
			Toast.makeText(getApplicationContext(), R.string.net_store, 1000).show();
		}
	}

	public void head_xiaohei(View v) {

	}

	private String result;

	// 提交
	private void submit(final int what) {
		// The message starts as SUBFAIL and takes the caller's code (SENDTEXTSUCCESS from onClick)
		// only when saveleaveword.result is "succeed". The finally block and onFailure each send
		// it, so mHandler drives both the refresh and the failure toast.
		final Message message = mHandler.obtainMessage();
		message.what = SUBFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		// The user id comes from shared preferences, with a default of 1 here.
		params.put("userid", Myshared.getInt("userid", 1) + "");
		params.put("touserid", touserid + "");
		params.put("content", contentStr + "");
		params.put("flag", flagone + "");
		params.put("type", type + "");
		// For text the "p" field is empty; the picture path puts the Base64 data there in publish.
		params.put("p", "");
		params.put("pageid", pageid + "");
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject json) {
				// Cached responses are handled exactly like fresh ones.
				onSuccess(json);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					Utils.Log(TAG, json.toString());
					if (json.has("saveleaveword")) {
						JSONObject json2 = json.getJSONObject("saveleaveword");
						String resulttt = json2.optString("result");
						if (resulttt.equals("succeed")) {
							message.what = what;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							R.string.article_server_error, 1000).show();
				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();
			}
		};

		DHotelRestClient.post(this, "saveleaveword", params, handler);
	}

	// 得到当前时间
	private String getDate() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH));
		String day = String.valueOf(c.get(Calendar.DATE) + 1);
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(String.valueOf(year) + "-" + month + "-" + day + " "
				+ hour + ":" + mins);
		return sbBuffer.toString();
	}

	// 收键盘
	public void coloseRuan(EditText edit) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * Runs on the worker thread started by onClick. It reads the whole file at picPath into memory
	 * and Base64-encodes it into filestr, then posts it with publish.
	 */
	public void doSubmit() {
		if (picPath != null && !picPath.equals("")) {
			try {
				File file = new File(picPath);
				if (file != null) {
					InputStream is = new FileInputStream(file);
					byte[] data = new byte[is.available()];
					is.read(data);
					Base64 b = new Base64();
					filestr = b.encode(data);
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, "图片转换异常");
			}
		} else {
			filestr = "";
		}

		// This is the same saveleaveword action used by submit, but as a full URL because
		// HttpRequester is called directly.
		String url = DHotelRestClient.BASE_URL + "app/saveleaveword.do";
		publish(url);
	}

	/**
	 * Sends a blocking form POST in which "content" is empty and "p" carries the Base64 image.
	 */
	private void publish(String url) {
		HttpRespons hr = null;
		Message msg = new Message();
		// Starts as SUBFAIL and becomes SENDPICTURESUCCESS only when the response parses and its
		// result is "succeed". The normal path and both catch blocks each send it once, so the
		// progress dialog is dismissed in those cases.
		msg.what = SUBFAIL;
		try {
			Log.i(TAG, url);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("tenantid", 10014 + "");
			param.put("userid", Myshared.getInt("userid", 1) + "");
			param.put("touserid", touserid + "");
			param.put("content", "");
			param.put("flag", flagone + "");
			param.put("type", type + "");
			param.put("p", filestr);
			param.put("systype", "android");
			param.put("pageid", pageid + "");
			HttpRequester request = new HttpRequester();
			hr = request.sendPost(url, param);
			if (hr != null) {
				hr.getCode();
				// A response body that is not JSON throws JSONException here and ends in SUBFAIL.
				JSONObject json = new JSONObject(hr.getContent());
				if (json.has("saveleaveword")) {
					JSONObject json2 = json.getJSONObject("saveleaveword");
					String results = json2.optString("result");
					if (results.equals("succeed")) {
						msg.what = SENDPICTURESUCCESS;
					}
				}
			}
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private ProgressDialog dlgProgress;
	private static final int SENDPICTURESUCCESS = 6;
	private static final int SUBFAIL = 7;

	/**
	 * The Handler is created with the activity on the main thread, so handleMessage can touch
	 * views for results sent from callbacks and the upload thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				Log.i(TAG, "获取失败");
				break;
			case TOHIDE:
				tishi.setVisibility(View.GONE);
				break;
			case SENDTEXTSUCCESS:
				Log.i(TAG, "发送文字成功");

				// The list is cleared first because getLeaveWordList appends; without this, the
				// old messages would appear twice after the refetch.
				aList.clear();
				if (listAdapter != null) listAdapter.notifyDataSetChanged();
				getLeaveWordList();// 刷新界面
				coloseRuan(et_sendmessage);
				et_sendmessage.setText("");
				break;
			case SENDPICTURESUCCESS:
				Log.i(TAG, "发送图片成功");
				aList.clear();
				if (listAdapter != null) listAdapter.notifyDataSetChanged();
				getLeaveWordList();// 刷新界面
				// In this case dlgProgress has been created, because the picture path shows it
				// before starting the upload thread.
				if (dlgProgress.isShowing()) {
					dlgProgress.dismiss();
				}
				et_sendmessage.setEnabled(true);
				et_sendmessage.setText("");
				picPath = "";
				break;
			case SUBFAIL:
				if (dlgProgress != null && dlgProgress.isShowing()) {
					dlgProgress.dismiss();
				}
				Toast.makeText(ConversationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private String filestr;
	private String picPath = "";
	private PicUtil pic = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		Uri uri = null;
		// Request code 0 is handled as a gallery pick, and 1 as a camera shot whose file path is
		// taken from PicUtil.picPath.
		if (requestCode == 0) { // 相册
			if (data != null) {
				try {
					uri = data.getData();
					Log.e(TAG, "uri = " + uri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}

				try {
					// The content Uri is resolved to a file path through the MediaStore DATA
					// column. Only paths ending in "jpg" or "png" are accepted; any other path, a
					// null cursor or any exception shows the alert.
					String[] pojo = { MediaStore.Images.Media.DATA };
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						this.getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(colunm_index);
						if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
							picPath = path;
							if (uri != null && !uri.equals("")) {
								BitmapFactory.Options option = new BitmapFactory.Options();
								// A sample size of 4 decodes at a quarter of the width and height,
								// so a 4000x3000 photo becomes 1000x750. The upload still reads
								// the original file at picPath.
								option.inSampleSize = 4;
								myBitmap = BitmapFactory.decodeFile(picPath,
										option);
							}
						} else {
							alert();
						}
					} else {
						alert();
					}
				} catch (Exception e) {
					alert();
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {// 拍照 返回
			try {
				super.onActivityResult(requestCode, resultCode, data);
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 4;
				picPath = PicUtil.picPath;
				myBitmap = BitmapFactory.decodeFile(picPath, option);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pressing OK sets picPath to null, which onClick treats as no picture chosen.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
				.setPositiveButton(getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								picPath = null;
							}
						}).create();
		dialog.show();
	}

	public class MyAdapter extends BaseAdapter {
		private boolean mBusy = false;

		MyAdapter() {
			// Each new adapter, built on every successful fetch, replaces the activity's
			// asyncImageLoader.
			asyncImageLoader = new AsyncImageLoader2();
		}

		public void setFlagBusy(boolean flag) {
			this.mBusy = flag;
		}

		@Override
		public int getCount() {
			return aList.size();
		}

		@Override
		public Object getItem(int position) {
			return aList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// getView writes the shared leaveword field, the same field that getLeaveWordList
			// fills while parsing.
			leaveword = aList.get(position);
			View v = null;
			// Type 2 uses the left layout; every other type uses the right one.
			if (leaveword.getType() == 2) {
				v = getLayoutInflater().inflate(
						R.layout.chatting_item_msg_text_left, null);// 左边头像，右边信息
				ViewHolder holder = new ViewHolder(v);
				imageLoader.displayImage(leaveword.getShowpic(), holder.tvIcon, options);
				// When isimg is "0" the memo is shown as text; otherwise the memo is treated as an
				// image URL and tapping the picture opens it large.
				if (leaveword.getIsimg().equals("0")) {// 信息为文字
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(leaveword.getMemo());
					holder.pic.setVisibility(View.GONE);
				} else {
					holder.tvContent.setVisibility(View.GONE);
					holder.pic.setVisibility(View.VISIBLE);
					imageLoader.displayImage(leaveword.getMemo(), holder.pic, options);
					holder.pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The memo is read from aList at tap time, because the leaveword field
							// will have been overwritten by later getView calls.
							Utils.seeLarge(mContext, aList.get(position).getMemo());
						}
					});
				}
			} else {
				v = getLayoutInflater().inflate(
						R.layout.chatting_item_msg_text_right, null);
				ViewHolder holder = new ViewHolder(v);
				imageLoader.displayImage(leaveword.getShowpic(), holder.tvIcon, options);
				if (leaveword.getIsimg().equals("0")) {// 信息为文字
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setText(leaveword.getMemo());
					holder.pic.setVisibility(View.GONE);
				} else {
					holder.tvContent.setVisibility(View.GONE);
					holder.pic.setVisibility(View.VISIBLE);
					imageLoader.displayImage(leaveword.getMemo(), holder.pic, options);
					holder.pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Utils.seeLarge(mContext, aList.get(position).getMemo());
						}
					});
				}
			}
			return v;
		}
	}

	class ViewHolder {
		private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 0;
		private TextView tvSendTime;
		private TextView tvUserName;
		private TextView tvContent;
		private SmartImageView tvIcon, pic;

		/**
		 * Looks up every view by id in the inflated row, and both bubble layouts are read through
		 * these same ids.
		 */
		ViewHolder(View view) {
			tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			tvUserName = (TextView) view.findViewById(R.id.tv_username);
			tvContent = (TextView) view.findViewById(R.id.tv_chatcontent);
			tvIcon = (SmartImageView) view.findViewById(R.id.iv_userhead);
			pic = (SmartImageView) view.findViewById(R.id.pic);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the list and refetches it in full. onLoad stops the header animation at once,
		// before the response arrives.
		aList.clear();
		if (listAdapter != null) listAdapter.notifyDataSetChanged();
		getLeaveWordList();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * Requests page `page` with a page size of 500 and appends each entry of getleavewordlist to
	 * aList, so callers clear aList first. The message is upgraded to ADVSUCCES once parsing
	 * finishes, even if that key is absent; on an exception or network failure it stays ADVFAIL.
	 */
	private void getLeaveWordList() {
		final Message message = mHandler.obtainMessage();
		message.what = ADVFAIL;
		DHotelRequestParams params = new DHotelRequestParams();
		params.put("curpage", page + "");
		params.put("pagesize", 500 + "");
		params.put("touserid", touserid + "");
		params.put("pageid", pageid + "");
		// Here the preference default is 0, whereas the send paths use 1.
		params.put("userid", Myshared.getInt("userid", 0) + "");
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject json) {
				onSuccess(json);
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					Utils.Log(TAG, json.toString());

					// totalcount is only stored when the response contains it.
					if (json.has("totalcount")) {
						totalcount = json.optInt("totalcount");
					}

					if (json.has("getleavewordlist")) {
						JSONArray jsonarray5 = json.getJSONArray("getleavewordlist");
						for (int i = 0; i < jsonarray5.length(); i++) {
							leaveword = new LeaveWord(jsonarray5.getJSONObject(i));
							aList.add(leaveword);
						}
					}
					message.what = ADVSUCCES;
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(DHotelApplication.getContext(),
							R.string.article_server_error, 1000).show();
				} finally {
					mHandler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				mHandler.sendMessage(message);
				Toast.makeText(DHotelApplication.getContext(), "网络异常", 1000).show();
			}
		};
		DHotelRestClient.post(this, "getleavewordlist", params, handler);
	}

}
