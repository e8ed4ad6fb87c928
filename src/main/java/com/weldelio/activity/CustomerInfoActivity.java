/*
 * Screen for viewing and editing a customer's profile. On creation, getUser_2 loads the current
 * record through DHotelRestClient behind a loading layout, and mHandler hands the result to
 * inituser, which fills the views. The user changes values through single-choice dialogs, a date
 * picker, on/off switches and an avatar picked via PicUtil, whose result comes back in
 * onActivityResult. The finish button runs checkSub, then doSubmit on a worker thread
 * base64-encodes the avatar, and publish posts every field. mHandler turns the outcome into a
 * toast and, on success, opens EveryOneHairStyleActivity. The *Str strings and five 0/1 flags are
 * written by UI callbacks on the main thread and read by publish on the worker thread.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renmero.R;
import com.hair.activity.base.BaseActivity;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.WebImage;
import com.weldelio.model.Customer;
import com.weldelio.model.User;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.net.DHotelResponseHandler;
import com.weldelio.net.DHotelRestClient;
import com.weldelio.util.AppManager;
import com.weldelio.util.Base64;
import com.weldelio.util.HttpRequester;
import com.weldelio.util.HttpRespons;
import com.weldelio.util.Myshared;
import com.weldelio.util.PicUtil;
import com.weldelio.util.Utils;
import com.pic.util.ImageFileCache;
import com.pic.util.ImageMemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Submit outcome codes sent by publish to mHandler; the load outcome codes follow below.
	 */
	protected static final int ERROR = 1;
	protected static final int SUCCESS = 0;
	private static final int GETUSERERROR = 3;
	protected static final int GETUSERSUSS = 2;
	private static final String TAG = "HairInfoActivity";
	/**
	 * The only dialog id onCreateDialog acts on; any other id shows nothing.
	 */
	private final int SING_CHOICE_DIALOG = 1;
	private Button right_btn, gohome_btn;
	private String titlename;
	private EditText userName, phone;
	private TextView title, style, skincolor, height, face, pay, birthday,
			hairround;
	private CompoundButton nan;
	private RadioGroup radioGroup1;
	private RadioButton nv;
	private ImageView ismember, isbad, isperm, isranfa, isjiefa;
	private SmartImageView icon;
	private TextView forgotPS;
	private Context mContext;
	private ProgressDialog dlgProgress;
	private PicUtil pic = null;
	/**
	 * An empty string means no new picture this session; alert sets it to null, and both checkSub
	 * and doSubmit treat null and empty alike.
	 */
	private String picPath = "";// 发型头像路径
	private Calendar calender = Calendar.getInstance();
	private CustomerInfoActivity ac;
	private String sex = "男";
	private Bitmap myBitmap;
	// 获得后台返回的用户信息json
	protected User user;
	protected Customer customer;
	/**
	 * Base64 avatar payload sent as the "p" parameter; the type 2 branch of doSubmit appends to it
	 * with a trailing comma instead of replacing it.
	 */
	private String filestr = "";
	private ImageFileCache fileCache;
	private ImageMemoryCache memoryCache;
	/**
	 * 是否为会员：0不是，1是
	 */
	private int intmember = 0;
	/**
	 * 是否对方体验坏
	 */
	private int intbad = 0;
	/**
	 * 是否烫发
	 */
	private int intperm = 0;
	/**
	 * 是否染发
	 */
	private int intranfa = 0;
	/**
	 * 是否接发
	 */
	private int intjiefa = 0;

	/**
	 * Holds "男" or "女"; publish sends "0" for "男" and "1" otherwise, matching inituser, which maps
	 * server sex 0 to "男".
	 */
	private String sexStr = "男";
	// 获得页面上控件中所填的数据
	private String userNameStr, phoneStr, payStr, styleStr, hairroundStr,
			skincolorStr, heightStr, faceStr, birthdayStr, yaoqingmaStr = "";
	/**
	 * Screen mode from the "type" extra: 1 hides the home button and makes an avatar mandatory, 0
	 * lets the back key close the screen, and 2 re-sends the stored icon when no new picture is
	 * chosen.
	 */
	private int type = 0;
	private long time = 0;

	public CustomerInfoActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerinfo);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		// Extras are read before initView, which shows titlename and uses type.
		titlename = getIntent().getStringExtra("titlename");
		type = getIntent().getIntExtra("type", 0);
		yaoqingmaStr = getIntent().getStringExtra("invitecode");
		// Stays visible until getUser_2 reports back through mHandler, or until it finds no
		// network.
		satr_loading_layout = (LinearLayout) this
				.findViewById(R.id.satr_loading_layout);
		satr_loading_layout.setVisibility(View.VISIBLE);
		fileCache = new ImageFileCache();
		memoryCache = new ImageMemoryCache(mContext);
		// getUser_2 can start before the views exist because its result is queued on mHandler, so
		// inituser runs only after onCreate returns and initView has bound every view.
		getUser_2();
		initView();
		setValue();
	}

	/**
	 * Requires customer to be set by getUser_2. The five flag getters must return numeric strings,
	 * because a non-numeric value makes parseInt throw inside handleMessage.
	 */
	protected void inituser() {
		// 用户头像
		icon.setImage(new WebImage(customer.getIcon()), integer);

		// 用户姓名
		userName.setText(customer.getRealname());
		// 用户性别
		if (customer.getSex() == 0) {
			nan.setChecked(true);
			sexStr = "男";
		} else {
			nv.setChecked(true);
			sexStr = "女";
		}
		// 生日
		birthday.setText(customer.getBirthday());
		// 移动电话
		phone.setText(customer.getMobile());
		intmember = Integer.parseInt(customer.getIsmember());
		istrueFalse(R.id.ismember, intmember);
		// 是否对方体验坏
		intbad = Integer.parseInt(customer.getIsbad());
		istrueFalse(R.id.isbad, intbad);
		// 是否烫发
		intperm = Integer.parseInt(customer.getIshot());
		istrueFalse(R.id.isperm, intperm);
		// 是否染发
		intranfa = Integer.parseInt(customer.getIsdye());
		istrueFalse(R.id.isranfa, intranfa);
		// 是否接发
		intjiefa = Integer.parseInt(customer.getIscatch());
		istrueFalse(R.id.isjiefa, intjiefa);
		// 风格
		style = (TextView) findViewById(R.id.style);
		// The server sends the literal text "null" for missing values, so each such value becomes
		// an empty field. Only this line compares null-safely; the ones below call equals on the
		// getter result.
		styleStr = "null".equals(customer.getFavority()) ? ""
				: customer.getFavority();
		style.setText(styleStr);
		// 理发周期
		hairroundStr = customer.getPeriod().equals("null") ? "" : customer
				.getPeriod();
		hairround.setText(hairroundStr);
		// 肤色
		skincolorStr = customer.getSkincolor().equals("null") ? "" : customer
				.getSkincolor();
		skincolor.setText(skincolorStr);
		// 身高
		heightStr = customer.getHeight().equals("null") ? "" : customer
				.getHeight();
		height.setText(heightStr);
		// 脸型
		faceStr = customer.getFeature().equals("null") ? "" : customer
				.getFeature();
		face.setText(faceStr);
		// 期望消费
		payStr = customer.getSpend().equals("null") ? "" : customer.getSpend();
		pay.setText(payStr);
	}

	/**
	 * 初始化页面内容
	 */
	@Override
	public void initView() {
		super.initView();
		mContext = this;
		ac = this;
		title = (TextView) findViewById(R.id.title_name);
		title.setText(titlename);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		gohome_btn = (Button) findViewById(R.id.gohome_btn);
		// Mode 1 hides the home button, which leaves no in-app way to leave the screen before
		// submitting, since dispatchKeyEvent also ignores back in that mode.
		if (type == 1) {
			gohome_btn.setVisibility(View.GONE);
		} else {
			gohome_btn.setVisibility(View.VISIBLE);
		}
		icon = (SmartImageView) findViewById(R.id.icon);
		userName = (EditText) findViewById(R.id.userName);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		nan = (RadioButton) findViewById(R.id.nan);
		// Male is checked by default so the radio group agrees with sexStr's initial "男".
		nan.setChecked(true);
		nv = (RadioButton) findViewById(R.id.nv);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == nan.getId()) {
					sexStr = "男";
				} else {
					sexStr = "女";
				}
			}
		});
		birthday = (TextView) findViewById(R.id.birthday);
		// TYPE_NULL keeps the soft keyboard closed, so tapping these fields only opens their
		// picker dialogs.
		birthday.setInputType(InputType.TYPE_NULL);
		phone = (EditText) findViewById(R.id.phone);
		ismember = (ImageView) findViewById(R.id.ismember);
		style = (TextView) findViewById(R.id.style);
		style.setInputType(InputType.TYPE_NULL);
		hairround = (TextView) findViewById(R.id.hairround);
		hairround.setInputType(InputType.TYPE_NULL);
		isbad = (ImageView) findViewById(R.id.isbad);
		isperm = (ImageView) findViewById(R.id.isperm);
		isranfa = (ImageView) findViewById(R.id.isranfa);
		isjiefa = (ImageView) findViewById(R.id.isjiefa);
		skincolor = (TextView) findViewById(R.id.skincolor);
		skincolor.setInputType(InputType.TYPE_NULL);
		height = (TextView) findViewById(R.id.height);
		height.setInputType(InputType.TYPE_NULL);
		face = (TextView) findViewById(R.id.face);
		face.setInputType(InputType.TYPE_NULL);
		pay = (TextView) findViewById(R.id.pay);
		pay.setInputType(InputType.TYPE_NULL);

		// 设置单击监听器
		icon.setOnClickListener(this);
		userName.setOnClickListener(this);
		birthday.setOnClickListener(this);
		phone.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		ismember.setOnClickListener(this);
		style.setOnClickListener(this);
		hairround.setOnClickListener(this);
		isbad.setOnClickListener(this);
		isperm.setOnClickListener(this);
		isranfa.setOnClickListener(this);
		isjiefa.setOnClickListener(this);
		skincolor.setOnClickListener(this);
		height.setOnClickListener(this);
		face.setOnClickListener(this);
		pay.setOnClickListener(this);
	}

	@Override
	public void setValue() {
		super.setValue();
	}

	public void goHome(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gohome_btn:
			finish();
			break;
		case R.id.icon:// 头像
			// PicUtil starts the picture chooser. The result returns to onActivityResult as
			// request code 0, carrying a content Uri, or code 1, with the file at PicUtil.picPath.
			pic = new PicUtil(mContext, this);
			PicUtil.showCaDialog();
			break;
		case R.id.style:// 风格
			// Each list field opens the same single-choice dialog with its own string array and
			// target view id.
			onCreateDialog(SING_CHOICE_DIALOG, R.array.likestyle, R.id.style);
			break;
		case R.id.height:// 身高
			onCreateDialog(SING_CHOICE_DIALOG, R.array.height, R.id.height);
			break;
		case R.id.face:// 脸型
			onCreateDialog(SING_CHOICE_DIALOG, R.array.face, R.id.face);
			break;
		case R.id.birthday:
			showDataDialog(ac, 0);
			break;
		case R.id.ismember:
			// Each switch flips between 0 and 1 and then redraws its icon.
			if (intmember == 0) {
				intmember = 1;
			} else {
				intmember = 0;
			}
			istrueFalse(R.id.ismember, intmember);
			break;
		case R.id.hairround:
			onCreateDialog(SING_CHOICE_DIALOG, R.array.hairround,
					R.id.hairround);
			break;
		case R.id.isbad:
			if (intbad == 0) {
				intbad = 1;
			} else {
				intbad = 0;
			}
			istrueFalse(R.id.isbad, intbad);

			break;
		case R.id.isperm:
			if (intperm == 0) {
				intperm = 1;
			} else {
				intperm = 0;
			}
			istrueFalse(R.id.isperm, intperm);
			break;
		case R.id.isranfa:
			if (intranfa == 0) {
				intranfa = 1;
			} else {
				intranfa = 0;
			}
			istrueFalse(R.id.isranfa, intranfa);

			break;
		case R.id.isjiefa:
			if (intjiefa == 0) {
				intjiefa = 1;
			} else {
				intjiefa = 0;
			}
			istrueFalse(R.id.isjiefa, intjiefa);

			break;
		case R.id.skincolor:
			onCreateDialog(SING_CHOICE_DIALOG, R.array.skinclolor,
					R.id.skincolor);
			break;
		case R.id.pay:
			onCreateDialog(SING_CHOICE_DIALOG, R.array.pay, R.id.pay);
			break;
		case R.id.right_btn:// 提交
			// checkSub runs on the main thread because it reads views and shows toasts; only the
			// upload and network call move to the worker thread.
			if (checkSub()) {
				dlgProgress = ProgressDialog.show(this, null, "提交中...", true);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Gives the worker thread a Looper so that code on it which needs one,
						// such as creating a Handler or a Toast, does not throw.
						Looper.prepare();
						doSubmit();
					}
				}).start();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 点击提交按钮判断页面上的代做项是否都已经填写，并且电话格式是否正确
	 */
	private boolean checkSub() {
		// Captures the typed text into the fields that publish later sends. It returns true only
		// when every check passes, and otherwise shows the toast for the first missing item.
		userNameStr = userName.getText().toString();
		birthdayStr = birthday.getText().toString();
		phoneStr = phone.getText().toString();
		if (type == 1) {
			// 这里面是填写用户的基本信息
			if (null != picPath && picPath.length() != 0) {
				if (null != userNameStr && userNameStr.length() != 0) {
					if (null != sexStr && sexStr.length() != 0) {
						if (phoneStr.length() != 0) {
							if (Utils.checkCallNumber(phoneStr)) {
								return true;
							} else {
								Toast.makeText(mContext, "输入正确的手机号", 1000)
										.show();
							}
						} else {
							Toast.makeText(mContext, "请填写联系方式", 1000).show();
						}
					}
				} else {
					Toast.makeText(mContext, "填写您的真实姓名", 1000).show();
				}
			} else {
				Toast.makeText(mContext, "选择一张头像哦", 1000).show();
			}
		} else {
			// 这里只填写有限的用户基本信息
			if (userNameStr.length() != 0) {
				if (sexStr.length() != 0) {
					if (phoneStr.length() != 0) {
						if (Utils.checkCallNumber(phoneStr)) {
							return true;
						} else {
							Toast.makeText(mContext, "输入正确的手机号", 1000).show();
						}
					} else {
						Toast.makeText(mContext, "请填写联系方式", 1000).show();
					}
				}
			} else {
				Toast.makeText(mContext, "填写您的真实姓名", 1000).show();
			}
		}
		return false;
	}

	private void istrueFalse(int id, int value) {
		// The view is found by id, so the same helper serves all five switches without needing the
		// matching field.
		ImageView icon = (ImageView) findViewById(id);
		if (value == 0) {
			icon.setImageResource(R.drawable.switch_off);
			Log.i(TAG, "当前的是否--" + value);
		} else {
			icon.setImageResource(R.drawable.switch_on);
			Log.i(TAG, "当前的是否--" + value);
		}
	}

	private void doSub() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri;
		getContentResolver();
		// Code 0 is processed even when resultCode is not RESULT_OK, as long as data is non-null.
		if (requestCode == 0) {
			if (null != data) {
				try {
					uri = data.getData();
					Log.e(TAG, "uri = " + uri);
				} catch (Exception e) {
					System.out.println(e.getMessage());
					return;
				}
				try {
					String[] pojo = { MediaStore.Images.Media.DATA };
					// Maps the returned content Uri to its file path through the MediaStore DATA
					// column.
					Cursor cursor = managedQuery(uri, pojo, null, null, null);
					if (cursor != null) {
						this.getContentResolver();
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String path = cursor.getString(colunm_index);
						// Only paths ending in jpg or png are kept; anything else, a null cursor
						// or any exception shows alert, which clears picPath once confirmed.
						if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
							picPath = path;
							if (null != uri && !uri.equals("")) {
								BitmapFactory.Options option = new BitmapFactory.Options();
								// 图片高和宽度缩小1/12；
								option.inSampleSize = 12;
								// BitmapFactory rounds inSampleSize down to a power of two, so 12
								// acts as 8: a 3000x2400 photo decodes to 375x300 for the preview.
								// picPath still points at the full file that doSubmit uploads.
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
				// 图片高和宽度缩小1/12；
				option.inSampleSize = 12;
				picPath = PicUtil.picPath;
				myBitmap = BitmapFactory.decodeFile(picPath, option);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != myBitmap && !myBitmap.equals("")) {
				icon.setImageBitmap(myBitmap);
			} else {
				icon.setImageResource(R.drawable.def_icon);
			}
		}
	}

	/**
	 * 提示
	 */
	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.alert))
				.setMessage(getResources().getString(R.string.alertmessage))
				.setPositiveButton(getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// A null picPath makes a mode 1 submission fail the avatar check
								// and sends doSubmit down its no-new-picture branch.
								picPath = null;
							}
						}).create();
		dialog.show();
	}

	/**
	 * 弹出日期
	 * 
	 * @param ac
	 * @param id
	 */
	public void showDataDialog(Activity ac, final int id) {
		// Opens on the current day from calender; the id parameter is not used.
		DatePickerDialog dialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					private String timePick;

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Month values arrive zero-based, so month index 0 is displayed as "01",
						// and getTimeDate pads day 5 to "05".
						timePick = getTimeDate(year) + "-"
								+ getTimeDate(monthOfYear + 1) + "-"
								+ getTimeDate(dayOfMonth);
						if (null != timePick) {
							birthday.setText(timePick);
						}

					}
				}, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
				calender.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Prefixes a "0" to any value below 10, so 7 becomes "07" while 12 stays "12".
	 */
	public static String getTimeDate(int deatail) {
		if (deatail < 10) {
			return "0" + deatail;
		}
		return String.valueOf(deatail);
	}

	/**
	 * Remembers the last row tapped in a single-choice list. It starts at 0, matching the item
	 * preselected by setSingleChoiceItems, so confirming without tapping picks the first entry.
	 */
	private class ChoiceOnClickListener implements
			DialogInterface.OnClickListener {
		private int which = 0;

		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}

		public int getWhich() {
			return which;
		}
	}

	/**
	 * A three-argument overload, not the framework's onCreateDialog callback; it builds and shows
	 * the dialog right away each time it is called.
	 */
	protected void onCreateDialog(int id, final int array, final int editTextId) {
		switch (id) {
		case SING_CHOICE_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
			// 为确认框设置内容，choiceListener表示选项的监听器
			builder.setSingleChoiceItems(array, 0, choiceListener);
			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					// On confirm, the chosen string is looked up again from the same array
					// resource by index, shown in the target view and copied into the matching
					// *Str field that publish sends.
					TextView editText = (TextView) findViewById(editTextId);
					int chioceWhich = choiceListener.getWhich();
					String hobbyStr = getResources().getStringArray(array)[chioceWhich];
					editText.setText(hobbyStr);
					switch (editTextId) {
					case R.id.style:
						styleStr = hobbyStr;
						break;
					case R.id.height:
						heightStr = hobbyStr;
						break;
					case R.id.face:
						faceStr = hobbyStr;
						break;
					case R.id.hairround:
						hairroundStr = hobbyStr;
						break;
					case R.id.skincolor:
						skincolorStr = hobbyStr;
						break;
					case R.id.pay:
						payStr = hobbyStr;
						break;
					default:
						break;
					}
				}
			};
			builder.setPositiveButton("确定", btnListener);
			builder.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 */
	public void doSubmit() {
		// Runs on the worker thread. A new picture is read whole and base64-encoded; otherwise
		// mode 2 re-encodes the customer's current icon, and any other mode sends an empty
		// payload.
		if (null != picPath && !picPath.equals("")) {
			// 选择了行图片
			if (null != picPath && !picPath.equals("")) {
				try {
					File file = new File(picPath);
					if (null != file) {
						InputStream is = new FileInputStream(file);
						// available() gives the file length here, and a single read fills the
						// buffer. An IOException only logs, leaving filestr as it was.
						byte[] data = new byte[is.available()];
						is.read(data);
						Base64 base64 = new Base64();
						filestr = Base64.encode(data);
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.i(TAG, "图片转换异常");
				}
			} else {
				filestr = "";
			}
		} else {
			// 没有选择新图片的情况
			if (type == 2 && customer != null) {
				try {
					Bitmap bitmap = Utils.getBitmap(customer.getIcon(),
							memoryCache, fileCache, 2, mContext);
					InputStream is = Utils.Bitmap2IS(bitmap);
					byte[] data = new byte[is.available()];
					is.read(data);
					Base64 base64 = new Base64();
					filestr += Base64.encode(data) + ",";
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				filestr = "";
			}

		}
		String url = DHotelRestClient.BASE_URL + "app/updateuserinfo.do";
		publish(url);
	}

	/**
	 * The message starts as ERROR and becomes SUCCESS only when the JSON reply has result "ok". IO
	 * and JSON errors still send the ERROR message, and finally dismisses the progress dialog
	 * whatever the outcome.
	 */
	private void publish(final String url) {
		Message message = new Message();
		message.what = ERROR;
		try {
			// userid comes from Myshared, with 0 when none is stored; usertype is always sent as
			// "2".
			Utils.getNumFromTel();
			HashMap<String, String> params;
			params = new HashMap<String, String>();
			params.put("tenantid", Utils.channel + "");
			params.put("userid", Myshared.getInt("userid", 0) + "");
			params.put("usertype", "2");
			params.put("realname", userNameStr);
			// Converts the display string back to the server's 0/1 sex code.
			params.put("sex", sexStr.equals("男") ? "0" : "1");
			params.put("mobile", phoneStr);
			params.put("systype", "android");
			params.put("birthday", birthdayStr);
			params.put("favority", styleStr);
			params.put("period", hairroundStr);
			params.put("ismember", intmember + "");
			params.put("isbad", intbad + "");
			params.put("ishot", intperm + "");
			params.put("isdye", intranfa + "");
			params.put("iscatch", intjiefa + "");
			params.put("height", heightStr);
			params.put("skincolor", skincolorStr);
			params.put("feature", faceStr);
			params.put("spend", payStr);
			params.put("p", filestr);
			HttpRequester request = new HttpRequester();
			// A null response skips parsing and leaves the message at ERROR.
			HttpRespons response = request.sendPost(url, params);
			if (null != response) {
				response.getCode();
				JSONObject jsonobject = new JSONObject(response.getContent());
				if (jsonobject.has("result")) {
					if (jsonobject.has("result")
							&& jsonobject.optString("result").equals("ok")) {
						// The userid returned by the server replaces the stored one, so later
						// requests use it.
						Myshared.saveData("userid",
								jsonobject.optInt("userid", 0));
						message.what = SUCCESS;
					}
				}

			}
			mHandler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendMessage(message);
		} finally {
			if (dlgProgress != null) {
				dlgProgress.dismiss();
			}
		}
	}

	/**
	 * Created during construction on the main thread, so every message sent from the worker thread
	 * or from network callbacks is handled on the UI thread, where views and toasts may be
	 * touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
				break;
			case SUCCESS:
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
				// After a successful save, the next screen is opened and this one is finished so
				// that back does not return to the form.
				Intent ilogin = new Intent();
				ilogin.putExtra("titlename", "人人好发型");
				ilogin.setClass(mContext, EveryOneHairStyleActivity.class);
				startActivity(ilogin);
				finish();
				break;
			case GETUSERSUSS:// 获取用户信息成功
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				// inituser runs only here, after the loading layout is hidden, so the views are
				// filled from the freshly built customer.
				satr_loading_layout.setVisibility(View.GONE);
				inituser();
				break;
			case GETUSERERROR:// 获取用户信息失败
				if (dlgProgress != null) {
					dlgProgress.dismiss();
				}
				// On failure the fields keep the defaults set by initView.
				satr_loading_layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	};
	/**
	 * 默认头像
	 */
	Integer integer = R.drawable.login_200;
	private View satr_loading_layout;

	/**
	 * 获取用户信息
	 */
	public void getUser_2() {
		DHotelRequestParams requestParams = new DHotelRequestParams();
		final Message msg = new Message();
		msg.what = GETUSERERROR;

		DHotelResponseHandler responseHandler = new DHotelResponseHandler() {
			@Override
			public void onCacheSuccess(JSONObject response) {
				// A cached reply is handled exactly like a network reply.
				onSuccess(response);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					Utils.Log("HairInfoActivity", response.toString());
					customer = new Customer(response);
					msg.what = GETUSERSUSS;
				} finally {
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(Throwable e) {
				mHandler.sendMessage(msg);
			}
		};
		if (Utils.isNetWork(this)) {
			DHotelRestClient.post(mContext, DHotelRestClient.GETUSERINFO,
					requestParams, responseHandler);

		} else {
			// Without a network no message is sent, so inituser never runs and customer stays
			// null.
			satr_loading_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is always consumed. Only mode 0 closes the screen, on the first key-down, so held
		// repeats and key-up events do nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (type == 0 && event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
