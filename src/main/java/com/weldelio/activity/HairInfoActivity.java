/*
 * Collects a stylist's profile (avatar image, name, sex, birthday, phone, province and city, shop
 * and specialty) and posts it to the server as a form. onCreate wires the views in initView, and
 * onClick routes each tap to the photo picker, date picker, province/city wheel dialog, specialty
 * dialog or the submit path. Submitting runs checkSub on the UI thread, then a worker thread runs
 * doSubmit, which Base64-encodes the image file at picPath, and publish, which posts the form map.
 * The outcome comes back to mHandler as a SUCCESS or ERROR message, which dismisses the progress
 * dialog and either opens StylistSecretaryActivity or shows a toast. Fields such as picPath,
 * sexStr and positionStr are written by UI callbacks and later read by the worker thread, so they
 * must be filled before submit starts.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.TxtReader;
import com.weldelio.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairInfoActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private EditText sex, userName, phone,shop;
	private Button gohome_btn, right_btn;
	private TextView title;
	private PicUtil pic = null;
	private String picPath = "";
	private LinearLayout top;
	private String titlename;
	private Calendar calender = Calendar.getInstance();
	private HairInfoActivity ac;

	private RadioButton nv;
	private CompoundButton nan;
	private SmartImageView  icon;
	private TextView shanchang;
	private RadioGroup radioGroup1;

	private ProgressDialog dlgProgress;
	private Bitmap myBitmap;
	/**
	 * Defaults to male ("男") to match the nan button that initView checks; publish sends "0" for
	 * this value and "1" for anything else.
	 */
	private String sexStr = "男";
	private String userNameStr = "";
	private String phoneStr = "";
	private String positionStr = "";
	private String shopStr = "";
	TextView birthday,position;
	/**
	 * What codes for mHandler; publish starts every message as ERROR and only switches to SUCCESS
	 * on an "ok" reply.
	 */
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	/**
	 * Base64 text of the avatar file built by doSubmit and sent as the "p" field; empty when no
	 * image path is set.
	 */
	private String filestr = "";
	private String birthdayStr;
	private String shanchangTextStr ;

	private JSONObject json;

	private static final String TAG = "HairInfoActivity";
	/**
	 * Shared buffer that getCitys clears and refills on every call, so its contents belong to the
	 * most recent province looked up.
	 */
	private ArrayList<String> citylist = new ArrayList<String>();
	private String ProviceStr;
	private WheelView country, city;
	/**
	 * Specialty choices; simpleDialog shows them by index, and getProStr uses the keys of map as
	 * indices into this array.
	 */
	private String[] items = new String[] { "长发","中发","短发","BOB","男发" };
	/**
	 * Province names loaded in initView; they index the country wheel and act as the lookup keys
	 * into the raw city JSON.
	 */
	private String[] countries;
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	/**
	 * True while the country wheel is being dragged, so onChanged skips rebuilding the city wheel
	 * until onScrollingFinished does it once.
	 */
	boolean scrolling = false;
	private static final int CAMERA_WITH_DATA = 17;
	private static final int CAMERA_PICK_PHOTO = 19;
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	private static final int PHOTO_PICKED_WITH_DATA = 18;
	/**
	 * Output location handed to the gallery picker in getPhotoPickIntent2 through
	 * MediaStore.EXTRA_OUTPUT.
	 */
	private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

	
	
	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the activity, the
	 * UI thread; publish runs on a worker thread and reports through this handler so that dialogs,
	 * toasts and navigation happen on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
				Intent intent1= new Intent();
				intent1.putExtra("titlename", "发型师秘书");
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.setClass(mContext, StylistSecretaryActivity.class);
				startActivity(intent1);
				// Finishing removes the form from the back stack, so Back from the next screen
				// does not return to it.
				finish();
				break;
			case ERROR:
				dlgProgress.dismiss();
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.info1);
		AppManager.getAppManager().addActivity(this);
		ac = this;
		// Read before initView because initView copies it into the title bar.
		titlename = this.getIntent().getStringExtra("titlename");
		initView();
		setValue();
		
	}

	public void initView() {
		super.initView();
		mContext = this;
		ac=this;
		title = (TextView) this.findViewById(R.id.title_name);
		title.setText(titlename);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		gohome_btn = (Button) this.findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.GONE);
		top = (LinearLayout) this.findViewById(R.id.top);
		top.setVisibility(View.VISIBLE);
		shanchang=(TextView) this.findViewById(R.id.shanchang1);
		icon=(SmartImageView) this.findViewById(R.id.icon);
		sex=(EditText) this.findViewById(R.id.sex);
		userName=(EditText) this.findViewById(R.id.userName);
		birthday=(TextView) this.findViewById(R.id.birthday);
		phone=(EditText) this.findViewById(R.id.phone);
		position=(TextView)this.findViewById(R.id.position);
		shop=(EditText) this.findViewById(R.id.shop);
		shanchang.setOnClickListener(this);
		icon.setOnClickListener(this);
		sex.setOnClickListener(this);
		userName.setOnClickListener(this);
		birthday.setOnClickListener(this);
		phone.setOnClickListener(this);
		position.setOnClickListener(this);
		shop.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		// Must be loaded before getPosition or CountryAdapter run, since both index into it.
		countries = ac.getResources().getStringArray(R.array.province);
		radioGroup1=(RadioGroup) this.findViewById(R.id.radioGroup1);
		nan=(RadioButton) this.findViewById(R.id.nan);
		// Checked before the listener is attached, so no callback fires; sexStr already holds the
		// matching default.
		nan.setChecked(true);
		nv=(RadioButton) this.findViewById(R.id.nv);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than nan, including nv, yields "女".
				if (checkedId == nan.getId())
					sexStr = "男";
				else
					sexStr = "女";
			}
		});
	}

	@Override
	public void setValue() {
		super.setValue();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			this.finish();
			break;
		case R.id.icon:
			// The picked or captured image comes back through onActivityResult; for request code 1
			// the path is read from the static PicUtil.picPath.
			pic = new PicUtil(mContext,this);
			PicUtil.showCaDialog();
			break;
		case R.id.birthday:
			showDataDialog(ac, 0);
			break;
		case R.id.right_btn:
			// checkSub has already shown the reason with a toast, except when sexStr is empty,
			// which fails silently.
			if (!checkSub()) {
				return;
			} else {
				// Dismissed only by mHandler, on either SUCCESS or ERROR.
				dlgProgress = ProgressDialog.show(this, null, "提交...",
						true);
				new Thread((new Runnable() {
					public void run() {
						// Gives the worker thread a message queue, which Android requires before
						// code on that thread creates a Handler or Toast; loop() is never called,
						// so the thread ends when doSubmit returns.
						Looper.prepare();
						doSubmit();
					}
				})).start();
			}
			break;
		case R.id.position:
			getPosition();
			break;
		case R.id.shanchang1:
			simpleDialog();
			break;
		default:
			break;
		}
	}
	/**
	 * Copies the form text into fields that publish later reads on the worker thread, then checks
	 * in order: avatar, name, sex, phone present, phone format, position, birthday. The first
	 * failure shows its toast and returns false; for example, a filled name with an empty phone
	 * stops at "请填写联系方式".
	 */
	private boolean checkSub() {
		userNameStr = userName.getText().toString();
		birthdayStr = birthday.getText().toString();
		phoneStr = phone.getText().toString();
		positionStr = position.getText().toString();
		shopStr = shop.getText().toString();
		if (picPath == null || picPath.length() == 0) {
			Toast.makeText(mContext, "选择一张头像哦", 1000).show();
		} else if (userNameStr.length() == 0) {
			Toast.makeText(mContext, "填写您的真实姓名", 1000).show();
		} else if (sexStr.length() == 0) {

		} else if (phoneStr.length() == 0) {
			Toast.makeText(mContext, "请填写联系方式", 1000).show();
		} else if (!Utils.checkCallNumber(phoneStr)) {
			Toast.makeText(mContext, "输入正确的手机号", 1000).show();
		} else if (positionStr.length() == 0) {
			Toast.makeText(mContext, "请填写所在位置", 1000).show();
		} else if (!(birthdayStr.length() > 0)) {
			Toast.makeText(mContext, "生日不能为空哦", 1000).show();
		}else {
			return true;
		}
		return false;
	}
	
	/**
	 * Asks the system crop activity for a square (aspect 1:1) crop of outputX by outputY pixels,
	 * written back over the same uri as a JPEG instead of being returned as data.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode){
    	Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
    }
    
    /**
     * Opens a content picker for images with square 480 by 480 crop extras, asking for the result
     * to be written to imageUri; it reports under request code PHOTO_PICKED_WITH_DATA.
     */
    public void getPhotoPickIntent2(){
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
    	intent.setType("image/*");
    	intent.putExtra("crop", "true");
    	intent.putExtra("aspectX", 1);
    	intent.putExtra("aspectY", 1);
    	intent.putExtra("outputX", 480);
    	intent.putExtra("outputY", 480);
    	intent.putExtra("scale", true);
    	intent.putExtra("return-data", false);
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    	intent.putExtra("noFaceDetection", true); // no face detection
    	startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

	/**
	 * Request code 0 resolves a gallery content uri to a file path through the MediaStore DATA
	 * column; request code 1 takes the path that PicUtil stored. Both decode a downscaled preview
	 * into icon, while picPath keeps the full file that doSubmit uploads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = this.getContentResolver();
		Uri originalUri = null;
		// Code 0 is handled whatever resultCode is; when data is null nothing changes.
		if (requestCode == 0) {
			if (data != null) {
				// 得到图片的全路径
				try {
					originalUri = data.getData();
					Log.e(TAG, "uri = " + originalUri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}
				try {
					// Audio.Media.DATA and Images.Media.DATA name the same "_data" column, so the
					// projection still holds the column looked up below.
					String[] proj = { MediaStore.Audio.Media.DATA };
					// managedQuery 让 Activity 自动管理 Cursor 的生命周期
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					if (cursor != null) {
						ContentResolver cr = this.getContentResolver();
						// 获得图片路径所在列的索引值
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String path = cursor.getString(colunm_index);
						// Only paths ending in "jpg" or "png" are kept; "/sdcard/a.jpeg" or
						// "a.JPG" fails the test and shows alert, leaving picPath at its previous
						// value.
						if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
							picPath = path;

							if (originalUri != null && !originalUri.equals("")) {
								// 缩小图片
								BitmapFactory.Options option = new BitmapFactory.Options();
								// BitmapFactory rounds inSampleSize down to a power of two, so 12
								// acts as 8: a 4000 by 3000 photo decodes to about 500 by 375.
								option.inSampleSize = 12;
								myBitmap = BitmapFactory.decodeFile(picPath,
										option);
								icon.setImageBitmap(myBitmap);
							} else {
								icon.setImageResource(R.drawable.def_icon);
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

		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				super.onActivityResult(requestCode, resultCode, data);
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 12;
				// The capture path is shared through a static field of PicUtil rather than through
				// the returned intent.
				picPath = PicUtil.picPath;
				myBitmap = BitmapFactory.decodeFile(picPath, option);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// decodeFile returns null when the file cannot be decoded, which falls through to the
			// default icon.
			if (myBitmap != null && !myBitmap.equals("")) {
				icon.setImageBitmap(myBitmap);
			} else {
				icon.setImageResource(R.drawable.def_icon);
			}
		}
	}

	/**
	 * Confirming this dialog clears picPath, so checkSub rejects submission until a new image is
	 * chosen; closing it without the button leaves picPath as it was.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
						// 设置内容
				.setPositiveButton(getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								picPath = null;
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}
	
	/**
	 * Opens a date picker starting at the date calender held when the activity was created, and
	 * writes the choice into birthday as year-month-day.
	 */
	public void showDataDialog(Activity ac, int Tag) {
		DatePickerDialog dialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					private String timePick;

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so month index 2 and day 5 become "03" and
						// "05".
						timePick = getTimeDate(year) + "-"
								+ getTimeDate(monthOfYear + 1) + "-"
								+ getTimeDate(dayOfMonth);
						if (timePick != null) {
							birthday.setText(timePick.trim());
						}

					}
				}, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
				calender.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
	 */
	public static String getTimeDate(int value) {
		if (value < 10) {
			return "0" + value;
		}
		return String.valueOf(value);
	}

	/**
	 * Shows two linked wheels, province and city; on confirm positionStr becomes "province,city",
	 * the format publish splits on the comma.
	 */
	public void getPosition() {
		View outerView = LayoutInflater.from(this).inflate(
				R.layout.cities_layout, null);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setView(outerView);
		dialog.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The city name is found by looking the selected province up again in
						// getCitys and indexing it with the city wheel's position.
						positionStr = countries[country.getCurrentItem()] + ","
								+ getCitys(countries[country.getCurrentItem()])[city
										.getCurrentItem()];
						position.setText(positionStr);
					}
				});
		AlertDialog ad = dialog.create();
		ad.show();
		country = (WheelView) outerView.findViewById(R.id.country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryAdapter(this));
		String cities[][] = new String[][] {
				new String[] { "New York", "Washington", "Chicago", "Atlanta",
						"Orlando" },
				new String[] { "Ottawa", "Vancouver", "Toronto", "Windsor",
						"Montreal" },
				new String[] { "Kiev", "Dnipro", "Lviv", "Kharkiv" },
				new String[] { "Paris", "Bordeaux" } };

		city = (WheelView) outerView.findViewById(R.id.city);
		city.setVisibleItems(5);

		country.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(city, cities, newValue);
				}
			}
		});

		country.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateCities(city, cities, country.getCurrentItem());
			}
		});

		// Selecting item 1 after the listeners are attached fires onChanged, which fills the city
		// wheel for that province the first time.
		country.setCurrentItem(1);

	}

	/**
	 * Wheel adapter that inflates country_layout for each row and puts the province name from
	 * countries into its country_name text view.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries flags
		private int flags[] = new int[] { R.drawable.usa, R.drawable.canada,
				R.drawable.ukraine, R.drawable.france };

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, NO_RESOURCE);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, String cities[][], int index) {
		Log.i(TAG, "当前省份" + countries[country.getCurrentItem()]);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				getCitys(countries[country.getCurrentItem()]));
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(getCitys(countries[country.getCurrentItem()]).length / 2);
		Log.i(TAG, "当前城市" + getCitys(countries[country.getCurrentItem()])[city.getCurrentItem()]);
	}

	/**
	 * 读取某省份的城市列表
	 */
	private String[] getCitys( String city) {
		citylist.clear();
		String[] strArray =null;
        InputStream inputStream = getResources().openRawResource(R.raw.citys);
    	String citysStr=TxtReader.getString(inputStream);
        try {
        	json = new JSONObject( citysStr);
        	if(json.has(city)){
        		JSONArray array=json.getJSONArray(city);
        		for(int i=0;i<array.length();i++){
        			citylist.add(array.getString(i));
        		}
        		strArray = citylist.toArray(new String[citylist.size()]);
        	}
        } catch (JSONException e) {
			e.printStackTrace();
		}
        
        return strArray;
	}
	 

	/**
	 * Single-choice dialog with item 0 preselected; singleSelectedId is reset to -1 so that
	 * confirming without a tap falls back to item 0.
	 */
	private void simpleDialog() {
		singleSelectedId  = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				mContext);
		builder.setTitle("擅长");
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				singleSelectedId = which;
				shanchangTextStr = items[which];
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (singleSelectedId >= 0) {
					// shanchangTextStr was already set by the item click, so only the label needs
					// updating here.
					shanchang.setText(items[singleSelectedId]);
				} else {
					// 未点选时采用默认选中的第一项
					singleSelectedId = 0;
					shanchangTextStr = items[0];
					shanchang.setText(shanchangTextStr);
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create()
				.show();
	}
	/**
	 * -1 means no item has been tapped in the current dialog; otherwise it is an index into items.
	 */
	private int singleSelectedId ;

	/**
	 * Runs on the worker thread. It reads the whole file at picPath into a buffer, Base64-encodes
	 * it into filestr, then posts to the updateuserinfo endpoint under BASE_URL; with no path,
	 * filestr is "".
	 */
	public void doSubmit() {
		if (picPath == null || picPath.equals("")) {
			filestr = "";
		} else {
			try {
				File file = new File(picPath);
				if (file != null) {
					InputStream is = new FileInputStream(file);
					byte[] buffer = new byte[is.available()];
					is.read(buffer);
					Base64 encode = new Base64();
					filestr = encode.encode(buffer);
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.i(TAG, "图片转换异常");
			}
		}
		String url=DHotelRestClient.BASE_URL + "app/updateuserinfo.do";
		 publish(url);
	}

	/**
	 * Builds the form from the fields checkSub and the dialogs filled, posts it and sends mHandler
	 * one message. It stays ERROR unless the reply JSON has result "ok", and IO or JSON failures
	 * also send ERROR.
	 */
	private void publish(String url) {
		Message msg = new Message();
		msg.what = ERROR;
		try {
			Utils.getNumFromTel();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tenantid", Utils.channel + "");
			map.put("userid", Myshared.getInt("userid", 0)+"");
			map.put("realname", userNameStr );
			// "男" maps to "0"; any other value maps to "1".
			map.put("sex",  sexStr.equals( "男")? 0+"": 1+"" );
			map.put("birthday",  birthdayStr);
			map.put("systype", "android");
			map.put("usertype", "1");
			// positionStr "A,B" yields province A and city B; the ids come from Utils lookups
			// keyed by those names.
			map.put("provinceid", Utils.getProviceId(ac,positionStr.split(",")[0])+"");
			map.put("province", positionStr.split(",")[0]);
			map.put("city", positionStr.split(",")[1]);
			map.put("cityid", Utils.getCityId(ac,positionStr.split(",")[0],positionStr.split(",")[1])+"");
			map.put("areaid", "");
			map.put("area", "");
			map.put("shopname", shopStr);
			map.put("goodat", shanchangTextStr);
			map.put("p", filestr);
			map.put("projects", "");
			HttpRequester request = new HttpRequester();
			HttpRespons hr = request.sendPost(url, map);
			if (null != hr) {
				hr.getCode();
				JSONObject json = new JSONObject(hr.getContent());
				// 判断是否包含result
				if (json.has("result") && json.has("result")) {
					// 返回码
					String result = json.optString("result");
					if (result.equals("ok")) {
						// Stores the userid from the reply, or 0 when the reply has none, for
						// later Myshared.getInt("userid", 0) reads.
						Myshared.saveData("userid", json.optInt("userid", 0));
						msg.what = SUCCESS;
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

	/**
	 * Joins the items whose keys in map have the value true, separated by commas, in HashMap
	 * iteration order, and drops the trailing comma. Keys 0 and 2 set to true give "长发,短发"; no
	 * true entries give "".
	 */
	private String getProStr() {
		String allid = "";
		Set<Map.Entry<Integer, Boolean>> entertyset = map.entrySet();
		Iterator<Map.Entry<Integer, Boolean>> iter = map.entrySet().iterator();
		Map.Entry<Integer, Boolean> entry;
		while (iter.hasNext()) {
			entry = iter.next();
			if (entry.getValue() == (true)) {
				allid += items[entry.getKey()] + ",";
			}
		}
		if (allid.equals("")) {
			return "";
		} else
			return allid = allid.substring(0, allid.length() - 1);
	}
}
