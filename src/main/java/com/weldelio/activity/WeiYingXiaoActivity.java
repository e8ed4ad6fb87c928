/*
 * Shows a pull-to-refresh grid of products fetched page by page from the "getproductlist" service,
 * and lets the user publish a picture taken with the camera or picked from the gallery. Loading
 * runs through getWeiYinXiao, whose response handler appends to pList, updates datasTotal and
 * zantype, and posts a message code to mHandler; the handler then ends the pull state and redraws
 * through setValue. Publishing goes from showCaDialog to onActivityResult, which queues the chosen
 * path in picList; twoPublish then starts a worker thread that Base64-encodes the files in
 * readyPublish and posts them in publish. The worker reports back only through mHandler messages,
 * and a successful publish resets the page and reloads from page 1.
 */
package com.weldelio.activity;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.miloisbadboy.view.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pic.cache.ImageLoader;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;
import com.lordenor.utils.ZmxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiYingXiaoActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "CollectDoctorActivity";

	GridView mGridView;
	PullToRefreshView mPullToRefreshView;

	private TextView title_name;
	private TextView empty_view;
	private Context mContext;

	private Button right_btn;
	private Button tao;
	private ProgressDialog dlgProgress;

	private DataAdapter adapter;

	/**
	 * Message codes handled by mHandler: getWeiYinXiao sends the code its caller passes once a
	 * response is parsed, or ADVFAIL otherwise, while publish sends SUCCESS or ERROR.
	 */
	protected static final int ADVSUCCES = 0;
	private static final int ADVFAIL = 1;
	protected static final int REMOVESUCCESS = 2;
	private static final int REMOVEFAIL = 3;
	private static final int LOADMORE = 4;
	private static final int REFRESH = 5;
	private static final int SUCCESS = 6;
	private static final int ERROR = 7;

	private String titleName;
	/**
	 * Static, so it keeps the mode of the most recently built title bar across instances;
	 * inititlebar sets it true only when the intent's "data" extra equals ZmxUtils.OTHER_PAGE.
	 */
	public static boolean isOther = false;

	private View loadingLayout;

	private String comID;

	private View gohome;

	private DisplayImageOptions options;

	protected File mPhotoFile;

	/**
	 * Accumulates products across pages; setValue hands this same list to DataAdapter, so clearing
	 * or appending here changes what the grid shows once it is notified.
	 */
	ArrayList<Product> pList = new ArrayList<Product>();
	/**
	 * Selects the publish endpoint and form fields in readyPublish and publish: 1 for products, 2
	 * for projects.
	 */
	private int type = 1;

	/**
	 * Created on the UI thread while the activity is constructed, so messages posted from the
	 * publish worker thread or from network callbacks are handled on that thread, where views may
	 * be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;

			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				break;
			// The footer and header spinners must be completed in these cases or the pull view
			// stays in its refreshing state.
			case LOADMORE:
				System.out.println("Handler_LOADMORE");
				mPullToRefreshView.onFooterRefreshComplete();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				setValue();
				break;
			case REFRESH:
				mPullToRefreshView.onHeaderRefreshComplete();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				setValue();
				break;
			// After a successful publish the queued pictures and encoded payload are dropped and
			// the list is reloaded from page 1, so the new item is fetched.
			case SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();

				page = 1;
				picList.clear();
				pList.clear();
				picPath = "";
				filestr = "";
				loadingLayout.setVisibility(View.VISIBLE);
				getWeiYinXiao(ADVSUCCES);
				break;

			// The queue and payload are cleared on failure as well, so the next pick starts a
			// fresh publish instead of resending these files.
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "发布失败", 2000).show();
				picList.clear();
				picPath = "";
				filestr = "";
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 1-based page number sent as curpage; onFooterRefresh increments it and every full reload
	 * resets it to 1.
	 */
	private int page = 1;
	private int cid = 1;
	private int clevel = 1;

	/**
	 * Set from the response's "type" field; setValue shows zan_hui for 0 and zan_red for any other
	 * value.
	 */
	protected int zantype = 0;
	/**
	 * Replaced in onCreate by the intent's "data" extra, defaulting to 323; it is compared with
	 * ZmxUtils.OTHER_PAGE to decide whose list is loaded and whether the publish and tao buttons
	 * show.
	 */
	private int tag_zmx = 323;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);
		titleName = getIntent().getStringExtra("titlename");
		tag_zmx = getIntent().getIntExtra("data", 323);
		comID = getIntent().getStringExtra("id");
		AppManager.getAppManager().addActivity(this);
		mContext = this;

		// initView must run before the first request, because the handler cases use loadingLayout,
		// the grid and the title-bar buttons that it looks up.
		initView();
		getWeiYinXiao(ADVSUCCES);
	}

	public void initView() {
		super.initView();

		inititlebar();
		// Every grid image shows def_icon while loading, for an empty URI and on failure, and is
		// cached in memory and on disc; RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon).showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		empty_view = (TextView) findViewById(R.id.empty_view);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		if (pList.size() > 0) {
			empty_view.setVisibility(View.GONE);
			adapter = new DataAdapter(this, pList);
			mGridView.setAdapter(adapter);
			mGridView.setSelection((page - 1) * 15);
		} else {
			empty_view.setVisibility(View.VISIBLE);
			mGridView.setEmptyView(empty_view);
		}
		if (zantype == 0)
			tao.setBackgroundResource(R.drawable.zan_hui);
		else
			tao.setBackgroundResource(R.drawable.zan_red);
	}

	public void goHome(View v) {
		finish();
	}

	/**
	 * Other-user mode (tag_zmx equal to ZmxUtils.OTHER_PAGE) hides both the publish button and
	 * tao, so neither publishing nor the tao list is offered there.
	 */
	private void inititlebar() {
		tao = (Button) findViewById(R.id.tao);
		tao.setVisibility(View.VISIBLE);
		tao.setBackgroundResource(R.drawable.zan_hui);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titleName);
		right_btn = (Button) findViewById(R.id.right_btn);
		gohome = (Button) findViewById(R.id.gohome_btn);
		gohome.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		if (tag_zmx == ZmxUtils.OTHER_PAGE) {
			isOther = true;
			right_btn.setVisibility(View.GONE);
			tao.setVisibility(View.GONE);
		} else {
			isOther = false;
			right_btn.setVisibility(View.VISIBLE);
			tao.setVisibility(View.VISIBLE);
		}
		right_btn.setText("发布");
		right_btn.setOnClickListener(this);
		tao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tao:
			Intent intent1 = new Intent();
			intent1.putExtra("titlename", "微营销");
			intent1.putExtra("usertype", 1);
			startActivity(intent1.setClass(mContext, TaoListActivity.class));
			break;
		case R.id.right_btn:
			showCaDialog();
			break;
		}
	}

	/**
	 * Item index 1 launches the camera with its output written to a new timestamped file in the
	 * camera folder; any other index opens a picker limited to image/jpeg. Request codes 1 and 0
	 * let onActivityResult tell the two apart. If the file cannot be created, picPath is reset so
	 * no path is queued.
	 */
	private void showCaDialog() {
		CharSequence[] items = { getResources().getString(R.string.pic), getResources().getString(R.string.cane) };
		AlertDialog dlg = new AlertDialog.Builder(WeiYingXiaoActivity.this)
				.setTitle(getResources().getString(R.string.choose)).setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 1) {
							try {
								final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								picPath = "mnt/sdcard/DCIM/Camera/" + getPhotoFileName();
								mPhotoFile = new File(picPath);
								if (!mPhotoFile.exists())
									mPhotoFile.createNewFile();
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
								startActivityForResult(intent, 1);
							} catch (Exception e) {
								picPath = "";
							}
						} else {
							// 从相册选择 JPEG 照片
							Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							startActivityForResult(getImage, 0);
						}
					}
				}).create();
		dlg.show();
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		if (requestCode == 0) {
			if (data != null) {
				Uri uri;
				try {
					uri = data.getData();
					Log.e(TAG, "uri = " + uri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					uri = null;
				}
				try {
					if (uri != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						// Resolves the picked content URI to a file path through the MediaStore
						// DATA column; a null cursor, or a path not ending in jpg or png, shows
						// the alert and queues nothing.
						Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
						if (null == actualimagecursor) {
							alert();
						} else {
							// 按我个人理解 这个是获得用户选择的图片的索引值
							int actual_image_column_index = actualimagecursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							// 将光标移至开头 ，这个很重要，不小心很容易引起越界
							actualimagecursor.moveToFirst();
							// 最后根据索引值获取图片路径
							String img_path = actualimagecursor.getString(actual_image_column_index);
							// 只接受 jpg 或 png 图片
							if (img_path != null && (img_path.endsWith("jpg") || img_path.endsWith("png"))) {
								picPath = img_path;
								if (uri != null && !uri.equals("")) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inSampleSize = 4;
								}
							} else {
								alert();
							}
						}
					}

				} catch (Exception e) {
					alert();
				}
			}

		} else {
			// The camera writes straight into mPhotoFile, so picPath already holds its path; it is
			// cleared only when the capture did not return RESULT_OK.
			if (requestCode == 1) {
				if (resultCode != RESULT_OK)
					picPath = "";
				try {
					super.onActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (resultCode == 400) {
			page = 1;
			pList.clear();
			picPath = "";
			filestr = "";
			loadingLayout.setVisibility(View.VISIBLE);
			getWeiYinXiao(ADVSUCCES);
		}

		// Reset after queuing so that a later result for another request does not queue the same
		// path again.
		if (!picPath.equals("") && picPath != null) {
			picList.add(picPath);
			picPath = "";
		}
		// Publishing starts as soon as one path is queued; picList is cleared only by the SUCCESS
		// and ERROR handler cases.
		if (picList.size() > 0) {
			twoPublish();
		}
		Log.i(TAG, "picList-->" + picList.size());
	}

	/**
	 * Confirming this alert clears picPath, so a rejected pick is not published.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(WeiYingXiaoActivity.this).setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
				.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						picPath = "";
					}
				}).create();
		dialog.show();
	}

	/**
	 * Returns null for null bytes; otherwise it decodes the whole array, applying opts only when
	 * they are given.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/**
	 * Copies the stream 1024 bytes at a time until read returns -1, then closes both the output
	 * and the input stream.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * Paths waiting to be published; filled by onActivityResult on the UI thread and read by
	 * readyPublish on the worker thread.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	/**
	 * Comma-joined Base64 images built by readyPublish and sent as the p or projects field.
	 */
	private String filestr = "";
	protected String picPath = "";

	/**
	 * Shows an indeterminate progress dialog, which the SUCCESS or ERROR case later dismisses, and
	 * runs the upload on a new thread because HttpRequester.sendPost waits for the response.
	 */
	public void twoPublish() {
		if (picList.size() > 0) {
			dlgProgress = ProgressDialog.show(this, null, "发布中...", true);

			new Thread(new Runnable() {
				public void run() {
					// Gives the worker thread a Looper before readyPublish runs, so code on it
					// that needs one, such as creating a Handler, does not throw; loop() is never
					// called.
					Looper.prepare();
					readyPublish();
				}
			}).start();
		}
	}

	/**
	 * Each queued file is read whole into one array sized by available() and appended as Base64
	 * followed by a comma. An IOException skips only that file, while an empty entry resets
	 * filestr and drops the files encoded before it.
	 */
	private void readyPublish() {

		FileInputStream fis;
		String url = "";
		for (int i = 0; i < picList.size(); i++) {
			picPath = picList.get(i);
			Log.i(TAG, "----picPath-->---" + picPath);
			if (picPath.equals("") || picPath == null) {
				filestr = "";
			} else {
				try {
					File file = null;
					{
						file = new File(picPath);
					}
					if (file != null) {
						fis = new FileInputStream(file);
						byte[] b = new byte[fis.available()];
						fis.read(b);
						filestr += new Base64().encode(b) + ",";
						fis.close();
					}

				} catch (IOException e) {
					e.printStackTrace();
					Log.i(TAG, "图片转换异常");
				}
			}
		}
		// Removes the trailing comma: two files encoding to A and B build "A,B," and are sent as
		// "A,B".
		filestr = filestr.equals("") ? "" : filestr.substring(0, filestr.length() - 1);

		// type 1 posts to addproduct.do and type 2 to addproject.do; any other value leaves url
		// empty.
		if (type == 1) {
			url = DHotelRestClient.BASE_URL + "app/addproduct.do";
		} else if (type == 2) {
			url = DHotelRestClient.BASE_URL + "app/addproject.do";
		}
		publish(url);
	}

	private int datasTotal;

	/**
	 * msg starts as ERROR and becomes SUCCESS only when the reply's JSON has result equal to "ok".
	 * A null response, an IOException or unparsable JSON all send ERROR, which dismisses the
	 * progress dialog. A totalcount field, when present, also replaces datasTotal, which footer
	 * paging reads.
	 */
	private void publish(String url) {
		Message msg = new Message();
		msg.what = ERROR;
		try {
			Utils.getNumFromTel();
			HashMap<String, String> hashmap = new HashMap<String, String>();

			// The user id comes from Myshared and falls back to 0 when none is stored; type 1 also
			// sends the platform name and Utils.channel as tenantid.
			hashmap.put("userid", String.valueOf(Myshared.getInt("userid", 0)));
			if (type == 1) {
				hashmap.put("p", filestr);
				hashmap.put("systype", "android");
				hashmap.put("tenantid", String.valueOf(Utils.channel));
			} else if (type == 2) {
				hashmap.put("projects", filestr);
			}
			// http请求
			HttpRequester request = new HttpRequester();
			HttpRespons hr = request.sendPost(url, hashmap);
			if (hr != null) {
				hr.getCode();
				String content = hr.getContent();
				JSONObject jsonobject = new JSONObject(content);
				if (jsonobject.has("result")) {
					if (jsonobject.optString("result").equals("ok"))
						msg.what = SUCCESS;
				}
				if (jsonobject.has("totalcount")) {
					datasTotal = jsonobject.optInt("totalcount", 0);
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
	public void onFooterRefresh(PullToRefreshView view) {
		System.out.println("onFooterRefresh");
		if (pList.size() < datasTotal) {
			System.out.println("size<");
			page++;
			getWeiYinXiao(LOADMORE);
		} else {
			System.out.println("size_else");
			Toast.makeText(mContext, "已经全部加载了，亲", 3000).show();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		pList.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		getWeiYinXiao(REFRESH);
	}

	/**
	 * Requests page number page with 16 items for usertype 1. In other-user mode the intent's "id"
	 * extra is sent as userid, otherwise the stored user id is. Results are appended to pList
	 * rather than replacing it, so callers that reload from page 1 clear it first, as the SUCCESS
	 * case, onHeaderRefresh and the 400 result do.
	 */
	private void getWeiYinXiao(final int what) {

		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		dHotelRequestParams.put("curpage", String.valueOf(page));
		if (tag_zmx == ZmxUtils.OTHER_PAGE) {
			dHotelRequestParams.put("userid", comID);
		} else {
			dHotelRequestParams.put("userid", String.valueOf(Myshared.getInt("userid", 0)));
		}
		dHotelRequestParams.put("pagesize", "16");
		dHotelRequestParams.put("usertype", "1");

		// Starts as ADVFAIL and becomes the caller's code after the response is parsed without a
		// JSONException, or at once without a network; the finally block therefore always sends
		// exactly one message per response.
		final Message msg = new Message();
		msg.what = ADVFAIL;

		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject jsonobject) {
				// Cached responses take the same path as live ones, appending their products and
				// posting the message.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					// Each entry becomes a Product; a malformed entry throws JSONException, which
					// keeps the products added before it and leaves the message as ADVFAIL.
					if (response.has("productlist")) {
						JSONArray jna = response.getJSONArray("productlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							Product pr = new Product(jso);
							pList.add(pr);
						}
					}
					// 获取总条数
					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
					}
					if (response.has("type")) {
						zantype = response.optInt("type", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// Sends the message still set to ADVFAIL, whose handler case only hides the
				// loading view.
				mHandler.sendMessage(msg);
			}
		};
		// Without a network the loading view is hidden and the caller's message is sent so the
		// refresh state and the grid are updated.
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, "getproductlist", dHotelRequestParams, dHotelResponseHandler);
		} else {
			loadingLayout.setVisibility(View.GONE);
			msg.what = what;
			mHandler.sendMessage(msg);
		}
	}

	public ImageLoader mImageLoader;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		Intent intent = new Intent();
		intent.putExtra("picurl", pList.get(position).getPic());
		intent.putExtra("titlename", "微营销");
		intent.putExtra("id", Integer.parseInt(pList.get(position).getPid()));
		intent.setClass(mContext, DetailActivity.class);
		startActivityForResult(intent, 0);
	}

	/** 适配器 */
	public class DataAdapter extends BaseAdapter {

		/**
		 * Replaced in the constructor by the list passed from setValue, which is pList itself, so
		 * appended and cleared products show after a notify.
		 */
		ArrayList<Product> list = new ArrayList<Product>();

		Context mContext;

		private ImageFileCache fileCache;

		private ImageMemoryCache memoryCache;

		/**
		 * Also replaces the activity's mImageLoader each time, and setValue builds a new adapter
		 * for every load.
		 */
		public DataAdapter(Context context, ArrayList<Product> list) {
			this.mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			mImageLoader = new ImageLoader(mContext);
			this.mContext = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(this.mContext, R.layout.grid_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			imageLoader.displayImage(list.get(position).getPic(), holder.icon, options);
			holder.icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.putExtra("picurl", pList.get(position).getPic());
					intent.putExtra("titlename", "微营销");
					intent.putExtra("id", Integer.parseInt(pList.get(position).getPid()));
					intent.setClass(mContext, DetailActivity.class);
					startActivityForResult(intent, 0);
				}
			});
			return convertView;
		}

		class Holder {
			SmartImageView icon = null;

			Holder(View view) {
				this.icon = (SmartImageView) view.findViewById(R.id.icon);
			}
		}
	}

}
