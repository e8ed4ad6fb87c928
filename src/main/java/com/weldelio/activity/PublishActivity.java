/*
 * Lets the user write a post with a title and body text, attach up to three images from the
 * gallery or the camera, and send it to the server. A tap on an image slot (or on the weixin icon)
 * stores that slot's view id in intImage and opens a chooser dialog. onActivityResult then decodes
 * the chosen file into that slot's ImageView and records its path in slotPaths and picList. The
 * done button checks the title and body, then a worker thread Base64-encodes every path in picList
 * and posts them with the text fields. The outcome returns to the UI thread through mHandler as
 * SUCCESS or ERROR.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity implements View.OnClickListener{
	
	protected static final String TAG = "PublishActivity";
	private ImageView getImage,getImage2,getImage3;
	private ProgressDialog pDialog;  //进度dialog
	private byte[] mContent;
	private int what;
	/**
	 * Values for Message.what, set in publish and switched on in mHandler.
	 */
	private final static int SUCCESS = 0;
	private final static int ERROR = 1;
	private int datasTotal;
	/**
	 * When description is non-empty at success, mHandler shows it instead of the default success
	 * toast, and the activity is not finished.
	 */
	private String description,content;
	private EditText edit;
	private ProgressDialog dlgProgress;
	private Context mContext;
	private Bitmap myBitmap;
	private Uri uri;
	private Button right_btn;
	private TextView title;
	private String shareTitle;
	
	private List<Map<String, Object>> shareList = new ArrayList<Map<String, Object>>();

	private ImageView tenxunImg;
	private boolean tenxunflag = false;
	private ImageView xinlangImg;
	private boolean xinlangflag;
	private ImageView weixinImg;
	private boolean weixinflag;

	private int productid;
	/**
	 * From the intent, default 1; a nonzero value reveals the next image slot and, after a
	 * successful post, opens ModermActivity.
	 */
	private int type;
	private Gallery gallery1;
	private int favoritestype;
	
	private static String CONSUMER_KEY = "";
	private static String CONSUMER_SECRET = "";
	/**
	 * Path of the image just picked or captured; onActivityResult moves it into slotPaths and
	 * picList and then resets it to "", and readyPublish also reuses it as its loop variable.
	 */
	private String picPath = "";
	private File mPhotoFile;
	private Integer integer = R.drawable.def_icon;
	/**
	 * View id of the slot being filled; it must be set before showCaDialog, because
	 * onActivityResult uses it to find the target view and slot.
	 */
	private int intImage;
	private IWXAPI api;
	private String TencentKey = "";
	private String TencentSecret = "";
	private String APP_ID = "";
	private String titlename;
	private EditText pub_title;
	private String weibowords;
	/**
	 * Default 1; the value 4 hides the title field and skips the title check on the done button.
	 */
	private int catid = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish);
		Intent intent = getIntent();
		AppManager.getAppManager().addActivity(this);
		// Read before initView, which puts titlename into the header and hides the title field
		// when catid is 4.
		titlename = intent.getStringExtra("titlename");
		catid = getIntent().getIntExtra("catid", 1);
		type = getIntent().getIntExtra("type", 1);
		 
		mContext = this;
		initView();
		setValue();
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(mContext);
	}
	protected void startShare() {
	}
	private PlatformActionListener paListener() {
		return null;
	}
	@Override
	public void initView() {
		super.initView();
		favoritestype = 3;
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		right_btn.setText("完成");
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
			
		pub_title = (EditText) findViewById(R.id.pub_title);
		// Posts with catid 4 have no title, so the field is hidden; onClick applies the same catid
		// test to skip the title check.
		if(catid == 4){
			pub_title.setVisibility(View.GONE);
		}
		edit = (EditText) findViewById(R.id.editText1);
		gallery1 = (Gallery) findViewById(R.id.gallery1);
		tenxunImg = (ImageView) findViewById(R.id.tenxun);
		tenxunImg.setOnClickListener(this);
		
		xinlangImg = (ImageView) findViewById(R.id.xinlang);
		xinlangImg.setOnClickListener(this);
		weixinImg = (ImageView) findViewById(R.id.weixin);
		weixinImg.setOnClickListener(this);
		getImage = (ImageView) findViewById(R.id.getImage1);
		getImage2 = (ImageView) findViewById(R.id.getImage2);
		getImage3 = (ImageView) findViewById(R.id.getImage3);
		getImage.setOnClickListener(this);
		getImage2.setOnClickListener(this);
		getImage3.setOnClickListener(this);
	}
	/**
	 * 返回键
	 * @param view
	 */
	public void goHome(View view){
		finish();
	}
	@Override
	public void setValue() {
		super.setValue();
		pub_title.setText("");
		edit.setText("");
		getImage.setImageResource(R.drawable.addimage);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Item 0 opens a content picker with request code 0, and item 1 opens the camera with request
	 * code 1; onActivityResult tells the two apart by that code.
	 */
	private void showCaDialog() {
        CharSequence[] items = {getResources().getString(R.string.pic), getResources().getString(R.string.cane)};
        AlertDialog dlg = new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.choose))
        .setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // 这里item是根据选择的方式，在items数组里面定义了两种方式，拍照的下标为1所以就调用拍照方法
                if (item == 1) {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 下面这句指定调用相机拍照后的照片存储的路径
						picPath = "mnt/sdcard/DCIM/Camera/"+getPhotoFileName();
						mPhotoFile = new File(picPath);
						if (!mPhotoFile.exists())
							mPhotoFile.createNewFile();
						intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( mPhotoFile ) );
                        startActivityForResult(intent, 1);
                    } catch (Exception e){}
                } else {
                	Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                    getImage.setType("image/jpeg");
                    startActivityForResult(getImage, 0);
                }
            }
        })
        .create();
        dlg.show();
    }
	
	/**
	 * The quoted 'IMG' is a literal, so the name is "IMG_" followed by eight date digits, "_", six
	 * time digits and ".jpg".
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver resolver = getContentResolver();
        // The gallery result is a content Uri, which is resolved to a file path through the
        // MediaStore DATA column.
        if (requestCode == 0) { //判断是否是从图库中获取
            if (data != null) {
                try {
                    Uri originalUri = data.getData();	//获得图片的uri
                    Log.e(TAG, "uri = " + originalUri );
                    try { //判断是否是gif格式的图片
						String[] pojo = {MediaStore.Images.Media.DATA};
						Cursor cursor = managedQuery(originalUri, pojo, null, null, null);
						if (cursor != null) {  
							 ContentResolver cr = this.getContentResolver();  
							 int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
							 cursor.moveToFirst();  
							 String path = cursor.getString(colunm_index);
							 
							 // Only paths ending in "jpg" or "png" are accepted: "/a/b.png" is
							 // shown, while "/a/b.gif" or "/a/b.jpeg" opens the alert instead.
							 if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
								 picPath = path;
								 if (originalUri != null && !originalUri.equals("")) {
									 BitmapFactory.Options option=new BitmapFactory.Options();
									 // A sample size of 4 decodes at a quarter of the width and
									 // height, so 2000x1600 becomes 500x400, which is 1/16 of the
									 // pixels.
									 option.inSampleSize=4;
									 myBitmap =BitmapFactory.decodeFile(picPath, option);
									 // The getImage field is pointed at the tapped slot so the
									 // bitmap lands there.
									 getImage = (ImageView) findViewById(intImage);
									 getImage.setImageBitmap(myBitmap);
								 } else {
									 getImage.setImageResource(R.drawable.def_icon);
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
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        } else if (requestCode == 1) {
        	// A cancelled capture clears picPath and returns before the slot bookkeeping below.
        	if (resultCode != RESULT_OK) {
        		picPath = "";
        		return;
        	}
        	try {
        		super.onActivityResult(requestCode, resultCode, data);
				BitmapFactory.Options option=new BitmapFactory.Options();
				option.inSampleSize=4;
				myBitmap =BitmapFactory.decodeFile(picPath, option);
			} catch (Exception e) {
				e.printStackTrace();
			}
            if (myBitmap != null && !myBitmap.equals("")) {	//判断bitmap是否有效
				  getImage = (ImageView) findViewById(intImage);
				  getImage.setImageBitmap(myBitmap);
            } else {
                // A null decode shows the placeholder in whichever view getImage last referred to.
                getImage.setImageResource(R.drawable.def_icon);
            }
        }
        // This removes the slot's old path before adding the new one, so each slot adds at most
        // one path. If slot 1 held a.jpg and b.jpg is picked, picList goes from [a.jpg] to
        // [b.jpg]. A replaced image moves to the end of picList. For a slot's first pick,
        // slotPaths.get returns null and the remove finds nothing.
        if (!picPath.equals("") && picPath != null) {
        	picList.remove(slotPaths.get(intImage));
        	slotPaths.put(intImage, picPath);
        	picList.add(picPath);
        	picPath = "";
        }
        
        Log.i("PublishActivity","picList-->"+picList.size());
        }
    
    /**
     * A one-button dialog; confirming it clears picPath so a rejected path is not stored.
     */
    private void alert() {
		Dialog dialog = new AlertDialog.Builder(PublishActivity.this)
		.setTitle(getResources().getString(R.string.alert))
		.setMessage(getResources().getString(R.string.alertmessage))
		.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				picPath = "";
			}
		})
		.create();
		dialog.show();
	}
    
    /**
     * 从字节数组获取Bitmap对象
     * 
     * @param bytes
     * @param opts
     * @return
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
            BitmapFactory.Options opts) {
        // Returns null for null bytes; null opts means default decoding.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }
    /**
     * 从输入流获取字节数组
     * 
     * @param inStream
     * @return
     * @throws Exception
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Slots open step by step: tapping slot 1 reveals slot 2 when type is nonzero, and tapping
		// slot 2 reveals slot 3.
		case R.id.getImage1:
			intImage = R.id.getImage1;
			if(type!=0){
				getImage2.setVisibility(View.VISIBLE);
			}
			showCaDialog();
			break;
		case R.id.getImage2:
			getImage3.setVisibility(View.VISIBLE);
			intImage = R.id.getImage2;
			showCaDialog();
			break;
		case R.id.getImage3:
			intImage = R.id.getImage3;
			showCaDialog();
			break;
		// This toggles weixinflag and then opens the chooser for the first slot, as the slot 1 tap
		// does.
		case R.id.weixin:
			if(weixinflag){
				weixinflag=false;
				weixinImg.setBackgroundResource(R.drawable.tenxun);
			}else{
				weixinflag=true;
				weixinImg.setBackgroundResource(R.drawable.tenxun);
			}
			// 之后同样打开第一张图片的选择
			intImage = R.id.getImage1;
			if(type!=0){
				getImage2.setVisibility(View.VISIBLE);
			}
			showCaDialog();
			break;
		case R.id.right_btn:
			if(catid == 4){
				checkContent();
			}else{
				if(pub_title.getText().toString().length()>0){
					checkContent();
				}else{
					Utils.showDialogs(mContext, "请输入标题");
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * picList holds the paths in upload order, and slotPaths maps each slot's view id to its
	 * current path so that a re-pick replaces the old one.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private Map<Integer, String> slotPaths = new HashMap<Integer, String>();
	/**
	 * A post needs non-empty body text and at least one image. Only then is the modal progress
	 * dialog shown, and it stays up until mHandler dismisses it.
	 */
	private void checkContent() {
		int isOut = 0;
		if(edit.getText().toString().length()>0){
			isOut = 0;
		}else {
			Utils.showDialogs(mContext, "请输入内容");
			isOut = 1;
		}
		if(isOut==0){
			
				if(picList.size() > 0){
					dlgProgress = ProgressDialog.show(this, null, "发布中...", true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Prepares a Looper on the worker thread, which Android requires
							// before a Handler is created on that thread; loop() is not called.
							Looper.prepare();
							readyPublish();
						}
					}).start();      
					
				}else {
					Utils.showDialogs(mContext, "请选择一张图片");
				}
				
		}
	}
	
	private String filestr = "";
	/**
	 * Each file is Base64-encoded and followed by a comma, and the trailing comma is cut at the
	 * end: encodings A and B give "A,B," and then "A,B".
	 */
	private void readyPublish(){
		filestr = "";
		
		for (int i = 0; i < picList.size(); i++) {
			picPath = picList.get(i);
			if (!picPath.equals("") && picPath != null) {
				try {
					File fileInfo = new File(picPath);
					if(fileInfo!= null){
						InputStream in = new FileInputStream(fileInfo);
						// available() is taken as the file size, and the whole file is read with
						// one read call.
						byte[] bt = new byte[in.available()];
						in.read(bt);
						filestr = filestr+Base64.encode(bt)+",";
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.i(TAG,"图片转换异常");
				}
			} else {
				filestr = "";
			}
			
		}
		filestr = filestr.equals("") ? "" : filestr.substring(0, filestr.length()-1);
		String URL = DHotelRestClient.BASE_URL+"app/addpage.do";
		
		publish(URL);
	}
	
	/**
	 * msg starts as ERROR and becomes SUCCESS only when the response JSON has result "ok". A null
	 * response and both caught exceptions still send it, so the progress dialog is dismissed.
	 */
	private void publish(final String URL){
		Message msg = new Message();
		msg.what = ERROR;
		try {
			content = edit.getText().toString();
			String tel = Utils.getNumFromTel();
			// 发内容
			HashMap<String, String> paramMap = new HashMap<String, String>();
			// A user id that was never stored is sent as "0".
			paramMap.put("userid", Myshared.getInt("userid", 0)+"");
			paramMap.put("content", content+"");
			paramMap.put("title", pub_title.getText().toString()+"");
			// The comma-joined Base64 string built by readyPublish.
			paramMap.put("showpics", filestr);
			paramMap.put("systype", "android");
			paramMap.put("catid", catid+"");
			paramMap.put("tenantid",Utils.channel+"");
			paramMap.put("clientid",Utils.uid);
			
			HttpRequester httpRequester = new HttpRequester();
			HttpRespons hr = httpRequester.sendPost(URL,paramMap);
			// 检测返回结果
			if (hr != null) {
				//返回状态码
				int code = hr.getCode();
				// A body that is not JSON throws JSONException and is reported as ERROR.
				JSONObject jSONObject = new JSONObject(hr.getContent());
				// 返回result
				if(jSONObject.has("result") && jSONObject.optString("result").equals("ok")){
					msg.what = SUCCESS;
				}
				if (jSONObject.has("totalcount")) {
					String dt =jSONObject.optInt("totalcount", 0)+"";
					datasTotal = Integer.parseInt(dt);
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
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);			
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs where dismissing the
	 * dialog and showing toasts are allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "发布失败", 2000).show();
				break;
			case SUCCESS:
				dlgProgress.dismiss();
				if(description!=null&&description.length()>0){
					Toast.makeText(mContext, description, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(mContext, "发布成功", Toast.LENGTH_LONG).show();
					// Result code 100 tells the calling activity that the post succeeded.
					setResult(100);
					finish();
				}
				// This runs on every success when type is nonzero, including the branch that
				// finishes the activity.
				if(type!=0){
					Intent intent2 = new Intent();
					intent2.putExtra("selecttab", 0);
					intent2.setClass(mContext, ModermActivity.class);
					startActivity(intent2);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void initkey(){
		// Stored Sina and Tencent keys replace the current values only when non-empty; the WeChat
		// app id is always read, even when empty, and registered.
		if(!Myshared.getString("sina_sapp_key", "").equals("")){
			CONSUMER_KEY = Myshared.getString("sina_sapp_key", "");
			CONSUMER_SECRET = Myshared.getString("sina_sapp_secret", "");
		}
		APP_ID = Myshared.getString("wxapp_id", "");
		//使用腾讯微博
		if(!Myshared.getString("tencent_sapp_key", "").equals("")){
			TencentKey = Myshared.getString("tencent_sapp_key", "");
			TencentSecret = Myshared.getString("tencent_sapp_secret", "");
		}
		api = WXAPIFactory.createWXAPI(this, APP_ID,false);  
		api.registerApp(APP_ID);  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destoryImage();
		ShareSDK.stopSDK(mContext);
	}
	/**
	 * 销毁图片
	 */
	private void destoryImage() {
		if (myBitmap != null) {
			myBitmap.recycle();
			myBitmap = null;
		}
	}
	
}
