/*
 * Android screen that loads a hair stylist's profile from the server, shows it in form fields, and
 * posts edits back. onCreate reads the "data" extra to pick a mode: OTHER_PAGE disables every
 * input and requests the profile of the id in "cfId", while HAIRSTYLELOGINACTIVITY only changes
 * where a successful save leads. Network replies and the save result come back as Message codes
 * that mHandler handles on the main thread, filling the fields through setValue or finishing the
 * activity. Saving validates with checkSub on the UI thread, then runs doSubmit on a worker
 * thread, which Base64-encodes the avatar into filestr and hands every field to publish.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.InputType;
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
import com.weldelio.image.WebImage;
import com.weldelio.model.HairStylist;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.TxtReader;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;
import com.lordenor.utils.ZmxUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HairStyEditActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message codes for mHandler: SUCCESS and ERROR come from publish, and GETUSERSUSS and
	 * GETUSERERROR come from the response handler built in getUser_2.
	 */
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	protected static final int GETUSERSUSS = 2;
	private static final int GETUSERERROR = 3;

	private Button right_btn, gohome_btn;
	private SmartImageView icon;
	private PicUtil pic = null;

	private EditText sex, userName, phone, shop;

	/** 照片存放路径 */
	private String picPath = "";
	TextView birthday;
	private String birthdayStr;
	private Calendar calender = Calendar.getInstance();
	private RadioGroup radioGroup1;
	private CompoundButton nan;
	private RadioButton nv;
	private LinearLayout sclin;
	private HairStyEditActivity ac;
	private Context mContext;
	private String titlename;

	/**
	 * Form values that checkSub copies from the views before submitting. sexStr starts as 男 and is
	 * kept in step by the radio listener and setValue. positionStr has the form "province,city",
	 * and publish splits it on the comma.
	 */
	private String sexStr = "男", userNameStr = "", phoneStr = "", positionStr = "",
			shopStr = "";
	/**
	 * Base64 avatar sent as the "p" parameter. It is empty until doSubmit fills it.
	 */
	private String filestr = "";
	private ProgressDialog dlgProgress;

	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	protected String shanchangText;
	private EditText shanchangtext;
	private TextView title;
	TextView position;

	/**
	 * True while the province wheel is being dragged, so intermediate changes don't rebuild the
	 * city wheel; it is rebuilt once when scrolling finishes.
	 */
	boolean scrolling = false;
	private int type;
	/**
	 * Shared buffer that every getCitys call clears; each call returns a new array copied from it.
	 */
	private ArrayList<String> citylist = new ArrayList<String>();
	private JSONObject json;
	private Bitmap myBitmap;
	private String ProviceStr;

	private final static String TAG = "HairInfoActivity";
	protected HairStylist hairsty;
	/**
	 * Skill labels shown by chooseDialog; their indices are the keys stored in map.
	 */
	private String[] items = { "长发", "中发", "短发", "BOB", "男发" };
	/**
	 * Index of each checked skill mapped to true, with unchecked ones removed. It isn't cleared
	 * when chooseDialog opens again, so earlier choices persist.
	 */
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private String comfromId;
	private View satr_loading_layout;
	/**
	 * Built in a field initializer without a Looper, so it runs on the thread that constructs the
	 * activity. That lets the submit worker and the network callbacks hand results to UI code.
	 * Every case first dismisses the progress dialog if one exists.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SUCCESS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(mContext, "更新成功", Toast.LENGTH_LONG).show();
				// When entered from the stylist login flow, success opens
				// StylistSecretaryActivity. Otherwise it returns REFLASH_USERINFO to the caller.
				if (isHairstyLoginActivity){
					Intent intent = new Intent();
					intent.putExtra("titlename", "发型师秘书");
					intent.setClass(mContext, StylistSecretaryActivity.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent();
					setResult(ZmxUtils.REFLASH_USERINFO, intent);
					finish();
				}
				break;

			case ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(mContext, "更新失败", Toast.LENGTH_LONG).show();
				break;
			case GETUSERSUSS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				// onSuccess assigned hairsty before sending this code, so setValue can read it.
				satr_loading_layout.setVisibility(View.GONE);
				setValue();
				break;
			case GETUSERERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				satr_loading_layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	private boolean isHairstyLoginActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info1);
		ac = this;
		titlename = getIntent().getStringExtra("titlename");
		// The mode defaults to 1 when the extra is missing.
		type = getIntent().getIntExtra("data", 1);
		// Must run before init2 and getUser_2, because both use the views and mContext set here.
		initView();
		if (type == ZmxUtils.OTHER_PAGE) {
			System.out.println("HairStyEditActivity:OTHER_PAGE");
			comfromId = getIntent().getStringExtra("cfId");// 如果是其他页面传过来的页面
			init2();
		}else if(type == ZmxUtils.HAIRSTYLELOGINACTIVITY){
			isHairstyLoginActivity = true;
		}
		// Runs after comfromId is read, since the request includes it in OTHER_PAGE mode.
		getUser_2();
		// These caches are used only when doSubmit re-encodes the avatar shown on entry.
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
	}

	/**
	 * Read-only mode for viewing another user: hides the update button and disables the inputs.
	 * Any exception is printed and ignored, so onCreate still continues.
	 */
	private void init2() {
		try {
			right_btn.setVisibility(View.GONE);
			icon.setEnabled(false);
			sex.setEnabled(false);
			userName.setEnabled(false);
			birthday.setEnabled(false);
			phone.setEnabled(false);
			position.setEnabled(false);
			shop.setEnabled(false);
			radioGroup1.setEnabled(false);
			shanchangtext.setEnabled(false);
			nan.setEnabled(false);
			nv.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		super.initView();
		mContext = this;
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		// titlename was read from the intent in onCreate before this call.
		title.setText(titlename);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("更新");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		gohome_btn.setVisibility(View.VISIBLE);
		satr_loading_layout = (LinearLayout) findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
		icon = (SmartImageView) findViewById(R.id.icon);
		sex = (EditText) findViewById(R.id.sex);
		userName = (EditText) findViewById(R.id.userName);
		birthday = (TextView) findViewById(R.id.birthday);
		phone = (EditText) findViewById(R.id.phone);
		position = (TextView) findViewById(R.id.position);
		shop = (EditText) findViewById(R.id.shop);
		sclin = (LinearLayout) findViewById(R.id.sclin);
		sclin.setVisibility(View.VISIBLE);
		shanchangtext = (EditText) findViewById(R.id.shanchangtext);
		// TYPE_NULL stops typing into the skills field; its text is set only through chooseDialog.
		shanchangtext.setInputType(InputType.TYPE_NULL);
		shanchangtext.setOnClickListener(this);
		icon.setOnClickListener(this);
		sex.setOnClickListener(this);
		userName.setOnClickListener(this);
		birthday.setOnClickListener(this);
		phone.setOnClickListener(this);
		position.setOnClickListener(this);
		shop.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		gohome_btn.setOnClickListener(this);
		// Province names that getCitys uses as keys into the city JSON, and that CountryAdapter
		// lists.
		countries = ac.getResources().getStringArray(R.array.province);

		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		nan = (RadioButton) findViewById(R.id.nan);
		nan.setChecked(true);
		nv = (RadioButton) findViewById(R.id.nv);
		radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than nan's counts as 女.
						if (checkedId == nan.getId()) {
							sexStr = "男";
						} else {
							sexStr = "女";
						}
					}
				});
	}

	@Override
	public void setValue() {

		super.setValue();
		icon.setImage(new WebImage(hairsty.getShowpic()),
				Integer.valueOf(R.drawable.login_200));
		// Sex code 0 maps to 男 and any other value to 女; publish maps them back to 0 and 1.
		if (hairsty.getSex() == 0) {
			nan.setChecked(true);
			sexStr = "男";
		} else {
			nv.setChecked(true);
			sexStr = "女";
		}

		userName.setText(hairsty.getRealname());
		birthday.setText(hairsty.getBirthday());
		phone.setText(hairsty.getMobile());

		position.setText(hairsty.getProvince() + "," + hairsty.getCity());
		shop.setText(hairsty.getShopname());
		// A goodat value of the literal text "null" is shown as an empty field.
		shanchangtext
				.setText((hairsty.getGoodat().equals("null")) ? "" : hairsty
						.getGoodat());

		// Keeps positionStr equal to the displayed text in "province,city" form.
		positionStr = hairsty.getProvince() + "," + hairsty.getCity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:// 返回
			finish();
			break;
		case R.id.icon:// 拍照和挑选照片
			pic = new PicUtil(mContext, this);
			pic.showCaDialog();
			break;
		case R.id.birthday:
			showDataDialog(ac, 0);
			break;
		case R.id.right_btn:
			// checkSub reads the views on the UI thread before the worker starts. The progress
			// dialog is later dismissed by publish or mHandler.
			if (checkSub()) {
				dlgProgress = ProgressDialog.show(this, null, "提交...",
						true);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Gives the worker thread its own Looper, which Android requires before a
						// Handler can be created on it; loop() is never called.
						Looper.prepare();
						doSubmit();
					}
				}).start();

			}
			break;
		case R.id.position:
			// Cleared until the dialog's OK button rebuilds it; checkSub reads the position text
			// again anyway.
			positionStr = "";
			getPosition();
			break;
		case R.id.shanchangtext:
			// Reset before the dialog, so confirming with nothing checked empties the field.
			shanchangText = "";
			chooseDialog();

			break;
		default:
			break;
		}

	}

	/**
	 * 提交表单验证
	 */
	private boolean checkSub() {
		// Copies the views into the form strings, then stops at the first failed check, in this
		// order: name, sex, empty phone, phone format, position.
		userNameStr = userName.getText().toString();
		birthdayStr = birthday.getText().toString();
		phoneStr = phone.getText().toString();
		positionStr = position.getText().toString();
		shopStr = shop.getText().toString();
		if (userNameStr.length() == 0) {
			Toast.makeText(mContext, "填写您的真实姓名", 1000).show();
			return false;
		}
		if (sexStr.length() == 0) {
			return false;
		}
		if (phoneStr.length() == 0) {
			Toast.makeText(mContext, "请填写联系方式", 1000).show();
			return false;
		}
		if (!Utils.checkCallNumber(phoneStr)) {
			Toast.makeText(mContext, "输入正确的手机号", 1000).show();
			return false;
		}
		// Birthday and shop are not checked and may be sent empty.
		if (positionStr.length() == 0) {
			Toast.makeText(mContext, "请填写所在位置", 1000).show();
			return false;
		}
		return true;
	}

	/**
	 * 获取图片路径
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();

		/**
		 * 因为两种方式都用到了startActivityForResult方法，这个方法执行完后都会执行onActivityResult方法，
		 * 所以为了区别到底选择了那个方式获取图片要进行判断，这里的requestCode跟第几个方法startActivityForResult的的第二个参数对应
		 */
		if (requestCode == 0) {
			// Request 0 carries a content Uri from the picker, and the file path is looked up in
			// MediaStore's DATA column. resultCode isn't checked; a null data intent does nothing.
			if (data != null) {

				Uri originalUri = null;
				try {
					originalUri = data.getData();
					Log.e(TAG, "uri = " + originalUri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}

				try {

					// Asks only for the DATA column, which holds the file path.
					String[] pojo = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, pojo, null, null,
							null);

					if (cursor != null) {
						getContentResolver();
						// 获得用户选择的图片的索引值
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						String path = cursor.getString(colunm_index);

						
						  // Only paths ending in jpg or png are accepted, with case counting, so
						  // "JPG" goes to alert().
						  if(path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
				                
				                picPath=path;
				             
				                if (originalUri != null && !originalUri.equals("")) {

				                    BitmapFactory.Options option = new BitmapFactory.Options();
				               
				                    // inSampleSize 12 is rounded down to a power of two, 8, so a
				                    // 3000x2400 photo decodes at 375x300. Only the preview is
				                    // reduced; doSubmit reads the original file bytes.
				                    option.inSampleSize = 12;
				                    // 根据图片的SDCard路径读出Bitmap
				                    myBitmap = BitmapFactory.decodeFile(picPath, option);
				               
				                    
				                    // 显示在图片控件上
				                    icon.setImageBitmap(myBitmap);
				                  
				                    
									
				                } else {
				                    // 所有未操作图片的响应事件都加上以下固定语句
				                
				                    icon.setImageResource(R.drawable.def_icon);
				                }
				            }else{
				                // Paths without a jpg or png ending show the warning dialog.
				                alert();
				            }
						
						
					
				} else {
					// A null cursor means no path could be found, so the warning is shown.
					alert();
				}

			} catch (Exception e) {
				// Any failure during the lookup or decode also shows the warning.
				alert();
			}

		}
	}

		else if (requestCode == 1 && resultCode == RESULT_OK) {

			// Request 1 is a camera capture, handled only on RESULT_OK. The file path comes from
			// the static PicUtil.picPath.
			try {
	            super.onActivityResult(requestCode, resultCode, data);
	            
	            BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 12;
	            // 将本地路径图片载入程序
	            picPath=PicUtil.picPath;
	            myBitmap = BitmapFactory.decodeFile(picPath,option);

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	          
	            // If decoding returned null, the default icon is shown instead.
	            if (myBitmap != null && !myBitmap.equals("")) {

	                // 显示在图片控件上
	                icon.setImageBitmap(myBitmap);

	            } else {
	                // 所有未操作图片的响应事件都加上以下固定语句
	              
	             icon.setImageResource(R.drawable.def_icon);
	            }

		 }
	}

	/**
	 * Warns that the chosen file can't be used. Pressing OK nulls picPath, and doSubmit then falls
	 * back to the avatar loaded on entry.
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
				.setPositiveButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								picPath = null;
							}
						}).create();
		dialog.show();
	}

	/**
	 * Opens at the date captured when the activity was created and writes the result as
	 * zero-padded year-month-day. Month gets 1 added because DatePicker months count from 0, so
	 * monthOfYear 2 and day 5 give "...-03-05".
	 */
	public void showDataDialog(Activity ac, int id) {
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

			private String timePick;

			@Override
			public void onDateSet(final DatePicker view, final int year,
					final int monthOfYear, final int dayOfMonth) {

				timePick = getTimeDate(year) + "-" + getTimeDate(monthOfYear + 1) + "-"
						+ getTimeDate(dayOfMonth);

				if (timePick != null) {
					birthday.setText(timePick.trim());
				}

			}
		},

		this.calender.get(Calendar.YEAR),
				this.calender.get(Calendar.MONTH),
				this.calender.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * Pads values below 10 with a leading zero: 7 becomes "07", while 12 stays "12".
	 */
	public static String getTimeDate(int num) {
		String mWay = "";
		if (num < 10) {
			mWay = "0" + num + "";
		} else {
			mWay = String.valueOf(num);
		}
		return mWay;
	}

	private String[] countries;

	/**
	 * 获取城市数据
	 */
	public void getPosition() {
		// Two-wheel dialog for province and city. OK joins the two current selections into
		// "province,city" in positionStr and the position view.
		View layoutView = LayoutInflater.from(this).inflate(
				R.layout.cities_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(layoutView);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The city is indexed into the list loaded for the selected province, so both
				// wheels must refer to the same JSON data.
				positionStr = countries[country.getCurrentItem()] + ","
						+ getCitys(countries[country.getCurrentItem()])[city
								.getCurrentItem()];
				position.setText(positionStr);
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
		// The wheels are found in the inflated layout after show(); their adapters are set before
		// the user can interact.
		country = (WheelView) layoutView.findViewById(R.id.country);
		country.setVisibleItems(3);
		country.setViewAdapter(new CountryAdapter(this));

		final String cities[][] = new String[][] {
				new String[] { "New York", "Washington", "Chicago", "Atlanta",
						"Orlando" }, new String[] { "Ottawa", "Vancouver",
						"Toronto", "Windsor", "Montreal" },
				new String[] { "Kiev", "Dnipro", "Lviv", "Kharkiv" },
				new String[] { "Paris", "Bordeaux" } };

		city = (WheelView) layoutView.findViewById(R.id.city);
		city.setVisibleItems(5);
		// Changes while a drag is in progress are skipped here; onScrollingFinished refreshes the
		// cities once.
		country.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(final WheelView wheel, final int oldValue,
					final int newValue) {
				if (!scrolling) {
					updateCities(city, cities, newValue);
				}
			}
		});

		country.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(final WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(final WheelView wheel) {
				scrolling = false;
				updateCities(city, cities, country.getCurrentItem());
			}
		});

		// Moving from item 0 to 1 fires the changing listener, which fills the city wheel for the
		// first time.
		country.setCurrentItem(1);

	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities(final WheelView city,
			final String cities[][], final int index) {
		// Reads the province from the country wheel, loads its cities, and preselects the middle
		// one at length/2, so 5 cities select index 2 and 4 cities also select index 2. getCitys
		// parses the raw JSON again on each of its three calls.
		Log.i(TAG, "当前省份" + countries[country.getCurrentItem()]);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				ac, getCitys(countries[country.getCurrentItem()]));
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		int ccJson = getCitys(countries[country.getCurrentItem()]).length / 2;
		city.setCurrentItem(ccJson);
		Log.i(TAG, "当前城市" + getCitys(countries[country.getCurrentItem()])[city.getCurrentItem()]);
	}

	private WheelView country;
	private WheelView city;

	/**
	 * Adapter for countries
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries flags
		private int flags[] = new int[] { R.drawable.usa, R.drawable.canada,
				R.drawable.ukraine, R.drawable.france };

		/**
		 * Constructor
		 */
		protected CountryAdapter(final Context context) {
			// Each row inflates country_layout and puts its text into the country_name view.
			// NO_RESOURCE is passed for the empty-item layout.
			super(context, R.layout.country_layout, AbstractWheelTextAdapter.NO_RESOURCE);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(final int index, final View cachedView,
				final ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			// One row per province name loaded in initView.
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(final int index) {
			return countries[index];
		}
	}

	/**
	 * Получить надписи из json
	 * 
	 * @param city
	 * @return
	 */
	private String[] getCitys(final String city) {
		// Reads the whole citys raw resource as a JSON object keyed by province name, with an
		// array of city names as each value. Returns null when the key is absent or the JSON can't
		// be parsed.
		citylist.clear();
		InputStream fis = null;
		String cString = "";
		String[] strCs = null;
		fis = getResources().openRawResource(R.raw.citys);
		cString = TxtReader.getString(fis);
		try {
			json = new JSONObject(cString);
			if (json.has(city)) {
				JSONArray jsonstr = json.getJSONArray(city);
				for (int i = 0; i < jsonstr.length(); i++) {
					citylist.add(jsonstr.getString(i));
				}
				strCs = citylist.toArray(new String[citylist.size()]);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return strCs;
	}

	/**
	 * Requests the profile. For OTHER_PAGE it sends the viewed user's id; otherwise it sends no
	 * userid. Offline, it only hides the loading layout and sends no message, so the fields stay
	 * empty and hairsty stays null.
	 */
	public void getUser_2() {
		DHotelRequestParams classes = new DHotelRequestParams();
		try {
			if (type == ZmxUtils.OTHER_PAGE) {
				System.out.println("MinePageActivity:userID:" + comfromId);
				classes.put("userid", comfromId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Message msg = new Message();
		// Starts as the failure code and becomes GETUSERSUSS only after HairStylist is built. The
		// finally block sends the message even if parsing throws.
		msg.what = GETUSERERROR;
		DHotelResponseHandler getHairsty_2 = new DHotelResponseHandler() {

			@Override
			public void onCacheSuccess(final JSONObject jsonobject) {
				// A cached reply is handled the same way as a fresh one.
				onSuccess(jsonobject);
			}

			@Override
			public void onSuccess(final JSONObject response) {
				try {
					Utils.Log(TAG, response.toString());
					hairsty = new HairStylist(response);
					msg.what = GETUSERSUSS;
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
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERINFO, classes,
					getHairsty_2);
		} else {
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取用户特长
	 */
	private void chooseDialog() {
		// Every box starts unchecked on each opening, even for skills still stored in map.
		boolean[] isFlag = new boolean[items.length];
		for (int i = 0; i < isFlag.length; i++) {
			isFlag[i] = false;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMultiChoiceItems(items, isFlag,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						if (isChecked) {
							map.put(which, true);
						} else {
							map.remove(which);
						}

					}
				});
		dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each pass computes the same string. With nothing checked the loop never
						// runs, and the field gets the empty string set in onClick.
						for (int i = 0; i < map.size(); i++) {
							shanchangText = getProStr();
						}
						shanchangtext.setText(shanchangText);

					}
				});
		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		dialog.create().show();
	}

	/**
	 * 选中的 特长
	 * 
	 * @return
	 */
	private String getProStr() {
		// Joins the labels of checked skills with commas and trims the final comma, so keys 0 and
		// 2 give "长发,短发". The order follows HashMap iteration.
		String allid = "";
		for (Map.Entry<Integer, Boolean> me : map.entrySet()) {

			if (me.getValue()) {
				allid += items[me.getKey()] + ",";
			}
		}
		// With no skills checked the result stays an empty string.
		if (allid.equals("")) {
			allid = "";
		} else {
			allid = allid.substring(0, allid.length() - 1);
		}
		return allid;
	}

	/**
	 * 修改用户信息
	 */
	public void doSubmit() {//发型师修改个人信息
		// A non-empty picPath means a new photo was picked, and its raw file bytes are sent
		// Base64-encoded. Otherwise the avatar loaded on entry is fetched and re-encoded; when the
		// profile never loaded, the picture already in filestr (empty at first) is sent.
		if (picPath != null && !picPath.equals("")) {// 如果类容产生改变则用picPath上传
			if (picPath != null && !picPath.equals("")) {
				try {
					File img = new File(picPath);
					InputStream is;
					if (img != null) {
						is = new FileInputStream(img);
						// Sizes the buffer by available() and reads the file in a single call
						// before encoding it.
						byte[] data = new byte[is.available()];
						is.read(data);
						Base64 base64 = new Base64();
						filestr = base64.encode(data);
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.i(TAG, "图片转换异常");
				}
			} else {
				filestr = "";
			}
		} else if (hairsty != null) {// 没有改变且进入页面时头像不为空则用进入时的头像上传
			try {
				// 加载进入页面时的头像
				Bitmap bitmap = Utils.getBitmap(hairsty.getShowpic(),
						memoryCache, fileCache, 1, mContext);
				// The cached or downloaded avatar is turned back into a byte stream so it can be
				// encoded the same way as a file.
				InputStream is2 = Utils.Bitmap2IS(bitmap);
				byte[] data = new byte[is2.available()];
				is2.read(data);
				Base64 base64 = new Base64();
				filestr = base64.encode(data);
				is2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Blocking HTTP is done here because doSubmit runs on the worker thread started in
		// onClick.
		String url = DHotelRestClient.BASE_URL
				+ "app/updateuserinfo.do";
		publish(url);
	}

	/**
	 * 修改个人信息
	 * 
	 * @param url
	 *            提交地址。
	 */
	private void publish(String url) {
		// Starts as ERROR and becomes SUCCESS only when the reply JSON has result "ok". IO and
		// JSON failures send the ERROR message, and the finally block dismisses the progress
		// dialog.
		final Message msg = new Message();
		msg.what = ERROR;
		try {
			String telnum = Utils.getNumFromTel();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("tenantid", String.valueOf(Utils.channel));
			// Sends the stored user id, or 0 when none is saved.
			params.put("userid", String.valueOf(Myshared.getInt("userid", 0)));
			params.put("realname", userNameStr);
			// Sends 0 for 男 and 1 otherwise, matching how setValue reads the sex code.
			params.put("sex", String.valueOf(sexStr.equals("男") ? 0 : 1));
			params.put("birthday", birthdayStr);
			params.put("systype", "android");
			params.put("usertype", "1");
			// For "A,B", index 0 gives the province and index 1 the city. Utils looks up both ids
			// by those names.
			params.put("provinceid", 
					String.valueOf(Utils.getProviceId(ac,positionStr.split(",")[0])));
			params.put("province", positionStr.split(",")[0]);
			params.put("city", positionStr.split(",")[1]);
			params.put("cityid", 
					String.valueOf(Utils.getCityId(ac,positionStr.split(",")[0],positionStr.split(",")[1])));
			params.put("mobile", phoneStr);
			params.put("areaid", "");//参数验证
			params.put("area", "");//参数验证
			params.put("shopname", shopStr);
			// Read straight from the view instead of from shanchangText, so it is the text
			// currently shown.
			params.put("goodat", shanchangtext.getText().toString());
			params.put("p", filestr);
			params.put("projects", "");//参数验证
			HttpRequester httpRequester = new HttpRequester();
			HttpRespons respons = httpRequester.sendPost(url, params);
			if (respons != null) {
				int responscode = respons.getCode();
				JSONObject json = new JSONObject(respons.getContent());

				if (json.has("result")) {
					if (json.has("result")
							&& json.optString("result").equals("ok")) {
						// Saves the user id from the reply, or 0 when the reply has none.
						Myshared.saveData("userid",
								json.optInt("userid", 0));
						msg.what = SUCCESS;
					}
				}

			}

			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
			mHandler.sendMessage(msg);
		} catch (JSONException e) {

			e.printStackTrace();
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
			mHandler.sendMessage(msg);
		} finally {
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
		}
	}

}
