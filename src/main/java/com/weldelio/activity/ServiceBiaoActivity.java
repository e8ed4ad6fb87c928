/*
 * Shows a paged grid of pictures loaded from a server and lets the user publish new pictures taken
 * with the camera or picked from the gallery. getServerBiao posts the current page, appends each
 * item's picture URL and id to the parallel lists aList and idList, and sends a Message whose what
 * and arg1 tell mHandler how to finish on the UI thread. Pull-down resets to page 1 and pull-up
 * advances the page, rolling it back if the load fails. A picked picture ends in onActivityResult,
 * which queues its path in picList and starts twoPublish. A worker thread then Base64-encodes
 * every queued file into one comma-joined string and posts it, and mHandler's SUCCESS or ERROR
 * case resets the shared state.
 */
package com.weldelio.activity;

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
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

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

public class ServiceBiaoActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "ServiceBiaoActivity";
	/**
	 * Message codes for mHandler. REMOVEVFAIL and ADVSUCCES are both 0, so a load started with
	 * REMOVEVFAIL that succeeds is handled by the ADVSUCCES case: it hides the loading layout and
	 * builds the adapter.
	 */
	private static final int LOADMORE = 3;
	private static final int SUCCESS = 4;
	private static final int ERROR = 5;
	private static final int REMOVEVFAIL = 0;
	private static final int ADVFAIL = 1;
	protected static final int ADVSUCCES = 0;
	private static final int REFRESH = 2;
	PullToRefreshView mPullToRefreshView;
	GridView mGridView;
	private DataAdapter adapter;
	ArrayList<String> aList = new ArrayList<String>();// 主图片的url
	/**
	 * Parallel to aList: index i in both lists describes the same grid cell, so every add and
	 * clear must touch both.
	 */
	private ArrayList<Integer> idList = new ArrayList<Integer>();
	private Context mContext;
	private Button right_btn;
	private String titleName;
	private TextView title_name;
	/**
	 * 加载显示图片的配置
	 */
	private DisplayImageOptions options;
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs on the UI thread
	 * even for messages sent from the publish worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message mes) {
			switch (mes.what) {
			case ADVSUCCES:
				loadingLayout.setVisibility(View.GONE);
				setValue();
				break;
			case ADVFAIL:
				loadingLayout.setVisibility(View.GONE);
				// arg1 carries the mode the failed request was started with, so the matching
				// refresh indicator can be stopped.
				if (mes.arg1 == REFRESH) {
					mPullToRefreshView.onHeaderRefreshComplete();
				} else if (mes.arg1 == LOADMORE) {
					mPullToRefreshView.onFooterRefreshComplete();
					// Undoes the increment made in onFooterRefresh, so the next pull-up asks for
					// the same page again.
					page = page - 1;
				}
				break;
			case REFRESH:
				mPullToRefreshView.onHeaderRefreshComplete();
				setValue();
				break;
			case LOADMORE:
				mPullToRefreshView.onFooterRefreshComplete();
				setValue();
				break;
			// After a successful publish, all state is reset and page 1 is reloaded so the new
			// item appears in the grid.
			case SUCCESS:
				dlgProgress.dismiss();
				picPath = "";
				picList.clear();
				page=1;
				aList.clear(); idList.clear();
				filestr="";
				getServerBiao(REMOVEVFAIL);
				Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
				break;
			case ERROR:
				dlgProgress.dismiss();
				picList.clear();
				filestr="";
				Toast.makeText(mContext, "发布失败", 2000).show();
				break;
			}
		}
	};
	private View gohome;
	private View loadingLayout;
	private int datasTotal;
	private int page = 1;
	private int cid = 1;
	private int clevel = 1;
	private Button tao;
	 private int requestCode = 500;
	 protected String picPath = "";// uri转换的图片本地路径
	 protected File mPhotoFile;// 相机拍摄的文件
	 private ArrayList<String> picList=new ArrayList<String>();//储存图片路径
	 /**
	  * Stays 2 in this class, so readyPublish picks addproject.do and publish sends the data under
	  * "projects".
	  */
	 private int type = 2; // 区分两个发布接口 1是发服务、2是发自美表
	 private ProgressDialog dlgProgress;
	/**
	 * Comma-joined Base64 text of every queued picture, built by readyPublish and cleared by the
	 * SUCCESS and ERROR cases.
	 */
	private String filestr="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);
		titleName = this.getIntent().getStringExtra("titlename");
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		initView();
		// First load uses REMOVEVFAIL (0). Success therefore arrives as ADVSUCCES and failure as
		// ADVFAIL, and both cases hide the loading layout.
		getServerBiao(REMOVEVFAIL);
	}
	
	/**
	 * 初始化
	 */
	@Override
	public void initView() {
		super.initView();
		inititlebar();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.def_icon)
				.showImageForEmptyUri(R.drawable.def_icon)
				.showImageOnFail(R.drawable.def_icon).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Initialised before the grid exists, because DataAdapter.getView calls
		// imageLoader.displayImage for every cell.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		// 设置初始显示loading界面
		loadingLayout = (LinearLayout) findViewById(R.id.theme_loading_layout);
		// Stays visible until the first load response reaches mHandler. REFRESH and LOADMORE
		// completions do not touch it.
		loadingLayout.setVisibility(View.VISIBLE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
		// A new adapter is built over aList on each call. An empty list leaves the previous
		// adapter in place; because it shares the same list object, it shows the cleared contents.
		if (aList.size() > 0) {
			adapter = new DataAdapter(this, aList);
			mGridView.setAdapter(adapter);
		}
	}

	public void goHome(View v) {
		finish();
	}

	/**
	 * 设置标题
	 */
	private void inititlebar() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titleName);
		right_btn = (Button) findViewById(R.id.right_btn);
		gohome = (Button) findViewById(R.id.gohome_btn);
		gohome.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("发布");
		right_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tao:
			Toast.makeText(mContext, "暂无数据", 3000).show();
			break;
		case R.id.right_btn:
			showCaDialog();
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Page is advanced before the request. If the request fails, mHandler's ADVFAIL case with
		// arg1 LOADMORE decrements it again.
		page = page + 1;
		getServerBiao(LOADMORE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		// Lists are cleared before the request, and the adapter holds the same aList object, so
		// notifyDataSetChanged empties the grid at once.
		aList.clear();
		idList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getServerBiao(REFRESH);
	}

	/**
	 * 
	 * 功能描述：请求服务表项目列表
	 */
	private void getServerBiao(final int what) {
		DHotelRequestParams dHotelRequestParams = new DHotelRequestParams();
		// curpage counts from 1 in blocks of 16, so page 3 asks for the third block.
		dHotelRequestParams.put("curpage", page + "");
		dHotelRequestParams.put("pagesize", "16");
		// The message defaults to ADVFAIL with arg1 set to the caller's mode. Only a fully parsed
		// response rewrites what, so a JSONException after some items were appended still reports
		// ADVFAIL.
		final Message msg = new Message();
		msg.what = ADVFAIL;
		msg.arg1 = what;
		DHotelResponseHandler dHotelResponseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// A cached response is processed exactly like a live one, appending to the same
				// lists.
				this.onSuccess(response);
			}
			@Override
			public void onSuccess(JSONObject response) {
				try {
                    Utils.Log(TAG, response.toString());
					if (response.has("projectlist")) {
						JSONArray jna = response.getJSONArray("projectlist");
						for (int i = 0; i < jna.length(); i++) {
							JSONObject jso = jna.getJSONObject(i);
							// The "servicename" value is stored as the cell's picture URL; the
							// adapter displays it and the detail screen receives it as "picurl".
							String showpic = jso.optString("servicename");
							// Items without "productid" get id 1.
							int id = jso.optInt("productid", 1);
							aList.add(showpic);
							idList.add(id);
						}
					}
					if (response.has("total")) {
						datasTotal = response.optInt("total", 0);
					}
					msg.what = what;
				} catch (JSONException e) {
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
		// With no network, ADVFAIL is sent at once so the loading layout or refresh indicator
		// still stops.
		if(Utils.isNetWork(this)){
			DHotelRestClient.post(mContext,
					DHotelRestClient.GETPROJECTLIST, dHotelRequestParams,
					dHotelResponseHandler);
		}else{
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with the cell's URL and id. It is started for a result, so a
		// result code of 500 from that screen reloads the grid in onActivityResult.
		Intent intent = new Intent();
		intent.putExtra("picurl", aList.get(position));
		intent.putExtra("titlename", "服务表");
		intent.putExtra("id", idList.get(position));
		intent.setClass(mContext, ServerDetailActivity.class);
		startActivityForResult(intent, 0);
	}

	public class DataAdapter extends BaseAdapter {

		/**
		 * Receives the activity's aList object itself, not a copy, so changes made by the activity
		 * show after notifyDataSetChanged.
		 */
		ArrayList<String> list = new ArrayList<String>();
		private ImageFileCache fileCache;
		private ImageMemoryCache memoryCache;
		Context mContext;

		class Holder {
			SmartImageView icon = null;
			Holder(View view) {
				icon = (SmartImageView) view.findViewById(R.id.icon);
			}
		}

		public DataAdapter(Context context, ArrayList<String> list) {
			mContext = context;
			fileCache = new ImageFileCache();
			memoryCache = new ImageMemoryCache(mContext);
			mContext = context;
			this.list = list;

		}

		@Override
		public Object getItem(int position) {

			// Returns the position rather than the URL; callers index aList and idList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			Holder holder = null;
			// Rows are reused: a Holder is stored in the tag of each new view and read back for
			// recycled views.
			if (convertView == null) {
				convertView = LinearLayout.inflate(mContext,
						R.layout.grid_item, null);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			imageLoader.displayImage(list.get(position), holder.icon, options);
			// Tapping the icon opens the same detail screen with the same extras as onItemClick,
			// reading the activity's lists at this position.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("picurl", aList.get(position));
					intent.putExtra("titlename", "服务表");
					intent.putExtra("id", idList.get(position));
					intent.setClass(mContext, ServerDetailActivity.class);
					startActivityForResult(intent, 0);
				}
			});
			return convertView;
		}
	}

	/**
	 * this function running in UI thread
	 */
	private void showCaDialog() {
		CharSequence[] items = { getResources().getString(R.string.pic),
				getResources().getString(R.string.cane) };
		Dialog dlg = new AlertDialog.Builder(this).setTitle(
				getResources().getString(R.string.choose)).setItems(
				items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// 这里item是根据选择的方式,
						if (item == 1) {
							try {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定调用相机拍照后照片的储存路径
								picPath = "mnt/sdcard/DCIM/Camera/"
										+ getPhotoFileName();
								mPhotoFile = new File(picPath);
								if (!mPhotoFile.exists()) {
									mPhotoFile.createNewFile();
								}
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(mPhotoFile));
								startActivityForResult(intent, 1);
							} catch (Exception e) {
							}
						} else {
							Intent getImage = new Intent(
									Intent.ACTION_GET_CONTENT);
							getImage.addCategory(Intent.CATEGORY_OPENABLE);
							getImage.setType("image/jpeg");
							// Request code 0 is also used by the detail screen. onActivityResult
							// reads a URI only when data is non-null.
							startActivityForResult(getImage, 0);
						}
					}
				}).create();
		dlg.show();
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so the name is IMG_ followed by yyyyMMdd_HHmmss and .jpg. Two
		// shots in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri originalUri = null;
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		// Gallery result: the content URI is resolved to a file path through the MediaStore DATA
		// column of the first cursor row.
		if (requestCode == 0) {
			if (data != null) {
				try {
					// 获得图片的uri
					originalUri = data.getData();
					Log.e(TAG, "uri = " + originalUri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				try {
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null,
							null, null);
					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String path = cursor.getString(column_index);
						// The match is on the ending only: "a.jpg" and "b.png" pass, while
						// "c.jpeg" fails and shows the alert.
						if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
							picPath = path;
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
		} else if (requestCode == 1) {
			// 从相机返回的数据
			if (resultCode != RESULT_OK) {
				picPath = "";
			}
			try {
				super.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//处理返回刷新页面
		if(resultCode == 500){
			page = 1;
			aList.clear(); idList.clear();
			picList.clear();
			picPath="";
			getServerBiao(REMOVEVFAIL);
		}
		
		// The accepted path moves from picPath into picList, so picPath is free for the next pick.
		if(!picPath.equals("")&&picPath!=null){
			//将图片路径集合使用
			picList.add(picPath);
			picPath="";
		}
		// Any queued picture starts a publish right away.
		if (picList.size() > 0) {
			twoPublish();
		}
		Log.i(TAG, "picList-->" +  picList.size());
	}
	
	private void twoPublish() {
		// A modal progress dialog blocks the screen until mHandler's SUCCESS or ERROR case
		// dismisses it.
		dlgProgress = ProgressDialog.show(this, null,
				"发布中...", true);
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread a Looper; readyPublish and publish run entirely on this
				// thread and report back only through mHandler.
				Looper.prepare();
				readyPublish();
			}
		}).start();
	}
	
	/**
	 * 当图片不是jpg或png格式时提示的错误对话框
	 */
	private void alert() {
		// picPath is cleared only when the positive button is pressed, not when the dialog first
		// appears.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(
						getResources().getString(R.string.alertmessage))
				.setPositiveButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								picPath = "";
							}
						}).create();
		dialog.show();
	}
	
	
	public static Bitmap getPicFromBytes(byte[] bytes,
	        BitmapFactory.Options opts) {
	    // Returns null for null bytes and decodes with default settings when opts is null.
	    if (bytes != null)
	        if (opts != null) {
	            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
	                    opts);
	        } else {
	            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	        }
	    return null;
	}
	
	/**读取图片*/
	public static byte[] readStream(InputStream inStream) throws Exception{  
	    // Reads in 1 KB chunks until read returns -1, so a 2500-byte stream takes reads of 1024,
	    // 1024 and 452 bytes. Both streams are closed afterwards.
	    int len = 0;  
	    byte[] buffer = new byte[1024];  
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	    while( (len = inStream.read(buffer)) != -1){  
	        outStream.write(buffer,0,len);  
	    }  
	    byte[] data = outStream.toByteArray();  
	    outStream.close();  
	    inStream.close();  
	    return data;  
	}
	
	// 准备发布，将图片转为Base64字符串
		private void readyPublish() {
			// Runs on the worker thread. Each queued file is read whole into a buffer sized by
			// available(), Base64-encoded, and appended with a trailing comma.
			for (int i = 0; i < picList.size(); i++) {
				picPath = picList.get(i);
				if(picPath.equals("")||picPath==null){
					filestr = "";
				}else{
						try {
							File f = null;
								if (picPath != null) {
									f = new File(picPath);
								}
								if (f != null) {
											InputStream is = new FileInputStream(f);
											byte bytes[] = new byte[is.available()];
											is.read(bytes);
											filestr = filestr + new Base64().encode(bytes) + ",";
											is.close();
								}
			    	 }catch (IOException e) {
							e.printStackTrace();
							Log.i(TAG, "图片转换异常");
						}
					}
				}
			// Drops the final comma: two files A and B give "A,B," and then "A,B". No pictures
			// give an empty string.
			filestr = filestr.equals("")?"":filestr.substring(0, filestr.length()-1);
			String url = "";
			if (type == 1) {
				// 如果是type = 1,走发服务接口
				url = DHotelRestClient.BASE_URL + "app/addproduct.do";
			} else if (type == 2) {
				// 如果是type = 2,走发自美表接口
				url = DHotelRestClient.BASE_URL + "app/addproject.do";
			}
			// Blocking network call on the worker thread.
			publish(url);
		}

		// 发布
		private void publish(String url) {
			Message msg = new Message();
			// Defaults to ERROR. Only a JSON reply whose "result" equals "ok" turns it into
			// SUCCESS, so a null response or any other result reports failure.
			msg.what = ERROR;
			try {
				String tel = Utils.getNumFromTel();
				HashMap<String, String> paramsPost = new HashMap<String, String>();
				// A missing stored user id is sent as "0".
				paramsPost.put("userid", Myshared.getInt("userid", 0)+"");
				if (type == 1) {
					paramsPost.put("p", filestr);
					paramsPost.put("systype", "android");
					paramsPost.put("tenantid", Utils.channel + "");
				} else if (type == 2) {
					paramsPost.put("projects", filestr);
				}
				HttpRequester request = new HttpRequester();
				HttpRespons hr = request.sendPost(url, paramsPost);
				if (hr != null) {
					int code = hr.getCode();
					JSONObject json = new JSONObject(hr.getContent());
					if (json.has("result")) {
						if (json.optString("result").equals("ok")) {
							msg.what = SUCCESS;
						}
					}
					if (json.has("totalcount")) {
						datasTotal = json.optInt("totalcount", 0);
					}
				}
				mHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				// IOException and JSONException still send the ERROR message, so the progress
				// dialog is dismissed and the queue is cleared.
				mHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.sendMessage(msg);
			}
		}
		
}
